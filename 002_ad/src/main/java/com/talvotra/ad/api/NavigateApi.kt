/*
 * Bridge call that takes a destination from the web page and shows a bottom popup for choosing
 * Gaode, Tencent or Baidu maps to navigate there. The coordinates and place name are parsed into
 * fields, and the popup is then built on the UI thread. Each map button first checks that its app
 * is installed, and otherwise shows a toast. Argument errors go back to JS as progress data built
 * by getJson.
 */
package com.talvotra.ad.api

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.talvotra.ad.R
import com.talvotra.ad.api.utils.MapUtil
import com.talvotra.ad.base.BWebView
import com.talvotra.ad.core.BaseApi
import com.talvotra.ad.ext.dp2px
import org.json.JSONException
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler

class NavigateApi(webView: BWebView, activity: Activity) : BaseApi(activity) {
    /**
     * 经纬度
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    private var locationName = ""

    /**
     * popwindow实例
     */
    private var popupwindow: PopupWindow? = null

    /**
     * 打开导航
     */

    @JavascriptInterface
    fun navigate(obj: Any?, handler: CompletionHandler<JSONObject>) {
        // A null argument reports code 0 and returns before any UI is created.
        if (null == obj) {
            handler.setProgressData(getJson(0, "没有目标经纬!"))
            return
        }
        val jo = obj as JSONObject
        // All three keys must be present, and both coordinates must parse as doubles. Any failure
        // reports code 1 and returns without a popup. Fields parsed before the failure keep their
        // new values.
        try {
            val longitude = jo.getString("endlongitude")
            this.longitude = java.lang.Double.parseDouble(longitude)
            val latitude = jo.getString("endlatitude")
            this.latitude = java.lang.Double.parseDouble(latitude)
            val locationName = jo.getString("locationName")
            this.locationName = locationName
        } catch (e: Exception) {
            handler.setProgressData(getJson(1, "参数格式有问题！"))
            return
        }

        // Bridge calls do not arrive on the main thread, so the popup must be built and shown
        // through runOnUiThread.
        activity.runOnUiThread {
            /**
             * 弹窗定义
             */
            val pop_gaode: TextView
            val pop_baidu: TextView
            val pop_qq: TextView
            val pop_cancel: TextView
            val contentView = LayoutInflater.from(activity).inflate(R.layout.pop_menu, null)
            pop_gaode = contentView.findViewById<View>(R.id.btn_gaode) as TextView
            pop_qq = contentView.findViewById<View>(R.id.btn_tengxun) as TextView
            pop_baidu = contentView.findViewById<View>(R.id.btn_baidu) as TextView
            pop_cancel = contentView.findViewById<View>(R.id.btn_cancel) as TextView
            // The popup spans the full screen width and is 220dp tall, converted to pixels by
            // dp2px.
            val width: Int = activity.getResources().getDisplayMetrics().widthPixels
            val height: Int = activity.dp2px(220f)
            popupwindow = PopupWindow(contentView, width, height)
            // One listener serves all four buttons and dispatches on the view id. It reads the
            // destination fields at click time.
            val listener = View.OnClickListener { view ->
                when (view.id) {
                    R.id.btn_gaode -> if (MapUtil.isInstallPackage(activity, "com.autonavi.minimap")) {
                        // The origin is passed as 0.0, 0.0 with a null name. Only the destination
                        // comes from the parsed fields.
                        MapUtil.openGaoDeNavi(activity, 0.0, 0.0, null, latitude, longitude, locationName)
                    } else {
                        Toast.makeText(activity, "尚未安装高德地图", Toast.LENGTH_SHORT).show()
                    }
                    R.id.btn_tengxun -> if (MapUtil.isInstallPackage(activity, "com.tencent.map")) {
                        MapUtil.openTencentMap(activity, 0.0, 0.0, null, latitude, longitude, locationName)
                    } else {
                        Toast.makeText(activity, "尚未安装腾讯图", Toast.LENGTH_SHORT).show()
                    }
                    R.id.btn_baidu -> if (MapUtil.isInstallPackage(activity, "com.baidu.BaiduMap")) {
                        MapUtil.openBaiDuNavi(activity, 0.0, 0.0, null, latitude, longitude, locationName)
                    } else {
                        Toast.makeText(activity, "尚未安装百度地图", Toast.LENGTH_SHORT).show()
                    }
                    R.id.btn_cancel -> popupwindow!!.dismiss()
                }
                // Every click closes the popup, whether it launched a map, showed a toast or was
                // Cancel.
                popupwindow!!.dismiss()
            }
            pop_gaode.setOnClickListener(listener)
            pop_qq.setOnClickListener(listener)
            pop_baidu.setOnClickListener(listener)
            pop_cancel.setOnClickListener(listener)
            popupwindow?.run {
                animationStyle = R.style.AnimBottom
                // The popup is focusable and ignores touches outside it, so only a button click
                // closes it. It is drawn over a translucent background.
                isFocusable = true
                isOutsideTouchable = false
                setBackgroundDrawable(ColorDrawable(0x30000000))
                showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

    }

    /**
     * Returns {"code": code, "message": msg}. A JSONException is only printed, and the object is
     * returned as built so far.
     */
    private fun getJson(code: Int, msg: String): JSONObject {
        val json = JSONObject()
        try {
            json.put("code", code)
            json.put("message", msg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }
}
