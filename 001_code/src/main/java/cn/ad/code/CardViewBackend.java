/*
 * Each method takes the CardViewDelegate it acts on, so one backend instance can serve every card.
 * CardViewDelegate.BACKEND is the shared instance. Each Card calls initialize from its constructor
 * with a white background and with its elevation given as both elevation and maximum elevation.
 */
package cn.ad.code;

import android.content.Context;
import android.content.res.ColorStateList;

/** How a card view draws its rounded background and shadow. */
public interface CardViewBackend {
    /**
     * Called once per card, from the Card constructor.
     */
    void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void onPreventCornerOverlapChanged();

    void setBackgroundColor(CardViewDelegate cardView, ColorStateList color);

    ColorStateList getBackgroundColor(CardViewDelegate cardView);

    float getRadius(CardViewDelegate cardView);

    void setRadius(CardViewDelegate cardView, float radius);

    void setShadowSize(CardViewDelegate cardView, float shadowSize);

    float getShadowSize(CardViewDelegate cardView);

    float getMaxElevation(CardViewDelegate cardView);

    float getMinWidth(CardViewDelegate cardView);

    float getElevation(CardViewDelegate cardView);

    void setElevation(CardViewDelegate cardView, float elevation);

    void updateShadowPadding(CardViewDelegate cardView);

    void refreshPadding(CardViewDelegate cardView);
}
