/*
 * Draws a horizontal or vertical slider from two named images: a track stretched to fill the view
 * and a thumb moved along it. Touches store the pointer position and trigger a redraw. `onDraw`
 * converts that position into image space, clamps the thumb and derives `progress` (0..100) from
 * where the thumb ends up. So `getProgress` reflects only the last completed draw. `setProgress`
 * queues a position that the next draw applies, and `seekBarState` acts as a touched flag that
 * callers clear with `updateSeekBarState`.
 */
package com.brametra.graphics.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brametra.graphics.AppRuntime;

public class SeekBar extends View
{
	private Context context;

	// 背景颜色
	private int backGroundColor;
	// 是否为竖状SeekBar
	private boolean vertical;

	// 滑块背景层文件名
	private String trackBarImage;
	// 滑块前景层文件名
	private String seekBarImage;
	// 滑块的状态
	private boolean seekBarState;
	// 滑块的坐标
	private int touchX;
	private int touchY;
	// 已经进行的比例
	private int progress;
	// 需要设定的滑块所在的进度比例, <0情况下不需要设定
	private int requestedProgress;

	public SeekBar(Context context)
	{
		super(context);
		this.context = context;
		backGroundColor = 0xffffff;
		vertical = false;
		progress = 0;
		requestedProgress = -1;
	}

	public SeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		backGroundColor = 0xffffff;
		vertical = false;
		progress = 0;
		requestedProgress = -1;
	}

	public SeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		backGroundColor = 0xffffff;
		vertical = false;
		progress = 0;
		requestedProgress = -1;
	}

	/**
	 * Any touch cancels a pending programmatic position so the finger wins.
	 */
	private void refresh()
	{
		requestedProgress = -1;
		seekBarState = true;
		invalidate();
	}

	/**
	 * Always returns true, so this view consumes every touch event it receives.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			this.touchX = (int) event.getX();
			this.touchY = (int) event.getY();
			refresh();
			break;
		case MotionEvent.ACTION_MOVE:
			this.touchX = (int) event.getX();
			this.touchY = (int) event.getY();
			refresh();
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

	public int getProgress()
	{
		return progress;
	}

	public boolean getSeekBarState()
	{
		return seekBarState;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		canvas.drawColor(backGroundColor);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		Matrix matrix = new Matrix();
		float scaleX = 1;
		float scaleY = 1;

		// The track's scale factors are reused for the thumb; without a track image they stay 1.
		if (trackBarImage != null)
		{
			Bitmap trackBarBitmap = AppRuntime.ASSETS_IMAGE_LOADER
					.DisplayImage(context.getResources(), trackBarImage);
			if (trackBarBitmap != null)
			{
				int bmW = trackBarBitmap.getWidth();
				int bmH = trackBarBitmap.getHeight();

				scaleX = (float) width / bmW;
				scaleY = (float) height / bmH;

				matrix.postScale(scaleX, scaleY);
				canvas.drawBitmap(trackBarBitmap, matrix, null);
			}
		}

		matrix.reset();

		if (seekBarImage != null)
		{
			Bitmap seekBarBitmap = AppRuntime.ASSETS_IMAGE_LOADER
					.DisplayImage(context.getResources(), seekBarImage);
			if (seekBarBitmap != null)
			{
				int bmW = seekBarBitmap.getWidth();
				int bmH = seekBarBitmap.getHeight();

				int x = 0;
				if (!vertical)
				{
					x = bmW / 2;
					// mx is the thumb's travel range in unscaled image pixels: the track's width
					// minus the thumb's width.
					int mx = (int) ((float) width / scaleX - bmW);
					if (requestedProgress >= 0)
					{
						// Also writes back the matching touch position so later redraws keep the
						// thumb there. With a view twice the track's width, mx 360, a 40 px thumb
						// and a request of 25, x = 90 and touchX = ceil((90+20)*2) = 220.
						touchX = (int) Math.ceil((Math.round(mx * requestedProgress / 100.0f) + x) * scaleX);
						x = Math.round(mx * requestedProgress / 100.0f);
						requestedProgress = -1;
					}
					else
						x = (int) ((float) touchX / scaleX - x);

					if (x < 0)
						x = 0;
					if (x > mx)
						x = mx;

					matrix.setTranslate(x, 0);
					// Truncates, so the value can only reach 100 with the thumb at the far end.
					progress = (int) (((float) x / mx) * 100);
				}
				else
				{
					x = bmH / 2;
					int mx = (int) ((float) height / scaleY - bmH);

					if (requestedProgress >= 0)
					{
						touchY = (int) Math.ceil((Math.round(mx * requestedProgress / 100.0f) + x) * scaleY);
						x = Math.round(mx * requestedProgress / 100.0f);
						requestedProgress = -1;
					}
					else
						x = (int) ((float) touchY / scaleY - x);

					if (x < 0)
						x = 0;
					if (x > mx)
						x = mx;

					matrix.setTranslate(0, x);
					progress = (int) (((float) x / mx) * 100);
				}

				matrix.postScale(scaleX, scaleY);
				canvas.drawBitmap(seekBarBitmap, matrix, null);
			}

		}

	}

	public void setBackGroundColor(int color)
	{
		backGroundColor = color;
	}

	/**
	 * Only queued; call update() or wait for another redraw for it to take effect and for
	 * getProgress to change.
	 */
	public void setProgress(int progress)
	{
		this.requestedProgress = progress;
	}

	public void setSeekBar(String name)
	{
		this.seekBarImage = name;
	}

	public void setTrackBar(String name)
	{
		this.trackBarImage = name;
	}

	public void update()
	{
		invalidate();
	}

	/**
	 * Clears the flag set by touches, so callers can tell whether the user has touched since the
	 * last check.
	 */
	public void updateSeekBarState()
	{
		seekBarState = false;
	}

	public void verticalSeekBar(boolean vertical)
	{
		this.vertical = vertical;
	}

}
