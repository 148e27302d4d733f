// Stand-in for the ad host (cn.jy.ad.sdk, not served): a feed ad handed to the host.
package cn.jy.ad.sdk.jyapi;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jy.ad.sdk.ads.nativ.NativeAd;
import cn.jy.ad.sdk.model.VideoOption;

import java.util.List;
import java.util.Map;

public interface JyFeed extends NativeAd {
    void destroy();

    Bitmap getAdLogo();

    String getAdLogoUrl();

    String getAppName();

    long getAppPackageSize();

    String getAppVersion();

    String getButtonText();

    int getCreativeType();

    String getDesc();

    String getDescriptionUrl();

    String getDeveloperName();

    int getDownloadStatus();

    int getDuration();

    int getEcpm();

    Map getExtraInfo();

    int getHeight();

    String getHtmlSnippet();

    String getIconUrl();

    String getIcpNumber();

    String getImageUrl();

    List getImageUrls();

    int getInteractionType();

    String getPermissionsInfo();

    Map getPermissionsMap();

    String getPermissionsUrl();

    String getPrivacyUrl();

    int getProgress();

    String getTitle();

    int getUnionType();

    int getVideoHeight();

    String getVideoUrl();

    View getVideoView();

    int getVideoWidth();

    int getWidth();

    boolean isValid();

    void pauseAppDownload();

    void pauseVideo();

    void resume();

    void resumeAppDownload();

    void resumeVideo();

    void setAdInteractionListener(AdInteractionListener listener);

    void setDownloadDialogCallBack(DownloadDialogCallBack callBack);

    void setStatusChangeListener(StatusChangeListener listener);

    void setVideoListener(VideoListener listener);

    void setVideoOption(VideoOption videoOption);

    void setViewBinder(ViewBinder binder);

    void startVideo();

    void stopVideo();

    void registerViewForInteraction(ViewGroup container, View clickView);

    void registerViewForInteraction(ViewGroup container, View clickView, FrameLayout.LayoutParams clickParams);

    void registerViewForInteraction(ViewGroup container, List clickViews);

    void registerViewForInteraction(ViewGroup container, List clickViews, FrameLayout.LayoutParams clickParams);

    void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews);

    void registerViewForInteraction(ViewGroup container, List clickViews, List creativeViews, FrameLayout.LayoutParams clickParams);
}
