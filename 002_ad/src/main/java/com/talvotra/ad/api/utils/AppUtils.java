/*
 * Builds the time-based values of a cashier order: its number, its creation time and its expiry.
 * Each is a yyyyMMddHHmmss string in the device's default time zone.
 */
package com.talvotra.ad.api.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 收银台订单的参数
 */
public class AppUtils {
    // 商户RSA私钥(PKCS#8, Base64)
    public static final String privateKey = "YOUR_RSA_PRIVATE_KEY";

    // 商户订单号: 下单时间加6位随机数
    public static String getOrderNumber() {
        // Fourteen time digits are followed by six zero-padded random digits. For example, nextInt
        // returning 42 gives the suffix 000042, so the number is 20 characters long.
        return getOrderTime() + String.format(Locale.US, "%06d", new Random().nextInt(1000000));
    }

    public static String getOrderTime() {
        return format(System.currentTimeMillis());
    }

    // 订单30分钟后过期
    public static String getOrderExpireTime() {
        return format(System.currentTimeMillis() + 30 * 60 * 1000L);
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
    }
}
