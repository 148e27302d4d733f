// Stand-in for the GDT ad SDK (not served): one placeholder native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public class NativeUnifiedADData {
    private final String title;

    public NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** A placeholder ad starts no download, so it asks no confirm. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
