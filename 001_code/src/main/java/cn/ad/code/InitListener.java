/*
 * The result of an SDK start: success, or failure with a code and message.
 */
package cn.ad.code;

public interface InitListener {
    void onSuccess();

    void onFail(int code, String msg);
}
