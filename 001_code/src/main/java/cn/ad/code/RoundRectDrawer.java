/*
 * Shape drawer that renders a rectangle with equal x and y corner radii; the config passed to the
 * constructor is not kept.
 */
package cn.ad.code;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectDrawer implements ShapeDrawer {

    public RoundRectDrawer(DrawerConfig config) {
    }

    // 在指定的 Canvas 上绘制一个圆角矩形。圆角半径由 curve 决定
    @Override
    public void draw(Canvas canvas, RectF rect, float curve, Paint paint) {
        // A curve of 0 gives square corners.
        canvas.drawRoundRect(rect, curve, curve, paint);
    }
}
