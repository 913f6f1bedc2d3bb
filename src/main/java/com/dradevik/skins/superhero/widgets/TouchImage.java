/*
 * ImageView that pinch-zooms its drawable about the gesture's focus point. onScale stores the
 * focus and multiplies the current zoom by the gesture's factor. setZoom clamps that value and
 * rebuilds the image matrix from scratch each time, so the zoom is absolute rather than stacked in
 * the matrix.
 */
package com.dradevik.skins.superhero.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that the user zooms with a pinch, between 1 (the whole image, fit to the view) and 5.
 */
public class TouchImage extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    /**
     * Focus in view pixels from the latest scale event. A direct setZoom call reuses the last
     * focus, which is 0,0 before any gesture.
     */
    private float focusX;
    private float focusY;

    public TouchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Zoom 1 returns to the plain fit-to-view image, so the next image loaded is shown whole.
     */
    public void setZoom(float zoom) {
        // Clamped to [1, 5]: 6.2 becomes 5 and 0.8 becomes 1.
        this.zoom = Math.max(1f, Math.min(zoom, 5f));
        Drawable drawable = getDrawable();
        if (this.zoom == 1f || drawable == null) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix matrix = new Matrix();
        // The base matrix fits the drawable centred in the view, the same layout FIT_CENTER gives,
        // so zoom levels just above 1 do not jump.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // At zoom 2 with focus (100, 200), distances from that point double and the point itself
        // stays fixed on screen.
        matrix.postScale(this.zoom, this.zoom, focusX, focusY);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every touch is consumed, so click listeners on this view and parent gestures receive
        // none.
        return true;
    }
}
