/*
 * Receives WeChat's callback intent, hands it to WxApi.api, and finishes without showing any UI.
 * onResp turns each response into a string map of error text and code, adds the fields specific to
 * its type, and delivers that map either as a page completion or as a handler message.
 */
package com.talvotra.ad.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fn.wechat.open.FnWeChatApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.talvotra.ad.api.CashierPay;
import com.talvotra.ad.api.WxApi;

import org.json.JSONObject;

import java.util.Map;

/**
 * 微信的回调: 登录和分享交给WxApi.completionHandler, 小程序支付交给CashierPay.payResultHandler, 其余交给WxApi.handler
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApi.api.handleIntent(getIntent(), this);
        // Finishing right after the handoff keeps this activity from staying on screen.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Login responses add the auth code to this map, and mini-program responses add extMsg.
        Map<String, String> map = FnWeChatApi.toMap(resp.errStr, String.valueOf(resp.errCode));
        if (resp instanceof SendAuth.Resp || resp instanceof SendMessageToWX.Resp) {
            if (resp instanceof SendAuth.Resp) {
                map.put("code", ((SendAuth.Resp) resp).code);
            }
            if (WxApi.completionHandler != null) {
                WxApi.completionHandler.complete(new JSONObject(map).toString());
                // The handler is cleared after one use, so a later response cannot complete the
                // same page call a second time.
                WxApi.setCompletionHandler(null);
            }
            return;
        }
        Handler handler = WxApi.handler;
        // A mini-program response goes to the pay handler when one is waiting. Otherwise it falls
        // back to WxApi.handler, like any other response.
        if (resp instanceof WXLaunchMiniProgram.Resp) {
            map.put("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
            if (CashierPay.payResultHandler != null) {
                handler = CashierPay.payResultHandler;
            }
        }
        if (handler != null) {
            // The message's what is 0 for ERR_OK and 1 for any other code, and the map travels as
            // the message's obj.
            handler.obtainMessage(resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : 1, map).sendToTarget();
        }
    }
}
