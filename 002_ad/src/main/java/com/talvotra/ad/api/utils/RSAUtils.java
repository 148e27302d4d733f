/*
 * Signs a UTF-8 string with SHA1WithRSA using a Base64 PKCS#8 private key and returns the
 * signature as Base64.
 */
package com.talvotra.ad.api.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSAUtils {
    /**
     * SHA1WithRSA签名
     *
     * @param content    待签名串(UTF-8)
     * @param privateKey PKCS#8私钥(Base64)
     * @return Base64签名
     */
    public static String sign(String content, String privateKey) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line. DEFAULT would insert line breaks every 76
        // characters, which would corrupt the value when it is sent as a request parameter.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
