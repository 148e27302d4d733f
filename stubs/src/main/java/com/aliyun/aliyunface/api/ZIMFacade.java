// Stand-in for Aliyun's face verification SDK (a camera flow on the device, not served): verify answers verifyCode.
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {
    /** What verify answers: 1001 (failure) unless a test sets 1000 (verified). */
    public static int verifyCode = 1001;

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    /** The device's facts that the certify server asks for, as JSON. */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject().put("deviceType", "android").put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE).put("appName", context.getPackageName()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        callback.response(new ZIMResponse(verifyCode));
    }
}
