package cn.ad.code;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Packages that an ad click has launched, kept in the preferences as a comma list.
 */
public class LaunchedPackages {
    public static boolean loaded;
    public static Set<String> packages;

    public static synchronized void add(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (packages == null) {
            packages = new HashSet<>();
        }
        if (packages.add(packageName) && AdContext.context != null) {
            AdPluginRegistry.putString(AdContext.context, "", TextUtils.join(",", packages));
        }
    }
}
