package com.talvotra.ad.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.talvotra.ad.H5Web;
import com.talvotra.ad.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigateApiTest {
    private final H5Web activity = Robolectric.buildActivity(H5Web.class).setup().get();
    private final NavigateApi api = new NavigateApi(activity.findViewById(R.id.webview), activity);
    private final PageAnswers<JSONObject> page = new PageAnswers<>();

    /** Opens the popup for a destination, taps a button; what was started. */
    private Intent tap(int button) throws Exception {
        api.navigate(new JSONObject().put("endlongitude", "116.4").put("endlatitude", "39.9")
                .put("locationName", "天安门"), page);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void navigateAnswersBadArgumentsOrOpensTheChosenMap() throws Exception {
        api.navigate(null, page);
        api.navigate(new JSONObject().put("endlongitude", "116.4").put("endlatitude", "39.9"), page);
        assertEquals(asList("progress {\"code\":0,\"message\":\"没有目标经纬!\"}",
                "progress {\"code\":1,\"message\":\"参数格式有问题！\"}"), page.got);

        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        Intent gaode = tap(R.id.btn_gaode);
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertEquals("amapuri://route/plan/?sourceApplication=com.talvotra.ad&dlat=39.9&dlon=116.4"
                + "&dname=%E5%A4%A9%E5%AE%89%E9%97%A8&dev=0&t=0", gaode.getDataString());
        assertEquals("baidumap://map/direction?destination=latlng:39.9,116.4|name:%E5%A4%A9%E5%AE%89%E9%97%A8"
                + "&coord_type=gcj02&mode=driving&src=com.talvotra.ad", tap(R.id.btn_baidu).getDataString());
        assertNull(tap(R.id.btn_tengxun));
        assertEquals("尚未安装腾讯图", ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.btn_cancel));
        assertEquals(2, page.got.size());
    }
}
