/*
 * Fills a rounded rectangle from a ColorStateList through one shared RoundRectDrawer, and supplies
 * a matching rounded outline. Every bounds change goes through updateBounds. It copies the bounds
 * into a float and an int rectangle and, when useCompatPadding is on, shrinks both by the
 * ShadowPaddingCalculator padding. Only updateBounds reads shadowSize, useCompatPadding and
 * preventCornerOverlap, so changing them has no effect until the bounds are updated again.
 */
package cn.ad.code;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A card's background: a rounded rectangle in its colour, inset by the shadow padding when asked. */
public class RoundRectDrawable extends Drawable {
    /**
     * Static, so all instances share one drawer.
     */
    private static final ShapeDrawer DRAWER = new RoundRectDrawer(new DrawerConfig());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();
    public ColorStateList color;
    public float radius;
    public float shadowSize;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;

    public RoundRectDrawable(ColorStateList color, float radius) {
        this.radius = radius;
        setColor(color);
    }

    public void setColor(ColorStateList color) {
        // A null list becomes colour 0, fully transparent, so the paint always gets a colour. The
        // paint uses the colour for the current state, falling back to the list's default.
        this.color = color == null ? ColorStateList.valueOf(0) : color;
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
    }

    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            // A null argument reuses the drawable's current bounds, so the padding can be
            // reapplied after a field changes.
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (useCompatPadding) {
            float v = ShadowPaddingCalculator.verticalPadding(shadowSize, radius, preventCornerOverlap);
            float h = ShadowPaddingCalculator.horizontalPadding(shadowSize, radius, preventCornerOverlap);
            // Padding is rounded up before the inset. Example with preventCornerOverlap:
            // shadowSize 4 and radius 8 give h = 4 + 0.293 × 8 ≈ 6.34, so 7, and v = 6 + 2.34 ≈
            // 8.34, so 9.
            boundsI.inset((int) Math.ceil(h), (int) Math.ceil(v));
            // The float rectangle is reset from the inset int one so that drawing matches the
            // outline.
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        // Uses the inset int rectangle, the same area that draw fills.
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public void draw(Canvas canvas) {
        DRAWER.draw(canvas, boundsF, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, since the colour may be partly transparent and the
        // rounded corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
