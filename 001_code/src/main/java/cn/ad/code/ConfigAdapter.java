package cn.ad.code;

import cn.jy.ad.sdk.model.JyConfig;

/** The plug-in's view of the host's config. */
public class ConfigAdapter {
    public final JyConfig config;

    public ConfigAdapter(JyConfig config) {
        this.config = config;
    }

    public boolean isCustomPrivacy() {
        return config.isCustomPrivacy();
    }
}
