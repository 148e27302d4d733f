/*
 * Exposes WeChat login, payment, mini-program launch, install check and sharing to a web page
 * through FnWeChatApi, plus a URL-based payment hand-off. Each WeChat call passes the page's
 * argument to FnWeChatApi and forwards the listener's result map to getMsg with the caller's
 * handler. It then calls handlerMsg, which installs a fresh static Handler that also forwards
 * result maps posted to it. Static fields hold the IWXAPI instance, that Handler and a parked
 * completion handler. Each new call replaces them, so only the latest caller is reachable through
 * them.
 */
package com.talvotra.ad.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.fn.wechat.open.FnWeChatApi;
import com.fn.wechat.open.IFnWeChatListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvotra.ad.core.BaseApi;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 微信相关的API实现
 *
 */
public class WxApi extends BaseApi {
    private DWebView mWebView;
    private Activity activity;
    /**
     * Set by login and share on success, and replaced by each later setCompletionHandler call.
     */
    public static CompletionHandler completionHandler;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // APPID
    public static IWXAPI api;
    /**
     * Replaced by each handlerMsg call. Cleared after it forwards one result, or by cancelHandle.
     */
    public static Handler handler;

    public static void regToWx(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    public WxApi(DWebView webView, Activity activity) {
        super(activity);
        this.mWebView = webView;
        this.activity = activity;
        // Obtains the FnWeChatApi instance for this activity and app ID.
        FnWeChatApi.getInstance(activity, APP_ID);
    }


    @JavascriptInterface
    public void Adapay(Object msg, CompletionHandler<String> handler) {
        // A non-JSONObject argument fails the cast. A missing "url" key throws JSONException,
        // which is reported as type -1.
        JSONObject js = (JSONObject) msg;
        try {
            if (js == null) {
                Map<String, String> mapobj = new TreeMap<>();
                mapobj.put("type", String.valueOf(-1));
                mapobj.put("msg", "参数不能为空");
                getMsg(mapobj, handler);
                return;
            }
            String url = js.getString("url");
            if (TextUtils.isEmpty(url)) {
                Map<String, String> mapobj = new TreeMap<>();
                mapobj.put("type", String.valueOf(-1));
                mapobj.put("msg", "支付url不能为空");
                getMsg(mapobj, handler);
                return;
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves the VIEW intent implicit, so the system
            // resolves it only by URL and the BROWSABLE category.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setData(Uri.parse(url));
            // A successful launch sends no reply to the page.
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            Map<String, String> mapobj = new TreeMap<>();
            mapobj.put("type", String.valueOf(-1));
            mapobj.put("msg", e.toString());
            getMsg(mapobj, handler);
        } catch (ActivityNotFoundException e) {
            Map<String, String> mapobj = new TreeMap<>();
            mapobj.put("type", String.valueOf(-1));
            mapobj.put("msg", "用户未安装支付宝");
            getMsg(mapobj, handler);
        }
    }

    @JavascriptInterface
    public void WeChatPay(Object msg, CompletionHandler<String> handler) {
        FnWeChatApi.WeChatPay(activity, msg, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> map) {
                getMsg(map, handler);
            }

            @Override
            public void error(Map<String, String> map) {
                getMsg(map, handler);
            }
        });
        // Called after FnWeChatApi.WeChatPay returns, so results may arrive through either the
        // listener or the static Handler.
        handlerMsg(handler);
    }

    private void handlerMsg(CompletionHandler<String> completionHandler) {
        // Message what 0 and what 1 both carry a result Map in obj and are handled the same way.
        // Any other what value is ignored.
        handler = new Handler(msg -> {
            switch (msg.what) {
                case 0:
                    Map<String, String> okResult = (Map) msg.obj;
                    getMsg(okResult,completionHandler);
                    if (handler != null) {
                        // Dropping the static reference after one result stops later posts through
                        // this field from reaching an earlier caller's handler.
                        handler = null;
                    }
                    break;
                case 1:
                    Map<String, String> failResult = (Map) msg.obj;
                    getMsg(failResult,completionHandler);
                    if (handler != null) {
                        handler = null;
                    }
                    break;
            }
            return false;
        });
    }



    /**
     * 取消句柄
     */
    public static void cancelHandle() {
        if (handler != null) {
            handler = null;
        }
    }


    @JavascriptInterface
    public void openMini(Object obj, CompletionHandler<String> handler) {
        JSONObject json = (JSONObject) obj;
        if (json == null) {
            getMsg(FnWeChatApi.toMap("参数错错误", "-1"), handler);
            return;
        }

        // optString returns an empty string for a missing key, so both an absent and an empty
        // "type" default to "0".
        if (TextUtils.isEmpty(json.optString("type"))) {
            try {
                json.put("type", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // obj and json are the same object, so the default type set above is passed on.
        FnWeChatApi.openMini(obj, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> map) {
                getMsg(map, handler);
            }

            @Override
            public void error(Map<String, String> map) {
                getMsg(map, handler);
            }
        });
        handlerMsg(handler);
    }

    @JavascriptInterface
    public void login(Object obj, CompletionHandler<String> handler) {
        Log.e("xxx","22222");
        FnWeChatApi.WeChatLogin(activity, obj, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> map) {
                // Success sends no reply here. The handler is parked in the static field instead.
                setCompletionHandler(handler);
            }

            @Override
            public void error(Map<String, String> map) {
                getMsg(map, handler);
            }
        });
        handlerMsg(handler);
    }

    @JavascriptInterface
    public void onCheckInstallWeChat(Object obj, CompletionHandler<String> handler) {
        FnWeChatApi.onCheckInstallWeChat(activity, obj, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> map) {
                getMsg(map, handler);
            }

            @Override
            public void error(Map<String, String> map) {
                getMsg(map, handler);
            }
        });
        handlerMsg(handler);

    }

    @JavascriptInterface
    public void share(Object obj, CompletionHandler<String> handler) {
        Gson gson = new Gson();
        // The JSON form is used only for the log line; FnWeChatApi receives the original object.
        String json = gson.toJson(obj);
        Log.d("分享", json);
        FnWeChatApi.Share(activity, obj, new IFnWeChatListener() {
            @Override
            public void success(Map<String, String> map) {
                setCompletionHandler(handler);
            }

            @Override
            public void error(Map<String, String> map) {
                getMsg(map, handler);
            }
        });
        handlerMsg(handler);
    }

    public static void setCompletionHandler(CompletionHandler handler) {
        completionHandler = handler;
    }

}
