/*
 * Robolectric tests that load each kind of ad through Jyadfy.getAd against a PlaceholderAdServer
 * and check what the host receives. The kind number picks the ad type: 1 feed, 2 interstitial, 3
 * native express, 4 full-screen video, 5 splash, 6 express video. Recording proxies note every
 * listener call in heard and keep each call's last argument in got, which getAd polls to return
 * the loaded result. Setup lists the slots the server fills and points the plug-in at it; teardown
 * also clears the ad cache so cached ads do not carry into the next test.
 */
package cn.ad.code;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import adserver.PlaceholderAdServer;
import cn.jy.ad.sdk.activity.ADActivity;
import cn.jy.ad.sdk.ads.nativ.NativeAd;
import cn.jy.ad.sdk.ads.splash.SplashAd2;
import cn.jy.ad.sdk.ads.splash.SplashAdListener;
import cn.jy.ad.sdk.ads.video.FullScreenVideoAdListener;
import cn.jy.ad.sdk.ads.video.NativeExpressVideoAd;
import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;

/** The host asks Jyadfy.getAd for each kind of ad; the plug-in's server stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    final List<String> heard = new ArrayList<>();
    final List<Object> got = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A real set-up activity, for ads that need one: dialogs and started screens.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PlaceholderAdServer server;

    @Before
    public void start() throws Exception {
        PluginStartTest.start(app);
        server = new PlaceholderAdServer(0);
        // Slots listed here are served; any other, like none, gets no ads.
        server.slots.addAll(Arrays.asList("feed", "ex", "fs", "sp", "in", "dl", "bk", "apk"));
        server.gdtSlots.put("gdt", "pos");
        server.ksSlots.put("ksfeed", new String[]{"9", "100"});
        // Points the plug-in's loaders at this server for the whole test.
        AdLoaderBase.serverUrl = server.url();
    }

    @After
    public void stop() {
        server.stop();
        // The cache lives on a shared instance, so clearing it keeps one test's ads out of the
        // next.
        AdCacheManager.instance.cachedAds.clear();
    }

    /** A host listener that notes each call's name, and its first argument unless a number. */
    <T> T record(Class<T> type) {
        // heard gets the method name, plus the first argument when it is an Integer, so
        // onError(10020, msg) becomes "onError 10020"; got gets the last argument, or null for
        // none, and is how getAd sees the answer.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            heard.add(m.getName() + (a != null && a[0] instanceof Integer ? " " + a[0] : ""));
            got.add(a == null ? null : a[a.length - 1]);
            return null;
        }));
    }

    /** Asks as the host does and waits for the answer on the main thread. */
    Object getAd(Object context, int kind, String slot, int count, Object listener) throws Exception {
        // Polls every 20 ms, up to 200 times, idling the main looper so posted callbacks run;
        // returns the last argument of the first call after the request, or null if none came.
        int before = got.size();
        Jyadfy.getAd(new Object[]{context, kind, slot, count, listener});
        for (int i = 0; i < 200 && got.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.size() == before ? null : got.get(before);
    }

    @Test
    public void feedAdsComeByCountWithTheirDataAndClickableViews() throws Exception {
        // Asking for 2 ads gives 2; the second carries the server's ad-2 title, price 99 and
        // image.
        List<JyFeed> ads = (List<JyFeed>) getAd(app, 1, "feed", 2, record(JyAdNative.FeedAdListener.class));
        assertEquals(2, ads.size());
        JyFeed feed = ads.get(1);
        assertEquals("Ad 2 of feed", feed.getTitle());
        assertEquals(99, feed.getEcpm());
        assertEquals(server.url() + "/image.png", feed.getImageUrl());
        assertEquals(NativeAd.UnionType.OWN.ordinal(), feed.getUnionType());
        feed.setAdInteractionListener(record(NativeAd.AdInteractionListener.class));
        feed.setStatusChangeListener(record(NativeAd.StatusChangeListener.class));
        View custom = new View(app);
        // Registering reports onAdShow, clicking reports onAdClicked, and pausing the download
        // reports status 0.
        feed.setViewBinder(() -> custom);
        View click = new View(app);
        feed.registerViewForInteraction(new FrameLayout(app), click);
        assertTrue(custom.hasOnClickListeners());
        click.performClick();
        feed.pauseAppDownload();
        assertEquals(Arrays.asList("onFeedAdLoad", "onAdShow", "onAdClicked", "onStatusChanged 0"), heard);
        // A count of 0 still yields one ad.
        assertEquals(1, ((List<?>) getAd(app, 1, "feed", 0, record(JyAdNative.FeedAdListener.class))).size());
        // An empty slot passes the load error's message as the last argument and puts code 10020
        // in heard, its sixth entry so far.
        assertEquals("无广告返回none", getAd(app, 1, "none", 1, record(JyAdNative.FeedAdListener.class)));
        assertEquals("onError 10020", heard.get(5));
        // A slot mapped to another union gives an ad tagged with that union's type.
        JyFeed gdt = ((List<JyFeed>) getAd(app, 1, "gdt", 1, record(JyAdNative.FeedAdListener.class))).get(0);
        assertEquals("Ad 1 for pos", gdt.getTitle());
        assertEquals(NativeAd.UnionType.GDT.ordinal(), gdt.getUnionType());
        // No Kuaishou plug-in gives feed ads: the slot's own ads answer, here none.
        assertEquals("无广告返回ksfeed", getAd(app, 1, "ksfeed", 1, record(JyAdNative.FeedAdListener.class)));
    }

    /** Clicks the slot's served feed ad in the activity, its download dialog's listener set. */
    void click(String slot) throws Exception {
        // Loads one ad for the slot, sets the dialog callback, then registers a view in the
        // activity and clicks it.
        JyFeed feed = ((List<JyFeed>) getAd(app, 1, slot, 1, record(JyAdNative.FeedAdListener.class))).get(0);
        feed.setDownloadDialogCallBack(record(NativeAd.DownloadDialogCallBack.class));
        View view = new View(activity);
        feed.registerViewForInteraction(new FrameLayout(activity), view);
        view.performClick();
    }

    @Test
    public void servedClickSettingsAskToConfirmOrOpenTheBackupLinkAndTrack() throws Exception {
        // The dl ad's deep-link mode makes the click show a confirm dialog and start nothing; the
        // bk ad opens its backup link directly and its click tracker reaches the server.
        server.fields.put("dl", "{deepLinkMode:1,deepLink:'one://open'}");
        server.fields.put("bk", "{interactionType:2,backupDeepLink:'two://open',trackers:{click:['" + server.url() + "/track?e=click']}}");
        AdJobsTest.handles(new Intent(Intent.ACTION_VIEW, Uri.parse("one://open")), "one");
        AdJobsTest.handles(new Intent(Intent.ACTION_VIEW, Uri.parse("two://open")), "two");
        click("dl");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
        click("bk");
        assertEquals("two://open", shadowOf(app).getNextStartedActivity().getDataString());
        // Tracking arrives asynchronously, so this polls for up to 5 seconds.
        for (int i = 0; i < 100 && server.tracked.isEmpty(); i++) Thread.sleep(50);
        assertEquals(Arrays.asList("/track?e=click"), server.tracked);
    }

    @Test
    public void servedDownloadIsToldItsInstallOnTheNextResumeAndDropped() throws Exception {
        String url = server.url() + "/image.png";
        server.fields.put("apk", "{interactionType:2,downloadMode:1,packageName:'com.app.five',downloadUrl:'" + url + "'}");
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse(url))); // ids from 1, as on a device
        click("apk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadTask task = DownloadTaskManager.getInstance().tasks.get(url);
        task.listener = record(DownloadListener.class);
        File file = AdJobsTest.complete(task);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), AdJobsTest.installed("com.app.five"));
        // A new activity's resume is when the plug-in notices the install, tells onInstalled and
        // drops the task.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(Arrays.asList("onFeedAdLoad", "onDownloadDialogClose", "onDownloadComplete", "onInstalled"), heard);
        assertFalse(DownloadTaskManager.getInstance().tasks.containsKey(url));
        // Starting the dropped URL again launches the installed app's Main activity instead of
        // downloading.
        task.startDownload(url);
        assertEquals("com.app.five.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Loads express ads, sets recording render and interaction listeners on each and renders them,
     * then clears heard so tests see only later calls.
     */
    JyNativeExpress express(String slot, int count) throws Exception {
        List<JyNativeExpress> ads = (List<JyNativeExpress>) getAd(app, 3, slot, count, record(JyAdNative.NativeExpressAdLoadListener.class));
        for (JyNativeExpress ad : ads) {
            ad.setRenderListener(record(JyNativeExpress.RenderListener.class));
            ad.setAdInteractionListener(record(JyNativeExpress.AdInteractionListener.class));
            ad.render();
        }
        heard.clear();
        return ads.get(0);
    }

    /** The page's console message, as the web view tells its chrome client. */
    static void page(JyNativeExpress ad, String message) {
        // The page reports events as console messages; each is handed straight to the web view's
        // chrome client as a log line.
        WebView web = (WebView) ((ViewGroup) ad.getExpressAdView()).getChildAt(0);
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG));
    }

    @Test
    public void nativeExpressAdsRenderShowClickCloseAndFail() throws Exception {
        JyNativeExpress ad = express("ex", 2);
        activity.setContentView(ad.getExpressAdView());
        page(ad, "onRenderSuccess");
        shadowOf(Looper.getMainLooper()).idle();
        // The page's click message opens the first ad's landing page, checked below.
        page(ad, "onAdClicked");
        ((ViewGroup) ad.getExpressAdView()).getChildAt(1).performClick();
        // Idling 5 seconds of clock lets a render failure arrive last in heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onRenderSuccess", "onAdShow", "onAdClicked", "onAdClose", "onRenderFail"), heard);
        assertEquals(Uri.parse(server.url() + "/landing?slot=ex&i=0"), shadowOf(app).getNextStartedActivity().getData());
        getAd(app, 3, "none", 1, record(JyAdNative.NativeExpressAdLoadListener.class));
        assertEquals("onError 10020", heard.get(5));

        // Kind 6 gives express video ads, rendered into a web view, with interaction type 1.
        NativeExpressVideoAd video = ((List<NativeExpressVideoAd>) getAd(app, 6, "ex", 1, record(JyAdNative.NativeExpressVideoAdListener.class))).get(0);
        video.render();
        assertTrue(((ViewGroup) video.getNativeExpressView()).getChildAt(0) instanceof WebView);
        assertEquals(1, video.getInteractionType());
        video.setVideoTag("tag");
        assertEquals("tag", video.getVideoTag());
        video.resume();
        video.destroy();
    }

    @Test
    public void webPageTellsRenderOnceFailureAndLinks() throws Exception {
        JyNativeExpress ad = express("ex", 1);
        // The second success is not reported again, while the failure after it still is; a link
        // the page loads goes to the app that handles it and counts as a click.
        page(ad, "onRenderSuccess");
        page(ad, "onRenderSuccess");
        page(ad, "onRenderFail");
        ResolveInfo shop = new ResolveInfo();
        shop.activityInfo = new ActivityInfo();
        shop.activityInfo.packageName = "shop";
        shop.activityInfo.name = "Shop";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("shop://item")), shop);
        WebView web = (WebView) ((ViewGroup) ad.getExpressAdView()).getChildAt(0);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "shop://item"));
        assertEquals(Uri.parse("shop://item"), shadowOf(app).getNextStartedActivity().getData());
        assertEquals(Arrays.asList("onRenderSuccess", "onRenderFail", "onAdClicked"), heard);
    }

    @Test
    public void fullScreenVideoShowsOnTheAdScreenAndTellsItsEvents() throws Exception {
        // Showing uses the ad up, so it is no longer valid, and starts the ad screen with the
        // request id. Some events reach two recorded listeners, hence the doubled show, click and
        // close names.
        JyFullScreenVideo ad = (JyFullScreenVideo) getAd(app, 4, "fs", 1, record(FullScreenVideoAdListener.class));
        assertTrue(ad.isValid());
        assertEquals(100, ad.getEcpm());
        assertEquals(1, ad.getInteractionType());
        ad.setAdInteractionListener(record(JyFullScreenVideo.AdInteractionListener.class));
        ad.showAd(activity);
        assertFalse(ad.isValid());
        Intent screen = shadowOf(activity).getNextStartedActivity();
        AdJobsTest.host(Robolectric.buildActivity(ADActivity.class, screen).setup()).performClick();
        // The listener the screen uses is looked up by the intent's request id and driven directly
        // here.
        FullScreenAdListener told = AdPluginRegistry.getListener(screen.getStringExtra(IntentKeys.EXTRA_REQUEST_ID));
        told.onVideoComplete();
        told.onVideoSkipped();
        told.onAdClosed();
        told.onError(1, 5, "x");
        assertEquals(Arrays.asList("onFullScreenVideoAdLoad", "onFullScreenVideoCached", "onAdShow", "onAdShow", "onAdClicked", "onAdClicked",
                "onVideoComplete", "onVideoSkipped", "onAdClosed", "onAdClosed", "onError 1"), heard);
    }

    @Test
    public void splashShowsInTheGroupAndAnswers() throws Exception {
        // The splash adds one view to the group; a wrapper built from nulls is not valid.
        SplashAd2 splash = (SplashAd2) getAd(app, 5, "sp", 1, record(SplashAdListener.class));
        FrameLayout group = new FrameLayout(app);
        splash.showAd(group);
        assertEquals(1, group.getChildCount());
        assertTrue(splash.isValid());
        assertEquals(100, splash.getEcpm());
        assertEquals(1, splash.getInteractionType());
        assertEquals(NativeAd.UnionType.OWN, splash.getUnionType());
        assertFalse(new SplashAdWrapper(null, null).isValid());
    }

    @Test
    public void interstitialShowsInADialogAndTellsErrorsOnlyToALivingActivity() throws Exception {
        // Clicking the image then the close button reports click and close and clears the dialog.
        // A missing ad tells onLoadError 1 to an activity context but nothing to the application
        // context, hence one error.
        AdSession session = (AdSession) getAd(activity, 2, "in", 1, record(InterstitialAdCallback.class));
        session.show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        frame.getChildAt(0).performClick();
        frame.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(session.adHandler.dialog);
        getAd(activity, 2, "none", 1, record(InterstitialAdCallback.class));
        getAd(app, 2, "none", 1, record(InterstitialAdCallback.class));
        assertEquals(Arrays.asList("onAdLoaded", "onAdShow", "onAdClicked", "onAdClosed", "onLoadError 1"), heard);
    }

    /**
     * A cached ad from the given plug-in with a level and price.
     */
    static ServedNativeAd cached(AdPlugin plugin, int level, int ecpm) {
        ServedNativeAd ad = new ServedNativeAd(new AdData());
        ad.plugin = plugin;
        ad.level = level;
        ad.ad.ecpm = ecpm;
        return ad;
    }

    @Test
    public void cachedAdsGoFirstLevelFirstSortedByPrice() throws Exception {
        AdPlugin first = new AdPlugin();
        // Slot c has two level-1 ads priced 50 and 60 and one level-2 ad at 90: asking for 2 gives
        // 60 then 50, so level comes before price, and within a level the higher price goes first.
        List<ServedNativeAd> ads = Arrays.asList(cached(new AdPlugin(), 2, 90), cached(first, 1, 50), cached(first, 1, 60));
        AdCacheManager.instance.cachedAds.put("c", ads);
        AdCacheManager.instance.cachedAds.put("d", Arrays.asList(cached(first, 1, 70)));
        List<JyFeed> two = (List<JyFeed>) getAd(app, 1, "c", 2, record(JyAdNative.FeedAdListener.class));
        assertEquals(Arrays.asList(60, 50), Arrays.asList(two.get(0).getEcpm(), two.get(1).getEcpm()));
        assertEquals(3, ((List<?>) getAd(app, 1, "c", 3, record(JyAdNative.FeedAdListener.class))).size());
        // Selecting for a slot with no cached ads gives false.
        assertFalse(AdCacheManager.instance.selectAds(new SelectParams("none", 1), new AdDispatcher(null)));
        // After one ad is destroyed, notifying slot c's listeners yields two onAd calls, then
        // onComplete.
        ads.get(0).destroy();
        heard.clear();
        AdCacheManager.instance.notifyListeners("c", record(ListenerCallback.class));
        assertEquals(Arrays.asList("onAd", "onAd", "onComplete"), heard);
    }
}
