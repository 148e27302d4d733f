// Stand-in for the cashier SDK (billing service, not served): answers unpaid unless a test sets the cashier's paid answer.
package com.pay.paytypelibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtil {
    private static JSONObject paid;

    /** Tests only: the cashier's answer for a paid order (token_id, trade_no, sand_tn, trade_url, h5_url_token_id); null is unpaid. */
    public static void setPaidAnswerForTest(JSONObject answer) {
        paid = answer;
    }

    public static void CashierPaySingle(Activity activity, String order, OnPayResultListener listener) {
        if (paid == null) {
            listener.onError("订单未支付");
            return;
        }
        try {
            listener.onSuccess(new OrderInfo(new JSONObject(order), paid));
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        }
    }

    /** The cashier for several product codes answers through the order's jump_scheme, opened as a browser opens it. */
    public static void CashierPayMulti(Activity activity, String order) {
        try {
            JSONObject json = new JSONObject(order);
            Uri back = Uri.parse(json.getString("jump_scheme")).buildUpon()
                    .appendQueryParameter("dcpRetResult", paid == null ? "1" : "0")
                    .appendQueryParameter("dcpRetTradeNo", json.optString("mer_order_no")).build();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, back).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (JSONException e) {
            Log.e("PayUtil", "no way back to the app", e);
        }
    }
}
