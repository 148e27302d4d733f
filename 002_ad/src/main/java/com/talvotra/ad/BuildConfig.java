package com.talvotra.ad;

public final class BuildConfig {
    /** Ads in the We SDK's test and debug mode. */
    public static final boolean AD_DEBUG = false;
}
