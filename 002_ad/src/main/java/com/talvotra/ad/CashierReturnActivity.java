package com.talvotra.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The cashier's return (sandcash://scpay) as a browser opens it: handed to the H5Web whose pay call waits. */
public class CashierReturnActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, H5Web.class).setData(getIntent().getData())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
