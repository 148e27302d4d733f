// Stand-in for the cashier SDK (billing service, not served): the paid order, from the page's order JSON and the cashier's answer.
package com.pay.paytypelibrary.base;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
    private final JSONObject order;
    private final JSONObject extra;
    private final JSONObject answer;

    OrderInfo(JSONObject order, JSONObject answer) throws JSONException {
        this.order = order;
        this.extra = new JSONObject(order.optString("pay_extra", "{}"));
        this.answer = answer;
    }

    public String getProductCode() { return order.optString("product_code"); }

    public String getMerOrderNo() { return order.optString("mer_order_no"); }

    public String getOrderAmt() { return order.optString("order_amt"); }

    public String getWxAppId() { return extra.optString("wx_app_id"); }

    public String getGhOriId() { return extra.optString("gh_ori_id"); }

    public String getPathUrl() { return extra.optString("path_url"); }

    public String getMiniProgramType() { return extra.optString("miniProgramType"); }

    public String getTokenId() { return answer.optString("token_id"); }

    public String getTradeNo() { return answer.optString("trade_no"); }

    public String getSandTn() { return answer.optString("sand_tn"); }

    public String getTradeUrl() { return answer.optString("trade_url"); }

    public String getH5UrlTokenId() { return answer.optString("h5_url_token_id"); }
}
