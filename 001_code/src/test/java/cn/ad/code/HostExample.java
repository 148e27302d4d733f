/*
 * Listeners come from printing. Each one prints every call and appends the call's first argument
 * to heard. await idles the main looper until heard grows and returns that new entry, so each step
 * can use what the previous answer delivered, such as the feed list or the loaded video. All
 * requests go to a local PlaceholderAdServer through AdLoaderBase.serverUrl, and the server is
 * stopped in finally even if a step throws.
 */
package cn.ad.code;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import adserver.PlaceholderAdServer;

import cn.jy.ad.sdk.IJySDKListener;
import cn.jy.ad.sdk.activity.ADActivity;
import cn.jy.ad.sdk.ads.video.FullScreenVideoAdListener;
import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;
import cn.jy.ad.sdk.proto.Initializer;
import cn.jy.ad.sdk.proto.ValueSet;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, run by `mvn -q -pl 001_code -am test -Dtest=HostExample`: it starts the plug-in
 * through its entry points, asks for ads, shows one on the host's ad screen and prints each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * The first argument of each listener call, in arrival order. await reads it by index.
     */
    private final List<Object> heard = new ArrayList<>();

    /** A host listener: prints each call, keeps its first argument. */
    private <T> T printing(Class<T> type) {
        // The simple name serves both as the printed prefix and as the answer to Object's methods.
        String name = type.getSimpleName();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // equals, hashCode and toString are answered by the name string, so printing a
            // listener works and is not logged as a call.
            if (m.getDeclaringClass() == Object.class) {
                return m.invoke(name, a);
            }
            // A call without arguments prints an empty answer, for example
            // "IJySDKListener.onSuccess -> ".
            print(name + "." + m.getName(), a == null ? "" : Arrays.toString(a));
            heard.add(a == null ? null : a[0]);
            return null;
        }));
    }

    private static void print(String call, Object answer) {
        System.out.println(call + " -> " + answer);
    }

    /** Runs the main thread until a listener hears something more. */
    private Object await() throws InterruptedException {
        // Waits for up to 250 × 20 ms, about 5 s. It returns null on timeout. Otherwise it returns
        // heard.get(before), the first new entry rather than the last, so two quick calls are read
        // one per await.
        int before = heard.size();
        for (int i = 0; i < 250 && heard.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard.size() == before ? null : heard.get(before);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceholderAdServer server = new PlaceholderAdServer(0);
        // Plain slots "feed" and "video", plus a Kuaishou slot that the server answers with the
        // two given values.
        server.slots.addAll(Arrays.asList("feed", "video"));
        server.ksSlots.put("ks-video", new String[]{"ks-app", "1001"});
        AdLoaderBase.serverUrl = server.url();
        try {
            // The fifth value becomes SdkState.sids, as PluginStartTest checks. await waits for
            // the listener to hear the start's answer.
            Jyadfy.init(new Object[]{app, "demo-app", "demo-user", printing(IJySDKListener.class), 1});
            await();
            // A second core init keeps the first app id, so it is called with the same one.
            AdSdkCore.init(app, "demo-app", false, null);
            print("AdSdkCore.isRunning()", AdSdkCore.isRunning());
            // Keys 1 to 6 are printed. PluginStartTest shows 1 as the application, 2 the app id, 3
            // the request parameters and 5 the flag passed to init.
            for (int type = 1; type <= 6; type++) {
                print("AdSdkCore.getInitValue(" + type + ")", AdSdkCore.getInitValue(type));
            }
            Initializer initializer = AdSdkInitializerHolder.create(new Bundle());
            initializer.init(app, new ValueSet().put(2, "demo-app"));
            print("Initializer.isInitSuccess()", initializer.isInitSuccess());
            print("Manager.getValue(2)", initializer.getManager().getValue(2));
            print("Jyadfy.getAdDelegate()", Jyadfy.getAdDelegate());
            // The check runs in the background. The fixed 500 ms wait gives it time to set
            // UpdateChecker.reachable, which can still be null if the check is slower.
            Jyadfy.checkUpdate(app);
            Thread.sleep(500);
            print("Jyadfy.checkUpdate(): server answers", UpdateChecker.reachable);

            Jyadfy.getAd(new Object[]{app, 1, "feed", 2, printing(JyAdNative.FeedAdListener.class)});
            // The first argument of the feed listener's first call is the list of loaded JyFeed
            // ads.
            for (Object feed : (List<?>) await()) {
                print("JyFeed.getTitle()", ((JyFeed) feed).getTitle());
            }

            Jyadfy.getAd(new Object[]{host, 4, "video", 1, printing(FullScreenVideoAdListener.class)});
            // The first await returns the loaded video; the second waits for the cached call
            // before it is checked and shown.
            JyFullScreenVideo video = (JyFullScreenVideo) await();
            await();
            print("JyFullScreenVideo.isValid()", video.isValid());
            video.showAd(host);
            // showAd starts the host's ad screen. Its intent is taken from the host and built into
            // a real ADActivity so the screen runs.
            Intent screen = shadowOf(host).getNextStartedActivity();
            print("showAd started", screen);
            ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class, screen).setup();
            shadowOf(Looper.getMainLooper()).idle();
            print("ADActivity.isFinishing()", controller.get().isFinishing());
            AdJobsTest.host(controller).performClick();
            controller.pause().stop().destroy();

            // The Kuaishou slot goes through the same load-then-cached waits before showAd.
            Jyadfy.getAd(new Object[]{host, 4, "ks-video", 1, printing(FullScreenVideoAdListener.class)});
            JyFullScreenVideo ksVideo = (JyFullScreenVideo) await();
            await();
            ksVideo.showAd(host);
        } finally {
            server.stop();
        }
    }
}
