/*
 * Renders a line chart of up to 30 named values into a new bitmap that `Graphing` returns.
 * `Graphing` first checks the input and picks a round tick step from the largest value. It then
 * draws the background, the axes and the tick labels with grid lines, and lays out the column
 * slots. It writes the wrapped name labels, and finally draws the circle markers joined by lines.
 * The setters and the constructor defaults feed `Graphing` through shared fields, so settings must
 * be made before the call. The background bitmap belongs to the chart and is recycled by `close`,
 * `reset` or its replacement.
 */
package com.brametra.graphics.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.brametra.graphics.AppRuntime;
import com.brametra.models.ColumnData;

public class LineChart
{
	// 图表显示的宽度
	private int chartWidth;
	// 图表显示的高度
	private int chartHeight;
	// 图表背景色
	private int backGroundColor;
	// 图表背景位图
	private Bitmap backGroundBitmap;

	// 参数
	// 刻度文字的大小
	private int guidesTextSize;
	// 刻度文字的颜色
	private int guidesTextColor;
	// 刻度颜色
	private int guidesColor;
	// 刻度向扩展颜色
	private int guidesExtColor;
	// 自动计算文字大小
	private boolean autoTextSize;
	// 文字大小
	private int textSize;
	// 文字颜色
	private int textColor;
	// 单位显示文字大小
	private int unitsTextSize;
	// 单位显示文字颜色
	private int unitsTextColor;
	// 圆圈的半径
	private int circleRadius;
	// 圆圈连接线的大小
	private int connLineSize;
	// 圆圈连接线颜色
	private int connLineColor;

	/**
	 * Needed by the setters to convert dp and sp sizes to pixels.
	 */
	private Context context;

	public LineChart(Context context)
	{
		chartWidth = 720;
		chartHeight = 360;

		backGroundColor = 0xffffffff;

		guidesTextSize = 16;
		guidesTextColor = 0xff000000;
		guidesColor = 0xff000000;
		guidesExtColor = 0x3f000000;

		autoTextSize = true;
		textSize = 16;
		textColor = 0xff000000;

		unitsTextSize = 16;
		unitsTextColor = 0xff000000;

		circleRadius = 5;
		connLineSize = 2;
		connLineColor = 0xffff0000;

		this.context = context;
	}

	/**
	 * Returns null when the names or values are missing, the value array is shorter than the name
	 * array, or the largest value is above 1000000000.
	 */
	public Bitmap Graphing(ColumnData columnData)
	{
		Bitmap bitmap = null;

		Paint paint = new Paint();
		paint.setTextSize(guidesTextSize);
		paint.setAntiAlias(true); // 去除边缘锯齿

		if (columnData.ColumnName == null || columnData.ColumnData == null)
		{
			Log.e("com.brametra.graphics.LineChart", "参数错误!");
			return bitmap;
		}
		int length = columnData.ColumnName.length;
		if (length == 0 || columnData.ColumnData.length < length)
		{
			Log.e("com.brametra.graphics.LineChart", "参数错误!");
			return bitmap;
		}

		// 计算各个值指示的大小
		int max = 0;
		// Only the first 30 entries are drawn; all later layout uses this capped count.
		if (length > 30)
			length = 30;
		// The maximum starts at 0, so charts whose values are all zero or negative still scale
		// from 0.
		for (int i = 0; i < length; i++)
		{
			if (columnData.ColumnData[i] > max)
				max = (int) columnData.ColumnData[i];
		}

		// 显示边界范围
		int left;
		Rect rect = new Rect();
		String text = Integer.toString(max);
		paint.getTextBounds(text, 0, text.length(), rect);
		// The left margin fits the widest expected tick label plus 35 px of gap and tick mark.
		left = rect.width() + 35;

		int range = 0;
		// Picks a round step so the axis gets roughly 5 to 10 ticks; for example, a max of 250
		// falls in the over-200 band, giving a step of 30.
		if (max > 1000000000)
			return null;
		else if (max > 500000000)
			range = 100000000;
		else if (max > 100000000)
			range = 50000000;
		else if (max > 50000000)
			range = 10000000;
		else if (max > 10000000)
			range = 5000000;
		else if (max > 5000000)
			range = 1000000;
		else if (max > 1000000)
			range = 500000;
		else if (max > 500000)
			range = 100000;
		else if (max > 100000)
			range = 50000;
		else if (max > 50000)
			range = 10000;
		else if (max > 10000)
			range = 5000;
		else if (max > 5000)
			range = 1000;
		else if (max > 1000)
			range = 500;
		else if (max > 500)
			range = 100;
		else if (max > 300)
			range = 50;
		else if (max > 200)
			range = 30;
		else if (max > 100)
			range = 20;
		else
			range = 10;

		// 创建绘制的位图内存对象
		bitmap = Bitmap.createBitmap(chartWidth, chartHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);

		// 清空图形显示背景
		if (backGroundBitmap != null)
		{
			int bmWidth = backGroundBitmap.getWidth();
			int bmHeight = backGroundBitmap.getHeight();

			float scaleX = (float) chartWidth / bmWidth;
			float scaleY = (float) chartHeight / bmHeight;
			paint.setColor(0xffffffff);

			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);
			matrix.postTranslate(0, 0);
			canvas.drawBitmap(backGroundBitmap, matrix, paint);
		}
		else
			canvas.drawColor(backGroundColor);

