/*
 * The listener is cast according to the request's adType, so it must be the matching host listener
 * or a ClassCastException follows. An adType other than 1, 3, 4, 5 or 6 is dropped without a call.
 * Feed ads are wrapped one by one, all express ads share one forwarder, and full-screen and splash
 * loads use only the first ad.
 */
package cn.ad.code;

import android.content.Context;

import cn.jy.ad.sdk.ads.splash.SplashAdListener;
import cn.jy.ad.sdk.ads.video.FullScreenVideoAdListener;
import cn.jy.ad.sdk.ads.video.NativeExpressVideoAd;
import cn.jy.ad.sdk.jyapi.JyAdNative;
import cn.jy.ad.sdk.jyapi.JyFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a load's ads to the host's listener as the host's types of the request's kind (1 feed,
 * 3 native express, 4 full-screen video, 5 splash, 6 express video); no ad is the error's code and
 * message.
 */
public class HostAdResultListener implements AdResultListener {
    public final Context context;
    public final AdRequestParams params;
    public final Object listener;

    public HostAdResultListener(Context context, AdRequestParams params, Object listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onResult(ResultData data) {
        List ads = data.ads;
        if (params.adType == 1) {
            JyAdNative.FeedAdListener feedListener = (JyAdNative.FeedAdListener) listener;
            if (ads.isEmpty()) {
                feedListener.onError(data.code, data.message);
                return;
            }
            List<JyFeed> feeds = new ArrayList<>();
            for (Object ad : ads) {
                // Entries may arrive as a ServedNativeAd or as raw AdData, which is wrapped first;
                // every feed carries the request's slot id.
                feeds.add(new JyFeedWrapper(ad instanceof ServedNativeAd ? (ServedNativeAd) ad : new ServedNativeAd((AdData) ad), params.slotId));
            }
            feedListener.onFeedAdLoad(feeds);
        } else if (params.adType == 3 || params.adType == 6) {
            // For type 6 the adapter gets no host listener, because video results go to the video
            // listener below instead.
            NativeExpressListenerAdapter adapter = new NativeExpressListenerAdapter(params.adType == 3 ? (JyAdNative.NativeExpressAdLoadListener) listener : null);
            ExpressAdForwarder forwarder = new ExpressAdForwarder(true);
            forwarder.delegate = adapter;
            forwarder.requestParams = params;
            List wrappers = new ArrayList();
            for (Object ad : ads) {
                // Each entry is cast to AdData here, so express results must be raw ads.
                wrappers.add(new AdNativeWrapper(context, (AdData) ad, params, forwarder, adapter));
            }
            if (params.adType == 6) {
                JyAdNative.NativeExpressVideoAdListener videoListener = (JyAdNative.NativeExpressVideoAdListener) listener;
                List<NativeExpressVideoAd> videos = new ArrayList<>();
                for (Object wrapper : wrappers) {
                    videos.add(new NativeExpressVideoAdWrapper((ExpressVideoAd) wrapper));
                }
                // The video list is built before this check; with no ads it stays empty, and the
                // error is sent instead.
                if (ads.isEmpty()) {
                    videoListener.onError(data.code, data.message);
                } else {
                    videoListener.onNativeExpressVideoAdLoad(videos);
                }
            } else if (ads.isEmpty()) {
                // Type 3 reports through the forwarder, whose delegate is the adapter.
                forwarder.onAdError(1, data.code, data.message);
            } else {
                forwarder.onAdLoaded(new AdRequest(params), wrappers);
            }
        } else if (params.adType == 4) {
            FullScreenVideoListenerAdapter fullScreen = new FullScreenVideoListenerAdapter((FullScreenVideoAdListener) listener);
            if (ads.isEmpty()) {
                fullScreen.onError(1, data.code, data.message);
                return;
            }
            Object first = ads.get(0);
            // A RewardAd converts itself into a FullScreenAd; any other entry is taken as AdData.
            // Any ads after the first are ignored.
            fullScreen.onAdLoad(first instanceof RewardAd ? ((RewardAd) first).toFullScreenAd(params, fullScreen) : new FullScreenAd((AdData) first, params, fullScreen));
            // The cache event follows the load at once, with no separate wait.
            fullScreen.onFullScreenVideoCached();
        } else if (params.adType == 5) {
            SplashAdListener splashListener = (SplashAdListener) listener;
            if (ads.isEmpty()) {
                splashListener.onError(data.code, data.message);
                return;
            }
            SplashAdFactory factory = new SplashAdFactory(context, params);
            // The same factory is kept by the wrapper and used to create the splash from the first
            // ad.
            splashListener.onSplashAdLoad(new SplashAdWrapper(factory, factory.create((AdData) ads.get(0))));
        }
    }
}
