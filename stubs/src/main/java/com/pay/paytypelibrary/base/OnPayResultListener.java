// Stand-in for the cashier SDK (billing service, not served): the answer of a single-product cashier payment.
package com.pay.paytypelibrary.base;

public interface OnPayResultListener {
    void onSuccess(OrderInfo orderInfo);

    void onError(String error);
}
