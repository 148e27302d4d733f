/*
 * Runs once when the process starts. It enables multidex, initialises the ad SDK with a fixed
 * config and sets up Bugly with its upgrade module delayed, then registers with WeChat through
 * WxApi. A private preference flag records that the setup ran.
 */
package com.talvotra.ad

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.talvotra.ad.api.WxApi
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.talvotra.sdk.WeAdSDK
import com.talvotra.sdk.config.WeConfig

class VApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        initSDK()
        WxApi.regToWx(this)
    }

    private fun initSDK() {
        val prefs = getSharedPreferences("XMAPI", MODE_PRIVATE)
        val config = WeConfig.Builder().appId("YOUR_WE_APP_ID").test(false).debug(true).build()
        WeAdSDK.initSDK(applicationContext, config)
        initBugly()
        // The "init" flag is written only after the SDK and Bugly setup calls have returned.
        prefs.edit().putBoolean("init", true).apply()
    }

    private fun initBugly() {
        Beta.initDelay = 10000
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true)
    }
}
