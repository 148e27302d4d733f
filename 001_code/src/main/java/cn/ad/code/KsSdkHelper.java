/*
 * Initialises KsAdSDK once per app id and offers reflective helpers for the SDK's native ad
 * objects. init does no work when the SDK already runs with the same app id. Otherwise it attaches
 * a custom privacy controller when configured, then takes one of two paths depending on whether
 * KsAdSDK declares a start method. Without start, init completes synchronously and the callback
 * fires at once. With start, the callback is parked in a shared registry under the app id and the
 * SDK is started. The other methods call ad-object methods through reflection and swallow every
 * failure.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class KsSdkHelper {
    /**
     * Process-wide flag set by the synchronous init path or by setInitialized; the start-based
     * path does not set it here.
     */
    public static boolean initialized;

    /**
     * Returns the value just stored.
     */
    public static boolean setInitialized(boolean initialized) {
        KsSdkHelper.initialized = initialized;
        return KsSdkHelper.initialized;
    }

    public static void init(Context context, String appId, String appName, InitCallback callback) {
        // An empty or null app id does nothing and never calls the callback.
        if (!TextUtils.isEmpty(appId)) {
            if (initialized) {
                boolean sameAppId = false;
                try {
                    // If reading the current app id throws, the SDK is treated as having a
                    // different id and is initialised again.
                    sameAppId = TextUtils.equals(KsAdSDK.getAppId(), appId);
                } catch (Throwable ignore) {
                }
                if (sameAppId) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return;
                }
            }

            SdkConfig.Builder builder = new SdkConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .debug(false);

            boolean customPrivacy = true;
            try {
                // If isCustomPrivacy throws, no custom controller is attached.
                customPrivacy = AdUtils.isCustomPrivacy();
                if (customPrivacy) {
                    builder.customController(new SdkCustomController());
                }
            } catch (Throwable ignore) {
            }

            Context applicationContext = context.getApplicationContext();
            boolean oldSdk = false;
            try {
                // getDeclaredMethod throws when there is no start method, leaving oldSdk false; a
                // start method selects the start-based path.
                if (KsAdSDK.class.getDeclaredMethod("start") != null) {
                    oldSdk = true;
                }
            } catch (Throwable ignore) {
            }
            // Only this branch marks the helper initialized and reports to StatReporter before
            // calling onSuccess.
            if (!oldSdk) {
                KsAdSDK.init(applicationContext.getApplicationContext(), builder.build());
                initialized = true;
                StatReporter.instance.report(10);
                if (callback != null) {
                    // 无初始化回调，直接返回成功
                    callback.onSuccess();
                }
            } else {
                // The start callback is given the app id so it can resolve callbacks parked under
                // that id.
                builder.setStartCallback(new SdkStartCallback(appId));
                // 存储回调，等待onSuccess
                InitRegistry registry = InitRegistryHolder.getRegistry();
                try {
                    if (!TextUtils.isEmpty(appId) && callback != null) {
                        // Registration runs under registry.lock. Each app id maps to a set of
                        // PendingInitCallback, created on first use, and each pending entry
                        // carries a 30 000 ms timeout.
                        synchronized (registry.lock) {
                            Map callbacks;
                            Set set;
                            if (!TextUtils.isEmpty(appId) && (callbacks = registry.callbacks) != null) {
                                set = (Set) callbacks.get(appId);
                                if (set == null) {
                                    set = new HashSet<>();
                                    registry.callbacks.put(appId, set);
                                }
                            } else {
                                set = null;
                            }
                            set.add(new PendingInitCallback(appId, callback, 30 * 1000L));
                        }
                    }
                } catch (Exception ignore) {
                }
                // init and start run only after the callback is registered, so a start completion
                // finds it already waiting.
                KsAdSDK.init(applicationContext.getApplicationContext(), builder.build());
                KsAdSDK.start();
            }
        }
    }

    // 转换交互类型
    public static int mapInteractionType(Object original) {
        // Returns 0 when the object is null, when its class does not declare getInteractionType,
        // or when reflection fails. Otherwise 1 maps to 2, 2 maps to 1 and anything else to 0; for
        // example, an interaction type of 1 yields click mode 2.
        int clickMode = 0;
        try {
            if (original != null) {
                // getDeclaredMethod finds only methods declared on the runtime class itself, not
                // inherited ones.
                Method method = original.getClass().getDeclaredMethod("getInteractionType");
                int interactionType = -1;
                if (method != null) {
                    method.setAccessible(true);
                    interactionType = (int) method.invoke(original);
                }

                if (interactionType > 0) {
                    if (interactionType == 1) {
                        clickMode = 2;
                    } else if (interactionType == 2) {
                        clickMode = 1;
                    } else {
                        clickMode = 0;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return clickMode;
    }

    /**
     * Calls a method taking two long arguments on the ad object by reflection; any failure,
     * including a null ad, is ignored.
     */
    public static void invokeWithLongs(Object ksNativeAd, long first, long second) {
        try {
            Class<?> ksNativeAdClass = ksNativeAd.getClass();
            Method method = ksNativeAdClass.getMethod("", long.class, long.class);
            method.invoke(ksNativeAd, first, second);
        } catch (Throwable ignore) {

        }
    }

    /**
     * Looks up reportAdExposureFailed and a no-argument int getter on the ad, then builds an
     * AdExposureFailedReason to pass in.
     */
    public static void reportExposureFailed(Object ksNativeAd, int failType, int winEcpm) {
        try {
            Class<?> ksNativeAdClass = ksNativeAd.getClass();
            Method method = ksNativeAdClass.getMethod("reportAdExposureFailed", int.class, AdExposureFailedReason.class);

            Method valueGetter = ksNativeAd.getClass().getMethod("");
            int value = (int) valueGetter.invoke(ksNativeAd);

            // winEcpm is replaced when it is not positive, when it is below the ad's value, or
            // when that value is not positive. The new value is value + 1000 plus a random amount
            // in [0, 1000); with value 5000, it falls between 6000 and 6999.
            if (winEcpm <= 0 || winEcpm < value || value <= 0) {
                int adjustPrice = value + 1000;
                winEcpm = (int) (adjustPrice + Math.random() * 1000);
            }

            int reason = 0;
            // failType 1 passes reason 2; any other failType passes reason 0.
            if (failType == 1) {
                reason = 2;
            }

            AdExposureFailedReason exposureFailedReason = new AdExposureFailedReason();
            exposureFailedReason.winEcpm = winEcpm;
            exposureFailedReason.setAdnType(2);
            exposureFailedReason.setAdnName("guangdiantong");

            method.invoke(ksNativeAd, reason, exposureFailedReason);
        } catch (Throwable ignore) {

        }
    }
}
