package cn.ad.code;

public class ResultCallbackAdapter implements ResultCallback {
    public final AdResultListener listener;

    public ResultCallbackAdapter(AdResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object retObj) {
        ResultData resultObj = (ResultData) retObj;
        if (resultObj != null) {
            try {
                if (this.listener != null) {
                    this.listener.onResult(resultObj);
                }
            } catch (Throwable ignore) {

            }
        }
    }
}
