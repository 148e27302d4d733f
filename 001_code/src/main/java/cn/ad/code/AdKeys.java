package cn.ad.code;

/** The keys of the config map that ViewAdInvoker hands a plug-in, and of the extras that AdLoaderProxy hands one. */
public class AdKeys {
    public static final String CONTEXT = "context";
    public static final String PLACEMENT_ID = "placementId";
    public static final String SLOT_READER = "slotReader";
    public static final String AD_CONTAINER = "adContainer";
    public static final String CONTAINER = "container";
    public static final String EXTRAS = "extras";
    public static final String REQUEST_ID = "requestId";
    public static final String REQUEST_INDEX = "requestIndex";
    /** The loader that hears a network plug-in's ads, and the network's app id. */
    public static final String LOADER = "loader";
    public static final String APP_ID = "appId";
}
