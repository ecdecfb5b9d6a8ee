/*
 * Zooms an image with a pinch by switching it to a matrix scale type and scaling that matrix about
 * the fingers' focus. The first pinch step copies the matrix the fitting scale type drew with.
 * Scaling then multiplies that matrix within limits, and returning to 1x restores the saved
 * fitting type, so the next pinch starts fresh. Touch handling feeds the detector first, then
 * hides multi-finger events from the base view.
 */
package com.ixvalio.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers (1x to 4x around the fingers). A single tap still
 * clicks; a pinch does not.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix mMatrix = new Matrix();
    /**
     * Current zoom relative to the fitted image; kept within 1 to MAX_SCALE.
     */
    private float mScale = 1f;
    private ScaleType mFitType = ScaleType.FIT_CENTER;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Zoom starts from the matrix the fitting scale type draws with.
                if (getScaleType() != ScaleType.MATRIX) {
                    mFitType = getScaleType();
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamping sets the factor actually applied: at 3.5x, a factor of 1.5 would reach
                // 5.25, so scale becomes 4 and the matrix grows by 4/3.5, about 1.14.
                float scale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                float factor = scale / mScale;
                mScale = scale;
                if (mScale == 1f) {
                    setScaleType(mFitType);
                } else {
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
            // A pinch cancels the pending click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
