// Stand-in for the fn WeChat wrapper (not served): builds each request from the page's JSON and hands it to the WeChat SDK.
package com.fn.wechat.open;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeMap;
import java.util.Map;

public class FnWeChatApi {
    private static final FnWeChatApi INSTANCE = new FnWeChatApi();
    private static IWXAPI api;

    /** Registers the app with WeChat under appId. */
    public static FnWeChatApi getInstance(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return INSTANCE;
    }

    public static Map<String, String> toMap(String msg, String type) {
        Map<String, String> map = new TreeMap<>();
        map.put("type", type);
        map.put("msg", msg);
        return map;
    }

    /** Pays with the fields of WeChat's app payment (appid, partnerid, prepayid, package, noncestr, timestamp, sign). */
    public static void WeChatPay(Activity activity, Object msg, IFnWeChatListener listener) {
        try {
            JSONObject json = json(msg);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            send(req, listener); // the payment's answer comes through WXPayEntryActivity
        } catch (JSONException e) {
            listener.error(toMap(e.getMessage(), "-1"));
        }
    }

    /** Opens the mini program userName at path; type 0 release, 1 test, 2 preview. */
    public static void openMini(Object msg, IFnWeChatListener listener) {
        try {
            JSONObject json = json(msg);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = json.getString("userName");
            req.path = json.optString("path");
            req.miniprogramType = json.getInt("type");
            send(req, listener); // the mini program's answer comes through WXEntryActivity
        } catch (JSONException e) {
            listener.error(toMap(e.getMessage(), "-1"));
        }
    }

    public static void WeChatLogin(Activity activity, Object msg, IFnWeChatListener listener) {
        JSONObject json = msg instanceof JSONObject ? (JSONObject) msg : new JSONObject();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = json.optString("scope", "snsapi_userinfo");
        req.state = json.optString("state");
        if (send(req, listener)) {
            listener.success(toMap("已发送到微信", "0"));
        }
    }

    public static void onCheckInstallWeChat(Activity activity, Object msg, IFnWeChatListener listener) {
        if (api.isWXAppInstalled()) {
            listener.success(toMap("已安装微信", "0"));
        } else {
            listener.error(toMap("未安装微信", "-1"));
        }
    }

    /** Shares the web page url, or else the text, with title and description, to scene (0 chat, 1 moments). */
    public static void Share(Activity activity, Object msg, IFnWeChatListener listener) {
        try {
            JSONObject json = json(msg);
            String url = json.optString("url");
            WXMediaMessage message = new WXMediaMessage(url.isEmpty()
                    ? new WXTextObject(json.getString("text")) : new WXWebpageObject(url));
            message.title = json.optString("title");
            message.description = json.optString("description");
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = message;
            req.scene = json.optInt("scene", SendMessageToWX.Req.WXSceneSession);
            if (send(req, listener)) {
                listener.success(toMap("已发送到微信", "0"));
            }
        } catch (JSONException e) {
            listener.error(toMap(e.getMessage(), "-1"));
        }
    }

    private static JSONObject json(Object msg) throws JSONException {
        return msg instanceof JSONObject ? (JSONObject) msg : new JSONObject(String.valueOf(msg));
    }

    /** Hands req to WeChat; answers the listener's error when WeChat does not take it. */
    private static boolean send(BaseReq req, IFnWeChatListener listener) {
        boolean taken = api.sendReq(req);
        if (!taken) {
            listener.error(toMap("微信未接受请求", "-1"));
        }
        return taken;
    }
}
