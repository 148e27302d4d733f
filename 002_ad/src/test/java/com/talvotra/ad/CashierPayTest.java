/*
 * Runs CashierPay.pay against an H5Web activity under Robolectric and checks the exact answers
 * recorded by the page's callback. The payment SDKs' test hooks decide what the server and each
 * payment app answer. The tests cover rejected orders, each product code's payment route, and
 * UnionPay and cashier results that arrive twice but must answer once. They also cover the return
 * trip through CashierReturnActivity. tearDown resets the hooks, so every test starts with no paid
 * answer, SandPay code 0002 and UnionPay fail.
 */
package com.talvotra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pay.paytypelibrary.base.PayUtil;
import com.sand.sandbao.spsdock.SpsDock;
import com.talvotra.ad.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashierPayTest {
    /**
     * A fresh, fully set-up H5Web is created for each test.
     */
    private ActivityController<H5Web> screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(H5Web.class).setup();
    }

    @After
    public void tearDown() {
        PayUtil.setPaidAnswerForTest(null);
        SpsDock.setResultForTest("0002");
        UPPayAssistEx.setResultForTest("fail");
    }

    /**
     * A cashier order with the given product code. pay_extra holds the mini program's ids as a
     * JSON string nested inside the JSON.
     */
    private static JSONObject order(String productCode) throws Exception {
        return new JSONObject().put("product_code", productCode).put("mer_no", "6888").put("mer_order_no", "M1")
                .put("order_amt", "0.01").put("jump_scheme", "sandcash://scpay")
                .put("pay_extra", "{\"wx_app_id\":\"wx1\",\"gh_ori_id\":\"gh_1\",\"path_url\":\"pages/zf/index?\",\"miniProgramType\":\"0\"}");
    }

    /**
     * Returns the live answer list, so a test can check it again after a callback arrives later.
     */
    private List<String> pay(Object msg) {
        PageRecorder<String> page = new PageRecorder<>();
        screen.get().cashierPay.pay(msg, page);
        return page.answers;
    }

    private static String answer(String code, String message) throws Exception {
        // Matches the JSON that pay sends, including the key spelled msessage, behind the "done "
        // prefix that PageRecorder adds on completion.
        return "done " + new JSONObject().put("code", code).put("msessage", message);
    }

    @Test
    public void unpaidAndBadOrdersAnswer400() throws Exception {
        // With no paid answer set, the order counts as unpaid and is answered at once with 400.
        assertEquals(List.of(answer("400", "订单未支付")), pay(order("02010005")));
        assertEquals(List.of(answer("400", "无支付参数")), pay(null));
        // Both a null message and an order with empty product code and merchant number count as
        // having no pay parameters.
        assertEquals(List.of(answer("400", "无支付参数")), pay(order("").put("mer_no", "")));
        // put with a null value removes mer_no, and that order fails in processing rather than as
        // missing parameters.
        assertEquals(List.of(answer("400", "数据处理异常")), pay(order("02010005").put("mer_no", null)));
    }

    @Test
    public void paidOrdersRunTheirProductsPayment() throws Exception {
        // One server answer carries the tokens for every route tried below.
        PayUtil.setPaidAnswerForTest(new JSONObject().put("sand_tn", "S1").put("trade_url", "https://pay.example/t1")
                .put("h5_url_token_id", "T5").put("token_id", "T1"));
        // WeChat mini program: its answer comes back through WXEntryActivity
        List<String> mini = pay(order("02010005"));
        // Nothing is answered yet, because the mini program's result comes back later through
        // WXEntryActivity.
        assertEquals(List.of(), mini);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "paid";
        // A new WXEntryActivity passes the response to CashierPay's waiting pay handler. Idling
        // the main looper then delivers that handler's message.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mini.size());
        // substring(5) drops the "done " prefix so the JSON that reached the page can be parsed.
        assertEquals("paid", new JSONObject(mini.get(0).substring(5)).getString("extMsg"));
        // SandPay, each result code
        String[][] sand = {{"0000", "200", "支付成功"}, {"0001", "400", "用户取消支付"},
                {"0002", "400", "支付流程无法进行"}, {"9", "400", "支付异常"}};
        // Each SandPay result code maps to one answer. A code outside the three listed, such as 9,
        // is treated as a payment exception.
        for (String[] s : sand) {
            SpsDock.setResultForTest(s[0]);
            assertEquals(List.of(answer(s[1], s[2])), pay(order("02040001")));
        }
        // link: the address is on the clipboard
        assertEquals(List.of(), pay(order("02000002")));
        // Product 02000002 sends no answer and puts the trade_url on the clipboard instead.
        ClipboardManager clipboard = (ClipboardManager) screen.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pay.example/t1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // H5 pay page
        pay(order("02010007"));
        // Product 02010007 opens another H5Web at a jump page built from h5_url_token_id and the
        // order's number and amount.
        Intent page = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(H5Web.class.getName(), page.getComponent().getClassName());
        assertEquals("https://pay-jump.example/jump_mp.html?token_id=T5&mer_order_no=M1&order_amt=0.01",
                page.getStringExtra("url"));
    }

    @Test
    public void unionPayResultsReachThePayCallOnce() throws Exception {
        // The UnionPay route needs only trade_no from the server.
        PayUtil.setPaidAnswerForTest(new JSONObject().put("trade_no", "U1"));
        String[][] results = {{null, "400", "支付失败"}, {"success", "200", "支付成功"},
                {"cancel", "400", "用户取消支付"}, {"other", "400", "支付异常"}};
        for (String[] r : results) {
            // A null first entry keeps whatever UnionPay result is already set.
            if (r[0] != null) {
                UPPayAssistEx.setResultForTest(r[0]);
            }
            List<String> answers = pay(order("02030001"));
            // pay starts the UnionPay activity for a result. Building that activity from the same
            // intent produces its result code and data.
            ShadowActivity.IntentForResult started = shadowOf(screen.get()).getNextStartedActivityForResult();
            Activity union = Robolectric.buildActivity(UPPayAssistEx.PayActivity.class, started.intent).setup().get();
            // The same result is delivered twice, yet the page must receive exactly one answer.
            for (int i = 0; i < 2; i++) {
                shadowOf(screen.get()).receiveResult(started.intent, shadowOf(union).getResultCode(),
                        shadowOf(union).getResultIntent());
            }
            assertEquals(List.of(answer(r[1], r[2])), answers);
        }
    }

    /** The cashier's return as Android routes it: to the scheme's activity, which hands it to the waiting H5Web. */
    private void cashierReturns(Intent back) {
        // The return intent must resolve to CashierReturnActivity through the manifest, just as it
        // would when a browser opens the scheme.
        assertEquals(CashierReturnActivity.class.getName(),
                screen.get().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        Activity hop = Robolectric.buildActivity(CashierReturnActivity.class, back).setup().get();
        assertTrue(hop.isFinishing());
        Intent h5 = shadowOf(hop).getNextStartedActivity();
        assertEquals(H5Web.class.getName(), h5.getComponent().getClassName());
        // CLEAR_TOP with SINGLE_TOP reuses the running H5Web, so the pay call waiting in it
        // receives the return instead of a new page.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, h5.getFlags());
        // Delivers the intent to the existing activity through onNewIntent.
        screen.newIntent(h5);
    }

    @Test
    public void cashierReturnsReachThePayCallOnce() throws Exception {
        // several product codes: the cashier answers (unpaid) through the jump scheme, as a browser opens it
        List<String> multi = pay(order("02010005,02030001"));
        Intent back = shadowOf(screen.get()).getNextStartedActivity();
        // With several product codes, the unpaid state comes back as dcpRetResult=1 plus the
        // merchant order number.
        assertEquals("sandcash://scpay?dcpRetResult=1&dcpRetTradeNo=M1", back.getDataString());
        cashierReturns(back);
        // The second return must not add another answer.
        cashierReturns(back);
        assertEquals(List.of(answer("400", "M1")), multi);

        // An empty paid answer is enough for the multi-code cashier to start.
        PayUtil.setPaidAnswerForTest(new JSONObject());
        List<String> paid = pay(order("02010005,02030001"));
        cashierReturns(shadowOf(screen.get()).getNextStartedActivity());
        List<String> alipay = pay(order("02010005,02030001"));
        // A return that carries only alipayResult=2 is also answered as a success.
        cashierReturns(new Intent(Intent.ACTION_VIEW, Uri.parse("sandcash://scpay?alipayResult=2")));
        assertEquals(Arrays.asList(List.of(answer("200", "支付成功")), List.of(answer("200", "支付成功"))),
                Arrays.asList(paid, alipay));
    }
}
