/*
 * Starts the SDK once and keeps its process-wide state in the static SdkContext. init checks its
 * inputs, marks the state started and records context, appId and test mode. It then sets up
 * activity tracking, loads the stored package list, builds a default request, and queues two
 * background tasks: one for context setup and one for the init callback. getInitValue later reads
 * that shared state back by a numeric type code.
 */
package cn.ad.code;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.UUID;

public class AdSdkCore {
    /**
     * Shared by init, isRunning and getInitValue; the tasks queued in init receive this same
     * instance.
     */
    public static SdkContext state = new SdkContext();

    /**
     * True only after init has flipped started to true and while disabled is false; a null started
     * flag also counts as not running.
     */
    public static boolean isRunning() {
        return !state.disabled && state.started != null && state.started.get();
    }

    public static void init(Context context, String appId, boolean isTest, InitListener listener) {
        // Either a null context or an empty appId ends in NullPointerException before any state
        // changes.
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new NullPointerException("context is null");
        }
        Context ctx = context.getApplicationContext();
        if (AdContext.context == null) {
            AdContext.init(ctx);
        }
        SdkContext state = AdSdkCore.state;
        // The body runs only while started is false, and it sets started to true, so a second call
        // does nothing and its listener is never called back.
        if (!state.disabled && state.started != null && !state.started.get()) {
            if (ctx != null && !TextUtils.isEmpty(appId)) {
                state.context = ctx;
                state.appId = appId;
                state.testMode = isTest;
                state.started.set(true);
                state.disabled = false;
                InitCallbackHolder.INSTANCE.callback = new InitListenerAdapter(state);
                EnvironmentLoader.load(ctx);
                boolean registered;
                // The initialized flag is read under the ActivityTracker class lock, so tracking
                // is set up only when that flag is still false.
                synchronized (ActivityTracker.class) {
                    registered = ActivityTracker.initialized.get();
                }
                if (!registered) {
                    ActivityTracker.initialize(ctx);
                }
                // loaded is set before parsing, so the stored list is read at most once per
                // process; if parsing throws, the stored preference is removed instead.
                if (!LaunchedPackages.loaded) {
                    LaunchedPackages.loaded = true;
                    try {
                        String dumpJson = AdPluginRegistry.readPreference(AdContext.context, "");
                        String json;

                        if (dumpJson != null && !TextUtils.isEmpty(json = dumpJson.trim())) {
                            LaunchedPackages.packages = new HashSet<String>();
                            // Example: "a,b,,c" adds a, b and c and skips the empty piece; pieces
                            // are not trimmed, so "a, b" stores " b". Text without a comma is
                            // added whole.
                            if (json.contains(",")) {
                                for (String item : json.split(",")) {
                                    if (!TextUtils.isEmpty(item)) {
                                        LaunchedPackages.packages.add(item);
                                    }
                                }
                            } else {
                                LaunchedPackages.packages.add(json);
                            }
                        }
                    } catch (Exception unused) {
                        AdPluginRegistry.removePreference(AdContext.context, "");
                    }
                }
                // appName stays null if the application info cannot be read.
                String appName = null;
                try {
                    ApplicationInfo applicationInfo = ctx.getApplicationInfo();
                    appName = applicationInfo.name;
                } catch (Exception unused2) {
                }

                // Default request that init stores for later use. It asks for one ad in mode 1
                // under this appId and gets a fresh random requestId. Every other field is reset
                // to null or zero, and so is the static globalExtra, which all requests share.
                AdRequestParams configReq = new AdRequestParams();
                configReq.adCount = 1;
                configReq.requestMode = 1;
                configReq.appId = appId;
                configReq.appName = appName;
                configReq.retryCount = 0;
                configReq.enabled = true;
                configReq.slotId = null;
                configReq.placementId = null;
                configReq.adData = null;
                AdRequestParams.globalExtra = null;
                configReq.protocolVersion = 1;
                configReq.extra = null;
                configReq.adWidth = 0;
                configReq.title = null;
                configReq.description = null;
                configReq.iconUrl = null;
                configReq.adHeight = 0;
                configReq.requestId = UUID.randomUUID().toString();
                configReq.loadState = 0;
                configReq.showState = 0;
                configReq.requestTime = 0L;
                configReq.responseTime = 0L;
                configReq.responseTime = 0L;
                configReq.callback = null;
                configReq.sessionId = null;
                configReq.price = 0.0d;
                configReq.setStatus(0);
                configReq.expireTime = 0L;
                configReq.reportUrl = null;
                configReq.source = 0;
                if (configReq.adCount == 0) {
                    configReq.adCount = 1;
                }
                // Stored before the tasks are queued so that ContextInitTask and getInitValue(3)
                // can see it.
                state.requestParams = configReq;
                ThreadPools.executor().execute(new ContextInitTask(state, ctx));
                ThreadPools.executor().execute(new InitCallbackTask(state, listener));
            }
        }
    }

    /**
     * Type codes: 1 context, 2 appId, 3 request params, 4 payload, 5 test mode as a Boolean, 6 the
     * listener stored in extras under "key_init_listener". Any other code returns null.
     */
    public static Object getInitValue(int type) {
        Object result = null;
        SdkContext state = AdSdkCore.state;
        Context realInit = state.context;
        if (type == 1) {
            result = realInit;
        } else if (type == 2) {
            result = AdSdkCore.state.appId;
        } else if (type == 3) {
            // Called before init, type 3 creates and stores an empty request, so later calls
            // return that same object.
            if (state.requestParams == null) {
                state.requestParams = new AdRequestParams();
            }
            result = AdSdkCore.state.requestParams;
        } else if (type == 4) {
            result = AdSdkCore.state.payload;
        } else if (type == 5) {
            result = AdSdkCore.state.testMode;
        } else if (type == 6) {
            if (state.extras != null && state.extras.containsKey("key_init_listener")) {
                result = AdSdkCore.state.extras.get("key_init_listener");
            }
        }
        return result;
    }
}
