/*
 * Bridge calls for picking an image and opening a link. selectImage opens a single-image gallery
 * through PictureSelector, with Glide loading thumbnails. openUrl hands a URL to the system as a
 * browsable view intent on the UI thread, and reports a launch failure back to JS through getMsg.
 */
package com.talvotra.ad.api

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import com.luck.picture.lib.config.MediaType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.model.PictureSelector
import com.talvotra.ad.api.utils.GlideEngine
import com.talvotra.ad.core.BaseApi
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView
import java.util.TreeMap

class SelectorApi(private val mWebView: DWebView, activity: Activity) : BaseApi(activity) {
    /**
     * The selected media and any cancel are only logged. Nothing is sent back through the
     * selectImage handler.
     */
    private val resultCallbackListener: OnResultCallbackListener = object : OnResultCallbackListener {
        override fun onResult(result: List<LocalMedia>) {
            Log.e("zvv", result.toString())
        }

        override fun onCancel() {
            Log.e("zvv", "cancel")
        }
    }

    /**
     * 选择图片
     */
    @SuppressLint("ResourceType")
    @JavascriptInterface
    fun selectImage(msg: Any, handler: CompletionHandler<String?>?) {
        Log.e("zvv", "selectImage")
        PictureSelector.create(activity)
                .openGallery(MediaType.IMAGE)
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.create())
                .forResult(resultCallbackListener)
    }


    @JavascriptInterface
    fun openUrl(msg: Any, handler: CompletionHandler<String?>?) {
        val jsonObject = msg as JSONObject
        val url = jsonObject.optString("url")
        // An empty or missing url returns silently without calling the handler.
        if (TextUtils.isEmpty(url)) return
        activity.runOnUiThread {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                // The BROWSABLE category, with the component and selector cleared, means the
                // intent resolves to activities that accept browsable links rather than to a named
                // component.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                activity.startActivity(intent)
            } catch (e: Exception) {
                // The exception message, which may be null, is put under "msg" and passed to
                // getMsg together with the handler.
                val map = TreeMap<String, String?>()
                map["msg"] = e.message
                getMsg(map, handler)
            }
        }
    }
}
