package cn.ad.code;

/** A network plug-in: its entry class, by class and by name. */
public class AdPluginInfo {
    public final String entryClass;
    public final String entryClassName;

    public AdPluginInfo(String entryClass, String entryClassName) {
        this.entryClass = entryClass;
        this.entryClassName = entryClassName;
    }
}
