/*
 * Keeps a context only to ask the platform for the web view's default user agent on demand.
 */
package cn.ad.code;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentProvider {
    public final Context context;

    public UserAgentProvider(Context context) {
        this.context = context;
    }

    /** The web view's default user agent. */
    public String getUserAgent() {
        return WebSettings.getDefaultUserAgent(context);
    }
}
