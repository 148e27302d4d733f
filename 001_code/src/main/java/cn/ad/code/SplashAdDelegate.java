/*
 * Wraps one served ad for splash display, keeping the context and request parameters given by its
 * factory. showAd builds an image view, loads the ad's image into it, fills the host's group with
 * it and wires clicks; each click makes a new click handler with an event tracker and the view's
 * activity, then hands it the request parameters. destroy detaches that view from its parent if it
 * was shown; the getters read price, interaction type and union type from the ad.
 */
package cn.ad.code;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jy.ad.sdk.ads.nativ.NativeAd;

/** A splash ad: its image in the host's group, clickable; an ad with an expire time has a status. */
public class SplashAdDelegate {
    public final Context context;
    public final AdData ad;
    public final AdRequestParams params;
    public AdStatus status;
    public ImageView view;

    public SplashAdDelegate(Context context, AdData ad, AdRequestParams params) {
        this.context = context;
        this.ad = ad;
        this.params = params;
        // optLong yields 0 for a missing key, so such ads keep a null status.
        long expireTime = ad.json.optLong("expireTime");
        if (expireTime > 0) {
            status = new AdStatus(expireTime);
        }
    }

    public void showAd(ViewGroup group) {
        view = new ImageView(group.getContext());
        view.setContentDescription(ad.title);
        new ImageLoader(view).load(ad.imageUrl, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickHandler click = new AdClickHandler(ad);
                click.setEventTracker(new EventTracker(ad, null));
                click.setActivity(AdInteractionBinder.findActivity(v));
                click.onAdViewClick(v, params);
            }
        });
        group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getEcpm() {
        return ad.ecpm;
    }

    public int getInteractionType() {
        return ad.interactionType;
    }

    public int getUnionType() {
        return ad.json.optInt("unionType", NativeAd.UnionType.OWN.ordinal());
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
