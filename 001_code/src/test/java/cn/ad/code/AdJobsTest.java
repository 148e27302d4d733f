/*
 * Robolectric tests that run the plug-in's ad screen, clicks and downloads as a host would,
 * against an HTTP server on a free local port. Each test builds ads whose image, landing and
 * tracker URLs point at that server, caches a recording listener under a request id and opens
 * RewardVideoAdActivity with it. Assertions read listener calls in heard, request paths in hits,
 * started intents, toasts and the shadow download manager.
 */
package cn.ad.code;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import cn.jy.ad.sdk.activity.RewardVideoAdActivity;

/** The jobs as the host starts them: the ad screen, clicks, downloads; a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    /**
     * hits is synchronized because the server's own thread adds to it while the test thread reads
     * it.
     */
    final List<String> heard = new ArrayList<>(), hits = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;
    String base;

    @Before
    public void start() throws IOException {
        PluginStartTest.start(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path is logged and answered 200 with the same body, except /none.png, which gets
        // 404 and no body (length -1).
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().toString());
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
            boolean found = !ex.getRequestURI().getPath().equals("/none.png");
            ex.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // This request counts in getRequestCount, so the totals asserted later include it.
        dm.enqueue(new DownloadManager.Request(Uri.parse(base))); // Robolectric's ids start at 0, a device's at 1
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Writes each call, with its code or url, to heard. */
    <T> T recorder(Class<T> type) {
        // Each call is noted as its method name plus its second argument if it has two or more,
        // else its only one: onError(3, 7) becomes "onError 7" and onAdShow() just "onAdShow";
        // every call returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) ->
                heard.add(m.getName() + (a == null ? "" : " " + a[a.length > 1 ? 1 : 0])) ? null : null));
    }

    /**
     * Points the ad's image, landing page and trackers at the server, with macros in the tracker
     * URLs so hits show what the plug-in filled in; a video URL is registered with the shadow
     * player as 60-second media.
     */
    AdData ad(int type, String pkg, String video) {
        AdData ad = new AdData();
        ad.interactionType = type;
        ad.packageName = pkg;
        ad.videoUrl = video;
        ad.imageUrl = base + "/img.png";
        ad.landingUrl = base + "/land";
        ad.trackers.put("click", List.of(base + "/click?x=__DOWN_X__"));
        ad.trackers.put("deeplink_result", List.of(base + "/dp?r=__DP_RESULT__&why=__DP_REASON__"));
        if (video != null) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return ad;
    }

    /**
     * The id goes in the intent and keys a recording listener, and the params carrying it are
     * attached to the ad; a null id caches no listener and a null ad gets no params. The looper is
     * drained after setup.
     */
    ActivityController<?> open(String id, AdData ad) {
        AdRequestParams params = new AdRequestParams();
        params.requestId = id;
        if (ad != null) AdPluginRegistry.attachParams(ad, params);
        if (id != null) AdPluginRegistry.listenerCache.put(id, recorder(FullScreenAdListener.class));
        Intent intent = new Intent().putExtra(IntentKeys.EXTRA_REQUEST_ID, id);
        ActivityController<?> c = Robolectric.buildActivity(RewardVideoAdActivity.class, intent);
        c.setup();
        idle();
        return c;
    }

    static AdViewHost host(ActivityController<?> c) {
        return (AdViewHost) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 50 ms, up to 300 times, until three requests arrive, as the image and trackers
     * come in asynchronously.
     */
    void waitHits() throws InterruptedException {
        for (int i = 0; i < 300 && hits.size() < 3; i++) Thread.sleep(50);
    }

    /**
     * Makes the shadow package manager resolve the intent to an activity named pkg.Main.
     */
    static void handles(Intent intent, String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, ri);
    }

    /**
     * Also gives the package a launcher activity so launching it resolves.
     */
    static PackageInfo installed(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        handles(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), pkg);
        return pi;
    }

    /** The download service's part: the task's file fetched to its request's destination, then told. */
    static File complete(DownloadTask task) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The destination is where the plug-in asked the download manager to store this id's file.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(task.downloadId));
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(task.url).openStream()) {
            Files.copy(in, file.toPath());
        }
        // Success is set before the broadcast so the plug-in's status query for the id finds it
        // done.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, task.downloadId));
        idle();
        return file;
    }

    void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Each call consumes one started intent, so successive calls see successive starts, then null.
     */
    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void adScreenPlaysTheRequestsVideoWithItsViewHelpers() throws Exception {
        ActivityController<?> c = open("r1", ad(0, null, base + "/v.mp4"));
        Activity a = c.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdViewHost host = host(c);
        VideoPlayer player = (VideoPlayer) host.getChildAt(0);
        // Setup drained the looper, so the registered media has prepared and onPrepared has
        // started it.
        assertEquals(PlayState.PLAYING.value, player.state);
        c.pause();
        assertEquals(PlayState.PAUSE.value, player.state);
        c.resume();
        assertEquals(PlayState.PLAYING.value, player.state);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        Bundle saved = new Bundle();
        c.saveInstanceState(saved);
        assertTrue(saved.getBoolean("Final"));

        // Raw points are (110, 220) down and (130, 240) up; the offset makes the view-local ones
        // (10, 20) and (30, 40), the pairs the assertion reads back.
        for (MotionEvent touch : new MotionEvent[]{MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 220, 0),
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 130, 240, 0)}) {
            touch.offsetLocation(-100, -200); // as a parent hands it to a view at (100, 200)
            host.dispatchTouchEvent(touch);
        }
        TouchRecord t = host.touchRecord;
        assertArrayEquals(new int[]{10, 20, 30, 40, 110, 220, 130, 240},
                new int[]{t.downX, t.downY, t.upX, t.upY, t.downRawX, t.downRawY, t.upRawX, t.upRawY});
        View card = host.getChildAt(1);
        // corner is the part of the 8 dp radius outside its arc, (1 - cos 45°) × 8 ≈ 2.34 dp;
        // padding is shadow plus corner, rounded up: with density 1, left is ceil(6.34) = 7 and
        // top, from 6 dp, ceil(8.34) = 9.
        float dp = a.getResources().getDisplayMetrics().density, corner = (float) (1 - Math.cos(Math.PI / 4)) * 8 * dp;
        assertEquals(8 * dp, ((RoundRectDrawable) card.getBackground()).radius, 0.01);
        assertEquals(4 * dp, CardViewDelegate.BACKEND.getMaxElevation(((CardViewDelegate.Card) card).delegate), 0.01);
        assertEquals((int) Math.ceil(4 * dp + corner), card.getPaddingLeft());
        assertEquals((int) Math.ceil(6 * dp + corner), card.getPaddingTop());
        // An injected error (what 1, extra -1004) puts the player in ERROR and yields "onError 1"
        // in heard.
        shadowOf(player.mediaPlayer).invokeErrorListener(1, -1004);
        assertEquals(PlayState.ERROR.value, player.state);
        // The third child ends the ad: skipped, then closed, in heard.
        host.getChildAt(2).performClick();
        assertEquals(List.of("onAdShow", "onError 1", "onVideoSkipped", "onAdClosed"), heard);
        c.pause().stop().destroy();
        assertNull(player.mediaPlayer);
        assertFalse(AdPluginRegistry.listenerCache.containsKey("r1"));

        // The loader answers true for the served image and false for the 404; the loop idles the
        // looper so those callbacks run.
        ImageView image = new ImageView(a);
        Boolean[] shown = new Boolean[2];
        new ImageLoader(image).load(base + "/img.png", ok -> shown[0] = ok);
        new ImageLoader(image).load(base + "/none.png", ok -> shown[1] = ok);
        for (int i = 0; i < 300 && Arrays.asList(shown).contains(null); i++) {
            Thread.sleep(50);
            idle();
        }
        assertArrayEquals(new Boolean[]{true, false}, shown);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void adScreenClosesWithoutRequestAndTellsFailure() {
        assertTrue(open(null, null).get().isFinishing());
        // Params cached for r2 but no ad: the screen reports the load-step error, finishes, and
        // clears both caches for r2.
        AdPluginRegistry.configCache.put("r2", new AdRequestParams());
        assertTrue(open("r2", null).get().isFinishing());
        assertEquals(List.of("onError " + ErrorCode.REWARD_VIDEO_STEP_LOAD_ERROR.code), heard);
        assertFalse(AdPluginRegistry.listenerCache.containsKey("r2") || AdPluginRegistry.configCache.containsKey("r2"));
    }

    @Test
    public void openClickConfirmsThenOpensDeepLink() throws Exception {
        AdData ad = ad(1, "com.app.one", null);
        ad.launchOrder = 1;
        ad.extra.deepLinkMode = 1;
        ad.deepLink = "one://open";
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.deepLink)), ad.packageName);
        host(open("c1", ad)).performClick();
        assertNull(started());
        confirm();
        assertEquals(ad.deepLink, started().getDataString());
        assertEquals(List.of("onAdShow", "onAdClicked"), heard);
        // __DOWN_X__ becomes 0, as no touch was recorded, the deeplink result is 0, and the reason
        // macro stays unfilled.
        waitHits();
        assertTrue(hits.containsAll(List.of("/click?x=0", "/dp?r=0&why=__DP_REASON__")));
    }

    @Test
    public void deepLinkFailureIsTrackedAndLandingPageOpens() throws Exception {
        AdData ad = ad(1, "com.app.two", null);
        ad.deepLink = "two://open";
        host(open("c2", ad)).performClick();
        assertEquals(ad.landingUrl, started().getDataString());
        waitHits();
        assertTrue(hits.contains("/dp?r=1&why=2"));
    }

    @Test
    public void downloadClickOpensInstalledAppOrDownloadsAndInstalls() throws Exception {
        // With the package installed, the click launches the app instead of downloading.
        installed("com.app.three");
        host(open("c3", ad(2, "com.app.three", null))).performClick();
        assertEquals("com.app.three", started().getComponent().getPackageName());

        AdData ad = ad(2, "com.app.four", null);
        ad.extra.downloadMode = 1;
        String url = ad.downloadUrl = base + "/app.apk";
        AdViewHost host = host(open("c4", ad));
        host.performClick();
        confirm();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        DownloadTask task = DownloadTaskManager.getInstance().tasks.get(url);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(task.downloadId));
        // While the request reports RUNNING, a click shows an empty toast and enqueues nothing.
        request.setStatus(DownloadManager.STATUS_RUNNING);
        host.performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        task.startDownload(url);
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());

        // Completion starts the installer with a content URI made of the app's JyFileProvider
        // authority and the file path.
        File file = complete(task);
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + app.getPackageName() + ".JyFileProvider" + file.getPath(), install.getDataString());

        // A new task in state 2 with the old id but no file falls back to state 1 and enqueues
        // again: the setup request, the first download and this one make three.
        file.delete();
        DownloadTask again = new DownloadTask(app);
        again.state = 2;
        again.downloadId = task.downloadId;
        again.startDownload(url);
        assertEquals(1, again.state);
        assertEquals(3, shadowOf(dm).getRequestCount());
    }

    @Test
    public void adxFixDropsOldTasksAndDownloads() throws Exception {
        AdxFixController fix = AdxFixRegistry.INSTANCE.controller;
        AdxFixSwitch.enabled = false;
        assertFalse(fix.doFix());
        AdxFixSwitch.enabled = true;
        // -1 makes this doFix run its check; the second doFix below, without a reset, leaves the
        // re-aged task.
        DownloadTaskCache.getInstance().lastCheckTime = -1;
        DownloadTaskManager manager = DownloadTaskManager.getInstance();
        Field started = DownloadTask.class.getDeclaredField("startTime");
        started.setAccessible(true);
        // Backdates the private start time by 19 minutes; only that old task is dropped.
        started.set(manager.getTask(app, "old"), System.currentTimeMillis() - 19 * 60000);
        manager.getTask(app, "new");
        assertTrue(fix.doFix());
        assertFalse(manager.tasks.containsKey("old"));
        assertTrue(manager.tasks.containsKey("new"));
        started.set(manager.getTask(app, "old"), System.currentTimeMillis() - 19 * 60000);
        fix.doFix();
        assertTrue(manager.tasks.containsKey("old"));

        fix.doDownload(app, new AdClickHandler(new AdData()), new AdRequestParams());
        // That fix download enqueues one request, which with the setup request makes two.
        assertTrue(fix.doAdxAdExcFixHandleDownload(null, base + "/fix.apk"));
        assertEquals(2, shadowOf(dm).getRequestCount());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
    }
}
