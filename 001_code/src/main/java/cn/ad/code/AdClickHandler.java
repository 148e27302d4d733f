/*
 * Routes a click on one ad to a destination and reports each outcome through the EventTracker. The
 * candidates are a deep link, a WeChat mini program, launching or downloading the advertised app,
 * and a landing URL. onAdViewClick is the entry for a user click. It records the click parameters
 * in ClickState and may hand a confirmation callback to ActivityHolder. Otherwise it runs
 * handleClickByType for interaction type 1 or handleClickResult for type 2, and onClick runs the
 * same routes without reporting a click. finishClick notifies the ClickListener and tracker and
 * resets ClickState; the tracker, listener and activity must be set through the setters before a
 * click for them to take part.
 */
package cn.ad.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AdClickHandler {
    public final AdData adData;
    public boolean deepLinkOpened;
    public boolean miniProgramOpened;
    public Context context;
    /**
     * Sampling rate read from the ad data; isSampled compares it against a random number drawn
     * from 0 up to 1000.
     */
    public double showRate;
    public ClickState clickChecker;
    public ClickListener clickListener;
    public final String sessionId;
    public DownloadHolder downloadHolder;
    public Handler mainHandler;
    public EventTracker eventTracker;
    /**
     * A value of -1 means not drawn yet; isSampled draws it once per handler and reuses it, so
     * repeated checks on one handler agree.
     */
    public double randomThreshold;
    public ActivityHolder activityHolder;
    /**
     * Filled by createDownloadInfo when a download is set up; onAdViewClick uses whether it is
     * null to tell a first download click from a later one.
     */
    public PendingTarget pendingTarget;


    public AdClickHandler(AdData adData) {
        System.currentTimeMillis();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.randomThreshold = -1.0;
        this.deepLinkOpened = false;
        this.miniProgramOpened = false;
        // Joins the current time in milliseconds with two random integers from 0 to 99 as text,
        // not by addition; for example time 1000 with 42 and 7 gives "1000427", so the length
        // varies.
        this.sessionId = String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 100.0) + (int) (Math.random() * 100.0);
        this.context = AdContext.getContext();
        this.adData = adData;
        this.showRate = adData.getSampleRate();
        this.clickChecker = new ClickState(adData);
        this.activityHolder = new ActivityHolder(adData);
    }

    /**
     * Static setter that stores the flag on the given handler and returns the same value.
     */
    public static boolean setDeepLinkOpened(AdClickHandler handler, boolean deepLinkOpened) {
        handler.deepLinkOpened = deepLinkOpened;
        return deepLinkOpened;
    }

    public static boolean setMiniProgramOpened(AdClickHandler handler, boolean miniProgramOpened) {
        handler.miniProgramOpened = miniProgramOpened;
        return miniProgramOpened;
    }

    /**
     * Holds the activity only weakly, so the handler does not keep a finished activity alive;
     * passing null keeps the previous reference.
     */
    public void setActivity(Activity activity) {
        if (activity != null) {
            this.activityHolder.activityRef=new WeakReference<>(activity);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    /**
     * True only when showRate is positive and the once-drawn value in [0, 1000) is below it; for
     * example showRate 50 samples about 5% of handlers, and a rate of 1000 or more always samples.
     */
    public boolean isSampled() {
        boolean sampled = false;
        if (this.showRate > 0.0) {
            if (this.randomThreshold == -1.0) {
                this.randomThreshold = Math.random() * 1000.0;
            }
            if (this.randomThreshold < this.showRate) {
                sampled = true;
            }
        }
        return sampled;
    }

    public final RewardAdapter getRewardAdapter() {
        // Looks up the component registered under key 1 and returns it only if it is a
        // RewardAdapter, else null, also when the registry holds no component array.
        SparseArray components = ComponentRegistry.getInstance().components;
        AdComponent component = (components != null) ? (AdComponent) components.get(1) : null;
        if (component == null || !RewardAdapter.class.isAssignableFrom(component.getClass())) {
            component = null;
        }
        return (RewardAdapter) component;
    }

    public final boolean openDeepLink() {
        boolean opened = false;
        // Clears every queued callback on the main-thread handler before a new attempt starts.
        this.mainHandler.removeCallbacksAndMessages(null);
        String deepLink = this.adData.deepLink;
        String packageName = this.adData.packageName;
        if (!TextUtils.isEmpty(deepLink)) {
            if (this.eventTracker != null) {
                this.eventTracker.report(new String[]{"deeplink_invoke"});
            }
            if (AdUtils.canOpen(this.context, deepLink)) {
                // The package is recorded as launched, which lets later clicks in onAdViewClick
                // skip the confirmation step.
                LaunchedPackages.add(this.adData.packageName);
                CallbackWrapper callbackWrapper;
                // Only a sampled handler whose reward adapter exists and is enabled gets a
                // RewardCallback; every other case passes a NoOpCallback to the launcher.
                if (this.isSampled()) {
                    RewardAdapter rewardAdapter = this.getRewardAdapter();
                    if (rewardAdapter != null && rewardAdapter.isEnabled()) {
                        callbackWrapper = new RewardCallback(this, rewardAdapter);
                    } else {
                        callbackWrapper = new NoOpCallback();
                    }
                } else {
                    callbackWrapper = new NoOpCallback();
                }
                opened = DeepLinkConfig.launcher.launch(this.context, deepLink, packageName, callbackWrapper, new DeepLinkCallback(this));
            } else if (this.eventTracker != null) {
                HashMap macros = new HashMap<>();
                macros.put("__DP_RESULT__", 1);
                macros.put("__DP_REASON__", 2);
                AdPluginRegistry.sendTracking(this.eventTracker.getUrls("deeplink_result"), this.eventTracker.getMacros(macros));
                AdPluginRegistry.sendTracking(this.eventTracker.getUrls("deeplink_fail"), this.eventTracker.getMacros(macros));
                this.eventTracker.report(new String[]{"deeplink_fail", "deeplink_result"});
            }
        }
        return opened;
    }

    /**
     * Succeeds only when the ad has a mini program id, the WeChat API class can be loaded,
     * AdContext holds a non-empty app id and sendReq returns true; any Throwable counts as
     * failure. The outcome is reported as mini_program_success or mini_program_fail when a tracker
     * is set.
     */
    public final boolean openMiniProgram() {
        String miniProgramId = this.adData.miniProgramId;
        String miniProgramPath = this.adData.miniProgramPath;
        Context context = this.context;
        boolean opened;
        try {
            if (!TextUtils.isEmpty(miniProgramId)) {
                boolean wxApiPresent;
                try {
                    // Probing the class by name lets this path fail quietly when the WeChat
                    // library is not on the classpath.
                    Class.forName(MiniProgramChecker.WX_API_CLASS);
                    wxApiPresent = true;
                }
                catch (Exception ex) {
                    wxApiPresent = false;
                }
                if (wxApiPresent) {
                    final String appId = AdContext.wxAppId;
                    if (!TextUtils.isEmpty(appId)) {
                        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, false);
                        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = miniProgramId;
                        if (!TextUtils.isEmpty(miniProgramPath)) {
                            req.path = miniProgramPath;
                        }
                        opened = wxapi.sendReq(req);
                    } else {
                        opened = false;
                    }
                } else {
                    opened = false;
                }
            } else {
                opened = false;
            }
        }
        catch (Throwable t) {
            opened = false;
        }
        if (this.eventTracker != null) {
            if (opened) {
                this.eventTracker.report(new String[]{"mini_program_success"});
            }
            else {
                this.eventTracker.report(new String[]{"mini_program_fail"});
            }
        }
        return opened;
    }

    public final boolean tryOpenUrl() {
        final String landingUrl = this.adData.landingUrl;
        if (!TextUtils.isEmpty(landingUrl)) {
            // With landingType 2 the system URI opener is tried first; if it fails, or for any
            // other type, the registry's landing page opener is used with this handler's session
            // id.
            if (this.adData.landingType == 2 && AdUtils.openUri(this.context, null, landingUrl)) {
                return true;
            }
            return AdPluginRegistry.openLandingPage(this.context, this.sessionId, landingUrl);
        }
        return false;
    }

    /**
     * Stores the download target in pendingTarget; the download start and the next onAdViewClick
     * both read it.
     */
    public final void createDownloadInfo(final String downloadUrl, final String packageName) {
        this.pendingTarget = new PendingTarget();
        this.pendingTarget.downloadUrl = downloadUrl;
        this.pendingTarget.packageName = packageName;
        final AdData adData = this.adData;
        this.pendingTarget.appName = adData.appName;
        this.pendingTarget.iconUrl = adData.iconUrl;
    }

    public final ViewAttachListener createCallback(final View view) {
        boolean visualEffect = false;
        // effectType 1 is the only value that turns the visual effect flag on.
        if (this.adData.extra.effectType == 1) {
            visualEffect = true;
        }
        return new ClickCallbackImpl(this, view, visualEffect);
    }

    /**
     * Tries the primary deep link, then the backup deep link, then launching the app by package
     * name, then a download when both URL and package name are set. Only a failed app launch, or
     * an app neither installed nor downloadable, falls back to the landing URL.
     */
    public final void handleClickResult(final View view, final boolean reportClick) {
        boolean handled = true;
        if (reportClick) {
            this.finishClick(view);
        }
        if (!this.openDeepLink()) {
            final String backupDeepLink = this.adData.backupDeepLink;
            boolean backupFailed;
            // The backup link counts as used only if some app can open it and openUri reports
            // success.
            if (!TextUtils.isEmpty(backupDeepLink) && AdUtils.canOpen(this.context, backupDeepLink)) {
                backupFailed = !AdUtils.openUri(this.context, null, backupDeepLink);
            }
            else {
                backupFailed = true;
            }
            if (backupFailed) {
                final AdData adData = this.adData;
                final String downloadUrl = adData.downloadUrl;
                final String packageName = adData.packageName;
                if (AdUtils.isInstalled(this.context, packageName)) {
                    if (this.downloadHolder != null) {
                        this.downloadHolder.info.openState = 1;
                    }
                    try {
                        final Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
                        // NEW_TASK allows starting an activity from a non-activity context, and
                        // RESET_TASK_IF_NEEDED lets an existing task of that app be reset when
                        // brought forward.
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        this.context.startActivity(launchIntentForPackage);
                        LaunchedPackages.add(packageName);
                    }
                    catch (Throwable t) {
                        handled = false;
                    }
                }
                else if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(packageName)) {
                    this.createDownloadInfo(downloadUrl, packageName);
                    // Installation is checked again after the download info is created, so an app
                    // installed meanwhile is launched instead of downloaded.
                    if (AdUtils.isInstalled(this.context, this.adData.packageName)) {
                        if (this.downloadHolder != null) {
                            this.downloadHolder.info.openState = 1;
                        }
                        try {
                            final Intent launchIntentForPackage2 = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
                            launchIntentForPackage2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            this.context.startActivity(launchIntentForPackage2);
                            LaunchedPackages.add(packageName);
                        }
                        catch (Throwable t2) {
                            handled = false;
                        }
                    }
                    else {
                        // The shared download manager and its downloader both get this handler's
                        // tracker before the download starts, so download events report against
                        // this ad.
                        final AdManagerSetup downloadSetup = AdManagerHolder.instance;
                        downloadSetup.eventTracker = this.eventTracker;
                        downloadSetup.downloader.eventTracker = this.eventTracker;
                        downloadSetup.startDownload(this.pendingTarget);
                    }
                }
                else {
                    handled = false;
                }
                if (!handled) {
                    this.tryOpenUrl();
                }
            }
        }
    }

    /**
     * launchOrder 1 tries the mini program before the deep link, and any other value tries the
     * deep link first; the landing URL is tried only when both fail.
     */
    public final void handleClickByType(final View view, final int launchOrder, final boolean reportClick) {
        if (reportClick) {
            this.finishClick(view);
        }
        if (launchOrder == 1) {
            if (!this.openMiniProgram() && !this.openDeepLink()) {
                this.tryOpenUrl();
            }
        } else if (!this.openDeepLink()) {
            if (!this.openMiniProgram()) {
                this.tryOpenUrl();
            }
        }
    }

    /**
     * When ClickState holds a pending click whose ad has extras, clickFlag is raised around the
     * listener and tracker calls and the listener gets pending true. Afterwards both flags are
     * cleared, so a recorded pending click is delivered once.
     */
    public final void finishClick(final View view) {
        boolean pending = false;
        if (this.clickChecker != null && this.clickChecker.pending && this.clickChecker.adData != null && this.clickChecker.adData.extra != null) {
            pending = true;
            this.clickChecker.adData.extra.clickFlag = true;
        }
        if (this.clickListener != null) {
            this.clickListener.onAdClick(view, pending);
        }
        if (this.eventTracker != null) {
            this.eventTracker.reportClick();
        }
        if (this.clickChecker != null) {
            this.clickChecker.pending = false;
            if (this.clickChecker.adData != null && this.clickChecker.adData.extra != null) {
                this.clickChecker.adData.extra.clickFlag = false;
            }
        }
    }

    public boolean onClick(final View view) {
        final AdData adData = this.adData;
        final int interactionType = adData.interactionType;
        final int launchOrder = adData.launchOrder;
        // Interaction types other than 1 and 2 do nothing, and the method returns false in every
        // case.
        if (interactionType != 1) {
            if (interactionType == 2) {
                this.handleClickResult(view, false);
            }
        } else {
            this.handleClickByType(view, launchOrder, false);
        }
        return false;
    }


    public void onAdViewClick(final View view, final AdRequestParams adRequestParams) {
        if (this.clickChecker != null) {
            this.clickChecker.record(adRequestParams);
        }
        final AdData adData = this.adData;
        final int interactionType = adData.interactionType;
        final int launchOrder = adData.launchOrder;
        if (interactionType == 1) {
            final int deepLinkMode = adData.extra.deepLinkMode;
            final boolean hasDeepLink = !TextUtils.isEmpty(adData.deepLink);
            final boolean canOpen = AdUtils.canOpen(this.context, this.adData.deepLink);
            if (deepLinkMode == 1 && hasDeepLink && canOpen) {
                final String packageName = this.adData.packageName;
                // The confirmation path runs unless the package is already in LaunchedPackages; a
                // null set or an empty package name counts as not launched.
                if (LaunchedPackages.packages != null && !TextUtils.isEmpty(packageName) ? !LaunchedPackages.packages.contains(packageName) : true) {
                    boolean visualEffect = this.adData.extra.effectType == 1;
                    this.activityHolder.showConfirm(view, new ClickCallback(this, view, launchOrder, visualEffect));
                    return;
                }
            }
            this.handleClickByType(view, launchOrder, true);
        } else if (interactionType == 2) {
            final AdExtra extra = adData.extra;
            final int downloadMode = extra.downloadMode;
            final int deepLinkMode = extra.deepLinkMode;
            final boolean hasDeepLink = !TextUtils.isEmpty(adData.deepLink);
            final boolean canOpen = AdUtils.canOpen(this.context, this.adData.deepLink);
            final boolean installed = AdUtils.isInstalled(this.context, this.adData.packageName);
            // A deep link is ready only with mode 1, a non-empty link and an app that can open it;
            // a download is ready only with mode 1 and a non-empty URL.
            final boolean deepLinkReady = deepLinkMode == 1 && hasDeepLink && canOpen;
            final boolean downloadReady = downloadMode == 1 && !TextUtils.isEmpty(this.adData.downloadUrl);
            // Without a ready deep link or installed app, a first download click goes to the
            // download confirmation. If the pending target's task is RUNNING, a toast shows and
            // the click is recorded and finished without relaunching. Any other status falls
            // through to handleClickResult.
            if (!deepLinkReady && !installed) {
                if (downloadReady) {
                    final PendingTarget target = this.pendingTarget;
                    if (target == null) {
                        this.activityHolder.showDownloadConfirm(view, this.createCallback(view));
                        return;
                    }
                    if (AdPluginRegistry.getDownloadStatus(AdManagerHolder.instance.getTaskKey(target)) == DownloadStatus.RUNNING) {
                        Toast.makeText(this.context, "", Toast.LENGTH_LONG).show();
                        if (this.clickChecker != null) {
                            this.clickChecker.record(null);
                        }
                        this.finishClick(null);
                        return;
                    }
                }
            } else if (deepLinkMode == 1) {
                final String packageName = this.adData.packageName;
                if (LaunchedPackages.packages != null && !TextUtils.isEmpty(packageName) ? !LaunchedPackages.packages.contains(packageName) : true) {
                    this.activityHolder.showConfirm(view, this.createCallback(view));
                    return;
                }
            }
            // reportClick is true here, so finishClick runs before any target is tried.
            this.handleClickResult(view, true);
        }
    }
}
