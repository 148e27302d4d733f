package cn.ad.code;

/** Extras of the intent that opens the host's ad screen. */
public class IntentKeys {
    public static final String EXTRA_REQUEST_ID = "request_id";
}
