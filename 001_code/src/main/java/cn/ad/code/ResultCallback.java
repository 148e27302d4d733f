/*
 * A ResultListener subtype that adds no methods.
 */
package cn.ad.code;

public interface ResultCallback extends ResultListener {
}
