/*
 * Bridges a DWebView page to native ad loading. Each @JavascriptInterface method takes a JS
 * argument and a DSBridge CompletionHandler, and sends ad lifecycle events back through the
 * inherited getMsg/getMsgObject helpers or through setProgressData. initAD runs SDK, crash-report
 * and analytics setup once per process, guarded by a static flag, and then asks for runtime
 * permissions. Every show method first checks for a Wi-Fi proxy; when one is found it alerts and
 * returns without answering the handler. Banners take their position and margins from a JSON
 * argument. Interstitial and reward video loads go to singleton loaders, and each ad type has two
 * near-identical entry points under different names.
 */
package com.talvotra.ad.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.talvotra.ad.BuildConfig;
import com.talvotra.ad.R;
import com.talvotra.ad.advertising.defaultAd.RewardVideoAd.RewardListener;
import com.talvotra.ad.advertising.defaultAd.RewardVideoAd.RewardVideoAds;
import com.talvotra.ad.advertising.defaultAd.bannerAd.BannerAd;
import com.talvotra.ad.advertising.defaultAd.bannerAd.BannerAdListener;
import com.talvotra.ad.advertising.defaultAd.interstitialAd.InterstitialAd;
import com.talvotra.ad.advertising.defaultAd.interstitialAd.InterstitialAdListener;
import com.talvotra.ad.core.BaseApi;
import com.talvotra.ad.util.OsUtil;
import com.talvotra.ad.util.UMHBAnalytics.UMHBCommonSDK;
import com.talvotra.sdk.WeAdSDK;
import com.talvotra.sdk.config.WeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class FnAdApi extends BaseApi {
	private static final String TAG = FnAdApi.class.getName();

	private DWebView mWebView;

	private static Map<String, RelativeLayout> mBannerAdContainers = new HashMap<>(1);
	private Activity activity;
	/** Whether this process has run the SDK, crash-report and analytics setup. */
	private static boolean init;

	/**
	 * The activity goes to BaseApi and is also kept here, because the ad loaders, dialogs,
	 * permission checks and finish() all use it.
	 */
	public FnAdApi(DWebView view, Activity activity) {
		super(activity);
		this.mWebView = view;
		this.activity = activity;
	}

	/**
	 * Closes the hosting activity. The handler is never completed, so the JS side gets no reply
	 * for this call.
	 */
	@JavascriptInterface
	public void finish(Object str, final CompletionHandler<String> handler) {
		activity.finish();
	}

	@JavascriptInterface
	public void initAD(Object str, final CompletionHandler<String> handler){
		// The "XMAPI" preferences file records that setup has run. The in-memory static flag, not
		// this stored value, decides whether setup runs again.
		SharedPreferences shared_preference = activity.getSharedPreferences("XMAPI", Context.MODE_PRIVATE);

		// init is static, so setup runs once per process even when several FnAdApi instances
		// exist. The flag is set only after all three SDK inits return, so if any of them throws,
		// the flag stays false and the next call tries again.
		if (!init){
			WeConfig config = new WeConfig.Builder()
					.appId("YOUR_WE_APP_ID")
					.test(BuildConfig.AD_DEBUG)
					.debug(BuildConfig.AD_DEBUG)
					.build();

			// The application context is passed so the SDKs are not tied to this activity's
			// lifetime.
			WeAdSDK.initSDK(activity.getApplicationContext(), config);

			// Sets the Beta upgrade-check delay to 10 * 1000 = 10,000 ms.
			Beta.initDelay = 10 * 1000;
			Bugly.init(activity.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
			UMHBCommonSDK.init(activity.getApplicationContext(), "", "xiaohudie_android", 1, "");

			init = true;
			shared_preference.edit().putBoolean("init", true).apply();

			// The permission result is ignored. The JS callback below fires whether or not the
			// user grants anything.
			checkAndRequestPermission();

		}

		// Reported on every call, including repeat calls that skip setup.
		handler.complete("init success");
	}

	/**
	 * Below API 23, permissions are granted at install, so this returns true at once. Otherwise it
	 * collects every permission not yet granted, requests them in one batch, and returns true only
	 * when nothing was missing.
	 */
	private boolean checkAndRequestPermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		List<String> lackedPermission = new ArrayList<String>();
		if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}
		if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		// From Android 11 background location must be asked for on its own, or the whole request is ignored.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && activity.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		}
		if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.CALL_PHONE);
		}

		if (lackedPermission.isEmpty()) {
			return true;
		} else {
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// The grant result arrives in the activity's onRequestPermissionsResult under request
			// code 1024, so any handling there must match this code.
			activity.requestPermissions(requestPermissions, 1024);
			return false;
		}
	}

	@JavascriptInterface
	public void onShowBannerAD(Object str, final CompletionHandler<String> handler) {

		// On a proxied network no ad is loaded and the handler is never completed.
		if (OsUtil.isWifiProxy(this.activity)) {
			// The alert is skipped while the activity is finishing, since a dialog cannot be shown
			// on a window that is going away.
			if (activity != null && !activity.isFinishing()){
				OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
			}
			return;
		}

		// The banner is placed inside the view with id container in this activity's layout.
		FrameLayout frameLayout = this.activity.getWindow().getDecorView()
				.findViewById(R.id.container);

		// BannerAd is a singleton, so the position and margin set here carry over to later loads
		// until they are set again.
		BannerAd bannerAd = BannerAd.getInstance();

		BannerAd.MarginData marginData = new BannerAd.MarginData();
		// An argument that is not a JSONObject throws ClassCastException here.
		JSONObject json = (JSONObject) str;
		try {
			// getString throws JSONException when "position" is missing, so a missing key and any
			// value other than POSITION_STRING_TOP both give a bottom banner.
			String position = json.getString("position");
			if (position.equals(BannerAd.POSITION_STRING_TOP))
				bannerAd.setPosition(BannerAd.POSITION_TOP);
			else
				bannerAd.setPosition(BannerAd.POSITION_BOTTOM);
		} catch (JSONException e) {
			bannerAd.setPosition(BannerAd.POSITION_BOTTOM);
		}

		// margins 由 js 传入，顺序为 左、上、右、下
		JSONArray margins = json.optJSONArray("margins");
		// optInt returns 0 for missing or non-numeric entries. For example, [10, 20] gives left
		// 10, top 20, right 0, bottom 0.
		if (margins != null) {
			marginData.setLeft(margins.optInt(0));
			marginData.setTop(margins.optInt(1));
			marginData.setRight(margins.optInt(2));
			marginData.setBottom(margins.optInt(3));
		} else {
			marginData.setLeft(0);
			marginData.setTop(0);
			marginData.setRight(0);
			marginData.setBottom(0);
		}
		bannerAd.setMargin(marginData);

		// onLoaded and onClosed send the same "onAdLoaded" tag and differ only in the event value.
		// Clicks send nothing to JS.
		bannerAd.loadAd(this.activity, "YOUR_BANNER_AD_ID", frameLayout, new BannerAdListener() {
			@Override
			public void onLoaded() {
				Log.i(TAG, "onLoaded");
				getMsg("ad_ms_1", "onAdLoaded", "event", "onLoaded", handler);
			}

			@Override
			public void onError(int code, String type, String message) {
				// JS receives the numeric code and a fixed user-facing message. The SDK's type and
				// message strings are dropped.
				Map<String, Object> data = new HashMap<>();
				data.put("event", "onError");
				data.put("code", code);
				data.put("message", "未拉到广告，请重试");
				getMsgObject(data, handler);
			}

			@Override
			public void onClosed() {
				getMsg("ad_ms_1", "onAdLoaded", "event", "onClosed", handler);
			}

			@Override
			public void onClick() {
			}
		});
	}

	@JavascriptInterface
	public void onShowInterstitialAD(Object str, final CompletionHandler<String> handler) {

		if (OsUtil.isWifiProxy(this.activity)) {
			if (activity != null && !activity.isFinishing()){
				if (activity != null && !activity.isFinishing()){
					OsUtil.alertShow("禁止代理网络使用，请更换网络", this.activity);
				}
			}
			return;
		}

		// Interstitial events are tagged "ad_ms_2". Unlike the banner call, this one passes no
		// container and does not read the JS argument.
		InterstitialAd.getInstance().loadAd(this.activity, "YOUR_INTERSTITIAL_AD_ID", null, new InterstitialAdListener() {
			@Override
			public void onLoad() {
				getMsg("ad_ms_2", "onLoad", "event", "onLoad", handler);
			}

			@Override
			public void onLoaded() {
				getMsg("ad_ms_2", "onAdLoaded", "event", "onLoaded", handler);

			}

			@Override
			public void onClosed() {
				getMsg("ad_ms_2", "onClosed", "event", "onClosed", handler);
			}

			@Override
			public void onError(Integer code, String message, String extra) {
				// As with banners, only the code reaches JS, and the SDK message and extra are
				// replaced by fixed text.
				Map<String, Object> data = new HashMap<>();
				data.put("event", "onError");
				data.put("code", code);
				data.put("message", "未拉到广告，请重试");
				getMsgObject(data, handler);
			}

			@Override
			public void onClick() {
			}
		});
	}

	@JavascriptInterface
	public void onShowRewardVideoAD(Object obj, final CompletionHandler<String> handler) {

		if (OsUtil.isWifiProxy(this.activity)) {
			if (activity != null && !activity.isFinishing()){

				OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
			}
			return;
		}

		// The raw JS argument is passed straight to the loader, which does its own parsing, unlike
		// the banner path that parses it here.
		RewardVideoAds.getInstance().loadAd(this.activity, obj, "YOUR_REWARD_VIDEO_AD_ID", null, new RewardListener() {

			@Override
			public void onLoad() {
				Log.d("xxx", "onLoad: ");
				getMsg("ad_ms_3", "onLoad", "event", "onLoad", handler);
			}

			@Override
			public void onLoaded() {
				Log.d("xxx", "onLoaded: ");
				getMsg("ad_ms_3", "onAdLoaded", "event", "onLoaded", handler);
			}

			// setProgressData sends an intermediate value without ending the DSBridge call, so the
			// later onClosed event can still reach the same JS callback.
			@Override
			public void onReward(String orderId) {
				Log.d("xxx", "onReward: ");
				JSONObject object = new JSONObject();
				try {
					object.put("event", "onReward");
					object.put("orderId", orderId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent even if a put failed, in which case JS receives a partial or empty object.
				handler.setProgressData(object.toString());
			}

			@Override
			public void onExpose() {
				JSONObject object = new JSONObject();
				try {
					object.put("event", "onExpose");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.setProgressData(object.toString());
			}

			@Override
			public void onClosed() {
				Log.d("xxx", "onClosed: ");

				// The close event reuses the "onAdLoaded" tag, so JS must tell load and close
				// apart by the event value.
				getMsg("ad_ms_3", "onAdLoaded", "event", "onClosed", handler);
			}

			@Override
			public void onError(int code, String message, String extra) {
				// The full SDK error is only logged. JS sees just the code and the fixed message.
				Log.e("111xxx", code + "-" + message + "-" + extra);
				Map<String, Object> data = new HashMap<>();
				data.put("event", "onError");
				data.put("code", code);
				data.put("message", "未拉到广告，请重试");
				getMsgObject(data, handler);
			}

			@Override
			public void onClick() {
				Log.d("xxx", "onClick: ");
			}
		});
	}

	// 此处的方法开放给js调用
	@JavascriptInterface
	public void showBannerAd(Object str, final CompletionHandler<String> handler) {
		if (OsUtil.isWifiProxy(this.activity)) {
			if (activity != null && !activity.isFinishing()){

				OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
			}
			return;
		}

		FrameLayout frameLayout = this.activity.getWindow().getDecorView()
				.findViewById(R.id.container);

		BannerAd.MarginData marginData = new BannerAd.MarginData();

		BannerAd bannerAd = BannerAd.getInstance();

		JSONObject json = (JSONObject) str;
		try {
			String position = json.getString("position");
			if (position.equals(BannerAd.POSITION_STRING_TOP))
				bannerAd.setPosition(BannerAd.POSITION_TOP);
			else
				bannerAd.setPosition(BannerAd.POSITION_BOTTOM);
		} catch (JSONException e) {
			bannerAd.setPosition(BannerAd.POSITION_BOTTOM);
		}

		// margins 由 js 传入，顺序为 左、上、右、下
		JSONArray margins = json.optJSONArray("margins");
		if (margins != null) {
			marginData.setLeft(margins.optInt(0));
			marginData.setTop(margins.optInt(1));
			marginData.setRight(margins.optInt(2));
			marginData.setBottom(margins.optInt(3));
		} else {
			marginData.setLeft(0);
			marginData.setTop(0);
			marginData.setRight(0);
			marginData.setBottom(0);
		}
		bannerAd.setMargin(marginData);

		bannerAd.loadAd(this.activity, "YOUR_BANNER_AD_ID", frameLayout, new BannerAdListener() {
			@Override
			public void onLoaded() {
				Log.i(TAG, " onLoaded");
				getMsg("ad_ms_1", "onAdLoaded", "event", "onLoaded", handler);
			}

			@Override
			public void onError(int code, String type, String message) {
				Map<String, Object> data = new HashMap<>();
				data.put("event", "onError");
				data.put("code", code);
				data.put("message", "未拉到广告，请重试");
				getMsgObject(data, handler);
			}

			@Override
			public void onClosed() {
				Log.i(TAG, "xxxxxxxxxxxxxxxxxxxxxx onShowBannerAD onClosed");
				getMsg("ad_ms_1", "onAdLoaded", "event", "onClosed", handler);
			}

			@Override
			public void onClick() {

			}
		});
	}

	@JavascriptInterface
	public void showInterstitialAd(Object str, final CompletionHandler<String> handler) {
		// Same proxy gate as the other ad calls, and the handler stays pending when it triggers.
		if (OsUtil.isWifiProxy(this.activity)) {
			if (activity != null && !activity.isFinishing()){

				OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
			}
			return;
		}

		// Identical in behaviour to onShowInterstitialAD.
		InterstitialAd.getInstance().loadAd(this.activity, "YOUR_INTERSTITIAL_AD_ID", null, new InterstitialAdListener() {
			@Override
			public void onLoad() {
				getMsg("ad_ms_2", "onLoad", "event", "onLoad", handler);
			}

			@Override
			public void onLoaded() {
				getMsg("ad_ms_2", "onAdLoaded", "event", "onLoaded", handler);

			}

			@Override
			public void onClosed() {
				getMsg("ad_ms_2", "onClosed", "event", "onClosed", handler);
			}

			@Override
			public void onError(Integer code, String message, String extra) {
				Map<String, Object> data = new HashMap<>();
				data.put("event", "onError");
				data.put("code", code);
				data.put("message", "未拉到广告，请重试");
				getMsgObject(data, handler);
			}

			@Override
			public void onClick() {
			}
		});
	}

	@JavascriptInterface
	public void showRewardVideoAd(Object obj, final CompletionHandler<String> handler) {
		if (OsUtil.isWifiProxy(this.activity)) {
			if (activity != null && !activity.isFinishing()){

				OsUtil.alertShow("禁止代理网络使用，请更换网络", activity);
			}
			return;
		}

		// Matches onShowRewardVideoAD except that it writes no logs and reports clicks to JS.
		RewardVideoAds.getInstance().loadAd(this.activity, obj, "YOUR_REWARD_VIDEO_AD_ID", null, new RewardListener() {

			@Override
			public void onLoad() {
				getMsg("ad_ms_3", "onLoad", "event", "onLoad", handler);
			}

			@Override
			public void onLoaded() {
				getMsg("ad_ms_3", "onAdLoaded", "event", "onLoaded", handler);
			}

			@Override
			public void onReward(String orderId) {
				JSONObject object = new JSONObject();
				try {
					object.put("event", "onReward");
					object.put("orderId", orderId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.setProgressData(object.toString());
			}

			@Override
			public void onExpose() {
				JSONObject object = new JSONObject();
				try {
					object.put("event", "onExpose");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.setProgressData(object.toString());
			}

			@Override
			public void onClosed() {
				getMsg("ad_ms_3", "onAdLoaded", "event", "onClosed", handler);
			}

			@Override
			public void onError(int code, String message, String extra) {
				Map<String, Object> data = new HashMap<>();
				data.put("event", "onError");
				data.put("code", code);
				data.put("message", "未拉到广告，请重试");
				getMsgObject(data, handler);
			}

			@Override
			public void onClick() {
				// The only ad listener in this class that forwards clicks to the page.
				getMsg("ad_ms_3", "onClick", "event", "onClick", handler);
			}
		});
	}

}
