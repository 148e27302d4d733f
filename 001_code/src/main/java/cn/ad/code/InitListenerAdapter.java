/*
 * InitCallbackTask stores the listener that this adapter later reads, so the two share the state's
 * extras.
 */
package cn.ad.code;

/** Hands the start's result on to the listener kept in the state under "key_init_listener". */
public class InitListenerAdapter implements InitListener {
    public final SdkContext state;

    public InitListenerAdapter(SdkContext state) {
        this.state = state;
    }

    /**
     * Read on every call, so a listener stored later is still reached; an absent entry, or one of
     * another type, gives null.
     */
    private InitListener listener() {
        Object listener = state.extras.get("key_init_listener");
        return listener instanceof InitListener ? (InitListener) listener : null;
    }

    public void onSuccess() {
        InitListener listener = listener();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void onFail(int code, String msg) {
        InitListener listener = listener();
        if (listener != null) {
            listener.onFail(code, msg);
        }
    }
}
