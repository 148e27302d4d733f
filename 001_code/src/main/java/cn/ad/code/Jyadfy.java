/*
 * Static entry points exposed to the host app. The init overloads wrap the listener and pass it to
 * SdkBootstrap. The Object[] form also fills the plugin registry with class names and a file
 * provider authority. getAd sets up the ad module once before handing off to the registry. Other
 * methods set user data or return a delegate wrapping the plugin's activity lifecycle.
 */
package cn.ad.code;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.jy.ad.sdk.IJySDKListener;
import cn.jy.ad.sdk.activity.ADActivity;
import cn.jy.ad.sdk.activity.AdDelegate;
import cn.jy.ad.sdk.activity.RewardVideoAdActivity;
import cn.jy.ad.sdk.ads.notice.JyNotificationCompat;
import cn.jy.ad.sdk.content.JyFileProvider;
import cn.jy.ad.sdk.model.JyConfig;

public class Jyadfy {

    private static final String TAG = "";

    /**
     * Returns the same 17000 as AdSdkInitializerHolder.version().
     */
    public static int getPluginVer() {
        return 17000;
    }

    @Keep
    public static void init(Application application, String accountId, String userId, IJySDKListener sdkListener) {
        // Listener is wrapped before bootstrap so later code calls the proxy rather than the
        // caller's listener.
        SdkListenerProxy proxy = AdInteractionBinder.wrapListener(sdkListener);
        SdkBootstrap.init(application, accountId, userId, proxy);
    }

    @Keep
    public static void init(Application application, String accountId, IJySDKListener sdkListener) {
        SdkListenerProxy proxy = AdInteractionBinder.wrapListener(sdkListener);
        // Same as the four-argument form with no user id.
        SdkBootstrap.init(application, accountId, null, proxy);
    }

    /**
     * Accepts either (application, accountId, userId, listener, sids)
     * or (application, config, listener).
     */
    @Keep
    public static void init(Object[] args) {
        try {
            // Does nothing once SdkState.initialized is true. Any cast, index or unboxing error is
            // swallowed by the outer catch, so a malformed array fails silently.
            if (!SdkState.initialized.get()) {
                Application context = (Application) args[0];
                Object first = args[1];
                String accountId;
                SdkListenerProxy sdkListener;
                int sids;
                String userId;
                // The type of args[1] picks the layout. A String means five entries: app, account
                // id, user id, listener, sids. Anything else is treated as a JyConfig followed by
                // a listener at args[2].
                if (first instanceof String) {
                    accountId = (String) args[1];
                    userId = (String) args[2];
                    sdkListener = AdInteractionBinder.wrapListener(args[3]);
                    // A null sids entry throws when unboxed, but only after setAppId has already
                    // stored the account id.
                    sids = (Integer) args[4];
                    AdContext.setAppId(accountId);
                } else {
                    JyConfig config = (JyConfig) first;
                    sdkListener = AdInteractionBinder.wrapListener(args[2]);
                    accountId = config.getAppId();
                    AdContext.setAppId(accountId);
                    userId = config.getUserId();
                    sids = config.getSids();
                    try {
                        // If the config adapter throws, init still continues with the values
                        // already read.
                        ConfigStore.current = new ConfigAdapter(config);
                    } catch (Throwable t) {
                    }
                }
                try {
                    SdkState.sids = sids;
                    AdPluginRegistry.adActivityClass = ADActivity.class.getName();
                    AdPluginRegistry.rewardVideoActivityClass = RewardVideoAdActivity.class.getName();

                    String className = JyFileProvider.class.getName();
                    // Example: for package com.example.app the authority becomes
                    // com.example.app.JyFileProvider.
                    String fileProvider = context.getPackageName() + ".JyFileProvider";

                    AdPluginRegistry.fileProviderClass = className;
                    AdPluginRegistry.fileProviderAuthority = fileProvider;

                    AdPluginRegistry.notificationBuilderClass = JyNotificationCompat.Builder.class.getName();
                } catch (Throwable ignore) {
                }
                // Bootstrap still runs even if filling the registry failed above.
                SdkBootstrap.init(context, accountId, userId, sdkListener);
            }
        } catch (Throwable ignore) {
        }
    }

    @Keep
    public static void doExtra(Object[] args) {
    }

    @Keep
    public static void getAd(Object[] args) {
        Context ctx = (Context) args[0];
        try {
            // The flag is set only after initAdModule returns, so if it throws, the next getAd
            // call tries again; either way the request is still passed on below.
            if (!SdkBootstrap.adInitialized.get()) {
                AdInteractionBinder.initAdModule(ctx.getApplicationContext());
                SdkBootstrap.adInitialized.set(true);
            }
        } catch (Exception ignore) {

        }

        AdPluginRegistry.getAd(args);
    }

    @Keep
    public static void checkUpdate(Context ctx) {
        try {
            UpdateChecker.check(ctx.getApplicationContext());
        } catch (Exception ignore) {

        }
    }

    @Keep
    public static void setUserId(String userId) {
        AdContext.userId = userId;
    }

    @Keep
    public static void setUniqueCode(String code) {
        // Only the first non-empty code is kept; later calls are ignored.
        if (!TextUtils.isEmpty(code)) {
            if (AdUtils.uniqueCode == null) {
                AdUtils.uniqueCode = code;
            }
        }
    }

    @Keep
    public static AdDelegate getAdDelegate(int adType) {
        AdPlugin plugin = PluginManager.INSTANCE.plugin;
        AdDelegateWrapper wrapper = null;
        // Returns null when no plugin is registered or the plugin has no lifecycle for this ad
        // type.
        ActivityLifecycle lifecycle = plugin == null ? null : plugin.getAdDelegate(adType);
        if (lifecycle != null) {
            wrapper = new AdDelegateWrapper(lifecycle);
        }
        return wrapper;
    }

    @Keep
    public static AdDelegate getAdDelegate() {
        AdPlugin plugin = PluginManager.INSTANCE.plugin;
        AdDelegateWrapper wrapper = null;
        ActivityLifecycle lifecycle = plugin == null ? null : plugin.getAdDelegate();
        if (lifecycle != null) {
            wrapper = new AdDelegateWrapper(lifecycle);
        }
        return wrapper;
    }
}
