/*
 * Connects a web page to several payment SDKs. The page calls pay through the JavaScript bridge
 * with an order JSON, the cashier library picks a channel, and the matching start method opens a
 * WeChat mini program, UnionPay, Sand, a clipboard link or an H5 page. Results come back by
 * several routes: the Sand listener, the cashier onError callback, PayResultHandler messages, and
 * the public alipayResult, dcpRetResult and handleUnionPayResult methods. Most routes write code
 * and msessage into the shared result object and complete the stored CompletionHandler, then clear
 * handle and the static payResultHandler; getMsg instead sends the whole posted map. cashierPay
 * builds and RSA-signs a sample order request in the cashier format.
 */
package com.talvotra.ad.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.sand.sandbao.spsdock.ISpsListener;
import com.sand.sandbao.spsdock.SpsDock;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.talvotra.ad.H5Web;
import com.talvotra.ad.api.utils.AppUtils;
import com.talvotra.ad.api.utils.MD5Utils;
import com.talvotra.ad.api.utils.RSAUtils;
import com.talvotra.ad.core.BaseApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Holds one pending payment request per instance. Each pay call replaces the callback, the result
 * object and the static handler, so a request that is still open from an earlier call stops being
 * answered.
 */
public class CashierPay extends BaseApi {
    private DWebView mWebView;
    private Activity activity;
    /**
     * Static, so it refers to the handler of whichever instance last called pay. Every completion
     * sets it back to null.
     */
    public static Handler payResultHandler;
    /**
     * Callback for the current pay call, or null when no request is waiting. Most result paths
     * test it for null before completing, so a late result is not sent to the page twice.
     */
    private CompletionHandler<String> handle;
    /**
     * Created fresh in each pay call. Every result path overwrites its code and msessage keys
     * before sending it.
     */
    private JSONObject result;


    public CashierPay(DWebView mWebView, Activity activity) {
        super(activity);
        this.mWebView = mWebView;
        this.activity = activity;
    }

