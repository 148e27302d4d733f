/*
 * Gives the WebView page the device location in two ways. getLoc reads a location once through the
 * LocationConfig singleton and completes immediately. getBaiDuLoc starts a Baidu locator and
 * completes later from its callback. Both answer with a JSON string of coordinates, or a non-JSON
 * string or empty reply when no usable location is available. The activity used comes from
 * BaseApi, since the constructor keeps only the view.
 */
package com.talvotra.ad.api;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.talvotra.ad.api.utils.BaiDuLoc;
import com.talvotra.ad.core.BaseApi;
import com.talvotra.sdk.common.helper.location.LocationData;
import com.talvotra.sdk.config.LocationConfig;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class LocationApi extends  BaseApi{
    private DWebView mWebView;
    private LocationConfig locConfig;
    private BaiDuLoc baiDuLoc;

    public LocationApi(DWebView view,Activity activity){
        super(activity);
        this.mWebView=view;
    }
    /**
     * 获取设备位置
     * @param object
     * @param handler
     */
    @JavascriptInterface
    public void getLoc(Object object, CompletionHandler<String> handler) {
        // The config is rebuilt on every call, so the field only holds the latest instance.
        locConfig = LocationConfig.getInstance().buildContext(activity);
        LocationData loc = locConfig.getLocation();
        if (loc != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("longitude", loc.getLongitude());
                json.put("latitude", loc.getLatitude());
                json.put("altitude", loc.getAltitude());
                json.put("time", loc.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
        }else{
            // With no location, the call completes with no value, and JS has to handle an empty
            // result.
            handler.complete();
        }
    }

    @JavascriptInterface
    public void getBaiDuLoc(Object object, CompletionHandler<String> handler) {
        // A new locator is created per call and replaces the field, so overlapping calls each keep
        // their own listener and handler.
        baiDuLoc=new BaiDuLoc(activity);
        baiDuLoc.startLoc();
        baiDuLoc.setListener(new BaiDuLoc.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null){
                    int code=bdLocation.getLocType();
                    // Only GPS and network fixes count as success; every other type is reported as
                    // "error " followed by the type code.
                    if (bdLocation != null && (code == BDLocation.TypeGpsLocation || code == BDLocation.TypeNetWorkLocation)) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("longitude", bdLocation.getLongitude());
                            json.put("latitude", bdLocation.getLatitude());
                            json.put("altitude", bdLocation.getAltitude());
                            json.put("address", bdLocation.getAddrStr());
                            json.put("radius", bdLocation.getRadius());
                            json.put("speed", bdLocation.getSpeed());
                            json.put("time", bdLocation.getTime());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler.complete(json.toString());
                    }else {
                        handler.complete("error "+code);
                    }
                }else {
                    // A null location yields a fixed non-JSON text, so JS must check the reply
                    // before parsing it.
                    handler.complete("定位信息获取失败");
                }
            }
        });

    }

}
