/*
 * Takes a failure's code and message; ExpressAdLoader passes them to its callback.
 */
package cn.ad.code;

public interface FailCallback {
    void fail(int code, String msg);
}
