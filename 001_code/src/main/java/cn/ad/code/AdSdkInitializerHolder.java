/*
 * Factory entry point that ignores its bundle, returns a fresh delegate inside an
 * InitializerWrapper, and reports version 17000.
 */
package cn.ad.code;

import android.os.Bundle;

import cn.jy.ad.sdk.proto.Initializer;

public class AdSdkInitializerHolder {
    public static Initializer create(Bundle bundle) {
        return new InitializerWrapper(new InitializerDelegate());
    }

    public static int version() {
        return 17000;
    }
}
