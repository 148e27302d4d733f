package cn.ad.code;

/** The host's config, when it started the plug-in with one. */
public class ConfigStore {
    public static ConfigAdapter current;
}
