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
    public double showRate;
    public ClickState clickChecker;
    public ClickListener clickListener;
    public final String sessionId;
    public DownloadHolder downloadCallback;
    public Handler mainHandler;
    public EventTracker eventTracker;
    public double randomThreshold;
    public ActivityHolder activityHolder;
    public PendingTarget pendingTarget;


    public AdClickHandler(AdData adData) {
        System.currentTimeMillis();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.randomThreshold = -1.0;
        this.deepLinkOpened = false;
        this.miniProgramOpened = false;
        this.sessionId = String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 100.0) + (int) (Math.random() * 100.0);
        this.context = AdContext.getContext();
        this.adData = adData;
        this.showRate = adData.getSampleRate();
        this.clickChecker = new ClickState(adData);
        this.activityHolder = new ActivityHolder(adData);
    }

    public static boolean setDeepLinkOpened(AdClickHandler handler, boolean deepLinkOpened) {
        handler.deepLinkOpened = deepLinkOpened;
        return deepLinkOpened;
    }

    public static boolean setMiniProgramOpened(AdClickHandler handler, boolean miniProgramOpened) {
        handler.miniProgramOpened = miniProgramOpened;
        return miniProgramOpened;
    }

    public void setActivity(Activity activity) {
        ActivityHolder activityHolder = this.activityHolder;
        if (activity != null) {
            activityHolder.activityRef=new WeakReference<>(activity);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public boolean isSampled() {
        boolean b2 = false;
        if (this.showRate > 0.0) {
            if (this.randomThreshold == -1.0) {
                this.randomThreshold = Math.random() * 1000.0;
            }
            if (this.randomThreshold < this.showRate) {
                b2 = true;
            }
        }
        return b2;
    }

    public final RewardAdapter getRewardAdapter() {
        SparseArray components = ComponentRegistry.getInstance().components;
        AdComponent component = (components != null) ? (AdComponent) components.get(1) : null;
        if (component == null || !RewardAdapter.class.isAssignableFrom(component.getClass())) {
            component = null;
        }
        return (RewardAdapter) component;
    }

    public final boolean openDeepLink() {
        boolean b = false;
        this.mainHandler.removeCallbacksAndMessages(null);
        AdData adData = this.adData;
        String m = adData.deepLink;
        String s = adData.packageName;
        if (!TextUtils.isEmpty((CharSequence)m)) {
            if (this.eventTracker != null) {
                this.eventTracker.report(new String[]{"deeplink_invoke"});
            }
            if (AdUtils.canOpen(this.context, m)) {
                LaunchedPackages.add(this.adData.packageName);
                CallbackWrapper callbackWrapper;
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
                b = DeepLinkConfig.launcher.launch(this.context, m, s, callbackWrapper, new DeepLinkCallback(this));
            } else if (this.eventTracker != null) {
                HashMap macros = new HashMap<>();
                macros.put("__DP_RESULT__", 1);
                macros.put("__DP_REASON__", 2);
                AdPluginRegistry.sendTracking(this.eventTracker.getUrls("deeplink_result"), this.eventTracker.getMacros(macros));
                AdPluginRegistry.sendTracking(this.eventTracker.getUrls("deeplink_fail"), this.eventTracker.getMacros(macros));
                this.eventTracker.report(new String[]{"deeplink_fail", "deeplink_result"});
            }
        }
        return b;
    }

    public final boolean openMiniProgram() {
        AdData adData = this.adData;
        String q = adData.miniProgramId;
        String r = adData.miniProgramPath;
        Context context = this.context;
        boolean b;
        try {
            if (!TextUtils.isEmpty((CharSequence)q)) {
                boolean b2;
                try {
                    Class.forName(MiniProgramChecker.WX_API_CLASS);
                    b2 = true;
                }
                catch (Exception ex) {
                    b2 = false;
                }
                if (b2) {
                    final String appId = AdContext.wxAppId;
                    if (!TextUtils.isEmpty((CharSequence)appId)) {
                        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, false);
                        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = q;
                        if (!TextUtils.isEmpty((CharSequence)r)) {
                            req.path = r;
                        }
                        b = wxapi.sendReq(req);
                    } else {
                        b = false;
                    }
                } else {
                    b = false;
                }
            } else {
                b = false;
            }
        }
        catch (Throwable t) {
            b = false;
        }
        if (this.eventTracker != null) {
            if (b) {
                this.eventTracker.report(new String[]{"mini_program_success"});
            }
            else {
                this.eventTracker.report(new String[]{"mini_program_fail"});
            }
        }
        return b;
    }

    public final boolean tryOpenUrl() {
        final String l = this.adData.landingUrl;
        if (!TextUtils.isEmpty((CharSequence)l)) {
            if (this.adData.landingType == 2 && AdUtils.openUri(this.context, (String)null, l)) {
                return true;
            }
            return AdPluginRegistry.openLandingPage(this.context, this.sessionId, l);
        }
        return false;
    }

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
        if (this.adData.extra.effectType == 1) {
            visualEffect = true;
        }
        return new ClickCallbackImpl(this, view, visualEffect);
    }

    public final void handleClickResult(final View view, final boolean b) {
        boolean handled = true;
        if (b) {
            this.finishClick(view);
        }
        if (!this.openDeepLink()) {
            final String n = this.adData.backupDeepLink;
            boolean b2;
            if (!TextUtils.isEmpty((CharSequence)n) && AdUtils.canOpen(this.context, n)) {
                b2 = !AdUtils.openUri(this.context, (String)null, n);
            }
            else {
                b2 = true;
            }
            if (b2) {
                final AdData adData = this.adData;
                final String o = adData.downloadUrl;
                final String s = adData.packageName;
                if (AdUtils.isInstalled(this.context, s)) {
                    if (this.downloadCallback != null) {
                        this.downloadCallback.info.openState = 1;
                    }
                    try {
                        final Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(s);
                        launchIntentForPackage.addFlags(270532608);
                        this.context.startActivity(launchIntentForPackage);
                        LaunchedPackages.add(s);
                    }
                    catch (Throwable t) {
                        handled = false;
                    }
                }
                else if (!TextUtils.isEmpty((CharSequence)o) && !TextUtils.isEmpty((CharSequence)s)) {
                    this.createDownloadInfo(o, s);
                    if (AdUtils.isInstalled(this.context, this.adData.packageName)) {
                        if (this.downloadCallback != null) {
                            this.downloadCallback.info.openState = 1;
                        }
                        final String s2 = this.adData.packageName;
                        try {
                            final Intent launchIntentForPackage2 = this.context.getPackageManager().getLaunchIntentForPackage(s2);
                            launchIntentForPackage2.addFlags(270532608);
                            this.context.startActivity(launchIntentForPackage2);
                            LaunchedPackages.add(s2);
                        }
                        catch (Throwable t2) {
                            handled = false;
                        }
                    }
                    else {
                        final AdManagerSetup a = AdManagerHolder.instance;
                        a.eventTracker = this.eventTracker;
                        a.downloader.eventTracker = this.eventTracker;
                        a.startDownload(this.pendingTarget);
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

    public final void handleClickByType(final View view, final int n, final boolean b) {
        if (b) {
            this.finishClick(view);
        }
        if (n == 1) {
            if (!this.openMiniProgram() && !this.openDeepLink()) {
                String fallbackUrl = this.adData.fallbackUrl;
                this.tryOpenUrl();
            }
        } else if (!this.openDeepLink()) {
            String fallbackUrl = this.adData.fallbackUrl;
            if (!this.openMiniProgram()) {
                this.tryOpenUrl();
            }
        }
    }

    public final void finishClick(final View view) {
        boolean adType = false;
        if (this.clickChecker != null && this.clickChecker.pending && this.clickChecker.adData != null && this.clickChecker.adData.extra != null) {
            adType = true;
            this.clickChecker.adData.extra.clickFlag = true;
        }
        if (this.clickListener != null) {
            this.clickListener.onAdClick(view, adType);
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
        final int i = adData.interactionType;
        final int j = adData.launchOrder;
        if (i != 1) {
            if (i == 2) {
                this.handleClickResult(view, false);
            }
        } else {
            this.handleClickByType(view, j, false);
        }
        return false;
    }


    public void onAdViewClick(final View view, final AdRequestParams adRequestParams) {
        if (this.clickChecker != null) {
            this.clickChecker.record(adRequestParams);
        }
        final AdData adData = this.adData;
        final int i = adData.interactionType;
        final int j = adData.launchOrder;
        if (i == 1) {
            final int l = adData.extra.deepLinkMode;
            final boolean hasDeepLink = !TextUtils.isEmpty((CharSequence)adData.deepLink);
            final boolean canOpen = AdUtils.canOpen(this.context, this.adData.deepLink);
            if (l == 1 && hasDeepLink && canOpen) {
                final String s = this.adData.packageName;
                if (LaunchedPackages.packages != null && !TextUtils.isEmpty((CharSequence)s) ? !LaunchedPackages.packages.contains(s) : true) {
                    boolean visualEffect = this.adData.extra.effectType == 1;
                    this.activityHolder.showConfirm(view, new ClickCallback(this, view, j, visualEffect));
                    return;
                }
            }
            this.handleClickByType(view, j, true);
        } else if (i == 2) {
            final AdExtra o = adData.extra;
            final int k = o.downloadMode;
            final int l2 = o.deepLinkMode;
            final boolean hasDeepLink = !TextUtils.isEmpty((CharSequence)adData.deepLink);
            final boolean canOpen = AdUtils.canOpen(this.context, this.adData.deepLink);
            final boolean installed = AdUtils.isInstalled(this.context, this.adData.packageName);
            final boolean deepLinkReady = l2 == 1 && hasDeepLink && canOpen;
            final boolean downloadReady = k == 1 && !TextUtils.isEmpty((CharSequence)this.adData.downloadUrl);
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
            } else if (l2 == 1) {
                final String s2 = this.adData.packageName;
                if (LaunchedPackages.packages != null && !TextUtils.isEmpty((CharSequence)s2) ? !LaunchedPackages.packages.contains(s2) : true) {
                    this.activityHolder.showConfirm(view, this.createCallback(view));
                    return;
                }
            }
            this.handleClickResult(view, true);
        }
    }
}
