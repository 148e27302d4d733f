/*
 * Drives FnAdApi against a real H5Web and its bridge web view under Robolectric, keeping every
 * progress JSON the page would receive. Some calls go through web.call with the payload the page's
 * script would post, and their answers are read back from the last evaluated JavaScript. Others
 * call the api object directly. The tests check init and its permission request, banner placement,
 * the event order of interstitial and reward video ads, and that a proxy blocks every ad.
 */
package com.talvotra.ad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvotra.ad.H5Web;
import com.talvotra.ad.LaunchTest;
import com.talvotra.ad.R;
import com.talvotra.sdk.WeAdSDK;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class FnAdApiTest {
    private H5Web activity;
    private DWebView web;
    private FnAdApi api;
    /**
     * Each progress JSON is kept in arrival order, and ad events are read from its event key.
     */
    private final List<JSONObject> page = new ArrayList<>();
    /**
     * A completion would end the page's callback, so any complete call here fails the test.
     */
    private final CompletionHandler<String> handler = new CompletionHandler<String>() {
        @Override
        public void complete(String value) {
            throw new AssertionError("ad events go as progress data");
        }

        @Override
        public void complete() {
            complete(null);
        }

        @Override
        public void setProgressData(String value) {
            try {
                page.add(new JSONObject(value));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(H5Web.class).setup().get();
        web = activity.findViewById(R.id.webview);
        api = new FnAdApi(web, activity);
    }

    @After
    public void noProxy() {
        // The proxy check reads a JVM-wide system property, so it is cleared after every test.
        System.clearProperty("http.proxyHost");
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (JSONObject o : page) {
            // optString returns an empty string for a message without an event key instead of
            // throwing.
            events.add(o.optString("event"));
        }
        return events;
    }

    /** The value that the page's callback got from the bridge's last answer. */
    private String pageGot() throws Exception {
        // The bridge answers by evaluating JavaScript that passes a JSON argument to the callback.
        // The text between the first '(' and the last ".data" is that JSON, and its data field
        // holds the value.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(".data"))).getString("data");
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void pageCallsApisThroughBridge() throws Exception {
        SharedPreferences prefs = activity.getSharedPreferences("XMAPI", 0);
        assertTrue(prefs.getBoolean("init", false)); // kept from VApplication's start, as in every later process
        // Starts from a null config, so the config seen below must come from this initAD call.
        WeAdSDK.initSDK(activity, null);
        // A payload with a data object makes initAD start the analytics and ad SDKs and request
        // the four permissions.
        web.call("ad.initAD", "{\"data\":{},\"_dscbstub\":\"cb1\"}");
        assertEquals("init success", pageGot());
        assertTrue(prefs.getBoolean("init", false));
        assertTrue(UMConfigure.isInit);
        assertNotNull(WeAdSDK.getConfig());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE)));

        WeAdSDK.initSDK(activity, null);
        // Without a data object, initAD still answers init success. However, it leaves the config
        // null and makes no new permission request, so the last request is the same object as
        // before.
        web.call("ad.initAD", "{\"_dscbstub\":\"cb2\"}");
        assertEquals("init success", pageGot());
        assertNull(WeAdSDK.getConfig());
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        web.call("message.Toast", "{\"data\":{\"content\":\"hi\"}}");
        // Toasts are posted to the main looper, which must be idled before the toast exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        web.call("ad.finish", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerGoesTopOrBottomWithPageMargins() throws Exception {
        ViewGroup container = activity.findViewById(R.id.container);
        // Page margins are given as left, top, right, bottom, and position top maps to
        // Gravity.TOP.
        api.showBannerAd(new JSONObject("{\"position\":\"top\",\"margins\":[1,2,3,4]}"), handler);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getChildAt(1).getLayoutParams();
        assertEquals(Arrays.asList(Gravity.TOP, 1, 2, 3, 4),
                Arrays.asList(lp.gravity, lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin));
        assertEquals("onAdLoaded", page.get(0).getString("ad_ms_1"));
        // Closing the banner sends onClosed after onLoaded.
        LaunchTest.find(container, "Close").performClick();
        assertEquals(Arrays.asList("onLoaded", "onClosed"), events());

        // Any position other than top, here middle, places the banner at the bottom, and absent
        // margins become 0.
        api.onShowBannerAD(new JSONObject("{\"position\":\"middle\"}"), handler);
        lp = (FrameLayout.LayoutParams) container.getChildAt(2).getLayoutParams();
        assertEquals(Arrays.asList(Gravity.BOTTOM, 0, 0, 0, 0),
                Arrays.asList(lp.gravity, lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin));
    }

    @Test
    public void interstitialEventsReachPage() throws Exception {
        api.showInterstitialAd(new JSONObject(), handler);
        ((View) LaunchTest.find(content(), "Interstitial ad").getParent()).performClick();
        LaunchTest.find(content(), "Close").performClick();
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onClosed"), events());
        // After closing, the interstitial's view is gone from the content view.
        assertNull(LaunchTest.find(content(), "Interstitial ad"));

        page.clear();
        // With the SDK reset, loading fails: onLoad still comes first, then onError with the SDK's
        // not-init code and a fixed retry message.
        WeAdSDK.initSDK(activity, null);
        api.onShowInterstitialAD(new JSONObject(), handler);
        assertEquals(Arrays.asList("onLoad", "onError"), events());
        assertEquals(WeAdSDK.ERROR_NOT_INIT, page.get(1).getInt("code"));
        assertEquals("未拉到广告，请重试", page.get(1).getString("message"));
    }

    @Test
    public void rewardVideoRewardsWhenWatchedToClose() throws Exception {
        api.showRewardVideoAd(new JSONObject(), handler);
        // No click is needed for these three: load, loaded and exposure all arrive as soon as the
        // ad is shown.
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onExpose"), events());
        ((View) LaunchTest.find(content(), "Reward video").getParent()).performClick();
        LaunchTest.find(content(), "Close").performClick();
        // Closing after the click grants the reward before onClosed arrives.
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onExpose", "onClick", "onReward", "onClosed"), events());
        // The fifth message, onReward, must carry a non-empty order id.
        assertFalse(page.get(4).getString("orderId").isEmpty());
    }

    @Test
    public void proxyAlertBlocksEveryAd() throws Exception {
        // Any non-empty proxy host counts as a proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        ViewGroup container = activity.findViewById(R.id.container);
        JSONObject arg = new JSONObject();
        api.showBannerAd(arg, handler);
        api.onShowBannerAD(arg, handler);
        api.showInterstitialAd(arg, handler);
        api.onShowInterstitialAD(arg, handler);
        api.showRewardVideoAd(arg, handler);
        api.onShowRewardVideoAD(arg, handler);
        assertEquals("禁止代理网络使用，请更换网络",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Each of the six calls shows its own alert, and none of them sends an event or adds a
        // view.
        assertEquals(6, ShadowAlertDialog.getShownDialogs().size());
        assertTrue(page.isEmpty());
        assertEquals(1, container.getChildCount());
        assertEquals(1, ((ViewGroup) content()).getChildCount());
    }
}
