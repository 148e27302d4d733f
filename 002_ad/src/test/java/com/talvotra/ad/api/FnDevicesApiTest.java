package com.talvotra.ad.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.talvotra.ad.H5Web;
import com.talvotra.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class FnDevicesApiTest {
    @Test
    public void eachIdReachesThePage() throws Exception {
        H5Web activity = Robolectric.buildActivity(H5Web.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setImei("860000000000001");
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(2, telephony);
        shadowOf(activity.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
        FnDevicesApi api = new FnDevicesApi(activity.findViewById(R.id.webview), activity);
        PageAnswers<String> page = new PageAnswers<>();
        api.getAndroidId(null, page);
        api.getIMei(null, page);
        api.getIMsi(null, page); // slot 0 is empty: slot 1's
        api.getBrand(null, page);
        api.getModel(null, page);
        api.getSystemVersion(null, page);
        api.getOaid(null, page); // no OAID provider under Robolectric
        assertEquals(asList("progress {\"data\":\"a1b2\"}", "progress {\"data\":\"860000000000001\"}",
                "progress {\"data\":\"460001234567890\"}", "progress {\"data\":\"" + Build.BRAND + "\"}",
                "progress {\"data\":\"" + Build.MODEL + "\"}", "progress {\"data\":\"" + Build.VERSION.RELEASE + "\"}",
                "progress {}"), page.got);

        PageAnswers<String> ids = new PageAnswers<>();
        api.getFnId(null, ids);
        api.getFnId(null, ids);
        assertEquals(ids.got.get(0), ids.got.get(1)); // made once, then kept
        activity.getSharedPreferences("XMAPI", 0).edit().putString("umeng_id", "um-7").commit();
        api.getFnId(null, ids);
        assertEquals("progress {\"data\":\"um-7\"}", ids.got.get(2));
    }
}
