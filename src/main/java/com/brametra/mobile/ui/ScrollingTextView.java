/*
 * Draws one line of text with its own TextPaint and sizes itself to that text, capping the width
 * at maxWidth. When the text is wider than the cap, onMeasure sets scrolling, and onDraw draws at
 * scrollOffset instead of 0. setText resets the offset, requests a new layout and posts
 * scrollRunnable on a main-thread handler.
 */
package com.brametra.mobile.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cy_life.mobile.R;

/**
 * 超出最大宽度时滚动显示的文字
 * 
 */
public class ScrollingTextView extends View
{

	/**
	 * maxWidth stays 0 (no limit) if the attribute is absent.
	 */
	int maxWidth;
	int textWidth;
	int scrollOffset;
	Handler handler = new Handler(Looper.getMainLooper());
	Runnable scrollRunnable = new ScrollingTextRunnable(this);
	/**
	 * Pixels in one dp, truncated: a density of 1.5 gives 1.
	 */
	final int pixelsPerDp;
	private TextPaint paint;
	private int textColor;
	private int textSize = 20;
	private String text = "";
	private boolean scrolling;

	public ScrollingTextView(Context context)
	{
		this(context, null);
	}

	public ScrollingTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.ScrollingTextView);
			int attrCount = a.getIndexCount();
			// Only attributes actually set in the XML are visited, so absent ones keep the field
			// defaults.
			for (int i = 0; i < attrCount; i++)
			{
				int attr = a.getIndex(i);
				switch (attr)
				{
				// Indices follow the order of R.styleable.ScrollingTextView.
				case 0: // textSize
					textSize = a.getDimensionPixelSize(attr, 20);
					break;
				case 1: // textColor
					textColor = a.getColor(attr, 0xffffffff);
					break;
				case 2: // maxWidth
					maxWidth = a.getDimensionPixelSize(attr, 0);
					break;
				}
			}
			a.recycle();
		} else
		{
			// Without attributes the text is white at 20 px.
			textColor = 0xffffffff;
			textSize = 20;
		}

		paint = new TextPaint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		pixelsPerDp = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources()
						.getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (scrolling)
		{
			// The baseline is placed at minus the ascent so the tops of the glyphs touch y 0; a
			// scrolling draw shifts the text horizontally by scrollOffset.
			canvas.drawText(text, scrollOffset, -paint.ascent(), paint);
		} else
		{
			canvas.drawText(text, 0, -paint.ascent(), paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measure specs are ignored. Width is the text width, capped at maxWidth unless that is 0,
		// and height is descent minus ascent.
		textWidth = (int) paint.measureText(text);
		int width = textWidth;
		int height = (int) (paint.descent() - paint.ascent());
		// Example: 300 px of text with maxWidth 200 measures 200 wide and scrolls; 150 px of text
		// measures 150 and does not scroll.
		if (maxWidth > 0 && width > maxWidth)
		{
			width = maxWidth;
			scrolling = true;
		} else
		{
			scrolling = false;
		}

		this.setMeasuredDimension(width, height);
	}

	public void setText(String text)
	{
		// Stops any scroll of the old text before replacing it.
		handler.removeCallbacks(scrollRunnable);
		this.text = text == null ? "" : text;
		scrollOffset = 0;
		requestLayout();
		// requestLayout only schedules a measure, so scrolling here still holds the result for the
		// previous text.
		if (scrolling)
		{
			handler.removeCallbacks(scrollRunnable);
			handler.post(scrollRunnable);
		}
	}
}
