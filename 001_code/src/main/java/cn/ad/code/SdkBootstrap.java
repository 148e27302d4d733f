/*
 * Starts the SDK once per process. Under a lock on SdkState.initialized, it returns if the flag is
 * already set. Otherwise it stores the account id as the app id and the user id in AdContext,
 * calls AdSdkCore.init with false, and only then sets the flag. An init that throws therefore
 * leaves the flag unset, so a later call tries again.
 */
package cn.ad.code;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

/** Starts the plug-in once for the host. */
public class SdkBootstrap {
    public static final AtomicBoolean adInitialized = new AtomicBoolean(false);

    public static void init(Application application, String accountId, String userId, SdkListenerProxy listener) {
        synchronized (SdkState.initialized) {
            if (SdkState.initialized.get()) {
                return;
            }
            AdContext.setAppId(accountId);
            AdContext.userId = userId;
            AdSdkCore.init(application, accountId, false, listener);
            SdkState.initialized.set(true);
        }
    }
}
