package cn.ad.code;

/** The request that a list of express ads answers. */
public class AdRequest {
    public final AdRequestParams params;

    public AdRequest(AdRequestParams params) {
        this.params = params;
    }
}
