/*
 * Exposes one ad from server-supplied AdData as a host-facing native ad. Simple fields come from
 * AdData; the rest are read from its JSON, with defaults of null, zero or an empty collection.
 * Video goes through a VideoPlayer that is created lazily from AdContext.context, released on stop
 * or destroy, and has each step reported to the video adapter when one is set.
 * registerViewForInteraction puts one shared click listener on the gathered views and fires the
 * bound listener's onAdShow at most once per instance.
 */
package cn.ad.code;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A native (feed) ad over the server's ad data. Its registered views are clickable: a click runs
 * the ad's click handling and tells the listener bound under "". Ads sort by price, highest first.
 */
public class ServedNativeAd implements CachedAd, Comparable<ServedNativeAd>, AdInstance, DialogOwner, NativeAdBinder {
    public final AdData ad;
    /** The plug-in that cached the ad, and its level (1 before 2). */
    public AdPlugin plugin;
    public int level;
    /**
     * The adapters and wrapper below are set through their setters, may stay null, and each use
     * checks for null first.
     */
    public DialogCloseListener downloadDialogAdapter;
    public StatusChangeAdapter statusChangeAdapter;
    public VideoListenerAdapter videoListenerAdapter;
    public VideoOptionWrapper videoOptionWrapper;
    public NativeContainer viewBinderAdapter;
    public VideoPlayer player;
    /**
     * Set by destroy; from then on isValid returns false.
     */
    public boolean destroyed;
    /**
     * Stays false until a registration finds a bound listener, so the show is reported once.
     */
    private boolean shown;

    public ServedNativeAd(AdData ad) {
        this.ad = ad;
    }

    private String text(String key) {
        // A missing key gives null instead of the empty string that optString returns by default.
        return ad.json.optString(key, null);
    }

    private static Map<String, Object> toMap(JSONObject json) {
        // Always returns a new map, empty for a null object. Values are raw JSON values, so nested
        // objects stay JSONObject or JSONArray.
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    @Override
    public int compareTo(ServedNativeAd other) {
        // The arguments are reversed so a higher eCPM sorts first. For example, 300 against 100
        // compares negative and puts 300 ahead. Integer.compare avoids the overflow that
        // subtraction could cause.
        return Integer.compare(other.getEcpm(), getEcpm());
    }

    @Override
    public boolean isValid() {
        // optLong gives 0 when the key is absent, which means the ad never expires. Otherwise the
        // ad is valid strictly before the epoch-millisecond time: expireTime 1000 is valid at 999
        // and invalid at 1000.
        long expireTime = ad.json.optLong("expireTime");
        return !destroyed && (expireTime == 0 || System.currentTimeMillis() < expireTime);
    }

    public void destroy() {
        // Marks the ad destroyed before releasing the player, so isValid is already false even if
        // release throws.
        destroyed = true;
        if (player != null) {
            player.release();
        }
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdLogoUrl() {
        return text("adLogoUrl");
    }

    public String getAppName() {
        return ad.appName;
    }

    public long getAppPackageSize() {
        return ad.json.optLong("appPackageSize");
    }

    public String getAppVersion() {
        return text("appVersion");
    }

    public String getButtonText() {
        return text("buttonText");
    }

    public int getCreativeType() {
        return ad.json.optInt("creativeType");
    }

    public String getDesc() {
        return ad.desc;
    }

    public String getDescriptionUrl() {
        return text("descriptionUrl");
    }

    public String getDeveloperName() {
        return text("developerName");
    }

    /** DownloadManager's status of the ad's app download; 0 while none. */
    public int getDownloadStatus() {
        return AdPluginRegistry.getDownloadStatus(ad.downloadUrl);
    }

    public int getDuration() {
        return ad.json.optInt("duration");
    }

    public int getEcpm() {
        return ad.ecpm;
    }

    public Map getExtraInfo() {
        return toMap(ad.json.optJSONObject("extra"));
    }

    public int getHeight() {
        return ad.json.optInt("height");
    }

    public String getHtmlSnippet() {
        return ad.html;
    }

    public String getIconUrl() {
        return ad.iconUrl;
    }

    public String getIcpNumber() {
        return text("icpNumber");
    }

    public String getImageUrl() {
        return ad.imageUrl;
    }

    public List getImageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray array = ad.json.optJSONArray("imageUrls");
        // The null check sits in the loop condition, so a missing array gives no iterations.
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
        // Falls back to the single image URL only when the array is absent or empty. No imageUrls
        // with imageUrl "a.png" gives ["a.png"]; with both absent the list is empty.
        if (urls.isEmpty() && ad.imageUrl != null) {
            urls.add(ad.imageUrl);
        }
        return urls;
    }

    public int getInteractionType() {
        return ad.interactionType;
    }

    public String getPermissionsInfo() {
        return text("permissionsInfo");
    }

    public Map getPermissionsMap() {
        return toMap(ad.json.optJSONObject("permissions"));
    }

    public String getPermissionsUrl() {
        return text("permissionsUrl");
    }

    public String getPrivacyUrl() {
        return text("privacyUrl");
    }

    public int getProgress() {
        return ad.json.optInt("progress");
    }

    public String getTitle() {
        return ad.title;
    }

    public int getUnionType() {
        // Ads without the key report OWN's ordinal; NativeAdLoader's extras path stores GDT's.
        return ad.json.optInt("unionType", NativeAd.UnionType.OWN.ordinal());
    }

    public int getVideoHeight() {
        return ad.json.optInt("videoHeight");
    }

    public String getVideoUrl() {
        return ad.videoUrl;
    }

    /** The player of the ad's video, made on first ask; null for an ad without one. */
    public View getVideoView() {
        // Before AdContext.context is set, this returns null, and a later call can still create
        // the player.
        if (player == null && ad.videoUrl != null && AdContext.context != null) {
            player = new VideoPlayer(AdContext.context);
        }
        return player;
    }

    public int getVideoWidth() {
        return ad.json.optInt("videoWidth");
    }

    public int getWidth() {
        return ad.json.optInt("width");
    }

    public void pauseAppDownload() {
        // Pausing and resuming a download only notify the status adapter; the methods shown here
        // do not act on the download itself.
        if (statusChangeAdapter != null) {
            statusChangeAdapter.onStatusChanged();
        }
    }

    public void resumeAppDownload() {
        if (statusChangeAdapter != null) {
            statusChangeAdapter.onStatusChanged();
        }
    }

    public void startVideo() {
        // getVideoView creates the player when needed, so the first start works. Without a video
        // URL or a context, nothing plays and no event is sent.
        if (getVideoView() != null) {
            player.play(ad.videoUrl);
            if (videoListenerAdapter != null) {
                videoListenerAdapter.onVideoStart();
            }
        }
    }

    public void pauseVideo() {
        // Pause, resume and stop act only once a player exists, after startVideo or getVideoView.
        if (player != null) {
            player.pause();
            if (videoListenerAdapter != null) {
                videoListenerAdapter.onVideoPause();
            }
        }
    }

    public void resumeVideo() {
        if (player != null) {
            player.resume();
            if (videoListenerAdapter != null) {
                videoListenerAdapter.onVideoResume();
            }
        }
    }

    public void stopVideo() {
        if (player != null) {
            // Stopping releases the player, and the field keeps referring to it.
            player.release();
            if (videoListenerAdapter != null) {
                videoListenerAdapter.onVideoStop();
            }
        }
    }

    public void resume() {
        resumeVideo();
    }

    public void setDownloadDialogAdapter(DialogCloseListener adapter) {
        this.downloadDialogAdapter = adapter;
    }

    public void setStatusChangeAdapter(StatusChangeAdapter adapter) {
        this.statusChangeAdapter = adapter;
    }

    public void setVideoListenerAdapter(VideoListenerAdapter adapter) {
        this.videoListenerAdapter = adapter;
    }

    public void setVideoOptionWrapper(VideoOptionWrapper wrapper) {
        this.videoOptionWrapper = wrapper;
    }

    public void setViewBinderAdapter(NativeContainer adapter) {
        this.viewBinderAdapter = adapter;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView) {
        // A null clickView becomes a one-element list that holds null, which the registration loop
        // skips.
        registerViewForInteraction(container, java.util.Collections.singletonList(clickView), null, null);
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, FrameLayout.LayoutParams clickParams) {
        registerViewForInteraction(container, java.util.Collections.singletonList(clickView), null, clickParams);
    }

    public void registerViewForInteraction(ViewGroup container, List clickViews) {
        registerViewForInteraction(container, clickViews, null, null);
    }

    public void registerViewForInteraction(ViewGroup container, List clickViews, FrameLayout.LayoutParams clickParams) {
        registerViewForInteraction(container, clickViews, null, clickParams);
    }

    public void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews) {
        registerViewForInteraction(container, clickViews, creativeViews, null);
    }

