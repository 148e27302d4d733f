/*
 * Runnable that gets a user agent string from UserAgentProvider and, when it is non-empty, stores
 * it both in the static AdContext.userAgent and through AdPluginRegistry.putString under the key
 * dp.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

public class UserAgentFetcher implements Runnable {
    public final Context context;

    public UserAgentFetcher(Context context) {
        this.context = context;
    }

    public void run() {
        // Any throwable, including one from the provider, is swallowed, so a failed lookup leaves
        // both stores untouched.
        try {
            String userAgent = new UserAgentProvider(this.context).getUserAgent();
            if (!TextUtils.isEmpty(userAgent)) {
                // The static write has its own catch so a failure there still lets the string be
                // persisted.
                try {
                    AdContext.userAgent = userAgent;
                } catch (Throwable ignored) {
                }

                AdPluginRegistry.putString(this.context, "dp", userAgent);
            }
        } catch (Throwable throwable) {
        }

    }
}
