/*
 * Draws a shape in a rectangle with a curve and paint.
 */
package cn.ad.code;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ShapeDrawer {
    void draw(Canvas canvas, RectF rect, float curve, Paint paint);
}
