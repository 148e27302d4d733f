// Stand-in for the ad host (cn.jy.ad.sdk, not served): the listener that hears how the plug-in's start went.
package cn.jy.ad.sdk;

public interface IJySDKListener {
    void onSuccess();

    void onError(int code, String msg);
}