    /**
     * Copies every entry of the map posted through PayResultHandler into a JSON object and sends
     * that object to the page as it is. It does not use the code and msessage format. A failed put
     * is only printed, so the JSON may be partial. When handle is already null, the method only
     * logs.
     */
    protected void getMsg(Map<String, String> params) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("AAAA", "微信支付完成回调页面:" + object.toString());
        if (handle != null){
            handle.complete(object.toString());
            payResultHandler = null;
            handle = null;
        }
    }


    /**
     * Entry point from the page. It stores the callback, installs a new PayResultHandler and
     * creates a fresh result before checking its input. If a key is missing, getString throws and
     * the catch answers 400 with 数据处理异常. If a key is present but empty, the else branch answers
     * 400 with 无支付参数.
     */
    @JavascriptInterface
    public void pay(Object msg, CompletionHandler<String> handler) {
        this.handle = handler;
        payResultHandler = new PayResultHandler(this);
        result = new JSONObject();
        // A null argument is answered at once with code 400 and the request is closed.
        if (msg == null){
            try {
                result.put("code","400");
                result.put("msessage","无支付参数");
            } catch (JSONException ignored) {
            }
            handle.complete(result.toString());
            payResultHandler = null;
            handle = null;
            return;
        }
        JSONObject payJson = (JSONObject)  msg;
        try {
            String product_code = payJson.getString("product_code");
            String mer_no = payJson.getString("mer_no");

            Log.e("zvv",payJson.toString());
            if (!TextUtils.isEmpty(product_code) && !TextUtils.isEmpty(mer_no)){
                //收银台支付
                activity.runOnUiThread(() -> {
                    // The cashier calls run on the UI thread. The product_code string "02010005"
                    // splits to one element and goes to CashierPaySingle. "02010005,02030001"
                    // splits to two elements and goes to CashierPayMulti.
                    if (product_code.split(",").length == 1) {
                        // Only the single-channel path gets a listener. onSuccess dispatches on
                        // the product code returned in the order, and onError closes the request
                        // with 400 and the library's message.
                        PayUtil.CashierPaySingle(activity, payJson.toString(), new OnPayResultListener() {
                            @Override
                            public void onSuccess(OrderInfo orderInfo) {
                                // These branches only launch the channel. None of them answers the
                                // page here, and startLinkPay drops the request entirely. A
                                // product code not listed below leaves the request open with
                                // nothing to answer it.
                                String productCode = orderInfo.getProductCode();
                                if ("02010005".equals(productCode)) {
                                    //微信小程序
                                    startWxPay(activity, orderInfo);

                                } else if ("02030001".equals(productCode)) {
                                    //银联
                                    startUnionPay(activity, orderInfo.getTradeNo());
                                } else if ("02040001".equals(productCode)) {
                                    //杉德
                                    startSandPay(activity, orderInfo.getSandTn());
                                } else if ("02000002".equals(productCode)) {
                                    startLinkPay(activity, orderInfo.getTradeUrl());
                                } else if ("02010007".equals(productCode)) {
                                    startWxPayYun(activity, orderInfo);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                try {
                                    result.put("code","400");
                                    result.put("msessage",error);
                                } catch (JSONException ignored) {
                                }
                                handle.complete(result.toString());
                                payResultHandler = null;
                                handle = null;
                            }
                        });
                    } else {
                        // No listener is passed, so handle and payResultHandler stay set and must
                        // be answered by one of the result paths.
                        PayUtil.CashierPayMulti(activity, payJson.toString());
                    }
                });


            }else {
                try {
                    result.put("code","400");
                    result.put("msessage","无支付参数");
                } catch (JSONException ignored) {
                }
                handle.complete(result.toString());
                payResultHandler = null;
                handle = null;
            }
        }catch (JSONException e){

            try {
                result.put("code","400");
                result.put("msessage","数据处理异常");
            } catch (JSONException ignored) {
            }
            handle.complete(result.toString());
            payResultHandler = null;
            handle = null;
        }
    }

    /**
     * Forwards messages whose what is 0 or 1 to getMsg, with obj read as a map of strings. Any
     * other what is ignored. A null pay makes it ignore everything.
     */
    public static class PayResultHandler extends Handler {
        CashierPay pay;

        public PayResultHandler(CashierPay pay) {
            this.pay = pay;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                case 1:
                    if (pay != null) {
                        pay.getMsg((Map) message.obj);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Registers the order's app id with the WeChat SDK and opens the mini program named by
     * ghOriId. The path is built by plain concatenation, so path_url must already end in a
     * separator: "pages/zf/index?" with token "abc" gives "pages/zf/index?token_id=abc".
     * miniProgramType must be a decimal string, or parseInt throws NumberFormatException.
     */
    public void startWxPay(Context context, OrderInfo orderInfo){
        String appId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        String ghOriId = orderInfo.getGhOriId();
        req.userName = ghOriId;
        String pathUrl = orderInfo.getPathUrl();
        String tokenId = orderInfo.getTokenId();
        req.path = pathUrl + "token_id=" + tokenId;
        String miniProgramType = orderInfo.getMiniProgramType();
        req.miniprogramType = Integer.parseInt(miniProgramType);
        api.sendReq(req);
    }

    public void startUnionPay(Context context, String tradeNo){
        // Starts the UnionPay payment with the trade number. No result is read here;
        // handleUnionPayResult parses a result Intent.
        UPPayAssistEx.startPay(context, null, null, tradeNo, "00");
    }

    /**
     * Passes the Sand trade number to SpsDock. The listener maps payResult case-insensitively:
     * 0000 gives 200 支付成功, 0001 gives 用户取消支付, 0002 gives 支付流程无法进行, and any other value or null
     * gives 400 支付异常.
     */
    public void startSandPay(Context context, String sandTn){
        new SpsDock(context).callSps(sandTn, new ISpsListener() {
            @Override
            public void spsReturn(String tradeNo, String payResult) {
                String code = "400";
                String msg = "支付异常";
                if (payResult != null) {
                    if (payResult.equalsIgnoreCase("0000")) {
                        code = "200";
                        msg = "支付成功";
                    } else if (payResult.equalsIgnoreCase("0001")) {
                        code = "400";
                        msg = "用户取消支付";
                    } else if (payResult.equalsIgnoreCase("0002")) {
                        code = "400";
                        msg = "支付流程无法进行";
                    } else {
                        code = "400";
                        msg = "支付异常";
                    }
                }
                try {
                    result.put("code",code);
                    result.put("msessage",msg);
                } catch (JSONException ignored) {
                }

                // When the request is already closed, the page gets no answer, but result has
                // still been overwritten.
                if (handle != null){
                    handle.complete(result.toString());
                    payResultHandler = null;
                    handle = null;
                }
            }
        });
    }

    /**
     * Closes the request without answering the page. handle and payResultHandler are cleared
     * first, so any later result for this order is dropped. Then the trade URL is copied to the
     * clipboard and a toast is shown.
     */
    public void startLinkPay(Context context, String tradeUrl){
        payResultHandler = null;
        handle = null;
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("tradeUrl", tradeUrl));
        Toast.makeText(context,"已复制到剪切板",Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens H5Web with a jump-page URL built from three order fields. For example, token t1, order
     * o1 and amount 0.01 give the query token_id=t1&mer_order_no=o1&order_amt=0.01. Values are
     * appended as they are, and the request stays open.
     */
    public void startWxPayYun(Context context, OrderInfo orderInfo){
        String tokenId = orderInfo.getH5UrlTokenId();
        String token = "token_id=" + tokenId;
        String orderNo = orderInfo.getMerOrderNo();
        String order = "mer_order_no=" + orderNo;
        String amt = orderInfo.getOrderAmt();
        String orderAmt = "order_amt=" + amt;
        Intent intent = new Intent(activity, H5Web.class);
        Bundle bundle = new Bundle();
        String url = "https://pay-jump.example/jump_mp.html?" + token + "&" + order + "&" + orderAmt;
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Only the exact string 2 counts as success and gives 200 支付成功. Null or any other value gives
     * 400 支付失败. It writes into the result of the last pay call and answers only if handle is still
     * set.
     */
    public void alipayResult(String result){
        String code;
        String msg ;
        if ("2".equals(result)){
            code = "200";
            msg  = "支付成功";
        }else {
            code = "400";
            msg  = "支付失败";
        }
        try {
            this.result.put("code",code);
            this.result.put("msessage",msg);
        } catch (JSONException ignored) {
        }

        if (handle != null){
            handle.complete(this.result.toString());
            payResultHandler = null;
            handle = null;
        }
    }

    /**
     * Success needs dcpRetResult to equal 0 exactly. On failure the message is the trade number
     * passed in: the arguments 1 and T123 answer code 400 with msessage T123.
     */
    public void dcpRetResult(String dcpRetResult,String dcpRetTradeNo){
        String code;
        String msg = dcpRetTradeNo;
        if ("0".equals(dcpRetResult)){
            code = "200";
            msg  = "支付成功";
        }else {
            code = "400";
        }
        try {
            this.result.put("code",code);
            this.result.put("msessage",msg);
        } catch (JSONException ignored) {
        }

        if (handle != null){
            handle.complete(this.result.toString());
            payResultHandler = null;
            handle = null;
        }
    }

    /**
     * Reads pay_result from the Intent extras and maps success, fail and cancel
     * case-insensitively. Null or any other value keeps 400 支付异常. An Intent with no extras returns
     * without answering, which leaves the request open.
     */
    public void handleUnionPayResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        String payResult = bundle.getString("pay_result");
        String code = "400";
        String msg = "支付异常";
        if (payResult != null) {
            if (payResult.equalsIgnoreCase("success")) {
                code = "200";
                msg = "支付成功";
            } else if (payResult.equalsIgnoreCase("fail")) {
                code = "400";
                msg = "支付失败";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                code = "400";
                msg = "用户取消支付";
            } else {
                code = "400";
                msg = "支付异常";
            }
        }

        try {
            this.result.put("code",code);
            this.result.put("msessage",msg);
        } catch (JSONException ignored) {

        }

        if (handle != null){
            handle.complete(this.result.toString());
            payResultHandler = null;
            handle = null;
        }
    }

    /**
     * Builds a complete cashier order request as a JSON string. It holds fixed order fields, a
     * pay_extra block chosen by product_code and a nested extend_params, then an RSA signature
     * over selected fields. Any exception, including one from signing, makes it return an empty
     * string instead.
     */
    private String cashierPay(String merId, String product_code) {
        String version = "10";                           // 版本号
        String sign_type = "RSA";                        // 签名类型
        String mer_no = merId;                           // 商户号
        String mer_order_no = AppUtils.getOrderNumber(); // 商户订单号
        String create_time = AppUtils.getOrderTime();    // 订单创建时间
        String expire_time = AppUtils.getOrderExpireTime();    // 订单过期时间
        String order_amt = "0.01";                         // 订单金额
        String notify_url = "https://notify.example/receiver/SandPay.pay.notify.do";    // 异步通知地址
        String return_url = "";                          // 页面通知地址
        String create_ip = "172_12_12_12";               // 商户端IP
        String goods_name = "测试商品";                  // 商品名称
        String store_id = "000000";                      // 门店编号

        String accsplit_flag = "NO";                     // 单笔交易分账标识
        String jump_scheme = "sandcash://scpay";
        String activity_no = "";
        String benefit_amount = "";
        String clear_cycle = "3";
        String extend = "123";
        String limit_pay = "5";
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("version", version);
            jsonObject.put("sign_type", sign_type);
            jsonObject.put("mer_no", mer_no);
            jsonObject.put("mer_order_no", mer_order_no);
            jsonObject.put("create_time", create_time);
            jsonObject.put("expire_time", expire_time);
            jsonObject.put("order_amt", order_amt);
            jsonObject.put("notify_url", notify_url);
            jsonObject.put("return_url", return_url);
            jsonObject.put("create_ip", create_ip);
            jsonObject.put("goods_name", goods_name);
            jsonObject.put("store_id", store_id);
            jsonObject.put("product_code", product_code);
            jsonObject.put("clear_cycle", clear_cycle);

            // 支付公共扩展参数
            org.json.JSONObject pay_extra_json = new org.json.JSONObject();

            // This code is tested before the comma split, so it gets its own extras rather than
            // falling into the single-code switch.
            if ("03050001".equals(product_code)) {

                pay_extra_json.put("userId", "123");
                pay_extra_json.put("agreementNo", "AGREEMENT_NO");
                pay_extra_json.put("phoneNo", "");
                pay_extra_json.put("tradeCategoryCode", "02030");

            } else if (product_code.split(",").length == 1) {
                // A single code outside these four cases leaves pay_extra as an empty object. For
                // 06030001, cardNo is empty, so nothing is added.
                switch (product_code) {
                    case "02010005":
                        pay_extra_json.put("wx_app_id", "YOUR_WX_APP_ID");
                        pay_extra_json.put("gh_ori_id", "YOUR_GH_ORI_ID");
                        pay_extra_json.put("path_url", "pages/zf/index?");
                        pay_extra_json.put("miniProgramType", "0");
                        break;

                    case "06030001":
                        String cardNo = "";
                        if (!TextUtils.isEmpty(cardNo)) {
                            pay_extra_json.put("cardNo", cardNo);
                        }
                        break;

                    case "06030003":
                        pay_extra_json.put("userId", "");
                        pay_extra_json.put("userName", "");
                        pay_extra_json.put("idCard", "");
                        break;
                    case "05030001":
                        pay_extra_json.put("userId", "");

                        break;

                }

            } else {
                // 多个产品码
                pay_extra_json.put("mer_app_id", "");
                pay_extra_json.put("openid", "");
                pay_extra_json.put("buyer_id", "");
                pay_extra_json.put("wx_app_id", "YOUR_WX_APP_ID");
                pay_extra_json.put("gh_ori_id", "YOUR_GH_ORI_ID");
                pay_extra_json.put("path_url", "pages/zf/index?");
                pay_extra_json.put("miniProgramType", "0");
                // Each optional buyer field is added only when non-empty. With the empty values
                // here, none of them is put.
                String userId = "";
                String cardNo = "";
                String userName = "";
                String idCard = "";
                if (!TextUtils.isEmpty(userId)) {
                    pay_extra_json.put("userId", userId);
                }
                if (!TextUtils.isEmpty(cardNo)) {
                    pay_extra_json.put("cardNo", cardNo);
                }
                if (!TextUtils.isEmpty(userName)) {
                    pay_extra_json.put("userName", userName);
                }
                if (!TextUtils.isEmpty(idCard)) {
                    pay_extra_json.put("idCard", idCard);
                }
            }


            // pay_extra is stored as a JSON string rather than a nested object, and that same
            // string is the value that gets signed.
            jsonObject.put("pay_extra", pay_extra_json.toString());
            jsonObject.put("accsplit_flag", accsplit_flag);
            jsonObject.put("jump_scheme", jump_scheme);
            jsonObject.put("activity_no", activity_no);
            jsonObject.put("benefit_amount", benefit_amount);
            jsonObject.put("extend", extend);
            jsonObject.put("limit_pay", limit_pay);

            org.json.JSONObject extend_params_json = new org.json.JSONObject();
            org.json.JSONObject payerVerificationInfo = new org.json.JSONObject();
            payerVerificationInfo.put("needCheckFlag", "0");
            payerVerificationInfo.put("name", "123");
            payerVerificationInfo.put("certNo", "12321321312312321");
            payerVerificationInfo.put("certType", "01");

            // Nested as strings two levels deep: payerVerificationInfo is serialized into
            // extend_params, which is serialized again into the request.
            extend_params_json.put("payerVerificationInfo",payerVerificationInfo.toString());


            jsonObject.put("extend_params", extend_params_json.toString());


            // 签名
            String sign = "";
            // Only these eleven fields, plus the non-empty optional ones below, are signed.
            // goods_name, expire_time, product_code, return_url and extend_params are sent without
            // being covered by the signature.
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("version", jsonObject.getString("version"));
            stringStringMap.put("mer_no", jsonObject.getString("mer_no"));
            stringStringMap.put("mer_order_no", jsonObject.getString("mer_order_no"));
            stringStringMap.put("create_time", jsonObject.getString("create_time"));
            stringStringMap.put("order_amt", jsonObject.getString("order_amt"));
            stringStringMap.put("notify_url", jsonObject.getString("notify_url"));
            stringStringMap.put("create_ip", jsonObject.getString("create_ip"));
            stringStringMap.put("store_id", jsonObject.getString("store_id"));
            stringStringMap.put("pay_extra", jsonObject.getString("pay_extra"));
            stringStringMap.put("accsplit_flag", jsonObject.getString("accsplit_flag"));
            stringStringMap.put("sign_type", jsonObject.getString("sign_type"));
            // optString returns an empty string for a missing key. So channel_mid, which is never
            // set here, is skipped, as are the empty activity_no and benefit_amount. extend is
            // 123, so it is signed.
            if (!TextUtils.isEmpty(jsonObject.optString("activity_no"))) {
                stringStringMap.put("activity_no", jsonObject.getString("activity_no"));
            }
            if (!TextUtils.isEmpty(jsonObject.optString("benefit_amount"))) {
                stringStringMap.put("benefit_amount", jsonObject.getString("benefit_amount"));
            }
            if (!TextUtils.isEmpty(jsonObject.optString("extend"))) {
                stringStringMap.put("extend", jsonObject.getString("extend"));
            }
            if (!TextUtils.isEmpty(jsonObject.optString("channel_mid"))) {
                stringStringMap.put("channel_mid", jsonObject.getString("channel_mid"));
            }

            // Entries are joined as key=value& in the order sortMap returns, and the trailing & is
            // cut off: {a=1, b=2} gives a=1&b=2& and then a=1&b=2. The map always holds at least
            // the eleven required entries, so the string is never empty when it is trimmed.
            List<Map.Entry<String, String>> sortMap = MD5Utils.sortMap(stringStringMap);
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> m : sortMap) {
                stringBuilder.append(m.getKey())
                        .append("=")
                        .append(m.getValue())
                        .append("&");
            }
            String signStr = stringBuilder.toString();
            String str = signStr.substring(0, signStr.length() - 1);
            Log.e("AAAA2", str);
            // Signs the joined string with AppUtils.privateKey, and the returned text becomes the
            // sign field.
            sign = RSAUtils.sign(str, AppUtils.privateKey);

            jsonObject.put("sign", sign);

        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }
}
