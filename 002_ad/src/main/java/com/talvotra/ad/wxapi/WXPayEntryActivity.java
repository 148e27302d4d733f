package com.talvotra.ad.wxapi;

/**
 * 微信支付的回调(PayResp), 与WXEntryActivity一样转交
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
