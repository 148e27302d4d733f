/*
 * Keeps the plug-in's shared state in static fields: preferences in one file, host class names,
 * plug-in class lists, and ConcurrentHashMaps that tie a request id to its ad, parameters and
 * full-screen listener. getAd turns the host's untyped argument array into AdRequestParams and
 * chooses a loader. findPlugins and loadAds read AdCacheManager's cache, and findPlugin with
 * invokePlugin constructs a network plug-in by reflection. The rest open links, queue downloads
 * through DownloadManager while keeping each id by URL for getDownloadStatus, and fire tracking
 * GETs on ThreadPools' executor without waiting for them.
 */
package cn.ad.code;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plug-in's registry: its preferences, the host's class names, the plug-in classes, the ads
 * and listeners of each request, and the ways out of an ad (links, downloads, tracking).
 */
public class AdPluginRegistry {
    /**
     * The SharedPreferences file name that the three preference methods share, opened in private
     * mode.
     */
    static final String PREFS = "cn.ad.code";

    public static String adActivityClass;
    public static String rewardVideoActivityClass;
    public static String fileProviderClass;
    public static String fileProviderAuthority;
    public static String notificationBuilderClass;

    /** Plug-in classes made and started when the host's initializer runs. */
    public static final List<String> pluginClassNames = new ArrayList<>(Collections.singletonList(AdxFixController.class.getName()));

    /** The ad networks' plug-ins, by union type and answer type: GDT's native ads, Kuaishou's reward videos. */
    public static final Map<String, AdPluginInfo> networkPlugins = new ConcurrentHashMap<>();

    static {
        // Keys take the form union ordinal, colon, answer type, the same form findPlugin builds
        // from sdkId and sdkVersion; each entry names one class as both entryClass and
        // entryClassName.
        networkPlugins.put(NativeAd.UnionType.GDT.ordinal() + ":1", new AdPluginInfo(NativeAdLoader.class.getName(), NativeAdLoader.class.getName()));
        networkPlugins.put(NativeAd.UnionType.KS.ordinal() + ":4", new AdPluginInfo(RewardAd.Loader.class.getName(), RewardAd.Loader.class.getName()));
    }

    public static Map<String, FullScreenAdListener> listenerCache = new ConcurrentHashMap<>();
    public static Map<String, AdData> adCache = new ConcurrentHashMap<>();
    public static Map<String, AdRequestParams> configCache = new ConcurrentHashMap<>();

    /**
     * Maps a download URL to its DownloadManager id; enqueuing the same URL again replaces the
     * earlier id.
     */
    private static final Map<String, Long> downloads = new ConcurrentHashMap<>();

    public static List<String> getPluginClassNames() {
        return pluginClassNames;
    }

