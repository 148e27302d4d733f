package cn.ad.code;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the ad objects: opening links and apps, and the ad lists.
 */
public class AdUtils {
    public static String uniqueCode;

    public static boolean isCustomPrivacy() {
        ConfigAdapter config = ConfigStore.current;
        return config != null && config.isCustomPrivacy();
    }

    public static boolean canOpen(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the uri, in the given package when one is given; true when an activity started. */
    public static boolean openUri(Context context, String packageName, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static List buildAdList(AdRequestParams params) {
        List list = new ArrayList();
        if (params != null && params.adData != null) {
            list.add(params.adData);
        }
        return list;
    }

    /** Each ad of the answer gets the answer's request and slot ids. */
    public static void applyResponse(AdResponse response, List ads) {
        for (Object ad : ads) {
            if (ad instanceof AdData) {
                ((AdData) ad).requestId = response.requestId;
                ((AdData) ad).slotId = response.slotId;
            }
        }
    }

    public static void bindAds(AdRequest request, List ads, Object adSlot) {
    }

    /** The show of a request is told once. */
    public static boolean shouldNotify(AdRequestParams params) {
        if (params == null) {
            return true;
        }
        synchronized (params) {
            if (params.showState != 0) {
                return false;
            }
            params.showState = 1;
            return true;
        }
    }

    /** The ad's details for reportShow and reportClick, which need none. */
    public static Map<String, Object> getAdInfo(ExpressAd ad) {
        return null;
    }

    public static boolean isHandled(EventRecorder recorder, ExpressAd ad, int event) {
        return false;
    }

    /** A click recorded with its request: reported, and told to the request's listener. */
    public static void handleClick(AdRequestParams params) {
        if (params == null) {
            return;
        }
        AdPluginRegistry.reportClick(AdContext.appContext, params, null, null, null);
        FullScreenAdListener listener = AdPluginRegistry.getListener(params.requestId);
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
