/*
 * Adapts a generic result callback to AdResultListener by casting the result to ResultData and
 * forwarding it. Null results are ignored, and so is any exception the listener throws.
 */
package cn.ad.code;

public class ResultCallbackAdapter implements ResultCallback {
    public final AdResultListener listener;

    public ResultCallbackAdapter(AdResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // The cast sits outside the try, so a non-ResultData result throws to the caller.
        ResultData data = (ResultData) result;
        if (data != null) {
            try {
                if (this.listener != null) {
                    this.listener.onResult(data);
                }
            } catch (Throwable ignore) {

            }
        }
    }
}
