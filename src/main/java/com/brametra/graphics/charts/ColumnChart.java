/*
 * Renders a column chart of up to 30 values into a new ARGB_8888 bitmap whose size comes from the
 * chart settings. The setters only store colours, sizes and a background bitmap in fields.
 * Graphing reads them all in one pass, drawing the background, the axes, the scaled tick labels
 * with their guide lines, the coloured columns, the wrapped column names and a units caption. The
 * chart owns the background bitmap: setBackGround, reset and close recycle the one held before.
 */
package com.brametra.graphics.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.brametra.graphics.AppRuntime;
import com.brametra.models.ColumnData;

public class ColumnChart {
	
	private Context context;
	
	private int backgroundColor;
	private Bitmap backgroundBitmap;
	private int chartWidth;
	private int chartHeight;

	/**
	 * Paint size for the tick numbers; it also sets the measured width of the left axis area.
	 */
	private int guidesTextSize;
	private int guidesTextColor;
	private int guidesColor;
	private int guidesExtColor;
	
	private boolean autoTextSize;
	/**
	 * Used as the label size when autoTextSize is false, and also as the bottom margin under the X
	 * axis, so changing it moves the axis.
	 */
	private int textSize;
	private int textColor;

	private int unitsTextSize;
	private int unitsTextColor;

