/*
 * Card backend that draws the card as a RoundRectDrawable set as the view's background. Color,
 * radius and shadow size live on that drawable. On API 21 and up, the view's own outline clipping
 * and elevation supply the shadow. setShadowSize sits at the centre: the other setters and both
 * refresh methods call it. It syncs the drawable with the view's padding flags and recomputes the
 * padding.
 */
package cn.ad.code;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;

public class CardViewImpl implements CardViewBackend {
    @Override
    public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        // Every getter below casts cardView.background to RoundRectDrawable, so this method must
        // run first.
        RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        cardView.background = background;
        cardView.view.setBackgroundDrawable(background);
        View contentView = cardView.view;
        // Below API 21 elevation is neither set nor read back; getElevation then reports 0.
        if (Build.VERSION.SDK_INT >= 21) {
            contentView.setClipToOutline(true);
            contentView.setElevation(elevation);
        }
        // maxElevation is stored as the drawable's shadowSize, which is why getMaxElevation and
        // getShadowSize return the same value.
        setShadowSize(cardView, maxElevation);
    }

    @Override
    public void onPreventCornerOverlapChanged() {
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        RoundRectDrawable background = (RoundRectDrawable) cardView.background;
        background.setColor(color);
        background.invalidateSelf();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return ((RoundRectDrawable) cardView.background).color;
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return ((RoundRectDrawable) cardView.background).radius;
    }

    @Override
    public void setRadius(CardViewDelegate cardView, float radius) {
        RoundRectDrawable background = (RoundRectDrawable) cardView.background;
        // An unchanged radius skips the bounds update and the redraw.
        if (radius != background.radius) {
            background.radius = radius;
            background.updateBounds(null);
            background.invalidateSelf();
        }
    }

    @Override
    public void setShadowSize(CardViewDelegate cardView, float shadowSize) {
        RoundRectDrawable background = (RoundRectDrawable) cardView.background;
        boolean isUsingCompat = cardView.view.getUseCompatPadding();
        boolean preventsCornerOverlay = cardView.view.getPreventCornerOverlap();
        // The drawable is updated and redrawn only when the size or one of the two flags has
        // changed; the padding below is recomputed on every call.
        if (!(shadowSize == background.shadowSize && background.useCompatPadding == isUsingCompat && background.preventCornerOverlap == preventsCornerOverlay)) {
            background.shadowSize = shadowSize;
            background.useCompatPadding = isUsingCompat;
            background.preventCornerOverlap = preventsCornerOverlay;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding the shadow gets no padding at all, whatever its size.
        if (!(cardView.view.getUseCompatPadding())) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float elevation = getShadowSize(cardView);
        float radius = getRadius(cardView);
        boolean addPaddingForCorners = cardView.view.getPreventCornerOverlap();
        // Fractional paddings are rounded up, so 3.2 becomes 4 and the shadow is not clipped. Left
        // and right share one value, and so do top and bottom.
        int horizontalPadding = (int) Math.ceil(ShadowPaddingCalculator.horizontalPadding(elevation, radius, addPaddingForCorners));
        int verticalPadding = (int) Math.ceil(ShadowPaddingCalculator.verticalPadding(elevation, radius, addPaddingForCorners));
        cardView.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public float getShadowSize(CardViewDelegate cardView) {
        return ((RoundRectDrawable) cardView.background).shadowSize;
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        return ((RoundRectDrawable) cardView.background).shadowSize;
    }

    @Override
    public float getMinWidth(CardViewDelegate cardView) {
        // The smallest width that fits both corners, for example 16 for a radius of 8.
        return ((RoundRectDrawable) cardView.background).radius * 2;
    }

    @Override
    public float getElevation(CardViewDelegate cardView) {
        return Build.VERSION.SDK_INT >= 21 ? cardView.view.getElevation() : 0.0f;
    }

    @Override
    public void setElevation(CardViewDelegate cardView, float elevation) {
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.view.setElevation(elevation);
        }
    }

    @Override
    public void updateShadowPadding(CardViewDelegate cardView) {
        // Feeds the current size back in; the drawable is left alone unless a padding flag
        // changed, but the padding is always reapplied.
        setShadowSize(cardView, getShadowSize(cardView));
    }

    @Override
    public void refreshPadding(CardViewDelegate cardView) {
        setShadowSize(cardView, getShadowSize(cardView));
    }
}
