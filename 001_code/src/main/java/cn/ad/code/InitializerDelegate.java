package cn.ad.code;

import android.content.Context;

import cn.jy.ad.sdk.proto.Initializer;
import cn.jy.ad.sdk.proto.Manager;
import cn.jy.ad.sdk.proto.ValueSet;

/**
 * Starts AdSdkCore from the host's values, keyed as AdSdkCore.getInitValue answers them (2 app
 * id, 5 test mode); its Manager answers getInitValue.
 */
public class InitializerDelegate implements Initializer, Manager {

    public void init(Context context, ValueSet values) {
        Object test = values == null ? null : values.get(5);
        AdSdkCore.init(context, values == null ? null : (String) values.get(2), Boolean.TRUE.equals(test), null);
    }

    public boolean isInitSuccess() {
        return AdSdkCore.isRunning();
    }

    public Manager getManager() {
        return this;
    }

    public Object getValue(int type) {
        return AdSdkCore.getInitValue(type);
    }
}
