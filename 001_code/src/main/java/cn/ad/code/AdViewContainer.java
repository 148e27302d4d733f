/*
 * Container view from the base class with a field for an ad content view, which the constructor
 * leaves null for callers to set.
 */
package cn.ad.code;

import android.content.Context;
import android.support.annotation.NonNull;

public class AdViewContainer extends ContainerBase {
    public AdContentView contentView;

    public AdViewContainer(@NonNull Context context) {
        super(context);
    }
}
