/*
 * Draws a line chart of HealthItem values, one point per column, over seven fixed vertical grid
 * lines and a baseline. onMeasure derives the column width and the plot band (plotTop..plotBottom)
 * from the parent width. setData stores the list and calls computeScale to fix the value range
 * minScale..maxScale. onDraw maps each value linearly into the band, clamping out-of-range values
 * to its edges, and joins neighbouring points with lines. Each point gets its value written beside
 * it and its item label under the baseline.
 */
package com.brametra.mobile.ui.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cy_life.mobile.R;

import java.util.List;

/** 健康平台曲线
 * */
public class HealthCurveView extends View {

	private List<HealthItem> points;
	private Paint paint = new Paint();
	private float maxScale;
	private float minScale;

	private int totalWidth;
	private int height;
	private int columnWidth;
	private int lineStart;
	private int lineEnd;
	private int plotTop;
	private int plotBottom;

	/** 数值点颜色 */
	private int pointColor;

	/** 文字颜色 */
	private int textColor;

	/**缩放方式
	 *  0:	最高点和最低点之差不大于2.0时, 以平均值上下各留1.2
	 *  3:  最高点和最低点之差不大于1.0时, 以平均值上下各留0.6
	 *  其他: 默认方式*/
	private int scaleMode;

	/**
	 * When true, value labels show the value cast to int, which truncates, instead of the full
	 * float text.
	 */
	private boolean intLabels;

	public HealthCurveView(Context context) {
		super(context);
	}

	public HealthCurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HealthCurveView);
		pointColor = a.getColor(0,
				Color.GRAY);
		textColor = a
				.getColor(1, Color.GRAY);
		scaleMode = a.getInt(2, 0);
		a.recycle();
	}

	public HealthCurveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HealthCurveView, defStyle, 0);
		pointColor = a.getColor(0,
				Color.GRAY);
		textColor = a
				.getColor(1, Color.GRAY);
		scaleMode = a.getInt(2, 0);
		a.recycle();
	}

	/**
	 * Returns a line height for the given text size: font top to descent, rounded up to a whole
	 * pixel, plus 2 px.
	 */
	private float textHeight(float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	/**
	 * Sets maxScale and minScale from the current points. On null or empty input it returns early
	 * and keeps the previous range.
	 */
	private void computeScale() {
		if (points == null || points.isEmpty())
			return;

		float maxValue = Float.MIN_VALUE;
		float minValue = Float.MAX_VALUE;
		float totalValue = 0;
		for (HealthItem p : points) {
			totalValue += p.value;
			if (p.value < minValue)
				minValue = p.value;

			if (p.value > maxValue)
				maxValue = p.value;
		}

		float delta = maxValue - minValue;
		float averageValue = totalValue / points.size();
		
		
		// Mode 3 with a spread of at most 1.0 centres a window of ±0.6 on the mean. For example,
		// values 70.0 and 70.8 average 70.4, giving a range of 69.8..71.0.
		if(scaleMode == 3 &&  delta <= 1.0f){
			maxScale = averageValue  + 0.6f;
			minScale = averageValue - 0.6f;
		}else if (scaleMode == 0 && delta <= 2.0f) {
			// Mode 0 with a spread of at most 2.0 uses ±1.2 around the mean. For example, a mean
			// of 60 gives 58.8..61.2.
			maxScale = averageValue + 1.2f;
			minScale = averageValue - 1.2f;
		} else {
			float span = 0.2f;// 20%
			// When all values are about equal, the range is scaled around the mean: a mean of 80
			// gives 40..120, while a mean of 0 gives a zero-width range.
			if (Math.abs(delta) < 0.01f) {
				maxScale = averageValue * (float) 1.5;
				minScale = averageValue * (float) 0.5;
			} else {
				// Pads both ends so the data fills the middle 60 percent of the band. For example,
				// min 50 and max 80 give delta 30 and padding 30/0.6*0.2=10, so the range is
				// 40..90.
				minScale = minValue - delta / (1 - span - span) * span;
				maxScale = maxValue + delta / (1 - span - span) * span;
			}
		}
	}
	
	/**设置数据*/
	public synchronized void setData(List<HealthItem> points, boolean intLabels) {
		this.points = points;
		this.intLabels = intLabels;
		computeScale();
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(null);
		paint.setAntiAlias(true);

		// 底部横线
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(1);
		canvas.drawLine(lineStart, plotBottom, lineEnd, plotBottom, paint);

		// 刻度
		for (int i = 0; i < 7; i++) {
			int x = columnWidth / 2 + columnWidth * i;
			canvas.drawLine(x, plotTop, x, plotBottom, paint);
		}

		if (points == null || points.size() == 0) {
			return;
		}

		// Measured at size 26, the same size set for the labels below, so the "too close to top"
		// test matches what is drawn.
		float textHeight = textHeight(26);
		for (int i = 0; i < points.size(); i++) {

			HealthItem point = points.get(i);
			final float x = columnWidth / 2 + columnWidth * i;
			// maxScale maps to plotTop and minScale to plotBottom. For example, with a band of
			// 35..315 and a range of 40..90, the value 65 gives y=35+280*25/50=175.
			float y = plotTop + (plotBottom - plotTop)
					* (maxScale - point.value) / (maxScale - minScale);
			// Values at or beyond either bound are pinned to the band edge instead of being drawn
			// outside it.
			if ((maxScale - point.value) <= 0) {
				y = plotTop;
			}

			if (minScale >= point.value) {
				y = plotBottom;
			}

			// 点
			paint.setColor(pointColor);
			canvas.drawCircle(x, y, columnWidth / 10, paint);
			// The stroke width set here is used by the connecting line drawn next.
			paint.setStrokeWidth(columnWidth / 16);

			// 线
			if (i < points.size() - 1) {
				HealthItem thisPoint = points.get(i + 1);
				float thisX = columnWidth / 2 + columnWidth * (i + 1);
				float thisY = plotTop + (plotBottom - plotTop)
						* (maxScale - thisPoint.value) / (maxScale - minScale);

				if (maxScale <= thisPoint.value) {
					thisY = plotTop;
				}

				if (minScale >= thisPoint.value) {
					thisY = plotBottom;
				}

				canvas.drawLine(x, y, thisX, thisY, paint);
			}

			// 文字
			paint.setTextSize(26);
			paint.setColor(textColor);
			float textY = 0;
			// If the point is too close to the top to fit a label above it, the label is placed
			// below the dot instead.
			if (y <= (textHeight + columnWidth / 4)) {
				textY = y + columnWidth / 4 + columnWidth / 8;
			} else {
				textY = y - columnWidth / 4;
			}
			if (intLabels) {
				canvas.drawText("" + (int) point.value, x, textY, paint);
			} else {
				canvas.drawText("" + point.value, x, textY, paint);
			}
			canvas.drawText(point.label, x, plotBottom + columnWidth / 3, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored, and the height is always half the width. For example, a
		// width of 700 gives columnWidth 100, height 350 and a plot band of 35..315.
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		columnWidth = parentWidth / 7;
		totalWidth = 7 * columnWidth;
		lineStart = columnWidth / 4;
		lineEnd = totalWidth - columnWidth / 4;
		height = parentWidth / 2;
		plotTop = height * 1 / 10;
		plotBottom = height * 9 / 10;
		setMeasuredDimension(totalWidth, height);
	}
}
