// Stand-in for the GDT ad SDK (not served): one placeholder native ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public class NativeUnifiedADData {
    private final String title;
    private DownloadConfirmListener downloadConfirmListener;

    public NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }
}
