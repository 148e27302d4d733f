package cn.ad.code;

/**
 * A plug-in class that the registry names: made and started by the host's initializer, it
 * becomes the plug-in that gives the ad screens their delegate.
 */
public class AdPlugin {
    public void init() {
        PluginManager.INSTANCE.plugin = this;
    }

    public ActivityLifecycle getAdDelegate(int adType) {
        return new AdActivityDelegate();
    }

    public ActivityLifecycle getAdDelegate() {
        return new AdActivityDelegate();
    }
}