		// The axis baseline leaves room below it for up to two lines of name labels.
		int bottom = chartHeight - 30 - textSize;
		// 从0点值开始显示
		{
			paint.setColor(guidesColor);
			// 绘制坐标系Y轴
			canvas.drawRect(left, 20, left + 3, bottom, paint);
			// 绘制坐标系X轴
			canvas.drawRect(left + 3, bottom - 2, chartWidth - 20, bottom,
					paint);
		}

		// Counts steps until max goes negative, which always rounds up past max. With max 250 and
		// step 30 this gives 9 ticks and a top of 270; an exact multiple gains an extra tick, so
		// 100 with step 10 gives 11. At least 5 ticks are kept.
		int number = 0;
		while (max >= 0)
		{
			number++;
			max -= range;
		}
		if (number < 5)
			number = 5;
		max = number * range;

		// 上下各留出20像素的显示空间
		int H = bottom - 20 - 20;
		// 绘制指示值
		int v = (int) ((float) H / number);

		for (int i = 1; i <= number; i++)
		{
			// 显示刻度值
			{
				int value = i * range;

				paint.setColor(guidesColor);
				int y = bottom - i * v;
				canvas.drawLine(left - 20, y, left - 1, y, paint);

				paint.setColor(guidesTextColor);
				text = Integer.toString(value);
				Rect r = new Rect();
				paint.getTextBounds(text, 0, text.length(), r);

				// Label is right-aligned 3 px before the tick mark and vertically centred on it.
				canvas.drawText(text, left - 20 - (r.width() + 3),
						(int) (r.height() * 0.5f) + y, paint);

				paint.setColor(guidesExtColor);
				canvas.drawLine(left + 3, y, chartWidth - 20, y, paint);
			}

		}

		// 文字大小
		int _TextSize = AppRuntime.sptopx(context, (float) 12);
		// 边界间的间隔 -- left
		int xCount = 30;
		// 显示字符的个数
		int charCount = 5;
		// More columns mean smaller labels, fewer characters per label line and narrower gaps.
		if (length >= 25)
		{
			_TextSize = AppRuntime.sptopx(context, (float) 6);
			charCount = 2;
			xCount = 10;
		}
		else if (length >= 15)
		{
			_TextSize = AppRuntime.sptopx(context, (float) 8);
			charCount = 2;
			xCount = 15;
		}
		else if (length >= 10)
		{
			_TextSize = AppRuntime.sptopx(context, (float) 10);
			charCount = 3;
			xCount = 20;
		}
		else if (length >= 7)
			charCount = 4;

