/*
 * A Drawable that paints a filled rounded rectangle with a 2px outline across its bounds. The
 * constructor fixes both colours and the corner radius. onBoundsChange keeps the rectangle matched
 * to the bounds, and draw paints the fill and then the stroke on top.
 */
package com.telveza.ads.drawer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

@SuppressWarnings("UnusedDeclaration")
public class RoundRectDrawable extends Drawable {
    /**
     * Empty until bounds are set, so drawing before setBounds paints nothing.
     */
    private RectF rect = new RectF();
    private final float radius;
    private final Paint fillPaint = new Paint();
    private final Paint strokePaint;

    public RoundRectDrawable(int stroke, int fill, float radius) {
        // Replaced by setColor(fill) further down; the final fill colour is always the fill
        // argument.
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the edge, so half of the 2px line lies outside the bounds.
        strokePaint.setStrokeWidth(2);
        strokePaint.setAntiAlias(true);
        fillPaint.setColor(fill);
        strokePaint.setColor(stroke);
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        // Painted after the fill so the outline stays on top.
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the rounded shape are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // A new RectF for each bounds change; draw always reads the latest one.
        rect = new RectF(bounds);
    }
}
