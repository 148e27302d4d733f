package com.talvotra.ad.api.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The picture selector's image engine: Glide. */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine create() {
        return INSTANCE;
    }

    /** Loads at the application's scope: a picker's dialog has no fragments for Glide to follow. */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }
}
