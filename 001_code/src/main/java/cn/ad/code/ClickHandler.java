/*
 * Click listener that picks one action per click in a fixed priority: a supplied callback first,
 * then a non-empty url, then a non-empty deep link.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class ClickHandler implements View.OnClickListener {
    public final ClickCallback callback;
    public final String url;
    public final Context context;
    public final String deepLink;

    public ClickHandler(ClickCallback callback, String url, Context context, String deepLink) {
        this.callback = callback;
        this.url = url;
        this.context = context;
        this.deepLink = deepLink;
    }

    @Override
    public void onClick(View v) {
        // When a callback is present, url and deep link are ignored even if they are set.
        if (this.callback != null) {
            this.callback.handleClick();
        } else if (!TextUtils.isEmpty(this.url)) {
            AdPluginRegistry.openUrl(this.context, null, this.url);
        } else if (!TextUtils.isEmpty(this.deepLink)) {
            AdPluginRegistry.openDeepLink(this.context, this.deepLink);
        }
    }
}