    public static String readPreference(Context context, String key) {
        // Returns null when the key is absent.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void removePreference(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    // Getting ads.

    /**
     * args: the Context, the kind of ad (1 feed, 2 interstitial, 3 native express, 4 full-screen
     * video, 5 splash, 6 express video), the slot id, the count and the host's listener of the kind
     * (an InterstitialAdCallback for 2). Feed ads come from the cache first, else from the server.
     */
    public static void getAd(Object[] args) {
        // The casts are unchecked: a wrong type or a short array fails here with
        // ClassCastException or ArrayIndexOutOfBoundsException, and a null type or count fails on
        // unboxing.
        Context context = (Context) args[0];
        AdRequestParams params = new AdRequestParams();
        params.adType = (Integer) args[1];
        params.slotId = (String) args[2];
        params.adCount = (Integer) args[3];
        params.requestId = StringUtils.instance.generateId(2);
        // Interstitials take their own path, a DialogAdHandler whose loader starts at once, so the
        // factory and the cache below are skipped.
        if (params.adType == 2) {
            AdSession session = new AdSession(params, (InterstitialAdCallback) args[4]);
            new DialogAdHandler(context, params, new DataHolder(session)).loader.load(params);
            return;
        }
        AdLoaderFactory factory = new AdLoaderFactory(context, new ResultCallbackAdapter(new HostAdResultListener(context, params, args[4])));
        // The count is passed as createLoader's second argument; the result must be an
        // AbstractAdLoader or the cast throws.
        AbstractAdLoader loader = (AbstractAdLoader) factory.createLoader(context, params.adCount);
        loader.slotId = params.slotId;
        // Only feed ads try the cache. When selectAds returns true, the cached ads go to an
        // AdDispatcher and no server load happens; e.g. type 1 with cached ads skips load, while
        // type 4 always loads.
        if (params.adType != 1 || !AdCacheManager.instance.selectAds(new SelectParams(params.slotId, loader.getCount()), new AdDispatcher(loader))) {
            loader.load(params);
        }
    }

    /** The plug-ins of the given level that hold valid cached ads of the slot. */
    public static <T> List<T> findPlugins(String posId, int count, Class<T> type, int level) {
        List<T> found = new ArrayList<>();
        List<?> cached = (List<?>) AdCacheManager.instance.cachedAds.get(posId);
        // A slot with no cache entry iterates an empty list instead of failing.
        for (Object item : cached == null ? Collections.emptyList() : cached) {
            ServedNativeAd ad = (ServedNativeAd) item;
            // Each plug-in appears once, at the place of its first matching ad; e.g. cached ads
            // A(p1), B(p1), C(p2) at the level give p1, p2.
            if (ad.level == level && ad.isValid() && type.isInstance(ad.plugin) && !found.contains(ad.plugin)) {
                found.add(type.cast(ad.plugin));
            }
        }
        return found;
    }

    /** The valid cached ads that the plug-in holds for the slot of the sink's loader. */
    public static List loadAds(AdPlugin plugin, AdCallbackSink sink) {
        List ads = new ArrayList();
        // The sink must be an AdDispatcher; getOrDefault supplies an empty list for a slot with no
        // cache.
        for (Object item : (List<?>) AdCacheManager.instance.cachedAds.getOrDefault(((AdDispatcher) sink).loader.slotId, Collections.emptyList())) {
            // Matching is by identity: only ads whose plugin is this very object are counted.
            if (((ServedNativeAd) item).plugin == plugin && ((ServedNativeAd) item).isValid()) {
                ads.add(item);
            }
        }
        return ads;
    }

    /** The class loader and entry of the network plug-in registered for the two numbers; null when none. */
    public static Object[] findPlugin(int sdkId, int sdkVersion) {
        // E.g. the GDT ordinal with sdkVersion 1 finds the NativeAdLoader entry; a pair that is
        // not registered returns null.
        AdPluginInfo info = networkPlugins.get(sdkId + ":" + sdkVersion);
        // Every plug-in shares this class's own class loader.
        return info == null ? null : new Object[]{AdPluginRegistry.class.getClassLoader(), info};
    }

    /** Makes the plug-in's entry class, from its class loader, through its constructor that takes the arguments. */
    public static boolean invokePlugin(int sdkId, int sdkVersion, String entryClass, Object[] args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        try {
            // An unregistered pair makes findPlugin return null, so indexing it throws
            // NullPointerException out of this method.
            for (Constructor<?> constructor : Class.forName(entryClass, true, (ClassLoader) findPlugin(sdkId, sdkVersion)[0]).getConstructors()) {
                // The first public constructor with the right number of parameters is used, in
                // getConstructors order; argument types are not checked beforehand, so a mismatch
                // throws IllegalArgumentException from newInstance.
                if (constructor.getParameterTypes().length == args.length) {
                    constructor.newInstance(args);
                    return true;
                }
            }
        } catch (ClassNotFoundException e) {
            // A class that cannot be found answers false instead of throwing.
            return false;
        }
        // Reached when the class loads but has no public constructor that takes args.length
        // parameters.
        throw new NoSuchMethodException(entryClass + " takes no " + args.length + " arguments");
    }

    public static FullScreenAdListener getListener(String requestId) {
        // The null check matters because ConcurrentHashMap throws NullPointerException on a null
        // key.
        return requestId == null ? null : listenerCache.get(requestId);
    }

    public static AdData getAdData(String requestId) {
        return requestId == null ? null : adCache.get(requestId);
    }

    public static AdRequestParams getRequestParams(String requestId) {
        return requestId == null ? null : configCache.get(requestId);
    }

    /** Keeps the ad and its request under the request's id. */
    public static void attachParams(AdData ad, AdRequestParams params) {
        // A request without an id is not cached, so getAdData and getRequestParams will not find
        // it.
        if (params.requestId != null) {
            adCache.put(params.requestId, ad);
            configCache.put(params.requestId, params);
        }
    }

    // The ways out of an ad.

    public static boolean openUrl(Context context, String title, String url) {
        // openDeepLink and openLandingPage end in the same AdUtils.openUri call, so links and deep
        // links open the same way.
        return AdUtils.openUri(context, null, url);
    }

    public static boolean openDeepLink(Context context, String deepLink) {
        return AdUtils.openUri(context, null, deepLink);
    }

    public static boolean openLandingPage(Context context, String sessionId, String url) {
        return openUrl(context, null, url);
    }

    public static long enqueueDownload(Context context, String url, String title, String desc) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(title);
            request.setDescription(desc);
            // The file name is guessed from the URL, with the APK MIME type as a hint, and the
            // file is saved in the app's external Downloads directory.
            request.setDestinationInExternalFilesDir(context, android.os.Environment.DIRECTORY_DOWNLOADS, android.webkit.URLUtil.guessFileName(url, null, "application/vnd.android.package-archive"));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = manager.enqueue(request);
            // The id is kept by URL so that getDownloadStatus can find it.
            downloads.put(url, id);
            return id;
        } catch (Exception e) {
            // Any failure, e.g. a malformed URL or a missing download service, returns -1 and
            // records nothing.
            return -1;
        }
    }

    /** DownloadManager's status of the download started for the key (its url); 0 when none. */
    public static int getDownloadStatus(String key) {
        Long id = key == null ? null : downloads.get(key);
        // Also returns 0 before AdContext is initialised.
        if (id == null || AdContext.context == null) {
            return 0;
        }
        DownloadManager manager = (DownloadManager) AdContext.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor; a removed download gives an empty cursor and falls
        // through to 0.
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()) {
                // The answer is one of DownloadManager's STATUS_ constants; none of them is 0, so
                // 0 can only mean unknown.
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static Uri getDownloadedFileUri(Context context, long downloadId) {
        return FileUtils.getDownloadUri(context, downloadId);
    }

    /** GETs each url, its macros replaced, on the pool. */
    public static void sendTracking(List<String> urls, Map<String, ?> macros) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (macros != null) {
                for (Map.Entry<String, ?> macro : macros.entrySet()) {
                    // Each macro key is replaced literally wherever it occurs, e.g. __EVENT__ with
                    // click; the value goes in unencoded through String.valueOf.
                    url = url.replace(macro.getKey(), String.valueOf(macro.getValue()));
                }
            }
            // The loop variable is reassigned, so the task captures a final copy.
            final String target = url;
            ThreadPools.executor().execute(new Runnable() {
                public void run() {
                    HttpResponse response = null;
                    try {
                        response = HttpUtils.openConnection(target, 0);
                        // Reading the response code makes the request go out; the body is never
                        // read.
                        response.getResponseCode();
                    } catch (Exception ignore) {
                    } finally {
                        if (response != null) {
                            // The connection is dropped after success and failure alike, and
                            // errors are swallowed, so a failing tracker never reaches the caller.
                            response.getConnection().disconnect();
                        }
                    }
                }
            });
        }
    }

    public static void reportShow(Context context, AdRequestParams params, Map<String, Object> adInfo, EventRecorder recorder, ExpressAd ad) {
        // Show and click differ only in the event name they send.
        report(params, "show");
    }

    public static void reportClick(Context context, AdRequestParams params, Map<String, Object> adInfo, EventRecorder recorder, ExpressAd ad) {
        report(params, "click");
    }

    private static void report(AdRequestParams params, String event) {
        // Without params or a reportUrl nothing is sent; otherwise reportUrl goes out once, with
        // __EVENT__ replaced by the event name.
        if (params != null && !TextUtils.isEmpty(params.reportUrl)) {
            sendTracking(Collections.singletonList(params.reportUrl), Collections.singletonMap("__EVENT__", event));
        }
    }
}
