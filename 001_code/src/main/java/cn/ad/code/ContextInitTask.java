package cn.ad.code;

import android.content.Context;

/** The work of the start that may take time: the web view's user agent. */
public class ContextInitTask implements Runnable {
    public final SdkContext state;
    public final Context context;

    public ContextInitTask(SdkContext state, Context context) {
        this.state = state;
        this.context = context;
    }

    public void run() {
        new UserAgentFetcher(context).run();
    }
}