    /**
     * Makes the click and creative views (and the host's custom container, when its binder gives
     * one) clickable, and tells the listener that the ad shows, once.
     */
    public void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews, FrameLayout.LayoutParams clickParams) {
        // Views are gathered in this order: click, creative, then container. A view listed twice
        // just gets the same listener set again.
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        if (viewBinderAdapter != null && viewBinderAdapter.getContainerView() != null) {
            views.add(viewBinderAdapter.getContainerView());
        }
        // One listener instance serves all the views. Each click builds a new AdClickHandler with
        // a fresh EventTracker, the view's activity and the download dialog adapter. It runs the
        // click with the request params found by the ad's request id, then tells the listener
        // bound under "".
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClickHandler click = new AdClickHandler(ad);
                click.setEventTracker(new EventTracker(ad, null));
                click.setActivity(AdInteractionBinder.findActivity(view));
                click.activityHolder.downloadDialogListener = downloadDialogAdapter;
                click.onAdViewClick(view, AdPluginRegistry.getRequestParams(ad.requestId));
                // The listener is looked up at click time, so one bound after registration still
                // hears clicks.
                NativeAd.AdInteractionListener listener = (NativeAd.AdInteractionListener) AdInteractionBinder.getBoundListener(ServedNativeAd.this, "", NativeAd.AdInteractionListener.class);
                if (listener != null) {
                    listener.onAdClicked(view);
                }
            }
        };
        for (View view : views) {
            // Null entries in the lists are skipped.
            if (view != null) {
                view.setOnClickListener(onClick);
            }
        }
        NativeAd.AdInteractionListener listener = (NativeAd.AdInteractionListener) AdInteractionBinder.getBoundListener(this, "", NativeAd.AdInteractionListener.class);
        // With no listener bound yet, shown stays false, so a later registration after binding
        // still reports the show.
        if (!shown && listener != null) {
            shown = true;
            listener.onAdShow();
        }
    }
}
