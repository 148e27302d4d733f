/*
 * Builds route-planning URIs for three map apps and starts each one with an ACTION_VIEW intent
 * bound to that app's package. Each builder formats the origin in its app's own syntax.
 */
package com.talvotra.ad.api.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Route planning in the map apps, through their URI schemes. An origin of 0,0 means where the user is. */
public class MapUtil {
    /**
     * Only NameNotFoundException means the package is absent. Callers can check this first,
     * because startActivity fails when no installed app can take the intent.
     */
    public static boolean isInstallPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        // With slat 31.2, slon 121.5 and sname "A", this yields &slat=31.2&slon=121.5&sname=A. At
        // 0,0 the origin pieces are left out entirely.
        String from = slat == 0 && slon == 0 ? "" : "&slat=" + slat + "&slon=" + slon + "&sname=" + enc(sname);
        open(context, "com.autonavi.minimap", "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + from + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + enc(dname) + "&dev=0&t=0");
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname,
                                      double dlat, double dlon, String dname) {
        // Unlike the other two builders, the start is never left out here: 0,0 becomes
        // fromcoord=CurrentLocation.
        String from = slat == 0 && slon == 0 ? "CurrentLocation" : slat + "," + slon + "&from=" + enc(sname);
        open(context, "com.tencent.map", "qqmap://map/routeplan?type=drive&fromcoord=" + from
                + "&tocoord=" + dlat + "," + dlon + "&to=" + enc(dname) + "&referer=" + context.getPackageName());
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        // The origin piece ends with & so it can sit directly before destination=.
        String from = slat == 0 && slon == 0 ? "" : "origin=latlng:" + slat + "," + slon + "|name:" + enc(sname) + "&";
        open(context, "com.baidu.BaiduMap", "baidumap://map/direction?" + from + "destination=latlng:" + dlat + ","
                + dlon + "|name:" + enc(dname) + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
    }

    /**
     * A null name becomes an empty value, so the text null never appears in the URI.
     */
    private static String enc(String name) {
        return name == null ? "" : Uri.encode(name);
    }

    private static void open(Context context, String packageName, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName));
    }
}
