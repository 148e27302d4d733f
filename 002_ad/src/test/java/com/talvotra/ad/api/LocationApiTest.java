package com.talvotra.ad.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.talvotra.ad.H5Web;
import com.talvotra.ad.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationApiTest {
    private final H5Web activity = Robolectric.buildActivity(H5Web.class).setup().get();
    private final LocationApi api = new LocationApi(activity.findViewById(R.id.webview), activity);
    private final ShadowLocationManager locations = shadowOf(activity.getSystemService(LocationManager.class));

    private void fix(String provider, long time) {
        Location fix = new Location(provider);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        fix.setAltitude(50);
        fix.setAccuracy(12);
        fix.setSpeed(10);
        fix.setTime(time);
        locations.setProviderEnabled(provider, true);
        locations.setLastKnownLocation(provider, fix);
    }

    @Test
    public void getLocAnswersTheNewestFixOrNothing() throws Exception {
        PageAnswers<String> page = new PageAnswers<>();
        api.getLoc(null, page);
        fix(LocationManager.GPS_PROVIDER, 1000);
        fix(LocationManager.NETWORK_PROVIDER, 2000);
        api.getLoc(null, page);
        assertEquals(asList("done", "done {\"longitude\":116.4,\"latitude\":39.9,\"altitude\":50,\"time\":2000}"),
                page.got);
    }

    @Test
    public void getBaiDuLocAnswersGpsFixOtherTypeOrFailure() throws Exception {
        PageAnswers<String> none = new PageAnswers<>();
        api.getBaiDuLoc(null, none);
        assertEquals(asList("done 定位信息获取失败"), none.await(1));

        fix(LocationManager.GPS_PROVIDER, 1000);
        PageAnswers<String> gps = new PageAnswers<>();
        api.getBaiDuLoc(null, gps);
        JSONObject answer = new JSONObject(gps.await(1).get(0).substring(5));
        assertEquals(39.9, answer.getDouble("latitude"), 0);
        assertEquals(12, answer.getDouble("radius"), 0);
        assertEquals(36, answer.getDouble("speed"), 0.01); // km/h

        fix(LocationManager.PASSIVE_PROVIDER, 2000);
        PageAnswers<String> passive = new PageAnswers<>();
        api.getBaiDuLoc(null, passive);
        assertEquals(asList("done error 66"), passive.await(1));
    }
}
