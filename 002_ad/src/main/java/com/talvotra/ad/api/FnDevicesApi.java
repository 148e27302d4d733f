/*
 * Exposes device identifiers and system details to the WebView page. Each method fetches one value
 * from a shared DevicesHelper, or from the stored "umeng_id", wraps it as {"data": value}, and
 * sends it with setProgressData rather than complete. Only getOaid and getIMsi retry when the
 * first read comes back empty.
 */
package com.talvotra.ad.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talvotra.ad.core.BaseApi;
import com.talvotra.ad.util.CommonUtil;
import com.talvotra.ad.util.DevicesHelper;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class FnDevicesApi extends BaseApi {
	private static final String TAG = FnDevicesApi.class.getName();

	private DWebView mWebView;
	private DevicesHelper devicesHelper;
	private Activity activity;

	public FnDevicesApi(DWebView mWebView, Activity activity) {
		super(activity);
		this.mWebView = mWebView;
		this.activity = activity;
		devicesHelper = new DevicesHelper();
	}

	@JavascriptInterface
	public void getOaid (Object obj, final CompletionHandler<String> handler) {
		Log.e(TAG, "getOaid");
		// The 50 ms sleep runs even when this first read succeeds, and it blocks the bridge
		// thread. A second read happens only when the first one is empty.
		String oaid = devicesHelper.getOaId(activity);
		JSONObject object = new JSONObject();
		try {
			Thread.sleep(50);
			object.put("data",
					TextUtils.isEmpty(oaid) ? devicesHelper.getOaId(activity) : oaid);
		} catch (JSONException | InterruptedException e) {
			e.printStackTrace();
		}
		handler.setProgressData(object.toString());
	}
	@JavascriptInterface
	public void getAndroidId(Object obj, final CompletionHandler<String> handler) {
		Log.e(TAG, "getAndroidId");
		JSONObject object = new JSONObject();
		try {
			// org.json drops a key whose value is null, so a null ID arrives as "{}".
			object.put("data", devicesHelper.getAndroidId(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.setProgressData(object.toString());
	}

	@JavascriptInterface
	public void getIMei(Object obj,final CompletionHandler<String> handler) {
		Log.e(TAG, "getIMei");
		JSONObject object = new JSONObject();
		try {
			object.put("data", devicesHelper.getIMei(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.setProgressData(object.toString());

	}

	@JavascriptInterface
	public void getIMsi(Object obj,final CompletionHandler<String> handler) {
		Log.e(TAG, "getIMsi");
		JSONObject object = new JSONObject();
		try {
			// Reads slot 0 first and falls back to slot 1 only when slot 0 gives an empty value.
			String imsi = devicesHelper.getIMsi(activity, 0);
			object.put("data",
					TextUtils.isEmpty(imsi) ? devicesHelper.getIMsi(activity, 1) : imsi);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.setProgressData(object.toString());
	}

	@JavascriptInterface
	public void getFnId(Object obj,final CompletionHandler<String> handler) {
		Log.e(TAG, "getFnId");
		JSONObject object = new JSONObject();
		try {
			// A stored "umeng_id" takes precedence; the helper's ID is used only when nothing is
			// stored.
			String umengId = CommonUtil.ReadInfo(activity.getApplicationContext(),"umeng_id");
			if(TextUtils.isEmpty(umengId)) {
				object.put("data", devicesHelper.getFnId(activity));
			}else{
				object.put("data", umengId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.setProgressData(object.toString());
	}

	@JavascriptInterface
	public void getBrand(Object obj,final CompletionHandler<String> handler) {
		Log.e(TAG, "getBrand");
		JSONObject object = new JSONObject();
		try {
			object.put("data", devicesHelper.getDeviceBrand());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.setProgressData(object.toString());

	}

	@JavascriptInterface
	public void getModel(Object obj,final CompletionHandler<String> handler) {
		Log.e(TAG, "getModel");
		JSONObject object = new JSONObject();
		try {
			object.put("data", devicesHelper.getSystemModel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.setProgressData(object.toString());
	}

	@JavascriptInterface
	public void getSystemVersion(Object obj,final CompletionHandler<String> handler) {
		Log.e(TAG, "getSystemVersion");
		JSONObject object = new JSONObject();
		try {
			object.put("data", devicesHelper.getSystemVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		handler.setProgressData(object.toString());
	}

}
