/*
 * Tests how the plug-in starts: the forms Jyadfy.init accepts, the argument checks in
 * AdSdkCore.init and the reading of launched packages. It also covers plug-in class loading by the
 * initializer and helpers that run at start, such as the activity tracker, user-agent fetch and
 * monitor ping. All start state lives in static fields, so forget clears it before each test.
 * start gives other tests, such as AdNetworkTest, a freshly started plug-in. Tests that answer
 * asynchronously wait on a latch or poll a static field.
 */
package cn.ad.code;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebSettings;

import cn.jy.ad.sdk.IJySDKListener;
import cn.jy.ad.sdk.activity.ADActivity;
import cn.jy.ad.sdk.model.JyConfig;
import cn.jy.ad.sdk.proto.Initializer;
import cn.jy.ad.sdk.proto.ValueSet;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counted down by onSuccess. onError does nothing, so a failed start shows up as the 5-second
     * await timing out.
     */
    private final CountDownLatch told = new CountDownLatch(1);
    private final IJySDKListener listener = new IJySDKListener() {
        public void onSuccess() { told.countDown(); }
        public void onError(int code, String msg) { }
    };

    @Before
    public void reset() {
        forget();
    }

    /** Forgets an earlier test's start, which outlives it in static fields as it would not a process. */
    static void forget() {
        // Clears each static the start sets, so the next init takes its full path instead of
        // finding a start already done.
        SdkState.initialized.set(false);
        AdSdkCore.state = new SdkContext();
        AdContext.context = null;
        LaunchedPackages.loaded = false;
        LaunchedPackages.packages = null;
        ConfigStore.current = null;
        ActivityTracker.initialized.set(false);
        ActivityTracker.lifecycleCallbacks.activities.clear();
    }

    /** Starts the plug-in as the host does: Jyadfy.init, then its initializer. */
    static void start(Application app) {
        forget();
        // The host's order: Jyadfy.init with a null listener, then the initializer with the app id
        // under key 2.
        Jyadfy.init(new Object[]{app, "app", "user", null, 1});
        AdSdkInitializerHolder.create(null).init(app, new ValueSet().put(2, "app"));
    }

    @Test
    public void jyadfyInitStartsOnceAndKeepsTheHostsValues() throws Exception {
        // A two-element array does not start anything: initialized stays false.
        Jyadfy.init(new Object[]{app, 5});
        assertFalse(SdkState.initialized.get());
        // The five-element form: onSuccess arrives asynchronously, then the host's ids and sids
        // are kept, and the ad screen class and the "<package>.JyFileProvider" authority are
        // registered.
        Jyadfy.init(new Object[]{app, "acc", "uid", listener, 3});
        assertTrue(told.await(5, TimeUnit.SECONDS));
        assertEquals("acc", AdContext.appId);
        assertEquals("uid", AdContext.userId);
        assertEquals(3, SdkState.sids);
        assertEquals(ADActivity.class.getName(), AdPluginRegistry.adActivityClass);
        assertEquals(app.getPackageName() + ".JyFileProvider", AdPluginRegistry.fileProviderAuthority);
        // A later three-argument init leaves "acc", because the start happens only once.
        Jyadfy.init(app, "other", listener);
        assertEquals("acc", AdContext.appId);

        reset();
        // The JyConfig form: its id reaches init value 2, its number becomes sids and its true
        // flag turns on custom privacy.
        Jyadfy.init(new Object[]{app, new JyConfig("acc2", "u2", 7, true), listener});
        assertEquals("acc2", AdSdkCore.getInitValue(2));
        assertEquals(7, SdkState.sids);
        assertTrue(AdUtils.isCustomPrivacy());
    }

    @Test
    public void coreInitChecksItsArgumentsAndReadsLaunchedPackages() {
        // A null application or an empty app id throws NullPointerException and leaves the core
        // stopped.
        assertThrows(NullPointerException.class, () -> AdSdkCore.init(null, "a", false, null));
        assertThrows(NullPointerException.class, () -> AdSdkCore.init(app, "", false, null));
        assertFalse(AdSdkCore.isRunning());
        // A comma-separated package string is split into a set at init: "p1,p2" gives {p1, p2}.
        AdPluginRegistry.putString(app, "", "p1,p2");
        AdSdkCore.init(app, "a", true, null);
        assertTrue(AdSdkCore.isRunning());
        assertEquals(new HashSet<>(Arrays.asList("p1", "p2")), LaunchedPackages.packages);
        // Init values: 1 is the same application object, 3 holds request parameters with adCount
        // 1, and 5 is the flag passed to init.
        assertSame(app, AdSdkCore.getInitValue(1));
        assertEquals(1, ((AdRequestParams) AdSdkCore.getInitValue(3)).adCount);
        assertEquals(true, AdSdkCore.getInitValue(5));
        // A second core init with "b" is ignored, so the app id stays "a".
        AdSdkCore.init(app, "b", false, null);
        assertEquals("a", AdSdkCore.getInitValue(2));

        reset();
        AdPluginRegistry.putString(app, "", "p3");
        AdSdkCore.init(app, "a", false, null);
        assertEquals(new HashSet<>(Arrays.asList("p3")), LaunchedPackages.packages);

        reset();
        // An int stored under that key in AdPluginRegistry.PREFS is removed by init rather than
        // read.
        app.getSharedPreferences(AdPluginRegistry.PREFS, 0).edit().putInt("", 1).commit();
        AdSdkCore.init(app, "a", false, null);
        assertFalse(app.getSharedPreferences(AdPluginRegistry.PREFS, 0).contains(""));
    }

    @Test
    public void initializerStartsThePluginClassesThenTheCore() {
        // An unloadable class name placed first is passed over: the next class gives an
        // AdxFixController plug-in and the start still succeeds.
        AdPluginRegistry.pluginClassNames.add(0, "no.such.Plugin");
        Initializer initializer = AdSdkInitializerHolder.create(null);
        initializer.init(app, new ValueSet().put(2, "app9"));
        assertTrue(PluginManager.INSTANCE.plugin instanceof AdxFixController);
        assertTrue(initializer.isInitSuccess());
        assertEquals("app9", initializer.getManager().getValue(2));
        assertNotNull(Jyadfy.getAdDelegate(1));
        assertNotNull(Jyadfy.getAdDelegate());
        AdPluginRegistry.pluginClassNames.remove(0);
        // Once the plug-in is cleared, getAdDelegate() has nothing to return.
        PluginManager.INSTANCE.plugin = null;
        assertNull(Jyadfy.getAdDelegate());
    }

    @Test
    public void uniqueCodeKeepsTheFirstNonEmpty() {
        AdUtils.uniqueCode = null;
        // The empty code is ignored, "c1" is kept and the later "c2" does not replace it.
        Jyadfy.setUniqueCode("");
        Jyadfy.setUniqueCode("c1");
        Jyadfy.setUniqueCode("c2");
        assertEquals("c1", AdUtils.uniqueCode);
    }

    @Test
    public void activityTrackerGivesTheTopLivingActivity() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // Even before initialize, the activity built first is found as the top one.
        assertSame(first, ActivityTracker.getTopActivity());
        ActivityTracker.initialize(app);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // After initialize the newest living activity is on top. A finishing one is passed over,
        // and destroying it leaves a single tracked activity.
        assertSame(second.get(), ActivityTracker.getTopActivity());
        second.get().finish();
        assertSame(first, ActivityTracker.getTopActivity());
        second.pause().stop().destroy();
        assertEquals(1, ActivityTracker.lifecycleCallbacks.activities.size());
    }

    @Test
    public void userAgentFetcherKeepsTheUserAgent() {
        // run stores the web view's default user agent both in AdContext.userAgent and in the "dp"
        // preference.
        new UserAgentFetcher(app).run();
        String agent = WebSettings.getDefaultUserAgent(app);
        assertEquals(agent, AdContext.userAgent);
        assertEquals(agent, AdPluginRegistry.readPreference(app, "dp"));
    }

    @Test
    public void monitorPingTellsSuccessOnlyForA200() throws Exception {
        // A local server on a free port. MonitorPingTask appends "/monitor" to the base, so "/ok"
        // is answered with 200 and "/bad" with 503.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok/monitor", e -> { e.sendResponseHeaders(200, -1); e.close(); });
        server.createContext("/bad/monitor", e -> { e.sendResponseHeaders(503, -1); e.close(); });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("ok 200", ping(base + "/ok"));
            assertEquals("fail 503", ping(base + "/bad"));
            // checkUpdate pings the monitor path of serverUrl in the background. The loop polls
            // for up to 30 s until reachable is set, and the saved URL is restored afterwards.
            String saved = AdLoaderBase.serverUrl;
            AdLoaderBase.serverUrl = base + "/ok";
            UpdateChecker.reachable = null;
            Jyadfy.checkUpdate(app);
            for (int i = 0; i < 300 && UpdateChecker.reachable == null; i++) Thread.sleep(100);
            assertEquals(true, UpdateChecker.reachable);
            AdLoaderBase.serverUrl = saved;
            // With the server stopped the connection fails, and the task reports status -1.
            server.stop(0);
            assertEquals("fail -1", ping(base + "/ok"));
        } finally {
            server.stop(0);
        }
    }

    private static String ping(String url) {
        // A one-slot array lets the anonymous callback hand its answer out. run is synchronous, so
        // the slot is filled when it returns.
        String[] result = new String[1];
        new MonitorPingTask(url, new PingCallback() {
            public void onSuccess(String u) { result[0] = "ok 200"; }
            public void onFailure(String u, int status) { result[0] = "fail " + status; }
        }).run();
        return result[0];
    }
}
