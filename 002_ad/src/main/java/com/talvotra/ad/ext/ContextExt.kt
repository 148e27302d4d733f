package com.talvotra.ad.ext

import android.content.Context

/** Density-independent pixels to whole pixels, rounded. */
fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
