/*
 * Declares a single check of whether an object is still valid.
 */
package cn.ad.code;

public interface Validatable {

    /***
     * 判断对象是否是有效
     */
    boolean isValid();
}
