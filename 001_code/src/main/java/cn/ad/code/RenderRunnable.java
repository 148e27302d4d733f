package cn.ad.code;

/** Runs on the ad's container once the page has rendered: the ad is shown. */
public class RenderRunnable implements Runnable {
    public final AdNativeWrapper wrapper;

    public RenderRunnable(AdNativeWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        Object delegate = wrapper.controller.delegate;
        if (delegate != null) {
            ((ExpressAdListener) delegate).onAdShow(wrapper, wrapper.container);
        }
    }
}
