package com.talvotra.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

/** The device's ids and facts; an id the app may not read (no READ_PHONE_STATE) is null. */
public class DevicesHelper {
    private static volatile String oaid;

    /** umeng answers the OAID through a listener, so an ask gets the one that an earlier ask brought, if any. */
    public String getOaId(Activity activity) {
        UMConfigure.getOaid(activity, id -> oaid = id);
        return oaid;
    }

    public String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getIMei(Activity activity) {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony.getImei() : telephony.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The IMSI of the SIM in slot (0 or 1); null for an empty slot. */
    public String getIMsi(Activity activity, int slot) {
        try {
            SubscriptionInfo sim = activity.getSystemService(SubscriptionManager.class)
                    .getActiveSubscriptionInfoForSimSlotIndex(slot);
            return sim == null ? null : activity.getSystemService(TelephonyManager.class)
                    .createForSubscriptionId(sim.getSubscriptionId()).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The app's own id for this install: made once, then kept. */
    public String getFnId(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("fn_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("fn_id", id).apply();
        }
        return id;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
