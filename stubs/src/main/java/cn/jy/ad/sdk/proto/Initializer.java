// Stand-in for the ad host (cn.jy.ad.sdk, not served): the plug-in's initializer that the host starts.
package cn.jy.ad.sdk.proto;

import android.content.Context;

public interface Initializer {
    void init(Context context, ValueSet values);

    boolean isInitSuccess();

    Manager getManager();
}
