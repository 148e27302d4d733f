package cn.ad.code;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a click's deep link; the launcher may be replaced by one that opens links otherwise. */
public class DeepLinkConfig {
    public static DeepLinkConfig launcher = new DeepLinkConfig();

    public boolean launch(Context context, String deepLink, String packageName, CallbackWrapper wrapper, DeepLinkCallback callback) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            callback.onResult(false);
            return false;
        }
        wrapper.onOpened();
        callback.onResult(true);
        return true;
    }
}