		// 根据字符长度计算宽度
		left += 3 + xCount;
		// Slot width shares what is left after the gaps among the columns. With a 720 px chart,
		// left 88 and 6 columns at a 30 px gap, this is (720-20-88-180)/6 = 72. The result is
		// clamped to 3..90, so many columns can overflow the right edge.
		int width = (chartWidth - 20 - left - xCount * length) / length;

		if (width < 3)
			width = 3;
		else if (width > 90)
			width = 90;
		// 绘制指示文本
		int[][] varray = new int[length][3];
		for (int i = 0; i < length; i++)
		{
			String name = columnData.ColumnName[i];
			// Scaled against the rounded-up top tick value; heights of zero or less become 1 px so
			// the point sits just above the axis.
			int height = (int) ((columnData.ColumnData[i] / max) * H);
			height = height <= 0 ? 1 : height;

			int begin = left + (xCount + width) * i;
			// 数据点的Y坐标
			int y = bottom - 2 - height;

			int color = 0xff3389fd;
			// The colours repeat every five columns.
			switch (i % 10)
			{
			case 0:
			case 5:
				color = 0xff3389fd;
				break;
			case 1:
			case 6:
				color = 0xfffed500;
				break;
			case 2:
			case 7:
				color = 0xff61c01f;
				break;
			case 3:
			case 8:
				color = 0xffff9144;
				break;
			case 4:
			case 9:
				color = 0xff1ceeeb;
				break;
			}
			// 计算中心坐标
			int posX = (int) (begin + ((float) width) * 0.5f);
			// Positions and colours are kept so the markers can be drawn in a second pass, on top
			// of all the labels.
			varray[i][0] = posX;
			varray[i][1] = y;
			varray[i][2] = color;

			// 文本显示
			paint.setColor(textColor);
			// 文字大小
			if (autoTextSize)
				paint.setTextSize(_TextSize);
			else
				paint.setTextSize(textSize);

			// Longer names wrap onto a second line of at most charCount characters, and anything
			// past twice charCount is dropped. For example, "ABCDE" with charCount 2 shows "AB"
			// and "CD".
			if (name.length() > charCount)
			{
				String name1 = name.substring(0, charCount);
				String name2 = null;
				if (name.length() > charCount << 1)
					name2 = name.substring(charCount, charCount << 1);
				else
					name2 = name.substring(charCount, name.length());

				Rect r = new Rect();
				paint.getTextBounds(name1, 0, name1.length(), r);
				int measureWidth = (int) ((float) r.width() * 0.5f);

				// Baselines use the count-based size even when autoTextSize is off and textSize
				// sets the font.
				canvas.drawText(name1, width / 2 + begin - measureWidth,
						bottom + _TextSize, paint);

				paint.getTextBounds(name2, 0, name2.length(), r);
				measureWidth = (int) ((float) r.width() * 0.5f);

				canvas.drawText(name2, width / 2 + begin - measureWidth,
						bottom + _TextSize + _TextSize, paint);
			}
			else
			{
				Rect r = new Rect();
				paint.getTextBounds(name, 0, name.length(), r);
				int measureWidth = (int) ((float) r.width() * 0.5f);

				canvas.drawText(name, width / 2 + begin - measureWidth, bottom
						+ _TextSize + 2, paint);
			}
		}

		// 绘制连接线

		// 圆边半径
		int radius = circleRadius;

		paint.setStrokeWidth(connLineSize);

		// Each segment is drawn after its starting circle and before the next circle, so it covers
		// the first marker and lies under the second.
		for (int i = 0; i < length; i++)
		{
			paint.setColor(varray[i][2]);
			canvas.drawCircle(varray[i][0], varray[i][1], radius, paint);

			if (i + 1 < length)
			{
				paint.setColor(connLineColor);
				canvas.drawLine(varray[i][0], varray[i][1], varray[i + 1][0],
						varray[i + 1][1], paint);
			}
		}

