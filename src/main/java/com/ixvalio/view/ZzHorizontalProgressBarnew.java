/*
 * Draws a rounded progress bar in onDraw from progress, max, a text label and the label's offset.
 * Each setter stores its value and calls invalidate, so the view redraws with it. Colors are fixed
 * in the constructor, except the text color.
 */
package com.ixvalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 水平进度条：底色轨道，按 progress/max 填充，文字画在填充末端右侧 textOffset 像素处
 */
public class ZzHorizontalProgressBarnew extends View {

    private int progress;
    private int max;
    private int textOffset;// 文字相对填充末端的横向偏移（px）
    private String textString = "";
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();

    public ZzHorizontalProgressBarnew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#eeeeee"));
        mProgressPaint.setColor(Color.parseColor("#00aaff"));
        mTextPaint.setColor(Color.parseColor("#00aaff"));
        // 12sp is converted to pixels using the display metrics, so the label follows the user's
        // font size setting.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextString(String textString) {
        this.textString = textString;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
        invalidate();
    }

    /**
     * 文字颜色，如 "#ffffff"
     */
    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read.
        mTextPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Using half the height as the corner radius makes both ends fully round.
        float radius = height / 2f;
        mRectF.set(0, 0, width, height);
        canvas.drawRoundRect(mRectF, radius, radius, mBgPaint);
        float end = 0;
        // With max 0 or less, the fill is skipped and the text starts at the left edge, which also
        // avoids dividing by zero.
        if (max > 0) {
            // Progress is clamped to 0..max before scaling: width 200, progress 30 and max 120
            // give 50, while progress 150 gives the full 200.
            end = width * (float) Math.min(Math.max(progress, 0), max) / max;
            mRectF.set(0, 0, end, height);
            canvas.drawRoundRect(mRectF, radius, radius, mProgressPaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting the midpoint of ascent and descent moves the baseline
        // down and centers the glyphs vertically.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(textString, end + textOffset, baseline, mTextPaint);
    }
}
