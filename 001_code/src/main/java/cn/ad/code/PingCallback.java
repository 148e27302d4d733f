/*
 * Reports success for a URL, or failure with its HTTP status code.
 */
package cn.ad.code;

public interface PingCallback {
    void onSuccess(String url);

    void onFailure(String url, int statusCode);
}
