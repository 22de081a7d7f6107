/*
 * Draws blood-pressure readings as vertical bars from diastolic up to systolic, one per column,
 * over seven rounded background tracks. setData stores the records and picks an 80-wide pressure
 * range. onMeasure sizes the columns from the parent width. onDraw shows at most seven records in
 * reverse list order, so record count-1 takes the leftmost column and record 0 the rightmost.
 * Systolic and diastolic numbers are drawn beside each bar and a day label under it.
 */
package com.brametra.mobile.ui.health;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.user.BpDataInfo;
import org.ixvarex.timeutil.DateUtils;

import java.util.List;

/** 健康平台柱状图*/
@SuppressLint("DrawAllocation")
public class HealthGraphView extends View {

	private List<BpDataInfo> records;
	private Paint paint = new Paint();

	/**
	 * These are the pressure values mapped to topY and bottomY. They default to 150 and 60 without
	 * data and are otherwise 80 apart.
	 */
	private int upperBound;
	private int lowerBound;

	private int width;
	private int height;
	private int columnWidth;

	private int leftX;
	private int rightX;
	private int topY;
	private int bottomY;

	private int barHalfWidth;

	private int trackColor = Color.LTGRAY;
	private int barColor;
	private int labelColor;

	public HealthGraphView(Context context) {
		super(context);
	}

	public HealthGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HealthHistogram);
		barColor = a.getColor(0,  Color.GRAY);
		trackColor = a.getColor(1,  Color.GRAY);
		labelColor = a.getColor(2, Color.GRAY );

		a.recycle();
	}

	public HealthGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HealthHistogram, defStyle, 0);
		barColor = a.getColor(0,  Color.GRAY);
		trackColor = a.getColor(1,  Color.GRAY);
		labelColor = a.getColor(2, Color.GRAY );
		a.recycle();
	}

	/** 设置数据*/
	public void setData(List<BpDataInfo> data) {
		this.records = data;
		upperBound = 150;
		lowerBound = 60;
		if (records != null && records.size() > 0) {
			int size = records.size();
			size = size > 7 ? 7 : size;
			// The range is anchored to the diastolic value of the record at index size-1, which is
			// the leftmost column drawn. For example, diastolic 75 gives a lower bound of 60 and
			// an upper bound of 140.
			lowerBound = (int) (records.get(size - 1).diastolic_pressure * 0.8);
			upperBound = lowerBound + 80;
		}

		setBackgroundColor(Color.WHITE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(null);
		paint.setAntiAlias(true);

		// 底部横线
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(1);
		canvas.drawLine(leftX, bottomY, rightX, bottomY, paint);

		// 轨道
		paint.setColor(trackColor);
		// The background tracks span the full band in every column and are drawn even without
		// data.
		for (int i = 0; i < 7; i++) {
			RectF rect = new RectF(columnWidth / 2 + columnWidth * i
					- barHalfWidth, topY, columnWidth / 2 + columnWidth * i
					+ barHalfWidth, bottomY);
			canvas.drawRoundRect(rect, columnWidth / 8, columnWidth / 8, paint);
		}

		if (records == null || records.size() == 0) {
			return;
		}

		paint.setTextSize(columnWidth / 4);
		paint.setTextAlign(Paint.Align.CENTER);
		// All mapping below uses integer arithmetic, so the pixel positions are truncated.
		int delta = upperBound - lowerBound;
		int count = records.size();
		count = count > 7 ? 7 : count;
		// i walks the columns left to right while j walks the records backwards from count-1 down
		// to 0.
		for (int i = 0, j = count - 1; i < count && j >= 0; i++, j--) {
			BpDataInfo record = records.get(j);

			paint.setColor(barColor);
			// With bounds 60..140 and a band of 35..315 (span 280), systolic 120 gives
			// y1=35+280*20/80=105.
			int y1 = this.topY + (this.bottomY - this.topY)
					* (upperBound - record.systolic_pressure) / delta;
			// Values above upperBound are pinned to the top of the band, and values below
			// lowerBound are pinned to the bottom.
			if (record.systolic_pressure > upperBound) {
				y1 = this.topY;
			}
			// With the same bounds, diastolic 80 gives y2=315-280*20/80=245.
			int y2 = bottomY - (bottomY - topY)
					* (record.diastolic_pressure - lowerBound) / delta;
			if (record.diastolic_pressure < lowerBound) {
				y2 = bottomY;
			}

			RectF rect = new RectF(columnWidth / 2 + columnWidth * i
					- barHalfWidth, y1, columnWidth / 2 + columnWidth * i
					+ barHalfWidth, y2);
			canvas.drawRoundRect(rect, columnWidth / 8, columnWidth / 8, paint);

			// The numbers are left-aligned just right of the bar: systolic near its top end and
			// diastolic just below its bottom end.
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setColor(labelColor);
			canvas.drawText("" + record.systolic_pressure, columnWidth / 2
					+ columnWidth * i + barHalfWidth,
					y1 + columnWidth / 20, paint);
			canvas.drawText("" + record.diastolic_pressure,
					columnWidth / 2 + columnWidth * i + barHalfWidth, y2
							+ columnWidth / 10, paint);

			// The alignment is restored to centre so the date label sits under the column centre.
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(
					DateUtils.formatDayLabel(DateUtils.parseDate(
							record.time, 1)),
					columnWidth / 2 + columnWidth * i,
					bottomY + columnWidth / 3, paint);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// barHalfWidth is a tenth of the column, so each bar and track is a fifth of the column
		// wide. For example, a width of 700 gives columnWidth 100, 20 px bars and a band of
		// 35..315.
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		columnWidth = parentWidth / 7;
		width = 7 * columnWidth;
		leftX = columnWidth / 4;
		rightX = width - columnWidth / 4;
		height = parentWidth / 2;
		topY = height / 10;
		bottomY = height * 9 / 10;
		barHalfWidth = columnWidth / 10;
		setMeasuredDimension(width, height);
	}

}
