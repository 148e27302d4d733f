// Stand-in for the SandPay wallet SDK (billing service, not served): answers "0002" (payment cannot proceed) unless a test sets the result.
package com.sand.sandbao.spsdock;

import android.content.Context;

public class SpsDock {
    private static String payResult = "0002";

    /** Tests only: the wallet's result code (0000 paid, 0001 cancelled, 0002 cannot proceed). */
    public static void setResultForTest(String result) {
        payResult = result;
    }

    public SpsDock(Context context) {
    }

    public void callSps(String sandTn, ISpsListener listener) {
        listener.spsReturn(sandTn, payResult);
    }
}
