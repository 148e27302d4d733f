package cn.ad.code;

/** Keeps the caller's listener in the state and tells it that the start succeeded. */
public class InitCallbackTask implements Runnable {
    public final SdkContext state;
    public final InitListener listener;

    public InitCallbackTask(SdkContext state, InitListener listener) {
        this.state = state;
        this.listener = listener;
    }

    public void run() {
        if (listener != null) {
            state.extras.put("key_init_listener", listener);
        }
        InitListener callback = InitCallbackHolder.INSTANCE.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
