/*
 * Adapts a ServedNativeAd to the JyFeed interface. Most methods pass straight through to the
 * delegate with the same arguments and return its value. The listener and option setters wrap the
 * caller's object in an adapter or wrapper before handing it to the delegate, and most adapters
 * also receive this wrapper. Only getUnionType and isValid check for a null delegate. Every other
 * method throws NullPointerException if the delegate is null.
 */
package cn.ad.code;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.model.VideoOption;

import java.util.List;
import java.util.Map;

public class JyFeedWrapper implements JyFeed {
    /**
     * Public and not final: every call reads it at call time, so replacing it redirects all later
     * calls to the new delegate.
     */
    public ServedNativeAd delegate;

    /**
     * Only the delegate is kept; the slot id does not take part in any later call.
     */
    public JyFeedWrapper(ServedNativeAd delegate, String slotId) {
        this.delegate = delegate;
    }

    @Override
    public void destroy() {
        // The delegate reference stays set after destroy, so later calls still reach the destroyed
        // delegate.
        delegate.destroy();
    }

    /**
     * From here on, getters return the delegate's values unchanged, so nulls, empty collections
     * and zero defaults come from the delegate.
     */
    @Override
    public Bitmap getAdLogo() {
        return delegate.getAdLogo();
    }

    @Override
    public String getAdLogoUrl() {
        return delegate.getAdLogoUrl();
    }

    @Override
    public String getAppName() {
        return delegate.getAppName();
    }

    @Override
    public long getAppPackageSize() {
        return delegate.getAppPackageSize();
    }

    @Override
    public String getAppVersion() {
        return delegate.getAppVersion();
    }

    @Override
    public String getButtonText() {
        return delegate.getButtonText();
    }

    @Override
    public int getCreativeType() {
        return delegate.getCreativeType();
    }

    @Override
    public String getDesc() {
        return delegate.getDesc();
    }

    @Override
    public String getDescriptionUrl() {
        return delegate.getDescriptionUrl();
    }

    @Override
    public String getDeveloperName() {
        return delegate.getDeveloperName();
    }

    @Override
    public int getDownloadStatus() {
        return delegate.getDownloadStatus();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getEcpm() {
        return delegate.getEcpm();
    }

    @Override
    public Map getExtraInfo() {
        // The raw Map is handed back as the delegate returns it, with no copy made here.
        return delegate.getExtraInfo();
    }

    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public String getHtmlSnippet() {
        return delegate.getHtmlSnippet();
    }

    @Override
    public String getIconUrl() {
        return delegate.getIconUrl();
    }

    @Override
    public String getIcpNumber() {
        return delegate.getIcpNumber();
    }

    @Override
    public String getImageUrl() {
        return delegate.getImageUrl();
    }

    @Override
    public List getImageUrls() {
        // Returned as a raw List, exactly as the delegate supplies it.
        return delegate.getImageUrls();
    }

    @Override
    public int getInteractionType() {
        return delegate.getInteractionType();
    }

    @Override
    public String getPermissionsInfo() {
        return delegate.getPermissionsInfo();
    }

    @Override
    public Map getPermissionsMap() {
        return delegate.getPermissionsMap();
    }

    @Override
    public String getPermissionsUrl() {
        return delegate.getPermissionsUrl();
    }

    @Override
    public String getPrivacyUrl() {
        return delegate.getPrivacyUrl();
    }

    @Override
    public int getProgress() {
        return delegate.getProgress();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    /**
     * With no delegate this reports 0 instead of throwing.
     */
    @Override
    public int getUnionType() {
        if (delegate != null) {
            return delegate.getUnionType();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return delegate.getVideoHeight();
    }

    @Override
    public String getVideoUrl() {
        return delegate.getVideoUrl();
    }

    @Override
    public View getVideoView() {
        return delegate.getVideoView();
    }

    @Override
    public int getVideoWidth() {
        return delegate.getVideoWidth();
    }

    @Override
    public int getWidth() {
        return delegate.getWidth();
    }


    /**
     * With no delegate this reports true, and it reports the delegate's own answer otherwise.
     */
    @Override
    public boolean isValid() {
        if (delegate != null) {
            return delegate.isValid();
        }
        return true;
    }

    @Override
    public void pauseAppDownload() {
        delegate.pauseAppDownload();
    }

    @Override
    public void pauseVideo() {
        delegate.pauseVideo();
    }

    /**
     * Each registerViewForInteraction overload forwards to the delegate overload with the same
     * parameter shape. The raw lists and layout params pass through unchanged.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, View clickView) {
        delegate.registerViewForInteraction(container, clickView);
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public void resumeAppDownload() {
        delegate.resumeAppDownload();
    }

    @Override
    public void resumeVideo() {
        delegate.resumeVideo();
    }

    @Override
    public void setAdInteractionListener(final AdInteractionListener listener) {
        // Unlike the other listener setters, this one goes through AdInteractionBinder with an
        // empty string argument instead of building an adapter around this wrapper.
        AdInteractionBinder.bind(delegate, "", listener);
    }

    @Override
    public void setDownloadDialogCallBack(final DownloadDialogCallBack callBack) {
        // Each call builds a new adapter around the callback and this wrapper. What becomes of a
        // previously set adapter is up to the delegate.
        delegate.setDownloadDialogAdapter(new DownloadDialogAdapter(this, callBack));
    }

    @Override
    public void setStatusChangeListener(final StatusChangeListener listener) {
        // Same pattern as the download dialog callback: a new adapter on every call, carrying this
        // wrapper and the listener.
        delegate.setStatusChangeAdapter(new StatusChangeAdapter(this, listener));
    }

    @Override
    public void setVideoListener(final VideoListener listener) {
        // Video events reach the caller through a new adapter created for each call.
        delegate.setVideoListenerAdapter(new VideoListenerAdapter(this, listener));
    }

    @Override
    public void setVideoOption(VideoOption videoOption) {
        // The option object is wrapped without this wrapper, because the VideoOptionWrapper
        // constructor takes only the option.
        delegate.setVideoOptionWrapper(new VideoOptionWrapper(videoOption));
    }

    @Override
    public void setViewBinder(final ViewBinder binder) {
        // The binder is adapted together with this wrapper and then given to the delegate.
        delegate.setViewBinderAdapter(new ViewBinderAdapter(this, binder));
    }

    @Override
    public void startVideo() {
        delegate.startVideo();
    }

    @Override
    public void stopVideo() {
        delegate.stopVideo();
    }


    @Override
    public void registerViewForInteraction(ViewGroup container, View clickView, FrameLayout.LayoutParams clickParams) {
        delegate.registerViewForInteraction(container, clickView, clickParams);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List clickViews) {
        delegate.registerViewForInteraction(container, clickViews);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List clickViews, FrameLayout.LayoutParams clickParams) {
        delegate.registerViewForInteraction(container, clickViews, clickParams);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List clickViews,
                                           List creativeViews) {
        delegate.registerViewForInteraction(container, clickViews, creativeViews);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews,
                                           FrameLayout.LayoutParams clickParams) {
        delegate.registerViewForInteraction(container, clickViews, creativeViews, clickParams);
    }


}
