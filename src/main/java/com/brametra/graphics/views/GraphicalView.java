/*
 * Draws one frame for a software-layer View in layers: a background (a bitmap stretched to the
 * measured size, or a solid color), then an optional mask composited with DST_IN over that
 * background, then an optional image placed by a location keyword and pixel offsets or stretched
 * along the axes enabled by setScale, and finally rows of text from a TextData. Setters only store
 * state, and nothing changes on screen until update() or another invalidate leads to onDraw.
 * reset() clears the drawing state and sets needsClear so the next onDraw first wipes the canvas.
 */
package com.brametra.graphics.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brametra.graphics.AppRuntime;
import com.brametra.models.TextData;

/**
 * 一般图形渲染类：主要功能是按控件大小绘制图像
 * 或绘制背景颜色及文字标签。
 */
public class GraphicalView extends View {
	// 当前状态
	private int currState = 0;
	// 图片的位置
	private String location = "";
	// 默认绘制背景颜色（默认为白色）
	private int backgroundColor = 0xffffff;
	// 当前控件引用
	private Context context;
	// 当前绘制的底图
	private Bitmap backgroundBitmap;
	// 当前绘制的图片
	private Bitmap imageBitmap;
	// 当前绘制的遮罩图片
	private Bitmap maskBitmap;
	// 是否在X方向自动缩放
	private boolean scaleX;
	// 是否在Y方向自动缩放
	private boolean scaleY;
	// 文本数据
	private TextData textData;
	// 根据位置放置图片的位置偏移值
	private int offsetX, offsetY;
	// 是否需要清除
	private boolean needsClear;
	
	/**
	 * 重置所有绘制内容，下一帧绘制时清除画布。
	 */
	public void reset() {
		// Only drawing inputs are cleared here; currState keeps its value, and needsClear makes
		// the next onDraw erase the whole canvas before painting.
		imageBitmap = null;
		backgroundBitmap = null;
		maskBitmap = null;
		backgroundColor = 0xffffff;
		location = "";
		offsetX = 0;
		offsetY = 0;
		scaleX = false;
		scaleY = false;
		textData = null;
		needsClear = true;
	}
	
	/**
	 * 获取当前状态
	 * @return
	 */
	public int getCurrState() {
		// currState is only stored and returned; no drawing step in this class reads it.
		return currState;
	}

	/**
	 * 构造添加视图
	 * @param ctx
	 * @param attrs
	 */
	public GraphicalView( Context ctx, AttributeSet attrs ) {
		super( ctx, attrs );
		// The CLEAR and DST_IN transfer modes used in onDraw are applied while drawing into this
		// software layer.
		setLayerType( View.LAYER_TYPE_SOFTWARE, null );
		// The context is kept for resource lookup in the path-based setters and for the sp and dip
		// conversions made through AppRuntime.
		context = ctx;
	}

	/**
	 * Implement this to do your drawing.
	 * @param canvas the canvas on which the background will be drawn
	 */
	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
		
