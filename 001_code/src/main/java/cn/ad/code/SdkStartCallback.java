/*
 * When the Kuaishou SDK start succeeds, marks KsSdkHelper initialized and reports stat 10. It then
 * takes this app id's set of pending callbacks out of the registry under its lock and tells each
 * one, with the lock released. Callbacks past their deadline stay silent.
 */
package cn.ad.code;

import com.kwad.sdk.api.KsInitCallback;

import java.util.Set;

/**
 * Marks the Kuaishou SDK started and tells the callbacks waiting for this app id.
 */
public class SdkStartCallback implements KsInitCallback {
    public final String appId;

    public SdkStartCallback(String appId) {
        this.appId = appId;
    }

    @Override
    public void onSuccess() {
        KsSdkHelper.setInitialized(true);
        StatReporter.instance.report(10);
        InitRegistry registry = InitRegistryHolder.getRegistry();
        Set<PendingInitCallback> pending;
        synchronized (registry.lock) {
            // Removing the set, rather than reading it, means each waiting callback is told at
            // most once, and a later start for this id finds none.
            pending = registry.callbacks.remove(appId);
        }
        if (pending != null) {
            for (PendingInitCallback callback : pending) {
                callback.onSuccess();
            }
        }
    }
}