		if (columnData.UnitsText != null && columnData.UnitsText != "")
		{
			paint.setColor(unitsTextColor);
			paint.setTextSize(unitsTextSize);

			Rect r = new Rect();
			paint.getTextBounds(columnData.UnitsText, 0,
					columnData.UnitsText.length(), r);
			// Units text goes in the top-right corner, 10 px from the edge, with its baseline at y
			// 20.
			canvas.drawText(columnData.UnitsText, this.chartWidth - r.width()
					- 10, 20, paint);
		}

		return bitmap;
	}

	public void close()
	{
		if (backGroundBitmap != null)
		{
			if (!backGroundBitmap.isRecycled())
			{
				backGroundBitmap.recycle();
				backGroundBitmap = null;
			}
		}
	}

	/**
	 * Also shrinks the size to 160x160, unlike the constructor's 720x360.
	 */
	public void reset()
	{
		chartWidth = 160;
		chartHeight = 160;
		backGroundColor = 0xffffffff;
		if (backGroundBitmap != null)
		{
			if (!backGroundBitmap.isRecycled())
			{
				backGroundBitmap.recycle();
				backGroundBitmap = null;
			}
		}
	}

	public void setAutoTextSize(boolean autoTextSize)
	{
		this.autoTextSize = autoTextSize;
	}

	/**
	 * The chart takes ownership of the given bitmap; a previously held, unrecycled one is recycled
	 * first.
	 */
	public void setBackGround(Bitmap bitmap)
	{
		if (this.backGroundBitmap != null)
		{
			if (!this.backGroundBitmap.isRecycled())
			{
				this.backGroundBitmap.recycle();
				this.backGroundBitmap = null;
			}
		}
		this.backGroundBitmap = bitmap;
	}

	public void setBackGroundColor(int color)
	{
		backGroundColor = color;
	}

	public void setCircleRadius(int circleRadius)
	{
		if (circleRadius <= 0)
			circleRadius = 1;
		// Stored in pixels after a dp conversion, with a minimum input of 1.
		this.circleRadius = AppRuntime.diptopx(context, circleRadius);
	}

	public void setConnLineColor(int connLineColor)
	{
		this.connLineColor = connLineColor;
	}

	public void setConnLineSize(int connLineSize)
	{
		if (connLineSize <= 0)
			connLineSize = 1;
		this.connLineSize = AppRuntime.diptopx(context, connLineSize);
	}

	public void setGuidesColor(int guidesColor)
	{
		this.guidesColor = guidesColor;
	}

	public void setGuidesExtColor(int guidesExtColor)
	{
		this.guidesExtColor = guidesExtColor;
	}

	public void setGuidesTextColor(int guidesTextColor)
	{
		this.guidesTextColor = guidesTextColor;
	}

	/**
	 * Clamped to 6..36 before the sp conversion.
	 */
	public void setGuidesTextSize(int guidesTextSize)
	{
		if (guidesTextSize < 6)
			guidesTextSize = 6;
		else if (guidesTextSize > 36)
			guidesTextSize = 36;
		this.guidesTextSize = AppRuntime.sptopx(context, guidesTextSize);
	}

	/**
	 * Requests with either side under 100 are ignored completely.
	 */
	public void setSize(int x, int y)
	{
		if (x < 100 || y < 100)
			return;
		chartWidth = x;
		chartHeight = y;
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
	}

	public void setTextSize(int textSize)
	{
		if (textSize < 6)
			textSize = 6;
		else if (textSize > 36)
			textSize = 36;
		this.textSize = AppRuntime.sptopx(context, textSize);
	}

	public void setUnitsTextColor(int unitsTextColor)
	{
		this.unitsTextColor = unitsTextColor;
	}

	public void setUnitsTextSize(int unitsTextSize)
	{
		this.unitsTextSize = unitsTextSize;
	}
}
