package cn.ad.code;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import cn.jy.ad.sdk.IJySDKListener;
import cn.jy.ad.sdk.ads.nativ.NativeAd;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Joins the host's listeners and types to the plug-in's ad objects.
 */
public class AdInteractionBinder {
    private static final Map<Object, Map<String, Object>> bound = new WeakHashMap<>();

    public static SdkListenerProxy wrapListener(Object listener) {
        return new SdkListenerProxy((IJySDKListener) listener);
    }

    /** Binds a listener to an ad object under a key. */
    public static void bind(Object ad, String key, Object listener) {
        synchronized (bound) {
            Map<String, Object> map = bound.get(ad);
            if (map == null) {
                map = new HashMap<>();
                bound.put(ad, map);
            }
            map.put(key, listener);
        }
    }

    /** The listener bound to the ad under the key, if it is of the given type; else null. */
    public static Object getBoundListener(Object ad, String key, Class<?> type) {
        if (ad == null) {
            return null;
        }
        synchronized (bound) {
            Map<String, Object> map = bound.get(ad);
            Object listener = map == null ? null : map.get(key);
            return type.isInstance(listener) ? listener : null;
        }
    }

    public static Activity findActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Sets a field of the target or of one of its super classes; a missing field is ignored. */
    public static void setFieldValue(Object target, String name, Object value) {
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (Exception ignore) {
            }
        }
    }

    public static NativeAd.UnionType toUnionType(int type) {
        NativeAd.UnionType[] types = NativeAd.UnionType.values();
        return type >= 0 && type < types.length ? types[type] : null;
    }

    /** Readies the ad part before the first ad request. */
    public static void initAdModule(Context context) {
        if (AdContext.context == null) {
            AdContext.init(context);
        }
        ActivityTracker.initialize(context);
    }
}
