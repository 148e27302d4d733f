// Stand-in for the GDT ad SDK (not served): loads placeholder native ads for a slot.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "posId is empty"));
            return;
        }
        // Made at once without network, unlike GDT, which fetches real ads and answers later.
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ads.add(new NativeUnifiedADData("Ad " + i + " for " + posId));
        }
        listener.onADLoaded(ads);
    }
}
