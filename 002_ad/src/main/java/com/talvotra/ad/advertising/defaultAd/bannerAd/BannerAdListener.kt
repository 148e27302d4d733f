/*
 * Callbacks for a banner ad's load, click and close, and for errors, which carry a code, type and
 * message.
 */
package com.talvotra.ad.advertising.defaultAd.bannerAd

interface BannerAdListener {
    fun onLoaded()
    fun onClick()
    fun onClosed()
    fun onError(code: Int, type: String, message: String)
}
