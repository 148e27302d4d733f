package cn.ad.code;

import java.util.ArrayList;
import java.util.List;

/** Hands what a loader of the factory brings to the factory, as an AdResult. */
public class LoaderCallback implements AdCallback {
    public final AdLoaderFactory factory;
    public final int plan;

    public LoaderCallback(AdLoaderFactory factory, int plan) {
        this.factory = factory;
        this.plan = plan;
    }

    public void onLoaded(List ads) {
        factory.onResult(new AdResult(ads, 0, null));
    }

    @Override
    public void onLoadError(int type, int code, String msg) {
        factory.onResult(new AdResult(new ArrayList(), code, msg));
    }
}
