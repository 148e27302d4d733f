/*
 * Receives a result of any type through onResult.
 */
package cn.ad.code;

public interface ResultListener {
    void onResult(Object result);
}