		Paint paint = new Paint();
		// The clear runs once per reset because the flag is dropped before painting. The SRC mode
		// left on this paint is still set if the text section later draws with this same paint.
		if( needsClear ){
			needsClear = false;
			paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
			canvas.drawPaint(paint);
			paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC ) );
		}
		
		// The measured size, not the bitmap size, drives every ratio and placement below; before
		// the first layout both can be 0, which makes each ratio 0.
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		
		// One matrix is shared by the background, mask and image, and each later use calls reset()
		// first so earlier scales don't compound.
		Matrix matrix = new Matrix();
		
		if( backgroundBitmap != null ){
			// 获取图片的分辨率大小
			int bw = backgroundBitmap.getWidth();
			int bh = backgroundBitmap.getHeight();
			// 根据图片与图标显示的大小生成缩放比例
			float wRatio = (float)w / (float)bw;
			float hRatio = (float)h / (float)bh;
			// The background is always stretched on both axes, whatever setScale holds; for
			// example, a 100x50 bitmap in a 300x200 view gets ratios 3.0 and 4.0.
			matrix.postScale( wRatio, hRatio );
			canvas.drawBitmap( backgroundBitmap, matrix, null );
		}else{
			canvas.drawColor( backgroundColor );
		}
		
		// DST_IN keeps the pixels already drawn, the background, only where the mask has alpha,
		// scaling them by it; the image and text drawn afterwards are not masked.
		if( maskBitmap != null ){
			// 获取图片的分辨率大小
			int bw = maskBitmap.getWidth();
			int bh = maskBitmap.getHeight();
			// 根据图片与图标显示的大小生成缩放比例
			float wRatio = (float)w / (float)bw;
			float hRatio = (float)h / (float)bh;
			
			paint = new Paint( Paint.ANTI_ALIAS_FLAG );
			paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_IN ) );
			
			// The mask is drawn only when at least one scale flag is set; with both off, this
			// block draws nothing and the background stays unmasked.
			if( scaleX && scaleY ){
				// 按照控件大小铺满显示
				matrix.reset();
				matrix.postScale( wRatio, hRatio );
				matrix.postTranslate( 0, 0 );
				canvas.drawBitmap( maskBitmap, matrix, paint );
			}else if( scaleX ){
				matrix.reset();
				matrix.postScale( wRatio, 1f );
				// Only the width is stretched, and the mask is centered vertically from its
				// unscaled height: h=200 and a 51-pixel-high mask give (int)100 - (int)25.5 = 75.
				matrix.postTranslate( 0, (int)(h*0.5f) - (int)(maskBitmap.getHeight()*0.5f) );
				canvas.drawBitmap( maskBitmap, matrix, paint );
			}else if( scaleY ){
				matrix.reset();
				matrix.postScale( 1f, hRatio );
				matrix.postTranslate( (int)(w*0.5f) - (int)(maskBitmap.getWidth()*0.5f), 0 );
				canvas.drawBitmap( maskBitmap, matrix, paint );
			}
			
			// The mode is cleared so that any text later drawn with this paint composites
			// normally.
			paint.setXfermode( null );
		}
		
		if( imageBitmap != null ){
			// 图片widght
			int bw = imageBitmap.getWidth();
			// 图片height
			int bh = imageBitmap.getHeight();
			// 根据图片与图标显示的大小生成缩放比例
			float wRatio = (float)w / (float)bw;
			// 根据图片与图标显示的大小生成缩放比例
			float hRatio = (float)h / (float)bh;

			// Scaling takes priority over location: with both flags the image fills the view, and
			// location and offsets are ignored.
			if( scaleX && scaleY ){
				// 按照控件大小铺满显示
				matrix.reset();
				matrix.postScale( wRatio, hRatio );
				matrix.postTranslate( 0, 0 );
				canvas.drawBitmap( imageBitmap, matrix, null );
			}else if( scaleX ){
				matrix.reset();
				matrix.postScale( wRatio, 1f );
				// With only X scaling, location picks just the vertical edge: upper_middle pins to
				// the top, lower_middle to the bottom, and any other value, even upper_left,
				// centers vertically. Offsets are not applied.
				if( location.equals( "upper_middle" ) ){
					matrix.postTranslate( 0, 0 );
				}else if( location.equals( "lower_middle" ) ){
					matrix.postTranslate( 0,  h - imageBitmap.getHeight() );
				}else{
					matrix.postTranslate( 0, (int)(h*0.5f) - (int)(imageBitmap.getHeight()*0.5f) );
				}
				canvas.drawBitmap( imageBitmap, matrix, null );
				
			}else if( scaleY ){
				
				matrix.reset();
				matrix.postScale( 1f, hRatio );
				// With only Y scaling, a left-side keyword pins to x=0 and a right-side keyword
				// pins to w minus the unscaled width. Every other value centers horizontally.
				if( location.equals( "upper_left" ) || location.equals( "left" ) || location.equals( "lower_left" )  ){
					matrix.postTranslate( 0, 0 );
				}else if( location.equals( "upper_right" ) || location.equals( "right" ) || location.equals( "lower_right" ) ){
					matrix.postTranslate( w - imageBitmap.getWidth(), 0 );
				}else{
					matrix.postTranslate( (int)(w*0.5f) - (int)(imageBitmap.getWidth()*0.5f), 0 );
				}

				canvas.drawBitmap( imageBitmap, matrix, null );
			}else{
				
				// Without scaling the image keeps its own size, and the keyword picks an anchor
				// before offsetX and offsetY are added. For middle, a 101x40 image in a 300x200
				// view gives x=150-50=100 and y=100-20=80.
				if( location.equals( "upper_left" ) ){
					canvas.drawBitmap( imageBitmap, 0 + offsetX, 0 + offsetY, null );
				}else if( location.equals( "upper_middle" ) ){
					int x = (int)(w*0.5f) - (int)(imageBitmap.getWidth()*0.5f);
					canvas.drawBitmap( imageBitmap, x + offsetX, 0 + offsetY, null );
				}else if( location.equals( "upper_right" ) ){
					int x = w - imageBitmap.getWidth();
					canvas.drawBitmap( imageBitmap, x + offsetX, 0 + offsetY, null );
				}else if( location.equals( "left" ) ){
					int y = (int)(h*0.5f) - (int)(imageBitmap.getHeight()*0.5f);
					canvas.drawBitmap( imageBitmap, 0 + offsetX, y + offsetY, null );
				}else if( location.equals( "middle" ) ){
					int x = (int)(w*0.5f) - (int)(imageBitmap.getWidth()*0.5f);
					int y = (int)(h*0.5f) - (int)(imageBitmap.getHeight()*0.5f);
					canvas.drawBitmap( imageBitmap, x + offsetX, y + offsetY, null );
				}else if( location.equals( "right" ) ){
					int x = w - imageBitmap.getWidth();
					int y = (int)(h*0.5f) - (int)(imageBitmap.getHeight()*0.5f);
					canvas.drawBitmap( imageBitmap, x + offsetX, y + offsetY, null );
				}else if( location.equals( "lower_left" ) ){
					int y = h - imageBitmap.getHeight();
					canvas.drawBitmap( imageBitmap, 0 + offsetX, y + offsetY, null );
				}else if( location.equals( "lower_middle" ) ){
					int x = (int)(w*0.5f) - (int)(imageBitmap.getWidth()*0.5f);
					int y = h - imageBitmap.getHeight();
					canvas.drawBitmap( imageBitmap, x + offsetX, y + offsetY, null );
				}else if( location.equals( "lower_right" ) ){
					int x = w - imageBitmap.getWidth();
					int y = h - imageBitmap.getHeight();
					canvas.drawBitmap( imageBitmap, x + offsetX, y + offsetY, null );
				}else{
					// An unknown or empty location draws at the origin and ignores the offsets.
					canvas.drawBitmap( imageBitmap, 0, 0, null );
				}
				
			}
		}
		
		if( textData != null ){
			// The early return skips only the text, since text is the last layer drawn.
			if( textData.Text == null )
				return;
			// Text sets the loop count. Each optional parallel array (TextSize, TextColor,
			// Offset_X, Offset_Y, location) is read with the same i, so a non-null array needs at
			// least as many entries as Text.
			int tlen = textData.Text.length;
			for( int i=0; i<tlen; i++ ){
				// 获取当前text内容
				String text = textData.Text[ i ];
				// 默认字体大小设定为16sp
				int textSize = AppRuntime.sptopx( context, 16 );
				// The 6-pixel floor applies only to explicit sizes, after conversion to pixels;
				// the 16sp default is not clamped.
				if( textData.TextSize != null ){
					// 获取textSize内容
					textSize = AppRuntime.sptopx( context, textData.TextSize[ i ] );
					if( textSize < 6 )
						textSize = 6; // 最小字体大小为6
				}
				// 默认字体颜色为黑色
				int textColor = Color.BLACK;
				// 获取当前字体颜色
				if( textData.TextColor != null )
					textColor = textData.TextColor[ i ];
				// 默认字体偏移x为0
				int t_offset_x = 0;
				if( textData.Offset_X != null )
					// 获取当前字体偏移x
					t_offset_x = AppRuntime.diptopx( this.context, textData.Offset_X[ i ] );
				// 默认字体偏移y为0
				int t_offset_y = 0;
				if( textData.Offset_Y != null )
					// 获取当前字体偏移y
					t_offset_y = AppRuntime.diptopx( this.context, textData.Offset_Y[ i ] );
						
				String text_location = "";
				if( textData.location != null )
					text_location = textData.location[ i ];
				
				// The paint may be the plain one from the top of onDraw or the mask paint, and
				// size, antialiasing and color are set on it anew for each row.
				paint.setTextSize( textSize );
				paint.setAntiAlias( true );
				paint.setColor( textColor );
				
				Rect bnd = new Rect();
				// The bounds give the glyph box, whose width and height drive the centering and
				// the right and bottom alignment below.
				paint.getTextBounds(text, 0, text.length(), bnd);
				
				int t_w = bnd.width();
				int t_h = bnd.height();
				
				// drawText takes y as the baseline, so textSize is added to push the text down
				// about one text height from the top: textSize 40 with offset 10 puts the baseline
				// at 50.
				if( text_location.equals( "upper_left" ) ){
					canvas.drawText( text, t_offset_x, textSize + t_offset_y, paint );
				}else if( text_location.equals( "upper_middle" ) ){
					t_w = (int)(w * 0.5f - t_w * 0.5f + t_offset_x);
					System.out.println( "t_w=" + t_w );
					canvas.drawText( text, t_w, textSize + t_offset_y, paint );
				}else if( text_location.equals( "upper_right" ) ){
					t_w = w - t_w + t_offset_x;
					canvas.drawText( text, t_w, textSize + t_offset_y, paint );
				}else if( text_location.equals( "left" ) ){
					// Vertical centering adds textSize to half the free space: h=200, t_h=30,
					// textSize 40 and offset 0 give 40+(100-15)=125.
					t_offset_y = (int)( textSize + t_offset_y + (h * 0.5f - t_h * 0.5f) );
					canvas.drawText( text, t_offset_x, t_offset_y, paint );
				}else if( text_location.equals( "middle" ) ){
					t_w = (int)(t_offset_x + (w * 0.5f - t_w * 0.5f));
					t_offset_y = (int)( textSize + t_offset_y + (h * 0.5f - t_h * 0.5f) );
					canvas.drawText( text, t_w, t_offset_y, paint );
				}else if( text_location.equals( "right" ) ){
					t_w = t_offset_x + (w - t_w);
					t_offset_y = (int)( textSize + t_offset_y + (h * 0.5f - t_h * 0.5f) );
					canvas.drawText( text, t_w, t_offset_y, paint );
				}else if( text_location.equals( "lower_left" ) ){
					// Bottom placement still adds textSize, so the baseline sits at h - t_h +
					// textSize plus the offset.
					canvas.drawText( text, t_offset_x, textSize + t_offset_y + (h - t_h), paint );
				}else if( text_location.equals( "lower_middle" ) ){
					t_w = (int)(t_offset_x + (w * 0.5f - t_w * 0.5f));
					t_offset_y = textSize + t_offset_y + (h -t_h );
					canvas.drawText( text, t_w, t_offset_y, paint );
				}else if( text_location.equals( "lower_right" ) ){
					t_w = t_offset_x + (w - t_w );
					t_offset_y = textSize + t_offset_y + (h - t_h);
					canvas.drawText( text, t_w, t_offset_y, paint );
				}else{
					// Unknown or empty text locations are placed like upper_left.
					canvas.drawText( text, t_offset_x, textSize + t_offset_y, paint );
				}
			}
		}
	}
	
	/**
	 * 设置无背景图片时，背景绘的背景颜色
	 * @param color
	 */
	public void setBackGroundColor( int color ){
		// The color is used only while no background bitmap is set.
		this.backgroundColor = color;
	}
	
	/**
	 * 设置背景图片，当有背景图片时，背景颜色不会被使用。
	 * 图片会按控件大小自动缩放。
	 * @param bitmap
	 */
	public void setBackGround( Bitmap bitmap ){
		this.backgroundBitmap = bitmap;
	}
	
	/**
	 * 设置背景图片，当有背景图片时，背景颜色不会被使用。
	 * 图片会按控件大小自动缩放。
	 * @param path
	 */
	public void setBackGround( String path ){
		// The bitmap comes from AppRuntime.ASSETS_IMAGE_LOADER with this view's resources. A null
		// result makes onDraw fall back to the background color.
		this.backgroundBitmap = AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage( this.context.getResources(), path );
	}	

	/**
	 * 设置绘制的图片
	 * @param bitmat
	 */
	public void setImage( Bitmap bitmat ){
		this.imageBitmap = bitmat;
	}
	
	/**
	 * 设置绘制的图片
	 * @param path
	 */
	public void setImage( String path ){
		// The new bitmap replaces the old one and appears on the next onDraw.
		this.imageBitmap = AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage( this.context.getResources(), path );
	}
	
	/**
	 * 设置绘制遮罩
	 * @param path
	 */
	public void setMaskPath( String path ){
		// The mask takes effect only after setScale has enabled at least one axis.
		this.maskBitmap = AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage( this.context.getResources(), path );
	}
	
	/**
	 * 设置自动缩放状态
	 */
	public void setScale( boolean enabledX, boolean enabledY ){
		// These flags steer both the mask and the image; the background is always stretched.
		scaleX = enabledX;
		scaleY = enabledY;
	}
	
	/**
	 * 设置位置，包括：upper_left、upper_middle、upper_right、left、middle、right、lower_left、lower_middle、lower_right
	 * @param location
	 */
	public void setLocation( String location, int ofsx, int ofsy ){
		this.location = location;
		// Offsets are converted through AppRuntime.diptopx once here, so onDraw adds them as
		// pixels; they only affect the unscaled placement branch.
		offsetX = AppRuntime.diptopx( this.context, ofsx );
		offsetY = AppRuntime.diptopx( this.context, ofsy );
	}
	
	/**
	 * 设置当前状态
	 * @param state 当前状态
	 */
	public void setCurrState( int state ){
		currState = state;
	}
	
	/**
	 * 设置要绘制的文本数据，为null时忽略
	 * @param data
	 */
	public void setText( TextData data ){
		// A null argument is ignored, so text can only be removed with reset().
		if( data != null ){
			textData = data;
		}
	}

	/**
	 * Measure the view and its content to determine the measured width and the
	 * measured height. This method is invoked by { measure(int, int)} and
	 * should be overriden by subclasses to provide accurate and efficient
	 * measurement of their contents.
	 * 
	 * <strong>CONTRACT:</strong> When overriding this method, you must call {
	 * setMeasuredDimension(int, int)} to store the measured width and height of
	 * this view. Failure to do so will trigger an exception, thrown by {
	 * measure(int, int)}.
	 * 
	 * @param widthMeasureSpec
	 *            horizontal space requirements as imposed by the parent. The
	 *            requirements are encoded with {android.view.View.MeasureSpec}.
	 * @param heightMeasureSpec
	 *            vertical space requirements as imposed by the parent. The
	 *            requirements are encoded with {android.view.View.MeasureSpec}.
	 */
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
	}

	/**
	 * Called when this view is attached to a window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Called when this view is detached from a window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 做界面更新的显示时使用
	 */
	public void update() {
		// Setters never redraw on their own, so call this afterwards to schedule onDraw.
		invalidate();
	}

}
