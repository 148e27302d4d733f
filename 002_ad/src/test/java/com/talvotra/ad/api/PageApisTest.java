/*
 * Robolectric tests that drive the page bridge APIs (devices, location, customer-service chat, map
 * navigation, real-name checks, image picking and links) against a started H5Web activity and its
 * web view. Each API call gets a PageRecorder and the test compares the recorded answers, texts
 * that begin with "progress " or "done ", with the expected strings. Before calling, the tests
 * feed Robolectric shadows with settings, telephony, location fixes, installed packages, a content
 * provider or a system property. Where an API posts UI work, the test idles the main looper before
 * it checks toasts, popups or dialogs.
 */
package com.talvotra.ad.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.aliyun.aliyunface.api.ZIMFacade;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.talvotra.ad.H5Web;
import com.talvotra.ad.PageRecorder;
import com.talvotra.ad.R;
import com.talvotra.ad.base.BWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.certify.CertifyIdServer;

@RunWith(RobolectricTestRunner.class)
public class PageApisTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final H5Web activity = Robolectric.buildActivity(H5Web.class).setup().get();
    /**
     * Every API under test is built from this web view and the activity that holds it.
     */
    private final BWebView web = activity.findViewById(R.id.webview);

    /**
     * Builds a JSONObject from alternating keys and values, so json("a", 1, "b", "x") gives
     * {"a":1,"b":"x"}; an odd count of arguments throws at pairs[i + 1], and a key that is not a
     * String throws ClassCastException.
     */
    private static JSONObject json(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    /**
     * The expected answer for a call that returns one string value, so data("a1b2") gives progress
     * {"data":"a1b2"}; the value is pasted into the text as it is.
     */
    private static String data(Object value) {
        return "progress {\"data\":\"" + value + "\"}";
    }

    @Test
    public void deviceIdsReachThePage() throws Exception {
        // Stored in Robolectric's secure settings, so getAndroidId reads this known value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setImei("860000000000001");
        shadowOf(telephony).setSubscriberId("460001234567890");
        // Links subscription id 2 to the shadowed telephony and marks that subscription as the
        // only active one, in slot 1.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(2, telephony);
        shadowOf(activity.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
        FnDevicesApi api = new FnDevicesApi(web, activity);
        PageRecorder<String> page = new PageRecorder<>();
        api.getAndroidId(null, page);
        api.getIMei(null, page);
        api.getIMsi(null, page); // slot 0 is empty: slot 1's
        api.getOaid(null, page); // no OAID provider under Robolectric
        // The answers come in call order, and getOaid answers an empty progress object with no
        // data field.
        assertEquals(asList(data("a1b2"), data("860000000000001"), data("460001234567890"), "progress {}"),
                page.answers);

        api.getFnId(null, page);
        api.getFnId(null, page);
        assertEquals(page.answers.get(4), page.answers.get(5)); // the app's id: made once, then kept
        // commit() writes at once, so the next getFnId already sees umeng_id; from then on that
        // stored value is the answer instead of the kept id.
        activity.getSharedPreferences("XMAPI", 0).edit().putString("umeng_id", "um-7").commit();
        api.getFnId(null, page);
        assertEquals(data("um-7"), page.answers.get(6));
    }

    /**
     * Gives the provider an enabled last-known fix at fixed coordinates; only the time differs
     * between calls, and the test uses it to order fixes by age.
     */
    private void fix(String provider, long time) {
        Location fix = new Location(provider);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        fix.setAltitude(50);
        fix.setAccuracy(12);
        fix.setSpeed(10);
        fix.setTime(time);
        ShadowLocationManager locations = shadowOf(activity.getSystemService(LocationManager.class));
        locations.setProviderEnabled(provider, true);
        locations.setLastKnownLocation(provider, fix);
    }

    @Test
    public void locationAnswersTheNewestFixOrFailure() throws Exception {
        LocationApi api = new LocationApi(web, activity);
        PageRecorder<String> loc = new PageRecorder<>();
        PageRecorder<String> baidu = new PageRecorder<>();
        // No provider is enabled yet, so getBaiDuLoc answers a failure; getLoc's answer is checked
        // at the end.
        api.getLoc(null, loc);
        api.getBaiDuLoc(null, baidu);
        assertEquals(asList("done 定位信息获取失败"), baidu.await(1));

        fix(LocationManager.GPS_PROVIDER, 1000);
        api.getBaiDuLoc(null, baidu);
        // substring(5) strips "done ". Radius is the fix's accuracy of 12, and speed is 10 m/s
        // times 3.6, which is 36; Math.rint removes floating-point noise.
        JSONObject answer = new JSONObject(baidu.await(2).get(1).substring(5));
        assertEquals(asList(39.9, 12.0, 36.0), asList(answer.getDouble("latitude"), answer.getDouble("radius"),
                Math.rint(answer.getDouble("speed")))); // speed in km/h
        // The passive fix at time 2000 is newer than the GPS fix at 1000, and with it the Baidu
        // call answers "error 66".
        fix(LocationManager.PASSIVE_PROVIDER, 2000);
        api.getBaiDuLoc(null, baidu);
        assertEquals("done error 66", baidu.await(3).get(2));
        // The first getLoc, made before any fix, answered a bare "done"; this one reports the
        // newest fix, with time 2000.
        api.getLoc(null, loc);
        assertEquals(asList("done", "done {\"longitude\":116.4,\"latitude\":39.9,\"altitude\":50,\"time\":2000}"),
                loc.answers);
    }

    /**
     * Login arguments for keFu with a fixed tenant and user, so the cases differ only in appKey
     * and password.
     */
    private static JSONObject account(String appKey, String password) throws Exception {
        return json("appKey", appKey, "tenantId", "t1", "userName", "u1", "password", password);
    }

    /**
     * The expected done answer, so answer(400, "x") gives done {"code":"400","msessage":"x"}, with
     * the code quoted as a string.
     */
    private static String answer(int code, String message) {
        return "done {\"code\":\"" + code + "\",\"msessage\":\"" + message + "\"}";
    }

    @Test
    public void keFuSignsInAndPassesMessagesOnUntilLogout() throws Exception {
        MessageApi api = new MessageApi(web, activity);
        PageRecorder<String> page = new PageRecorder<>();
        // Only appKey is given, which answers 参数有错; an empty appKey fails at initialisation, and
        // an empty password fails authentication.
        api.keFu(json("appKey", "org#app"), page);
        api.keFu(account("", "p1"), page);
        api.keFu(account("org#app", ""), page);
        assertEquals(asList(answer(400, "参数有错"), answer(400, "初始化失败"),
                answer(400, "user authentication failed")), page.answers);

        PageRecorder<String> chat = new PageRecorder<>();
        api.keFu(account("org#app", "p1"), chat);
        api.keFu(account("org#app", "p1"), chat); // called again while logged in: still told each message once
        PageRecorder<String> again = new PageRecorder<>();
        new MessageApi(web, activity).keFu(account("org#app", "p1"), again); // logged in before
        // The two TXT messages and the one CMD message are reported grouped by type with counts:
        // message with num 2 first, then cmdmessage with num 1.
        ChatClient.getInstance().chatManager().receive(
                asList(new Message(Message.Type.TXT), new Message(Message.Type.CMD), new Message(Message.Type.TXT)));
        String message = "progress {\"code\":\"200\",\"msessage\":\"%s\",\"type\":\"%s\",\"num\":%d}";
        List<String> progress = asList(String.format(message, "消息", "message", 2),
                String.format(message, "命令消息", "cmdmessage", 1));
        assertEquals(progress, chat.answers);
        assertEquals(progress, again.answers);

        PageRecorder<String> logout = new PageRecorder<>();
        // The first logout answers 200; the second finds no login and answers 400, with a trailing
        // space in the message.
        api.keFuLogout(null, logout);
        api.keFuLogout(null, logout);
        ChatClient.getInstance().chatManager().receive(asList(new Message(Message.Type.TXT)));
        assertEquals(asList(answer(200, "123"), answer(400, "还未登录 ")), logout.answers);
        assertEquals(2, chat.answers.size()); // nothing reaches a client logged out

        // Toast takes no recorder, and the toast shows only once the main looper runs, hence the
        // idle.
        api.Toast(json("content", "已复制"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a button of the popup for a destination; what was started. */
    private Intent tap(NavigateApi api, PageRecorder<JSONObject> page, int button) throws Exception {
        JSONObject to = json("endlongitude", "116.4", "endlatitude", "39.9", "locationName", "天安门");
        Thread bridge = new Thread(() -> api.navigate(to, page)); // bridge calls come off the main thread
        bridge.start();
        // join makes sure navigate has posted its popup before the looper is idled to show it.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
        // Gives null when the tapped button started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void navigateAnswersBadArgumentsOrOpensTheChosenMap() throws Exception {
        NavigateApi api = new NavigateApi(web, activity);
        PageRecorder<JSONObject> page = new PageRecorder<>();
        // With null arguments the answer is code 0; with coordinates but no locationName it is
        // code 1.
        api.navigate(null, page);
        api.navigate(json("endlongitude", "116.4", "endlatitude", "39.9"), page);
        // Gaode and Baidu maps are installed, but the Tencent package is not, so the Tencent
        // button starts nothing and only shows a toast.
        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        Intent gaode = tap(api, page, R.id.btn_gaode);
        // dlat and dlon come from endlatitude and endlongitude, and locationName is URL-encoded as
        // UTF-8 into dname.
        assertEquals(asList("com.autonavi.minimap", "amapuri://route/plan/?sourceApplication=com.talvotra.ad"
                + "&dlat=39.9&dlon=116.4&dname=%E5%A4%A9%E5%AE%89%E9%97%A8&dev=0&t=0"),
                asList(gaode.getPackage(), gaode.getDataString()));
        String baidu = tap(api, page, R.id.btn_baidu).getDataString();
        assertTrue(baidu, baidu.startsWith("baidumap://map/direction?destination=latlng:39.9,116.4|"));
        assertNull(tap(api, page, R.id.btn_tengxun));
        assertEquals("尚未安装腾讯图", ShadowToast.getTextOfLatestToast());
        assertNull(tap(api, page, R.id.btn_cancel));
        // Only the two argument errors were answered: the taps that open a map, show the toast or
        // cancel add no answer.
        assertEquals(asList("progress {\"code\":0,\"message\":\"没有目标经纬!\"}",
                "progress {\"code\":1,\"message\":\"参数格式有问题！\"}"), page.answers);
    }

    @Test
    public void requestCertifyIdAsksTheServer() throws Exception {
        RealNameAuthApi api = new RealNameAuthApi(web, activity);
        CertifyIdServer server = new CertifyIdServer(0);
        // The API takes its endpoint from the certify.url system property, which is pointed here
        // at the local server.
        System.setProperty("certify.url", server.url());
        PageRecorder<String> page = new PageRecorder<>();
        api.requestCertifyId(json("certName", "张三", "certNo", "110101199003070011"), page);
        // substring(9) strips "progress "; the server issues code 1000 and a 32-character
        // lowercase hex id.
        JSONObject issued = new JSONObject(page.await(1).get(0).substring(9));
        assertEquals(1000, issued.getInt("code"));
        assertTrue(issued.getString("data").matches("[0-9a-f]{32}"));
        api.requestCertifyId(json("certName", "张三", "certNo", ""), page);
        assertEquals("progress {\"code\":1001,\"message\":\"certName and certNo are required\",\"data\":\"\"}",
                page.await(2).get(1));
        // The URL now points at a path that is not the certify endpoint, and the API answers code
        // 0.
        System.setProperty("certify.url", server.url().replace(CertifyIdServer.PATH, "/")); // the server's error page
        api.requestCertifyId(json("certName", "张三", "certNo", "1"), page);
        assertEquals("progress {\"code\":0,\"message\":\"请求出错\"}", page.await(3).get(2));
        // With the server stopped the connection fails, and the answer is the same code 0.
        server.stop();
        api.requestCertifyId(json("certName", "张三", "certNo", "1"), page);
        assertEquals("progress {\"code\":0,\"message\":\"请求出错\"}", page.await(4).get(3));
        // System properties last for the whole JVM, so this is cleared to keep it out of later
        // tests.
        System.clearProperty("certify.url");
    }

    @Test
    public void ocrFaceAndMetaInfoAnswerThePage() throws Exception {
        RealNameAuthApi api = new RealNameAuthApi(web, activity);
        PageRecorder<String> page = new PageRecorder<>();
        // The static verifyCode decides the verify result: 1000 answers 认证成功 and 1001 answers
        // 认证失败.
        ZIMFacade.verifyCode = 1000;
        api.ocrFace(json("certifyId", "c0ffee"), page);
        ZIMFacade.verifyCode = 1001;
        api.ocrFace(json("certifyId", "c0ffee"), page);
        api.ocrFace(new JSONObject(), page); // no certifyId: no answer
        assertEquals(asList("progress {\"code\":1000,\"message\":\"认证成功\"}",
                "progress {\"code\":1001,\"message\":\"认证失败\"}"), page.answers);
        api.getMetaInfo(null, page);
        // The meta-info answer's message is itself JSON text, so it is parsed a second time to
        // read appName.
        String infos = new JSONObject(page.answers.get(2).substring(9)).getString("message");
        assertEquals("com.talvotra.ad", new JSONObject(infos).getString("appName"));
    }

    /** The media store: one image. */
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Whatever columns are asked for, it returns one row of two values, id 5 and a JPEG
            // MIME type; MatrixCursor throws if the query asks for a different number of columns.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{5, "image/jpeg"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void selectImageLogsOnePickAndOpenUrlOpensABrowser() throws Exception {
        SelectorApi api = new SelectorApi(web, activity);
        Robolectric.setupContentProvider(Media.class, "media");
        // With READ_MEDIA_IMAGES already granted, selectImage goes straight to its picker dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        api.selectImage(new JSONObject(), null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) shadowOf(dialog).getView();
        // Selects the first and only image; the positive button then confirms the pick, and the
        // idle runs what it posts.
        grid.performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second entry logged under "zvv" holds the picked image's URI, built from id 5.
        assertTrue(ShadowLog.getLogsForTag("zvv").get(1).msg.contains("content://media/external/images/media/5"));

        PageRecorder<String> page = new PageRecorder<>();
        api.openUrl(json("url", "https://example.org/a"), page);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_VIEW, "https://example.org/a"),
                asList(browser.getAction(), browser.getDataString()));
        // With no url nothing is started and nothing is answered.
        api.openUrl(new JSONObject(), page);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).checkActivities(true);
        api.openUrl(json("url", "nothing://here"), page);
        assertEquals(1, page.answers.size());
        assertTrue(new JSONObject(page.answers.get(0).substring(5)).has("msg"));
    }
}