	/***************************************************************************
	  函数名    : ColumnChart
	 ***************************************************************************    
	  说明      : 构造函数
	  Parameter :
	  Return    :
	****************************************************************************/
	public ColumnChart(Context context){
		this.context = context;
		chartWidth = 720;
		chartHeight = 360;
		backgroundColor = Color.WHITE;
		guidesTextSize = 16;
		guidesTextColor = Color.BLACK;
		guidesColor = Color.BLACK;
		guidesExtColor = 0x3F000000;
		autoTextSize = true;
		textSize = 16;
		textColor = Color.BLACK;
		unitsTextSize = 16;
		unitsTextColor = Color.BLACK;
	}
	/**
	 * 绘图
	 * @param data:柱状图数据
	 * @return Bitmap
	 */
	public Bitmap Graphing(ColumnData data){
		Paint paint = new Paint();
		Bitmap t_bitmap = null;
		
		paint.setTextSize(guidesTextSize);
		paint.setAntiAlias(true);
		
		// Null arrays, or fewer values than names, log an error and return null; values beyond the
		// number of names are ignored.
		if(data.ColumnName == null || data.ColumnData == null){
			Log.e("com.brametra.graphics.ColumnChartView", "参数错误!");			
		}else if(data.ColumnName.length > data.ColumnData.length){
			Log.e("com.brametra.graphics.ColumnChartView", "参数错误!");
		}else{//可以绘制
			int ColumnCount = data.ColumnName.length;
			int max = 0;
			if(ColumnCount > 30){//只取30组数据
				ColumnCount = 30;
			}
			// Only values above the running max raise it, and each is truncated to int, so
			// all-negative data leaves max at 0; e.g. 12.7 and 40.9 give 40.
			for(int k = 0;k < ColumnCount;k++){
				float f = data.ColumnData[k];
				max = (f > max ? (int)f : max);
			}
			Rect bounds = new Rect();
			String maxText = Integer.toString(max);
			paint.getTextBounds(maxText, 0, maxText.length(), bounds);//左Y轴的最大宽度
			// The axis sits 35 px right of the widest tick label: 20 px for the tick mark and 15
			// px of spacing.
			int LeftYMaxWidth = bounds.width() + 20 + 15;
			
			int GroupY = 10;//默认刻度间隔
			// A step is picked from the maximum; maxima of 100 or less keep a step of 10, and
			// above one billion no bitmap is made.
			if(max > 1000000000){
				return t_bitmap;//大于10亿不绘制
			}else if(max > 500000000){
				GroupY = 100000000;
			}else if(max > 100000000){
				GroupY = 50000000;
			}else if(max > 50000000){
				GroupY = 10000000;
			}else if(max > 10000000){
				GroupY = 5000000;
			}else if(max > 5000000){
				GroupY = 1000000;
			}else if(max > 1000000){
				GroupY = 500000;
			}else if(max > 500000){
				GroupY = 100000;
			}else if(max > 100000){
				GroupY = 50000;
			}else if(max > 50000){
				GroupY = 10000;
			}else if(max > 10000){
				GroupY = 5000;
			}else if(max > 5000){
				GroupY = 1000;
			}else if(max > 1000){
				GroupY = 500;
			}else if(max > 500){
				GroupY = 100;
			}else if(max > 300){
				GroupY = 50;
			}else if(max > 200){
				GroupY = 30;
			}else if(max > 100){
				GroupY = 20;
			}
			t_bitmap = Bitmap.createBitmap(chartWidth, chartHeight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(t_bitmap);
			// The background bitmap is stretched separately on each axis to fill the chart.
			if(backgroundBitmap != null){//设置了背景位图
				int w = backgroundBitmap.getWidth();
				int h = backgroundBitmap.getHeight();
				float scaleWidth = ((float) chartWidth) / w;
				float scaleHeight = ((float) chartHeight) / h;
				paint.setColor(Color.WHITE);
				Matrix matrix = new Matrix(); 
				matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大缩小的比例
				matrix.postTranslate(0, 0);
				c.drawBitmap(backgroundBitmap, matrix, paint);	
			}else{
				c.drawColor(backgroundColor);//背景颜色
			}
			/**绘制Y轴和X轴*/
			paint.setColor(guidesColor);			
			// The Y axis is a 3 px bar from y = 20 down to the baseline chartHeight - 30 -
			// textSize; the X axis is a 2 px bar ending on that baseline, 20 px short of the right
			// edge.
			c.drawRect(LeftYMaxWidth, 20, LeftYMaxWidth + 3, chartHeight - 30 - textSize, paint);//Y轴
			c.drawRect(LeftYMaxWidth + 3, chartHeight - 30 - textSize - 2, chartWidth - 20, chartHeight - 30 - textSize, paint);//X轴
			
			
			int nr = 0;//清点分割的份数
			
			// Counts floor(max / GroupY) + 1 steps; e.g. max 250 with step 30 gives 9, so the axis
			// top is 270. At least 5 steps are kept, so max 40 with step 10 gets an axis top of
			// 50.
			for(int y = max;y >= 0;y -= GroupY){
				++nr;
			}
			if(nr < 5){nr = 5;}
			// Height between the top margin and the X axis; with the defaults, 360 - 70 - 16 = 274
			// px.
			int GroupLength = (chartHeight - 20 - 20 - 30 - textSize);//绘制Y轴的有效长度
			max = nr * GroupY;//原始最大值和最小化后的Y轴最大值不一致

			// Tick spacing is truncated to whole pixels, e.g. 274 / 9 gives 30.
			int YNodeGroupPx = (int)((float)GroupLength / nr);
			for(int i = 1;i <= nr;i += 1){
				/**绘制刻度*/
				int g_x = 3;
				paint.setColor(guidesColor);
				int XLineY = chartHeight - 30 - textSize - i * YNodeGroupPx;//当前刻度的Y位置
				c.drawLine(LeftYMaxWidth - 20, XLineY, LeftYMaxWidth - 1, XLineY, paint);
				paint.setColor(guidesTextColor);
				String item = Integer.toString(i * GroupY);
				bounds = new Rect();
				paint.getTextBounds(item, 0, item.length(), bounds);
				// The number is right-aligned 3 px left of the tick mark and moved down by half
				// its height so it centres on the tick line.
				c.drawText(item, LeftYMaxWidth - 20 - g_x - bounds.width(), (int)(0.5 * bounds.height()) + XLineY, paint);				
				/**绘制图层线*/
				paint.setColor(guidesExtColor);
				c.drawLine(LeftYMaxWidth - 1 + 1 + 3, XLineY, chartWidth - 20, XLineY, paint);
			}
			int X_Pxtotal;//X轴上柱的总宽度
			int g_width;
			int g_space;//各个列间的间隙
			int fontPx = AppRuntime.sptopx(context, 12);//列名字号及行距
			int draw_v_colum_box;//每行可显示的字符数
			/**计算柱的间隙*/
			if(ColumnCount >= 25){
				draw_v_colum_box = 2;
				fontPx = AppRuntime.sptopx(context, 6);
				g_space = 10;
			}else if(ColumnCount >= 15){
				draw_v_colum_box = 2;
				fontPx = AppRuntime.sptopx(context, 8);
				g_space = 15;
			}else if(ColumnCount >= 10){
				draw_v_colum_box = 3;
				fontPx = AppRuntime.sptopx(context, 10);
				g_space = 20;
			}else if(ColumnCount >= 7) {
				draw_v_colum_box = 4;
				g_space = 30;
			} else{
				draw_v_colum_box = 5;
				g_space = 30;
			}
			int X_Px_NextStart = LeftYMaxWidth + 3 + g_space;//下一个列的X位置
			// The remaining width is split evenly among the columns and clamped to 3..90 px; e.g.
			// width 720, axis at 60 and 8 columns with 30 px gaps give 720 - 20 - 93 - 240 = 367,
			// so each column is 45 px.
			X_Pxtotal = chartWidth - 20 - X_Px_NextStart - g_space * ColumnCount;
			g_width = (ColumnCount > 0 ? X_Pxtotal / ColumnCount : 0);
			if(g_width < 3){g_width = 3;}
			if(g_width > 90){g_width = 90;}
			
			/**XY轴绘制完成，绘制柱*/
			for(int c_idx = 0;c_idx < ColumnCount;c_idx += 1){
				String sName = data.ColumnName[c_idx];
				/**计算柱形高度*/
				int gx_height = (int)((data.ColumnData[c_idx] / max) * GroupLength);//绘制的高度
				gx_height = (gx_height <= 0 ? 1 : gx_height);
				int c_height = chartHeight - 30 - textSize - gx_height - 2;
				// Five colours repeat every five columns.
				switch(c_idx % 10){
				case 0:case 5:
					paint.setColor(0xFF3389FD);
					break;
				case 1:case 6:
					paint.setColor(0xFFFED500);
					break;
				case 2:case 7:
					paint.setColor(0xFF61C01F);
					break;
				case 3:case 8:
					paint.setColor(0xFFFF9144);
					break;
				case 4:case 9:
					paint.setColor(0xFF1CEEEB);
					break;
				}
				// The column bottom stops 2 px above the baseline, on top of the X axis bar.
				c.drawRect(X_Px_NextStart, c_height, X_Px_NextStart + g_width, chartHeight - 30 - textSize - 2, paint);//起始的X，Y和宽度
				/*** 绘制文字 - start */
				paint.setColor(textColor);
				if(autoTextSize == true){
					paint.setTextSize(fontPx);
				}else{
					paint.setTextSize(textSize);
				}
				int sLength = sName.length();
				// Names longer than the per-line limit wrap onto a second line, and characters
				// past twice the limit are dropped; e.g. with a limit of 4, an 11-character name
				// shows characters 0-3, then 4-7.
				if(sLength <= draw_v_colum_box){//一行可以显示
					Rect rect = new Rect();
					paint.getTextBounds(sName, 0, sName.length(), rect);
					int int_01 = (int)(0.5 * rect.width());
					// Subtracting half the text width centres the label under the column.
					int off_x = g_width / 2 + X_Px_NextStart - int_01;
					c.drawText(sName, off_x, chartHeight - 30 - textSize + fontPx + 2, paint);
				}else{//分两行显示
					String s_01 = sName.substring(0, draw_v_colum_box);
					String s_02 = null;
					if(sLength > (draw_v_colum_box << 1)){//超出两行的部分不显示
						s_02 = sName.substring(draw_v_colum_box, draw_v_colum_box << 1);
					}else{
						s_02 = sName.substring(draw_v_colum_box, sLength);
					}
					Rect boundsa_01 = new Rect();
					paint.getTextBounds(s_01, 0, s_01.length(), boundsa_01);
					int int_01 = (int)(0.5 * boundsa_01.width());
					int off_x = g_width / 2 + X_Px_NextStart - int_01;
					c.drawText(s_01, off_x, chartHeight - 30 - textSize + fontPx, paint);
					Rect boundsa_02 = new Rect();
					paint.getTextBounds(s_02, 0, s_02.length(), boundsa_02);
					int int_02 = (int)(0.5 * boundsa_02.width());
					off_x = g_width / 2 + X_Px_NextStart - int_02;
					c.drawText(s_02, off_x, chartHeight - 30 - textSize + fontPx + fontPx, paint);				
				}
				/*** 绘制文字 - end** */
				X_Px_NextStart = X_Px_NextStart + g_width + g_space;
			}
			/*** 绘制单位 **/
			if((data.UnitsText != null) && (data.UnitsText != "")){
				paint.setColor(unitsTextColor);
				paint.setTextSize(unitsTextSize);
				Rect int_01 = new Rect();
				paint.getTextBounds(data.UnitsText, 0, data.UnitsText.length(), int_01);
				// The units caption is right-aligned 10 px from the right edge, with its baseline
				// at y = 20.
				c.drawText(data.UnitsText, chartWidth - int_01.width() - 10, 20, paint);
			}
		}

		
		return t_bitmap;
	}
	
	/**
	 * 关闭 
	 */
	public void close(){
		// The bitmap is recycled only if it is not already recycled.
		if(backgroundBitmap != null){
			if(!backgroundBitmap.isRecycled()){
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
		}
		
	}
	/**
	 * 清除绘图状态
	 */
	public void reset(){		
		// Returns to 160 x 160, not the constructor's 720 x 360, and leaves text sizes and colours
		// as they were.
		chartWidth = 160;
		chartHeight = 160;
		backgroundColor = Color.WHITE;
		if(backgroundBitmap != null){
			if(!backgroundBitmap.isRecycled()){
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
		}
	}
	/**
	 * 是否自动适应字体的大小
	 * @param b
	 */
	public void setAutoTextSize(boolean b){
		autoTextSize = b;
	}
	/**
	 * 设置背景图片
	 * @param Bitmap BackGround
	 */
	public void setBackGround(Bitmap BackGround){
		// The previous background is recycled, so a caller must not keep drawing a bitmap it
		// handed in earlier.
		if(backgroundBitmap != null){
			if(!backgroundBitmap.isRecycled()){
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
		}
		backgroundBitmap = BackGround;
	}	
	/**
	 * 设置背景颜色
	 */
	public void setBackGroundColor(int color){
		backgroundColor = color;
	}	
	/**
	 * 设置标尺颜色
	 * @param color
	 */
	public void setGuidesColor(int color){
		guidesColor = color;
	}
	/**
	 * 设置标尺的图层颜色
	 * @param color
	 */
	public void setGuidesExtColor(int color){
		guidesExtColor = color;
	}
	/**
	 * 设置标尺上字符数字的颜色
	 * @param color
	 */
	public void setGuidesTextColor(int color){
		guidesTextColor = color;
	}
	/**
	 * 设置标尺上数字字体大小
	 * @param size(sp)
	 */
	public void setGuidesTextSize(int size){
		// The size is clamped to 6..36 sp before conversion, so 4 becomes 6 and 40 becomes 36.
		size = (size >= 6 ? size : 6);
		size = (size <= 36 ? size : 36);
		guidesTextSize = AppRuntime.sptopx(context, size);
	}
	/**
	 * 设置绘制大小
	 * @param x
	 * @param y
	 */
	public void setSize(int x, int y){
		// A size under 100 in either dimension is ignored, and the previous size is kept.
		if(x >= 100 && y >= 100){
			chartWidth = x;
			chartHeight = y;
		}
	}
	/**
	 * 设置字体的颜色
	 * @param color
	 */
	public void setTextColor(int color){
		textColor = color;
	}
	/**
	 * 设置字体的大小
	 * @param size(sp)
	 */
	public void setTextSize(int size){
		size = (size >= 6 ? size : 6);
		size = (size <= 36 ? size : 36);
		textSize = AppRuntime.sptopx(context, size);
	}

	/**
	 * 设置单位字符的颜色
	 * @param color
	 */
	public void setUnitsTextColor(int color){
		unitsTextColor = color;
	}

	/**
	 * 设置单位字符的大小
	 * @param size(px)
	 */
	public void setUnitsTextSize(int size){
		// Unlike the other text sizes, this one is stored as given, in pixels, without clamping.
		unitsTextSize = size;
	}
	
}
