/*
 * Tests the plug-in's ad-network adapters under Robolectric by calling them directly and checking
 * what the host's listeners hear. The adapters covered are Kuaishou init and reward video, and GDT
 * native load and download confirm. Listeners come from record, so each assertion compares the
 * exact order of callbacks. Tests that need answers from the network start a PlaceholderAdServer
 * and point AdLoaderBase.serverUrl at it. They also idle the main looper so that work posted to it
 * actually runs.
 */
package cn.ad.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import adserver.PlaceholderAdServer;

import cn.jy.ad.sdk.ads.video.FullScreenVideoAdListener;
import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkTest {
    /**
     * Method names in call order; got keeps the matching first arguments. JUnit makes a fresh
     * instance per test, so both lists start empty.
     */
    final List<String> heard = new ArrayList<>();
    final List<Object> got = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();

    /** Notes each call's name, with its arguments when the first is a number. */
    <T> T record(Class<T> type) {
        // Every call made through the proxied interface lands in this handler and gets null back.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // Arguments are appended only when the first one is an Integer, so onError(10, -1,
            // null) is heard as "onError [10, -1, null]". A call without arguments has a null
            // array and is heard as its bare name.
            heard.add(m.getName() + (a != null && a[0] instanceof Integer ? " " + Arrays.toString(a) : ""));
            // Adds an entry even for calls without arguments, so got stays index-aligned with
            // heard.
            got.add(a == null ? null : a[0]);
            return null;
        }));
    }

    /** A Kuaishou ad of the given interaction type. */
    static class KsAd {
        /**
         * The value the private getInteractionType returns. The test expects mapInteractionType to
         * turn it into the plug-in's own code.
         */
        final int type;
        KsAd(int type) { this.type = type; }
        private int getInteractionType() { return type; }
    }

    @Test
    public void ksInitWaitsForStartOnceAndMapsInteractionType() throws Exception {
        // The flag is static and outlives earlier tests, so it is cleared to force a real start.
        KsSdkHelper.initialized = false;
        InitCallback callback = () -> heard.add("ready");
        // The first init only registers the callback under app id "7": the registry holds one
        // entry and nothing is heard until the main looper runs.
        KsSdkHelper.init(app, "7", "app", callback);
        assertEquals(1, InitRegistryHolder.getRegistry().callbacks.get("7").size());
        assertTrue(heard.isEmpty());
        // Idling lets the start finish: initialized becomes true, the "7" entry is removed and the
        // callback runs once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KsSdkHelper.initialized);
        assertNull(InitRegistryHolder.getRegistry().callbacks.get("7"));
        // Once started, init calls the callback straight away, which gives the second "ready".
        KsSdkHelper.init(app, "7", "app", callback);
        assertEquals(Arrays.asList("ready", "ready"), heard);
        // A null callback still sets the SDK's app id to "8". An empty id leaves "8" in place and
        // never calls the callback, so heard stays at two.
        KsSdkHelper.init(app, "8", "app", null);
        KsSdkHelper.init(app, "", "app", callback);
        assertEquals("8", KsAdSDK.getAppId());
        assertEquals(2, heard.size());

        // Kuaishou types 1 and 2 swap; any other type, or a null ad, maps to 0.
        assertEquals(2, KsSdkHelper.mapInteractionType(new KsAd(1)));
        assertEquals(1, KsSdkHelper.mapInteractionType(new KsAd(2)));
        assertEquals(0, KsSdkHelper.mapInteractionType(new KsAd(3)));
        assertEquals(0, KsSdkHelper.mapInteractionType(null));
    }

    @Test
    public void ksRewardVideoReachesTheHostAndItsCallback() throws Exception {
        // Starts the plug-in as a host would, so getAd finds a running core.
        PluginStartTest.start(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceholderAdServer server = new PlaceholderAdServer(0);
        // The server answers the slot "ks" with these two Kuaishou values.
        server.ksSlots.put("ks", new String[]{"9", "100"});
        AdLoaderBase.serverUrl = server.url();
        try {
            Jyadfy.getAd(new Object[]{activity, 4, "ks", 1, record(FullScreenVideoAdListener.class)});
            // Polls for up to 750 × 20 ms, about 15 s, until load and cached have both arrived.
            // Each pass idles the looper so posted callbacks run.
            for (int i = 0; i < 750 && heard.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }
        // The argument of onFullScreenVideoAdLoad, the first call heard.
        JyFullScreenVideo video = (JyFullScreenVideo) got.get(0);
        assertEquals(1, video.getInteractionType());
        // Showing plays straight through under Robolectric, adding show, complete and closed after
        // the two load calls.
        video.showAd(activity);
        assertEquals(Arrays.asList("onFullScreenVideoAdLoad", "onFullScreenVideoCached", "onAdShow", "onVideoComplete", "onAdClosed"), heard);

        heard.clear();
        // The adapter forwards each Kuaishou event to ad.callback under the host's name.
        // onVideoPlayError(3, 7) drops the SDK's codes and reports onError(10, -1, null).
        RewardAd ad = new RewardAd(new KsRewardVideoAd());
        ad.callback = record(RewardVideoAdCallback.class);
        RewardAdCallbackAdapter sdk = new RewardAdCallbackAdapter(ad);
        sdk.onAdClicked();
        sdk.onPageDismiss();
        sdk.onVideoPlayEnd();
        sdk.onVideoPlayError(3, 7);
        sdk.onVideoPlayStart();
        sdk.onRewardVerify();
        assertEquals(Arrays.asList("onAdClicked", "onAdClosed", "onVideoComplete", "onError [10, -1, null]", "onAdShow", "onReward"), heard);
    }

    @Test
    public void gdtNativeLoadWrapsAdsOrAnswersTheError() {
        // Each answer becomes one line in heard. A successful load also keeps the first wrapped
        // ad's title in got.
        NativeAdLoader loader = new NativeAdLoader(app, "pos", new EmptyAdListener() {
            @Override
            public void onAdLoaded(AdSource source, List list) {
                heard.add("loaded " + list.size());
                got.add(((NativeAdWrapper) list.get(0)).data.getTitle());
            }

            @Override
            public void onLoadError(int type, int code, String s) {
                heard.add(type + " " + code + " " + s);
            }
        });
        NativeAdLoadListenerAdapter sdk = new NativeAdLoadListenerAdapter(loader);
        // load(2) answers at once with two ads, the first titled "Ad 1 for pos", giving "loaded
        // 2".
        loader.load(2);
        // The null entry is skipped, so only "x" is wrapped: "loaded 1".
        sdk.onADLoaded(Arrays.asList(null, new NativeUnifiedADData("x")));
        // An empty list and a null list both end in onLoadError(2, -1007001001, "ads is empty").
        sdk.onADLoaded(new ArrayList());
        sdk.onADLoaded(null);
        // onNoAD passes the SDK's own code and message through.
        sdk.onNoAD(new AdError(5004, "no ad"));
        assertEquals(Arrays.asList("loaded 2", "loaded 1", "2 -1007001001 ads is empty", "2 -1007001001 ads is empty", "2 5004 no ad"), heard);
        assertEquals(Arrays.asList("Ad 1 for pos", "x"), got);
    }

    @Test
    public void gdtDownloadConfirmCancelledTellsTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A cancel task run for an owner that has shown no dialog is expected to complete quietly.
        new DownloadCancelTask(new DownloadOwner()).run();
        // The confirm shows an alert dialog. Pressing its negative button and idling the looper
        // reports onCancel exactly once.
        new DownloadOwner().onDownloadConfirm(activity, 0, "app info", record(DownloadConfirmCallBack.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onCancel"), heard);
    }
}
