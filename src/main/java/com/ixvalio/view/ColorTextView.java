/*
 * Draws a rounded horizontal bar split into three bands and prints each band's share as a whole
 * percent centred in it. setProgress turns three counts into fractions of a total and redraws.
 * onDraw paints the whole bar in the background colour, then a gray band up to 1 minus the third
 * fraction, then a dark gray band up to the first fraction, so each later band covers the earlier
 * ones from the left. The title string is never drawn: onMeasure and the label centring use only
 * its measured bounds.
 */
package com.ixvalio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.ixvalio.R;

/**
 * 实现ColorTextView
 *
 */
public class ColorTextView extends View {

	/**
	 * Changing this through setTitleText only redraws. The cached bounds used in onDraw are
	 * refreshed only in the constructor and in an onMeasure pass that is not EXACTLY.
	 */
	private String mTitleText = "60%";
	private int mTitleTextColor = Color.WHITE;
	private int mTitleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,getResources().getDisplayMetrics());
// 背景色
	private int ctvBackgroundColor = Color.rgb(230, 230, 230);
	private Paint mtitlePaint;
	private Rect mtitleBound;

	private int mCornerSize=40;
	/**
	 * These stay 0 until setProgress is called, so a fresh view shows a full gray bar and no
	 * labels.
	 */
	private float progres1,progres2,progres3;
	public ColorTextView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public ColorTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ColorTextView, defStyle, 0);
		// Only attributes written in the XML are visited, so a missing colour keeps its default:
		// light gray background, white labels.
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++){
			int attr = a.getIndex(i);
			switch (attr){
			// 背景色属性
			case R.styleable.ColorTextView_ctvBackgroundColor:
				ctvBackgroundColor = a.getColor(attr, Color.WHITE);
				break;
			// 文字颜色属性
			case R.styleable.ColorTextView_titleTextColor:
				mTitleTextColor = a.getColor(attr, Color.BLACK);
				break;
			}
		}
		a.recycle();
		// 获得绘制文本的宽和高
		mtitlePaint = new Paint();
		mtitlePaint.setTextSize(mTitleTextSize);
		mtitleBound = new Rect();
		// Bounds are taken here once so onDraw can still centre labels when both dimensions are
		// EXACTLY and onMeasure never measures the text.
		mtitlePaint.getTextBounds(getTitleText(), 0, getTitleText().length(),
				mtitleBound);
	}
   /**
    * Example: setProgress(3, 1, 1, 5) gives 0.6, 0.2 and 0.2. Float division is used, so an all of
    * 0 gives NaN or infinite fractions rather than an exception. progres2 only decides its label;
    * the middle band's width is 1 - progres3 - progres1, which matches it only when the three
    * counts add up to all.
    */
   public void setProgress(int already,int untreated,int canNoDeal,int all){
	   progres1= (float)already/(float)all;
	   progres2= (float)untreated/(float)all;
	   progres3= (float)canNoDeal/(float)all;
	   invalidate();
   }
	public ColorTextView(Context context){
		this(context, null);
	}

	/**
	 * 设置 ctv title TitleTextColor的属性
	 */
	public void setTitleTextColor(int TitleTextColor){
		this.mTitleTextColor = TitleTextColor;
		invalidate();
	}

	public int getTitleTextColor(){
		return mTitleTextColor;
	}

	/**
	 * 设置 ctv background的属性
	 */
	public void setCtvBackgroundColor(int ctvBackgroundColor){
		this.ctvBackgroundColor = ctvBackgroundColor;
		invalidate();
	}

	public int getCtvBackgroundColor(){
		return ctvBackgroundColor;
	}

	/**
	 * set ctv title text
	 *
	 * @param content
	 */
	public void setTitleText(String content){
		mTitleText = content;
		invalidate();
	}

	public String getTitleText(){
		return mTitleText;
	}

	/**
	 * 设置圆角大小
	 *
	 * @param mCornerSize
	 */
	public void setCornerSize(int mCornerSize){
		this.mCornerSize = mCornerSize;
		invalidate();
	}

	/**
	 * 获得圆角大小。
	 *
	 */
	public int getCornerSize(){
		return mCornerSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int width;
		int height;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// 宽度：非精确模式时按文字宽度加内边距计算
		if (widthMode == MeasureSpec.EXACTLY){
			width = widthSize;
		}else{
			mtitlePaint.setTextSize(mTitleTextSize);
			mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length(),mtitleBound);

			int textWidth = mtitleBound.width();
			int desired = getPaddingLeft() + textWidth + getPaddingRight();
			// If the size is not EXACTLY, the size is text plus padding, capped at the spec size
			// unless the spec is UNSPECIFIED.
			width = widthMode == MeasureSpec.UNSPECIFIED || desired <= widthSize ? desired : widthSize;
		}
		// 高度：非精确模式时按文字高度加内边距计算
		if (heightMode == MeasureSpec.EXACTLY){
			height = heightSize;
		}else{
			mtitlePaint.setTextSize(mTitleTextSize);
			mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length(),
					mtitleBound);
			float textHeight = mtitleBound.height();
			int desired = (int) (getPaddingTop() + textHeight
					+ getPaddingBottom());
			// Example: text 20 px high with 8 px top and bottom padding asks for 36; an AT_MOST
			// spec of 30 caps it at 30.
			height = heightMode == MeasureSpec.UNSPECIFIED || desired <= heightSize ? (desired) : heightSize;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas){
		Paint bandPaint=new Paint(Paint.FILTER_BITMAP_FLAG);
		bandPaint.setAntiAlias(true);
		bandPaint.setColor(ctvBackgroundColor);
		// 3
		RectF rec=new RectF(0,0,this.getMeasuredWidth(),this.getMeasuredHeight());
		canvas.drawRoundRect(rec, mCornerSize, mCornerSize, bandPaint);
		//2
			float newwidth2=this.getMeasuredWidth()*(1-progres3);
			 // With width 500 and progres3 0.2 this band ends at 400, leaving the last fifth in
			 // the background colour.
			 rec=new RectF(0,0,newwidth2,this.getMeasuredHeight());
		bandPaint.setColor(Color.GRAY);
		canvas.drawRoundRect(rec, mCornerSize, mCornerSize, bandPaint);
		// 1
		float newwidth1=this.getMeasuredWidth()*progres1;
		 // With progres1 0.6 this band ends at 300 and covers the left part of the gray band.
		 rec=new RectF(0,0,newwidth1,this.getMeasuredHeight());
		 bandPaint.setARGB(255, 102, 102, 102);
		canvas.drawRoundRect(rec,mCornerSize, mCornerSize, bandPaint);
		mtitlePaint.setColor(mTitleTextColor);
		// This is the width of the title text from the last measure, not of the percent label, and
		// every label is shifted left by half of it.
		float textWidth = mtitleBound.width();
		FontMetrics fm = mtitlePaint.getFontMetrics();
        // 文字高度的一半
		float halfTextHeight =-(fm.descent+ fm.ascent)/2;
		// 计算中心点 文字的垂直位置是按照 Baseline 来的
		 float yy= getMeasuredHeight()/2+halfTextHeight;
		// 分别计算出各段中心点，求出文字的起始点
		 float x1=newwidth1/2-textWidth/2;
		 // The middle centre is halfway between the two band ends: (400 - 300) / 2 + 300 = 350 for
		 // width 500, p1 0.6 and p3 0.2. x1 gives 150 and x3 gives 500 * 0.2 / 2 + 400 = 450, each
		 // minus half the title width.
		 float x2=(newwidth2-newwidth1)/2+newwidth1-textWidth/2;
		 float x3=this.getMeasuredWidth()*progres3/2+newwidth2-textWidth/2;
		 Log.e("TAG", "x1" + x1);
		 Log.e("TAG", "x2" + x2);
		 Log.e("TAG", "x3" + x3);
		mtitlePaint.setColor(mTitleTextColor);
		 // A label is drawn only for a band with a positive fraction, and (int) truncates, so
		 // 0.256 prints as 25%.
		 if (progres1>0)
		canvas.drawText( (int)(progres1* 100) + "%", x1,
				yy, mtitlePaint);
		if (progres2>0) {
			canvas.drawText((int)(progres2* 100) + "%", x2,
					yy, mtitlePaint);
		}
		// The third label is black and sits on the band left in the background colour.
		mtitlePaint.setColor(Color.BLACK);
		if (progres3 >0) {
			canvas.drawText((int) (progres3 * 100) + "%", x3,
					yy, mtitlePaint);
		}
	}
}
