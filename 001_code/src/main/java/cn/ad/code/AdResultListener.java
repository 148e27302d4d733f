/*
 * Hears a ResultData, such as an AdResult's ads, code and message.
 */
package cn.ad.code;

public interface AdResultListener {
    void onResult(ResultData data);
}
