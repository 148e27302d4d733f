/*
 * Robolectric tests of WxApi's bridge calls for Alipay links, WeChat pay, mini programs, login,
 * the install check and sharing, and of the two WeChat entry activities that hand WeChat's
 * responses back through static handlers on WxApi. Each call gets a PageRecorder, and the answers
 * are compared with "done" JSON carrying msg and type. After each test the static handlers are
 * reset, so one test's recorder never receives another test's answer.
 */
package com.talvotra.ad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvotra.ad.PageRecorder;
import com.talvotra.ad.wxapi.WXEntryActivity;
import com.talvotra.ad.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxApiTest {
    private Activity activity;
    private WxApi wx;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with no web view; the tests check only recorded answers and started activities.
        wx = new WxApi(null, activity);
    }

    @After
    public void tearDown() {
        // WxApi keeps its pending handlers in static fields that outlive a test, so they are reset
        // here.
        WxApi.cancelHandle();
        WxApi.setCompletionHandler(null);
    }

    /**
     * The expected answer: "done " followed by a JSON object with msg and type, such as type "-1"
     * for a refused call.
     */
    private static String answer(String type, String msg) throws Exception {
        return "done " + new JSONObject().put("msg", msg).put("type", type);
    }

    @Test
    public void adapayOpensTheAddressOrAnswersTypeMinus1() throws Exception {
        PageRecorder<String> page = new PageRecorder<>();
        wx.Adapay(new JSONObject().put("url", "https://pay.example/a"), page);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://pay.example/a", browser.getDataString());
        // A null argument, an empty url and a missing url are each answered with type -1, the last
        // one carrying the JSONException text.
        wx.Adapay(null, page);
        wx.Adapay(new JSONObject().put("url", ""), page);
        wx.Adapay(new JSONObject(), page);
        // From here no activity resolves the browser intent, so the same valid url now answers
        // that Alipay is not installed; the first, successful call gave no answer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        wx.Adapay(new JSONObject().put("url", "https://pay.example/a"), page);
        assertEquals(List.of(answer("-1", "参数不能为空"), answer("-1", "支付url不能为空"),
                answer("-1", "org.json.JSONException: No value for url"), answer("-1", "用户未安装支付宝")), page.answers);
    }

    @Test
    public void weChatCallsAnswerFromWeChat() throws Exception {
        // under Robolectric WeChat takes no request and is not installed
        String refused = answer("-1", "微信未接受请求");
        PageRecorder<String> page = new PageRecorder<>();
        // Full pay parameters still get the refusal, while missing partnerid fails earlier, while
        // reading the arguments.
        wx.WeChatPay(new JSONObject("{appid:'wx1',partnerid:'p',prepayid:'pp',package:'Sign=WXPay',"
                + "noncestr:'n',timestamp:'1',sign:'s'}"), page);
        wx.WeChatPay(new JSONObject().put("appid", "wx1"), page);
        JSONObject mini = new JSONObject().put("userName", "gh_1");
        // openMini writes type "0" into the caller's own JSON object, as the assert below checks.
        wx.openMini(mini, page);
        wx.openMini(null, page);
        wx.login(null, page);
        wx.onCheckInstallWeChat(null, page);
        wx.share(new JSONObject().put("url", "https://share.example"), page);
        // Without a url, share reads a text field, and its absence is answered with the
        // JSONException message.
        wx.share(new JSONObject(), page);
        assertEquals("0", mini.getString("type"));
        assertEquals(List.of(refused, answer("-1", "No value for partnerid"), refused, answer("-1", "参数错错误"),
                refused, answer("-1", "未安装微信"), refused, answer("-1", "No value for text")), page.answers);
    }

    @Test
    public void entryScreensHandWeChatsAnswersOn() throws Exception {
        PageRecorder<String> pay = new PageRecorder<>();
        // Leaves a pending pay handler; only the last answer is checked, since this call may
        // answer first on its own.
        wx.WeChatPay(new JSONObject(), pay);
        PayResp payResp = new PayResp();
        payResp.errCode = -2;
        payResp.errStr = "cancel";
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(payResp);
        // The pay result reaches the recorder only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(answer("-2", "cancel"), pay.answers.get(pay.answers.size() - 1));
        // The pay handler is used for one response and then dropped.
        assertNull(WxApi.handler);

        PageRecorder<String> login = new PageRecorder<>();
        WxApi.setCompletionHandler(login); // what login does once WeChat takes the request
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "C1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(auth);
        // An unset errStr becomes a JSON null msg, and the default errCode 0 becomes type "0".
        assertEquals(List.of("done " + new JSONObject().put("code", "C1").put("msg", JSONObject.NULL).put("type", "0").toString()),
                login.answers);
        // The completion handler is also cleared once the login answer has been delivered.
        assertNull(WxApi.completionHandler);
    }
}
