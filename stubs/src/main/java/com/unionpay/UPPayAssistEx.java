// Stand-in for the UnionPay SDK (billing service, not served): its screen answers "fail" unless a test sets the result.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx {
    private static String payResult = "fail";

    /** Tests only: the pay_result that the payment screen hands back (success, fail, cancel). */
    public static void setResultForTest(String result) {
        payResult = result;
    }

    /** Opens the payment screen; its answer reaches the starting screen's onActivityResult as the extra pay_result. */
    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class), 10);
    }

    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
            finish();
        }
    }
}
