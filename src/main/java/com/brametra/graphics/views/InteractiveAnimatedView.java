/*
 * Draws a timed, touch-driven animation on a software-layer View. Each onDraw paints one
 * background frame, an image from backgroundImages or else a color from backgroundColors, then one
 * frame of the touch image sequence centered on the last touch point, then TextData text, and
 * advances the frame indexes. Background frames advance once elapsedTime, raised by frameDelay on
 * every draw, reaches frameInterval; the touch sequence advances on every draw. TouchEvent moves
 * the touch point and can restart the touch cycle count, and startAnimation posts animRunnable
 * after frameDelay.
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
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brametra.graphics.AppRuntime;
import com.brametra.models.TextData;

/**
 * Interactive Graphical
 * 按点击时，Down、Move更新动画帧
 * 或更新背景帧。
 * 
 */
public class InteractiveAnimatedView extends View {
	// 当前状态
	private int currState = 0;
	// 图片的位置
	private String location = "";
	// 触摸动画的帧图片路径
	private String[] imagePaths;
	// 背景动画的帧图片路径
	private String[] backgroundImages;
	// 背景动画的帧颜色
	private int[] backgroundColors;
	// 背景渲染帧
	private int backgroundIndex = 0;
	// 触摸动画渲染帧
	private int imageIndex = 0;
	// 当前显示坐标
	private int touchX, touchY;
	// 播放的次数：1、一次性播放，-1、循环无限次播放。
	private int defaultAnimCycles = -1, animCycles = -1, bgAnimCycles = -1;
	// 渲染下一帧的延迟时间：100ms
	int frameDelay = 100;
	// 默认渲染帧间隔：100ms
	private int frameInterval = 100;
	// 自上次帧渲染经理的时间，
	// 判断当前已达到指定时间时，
	// 就更新切换到下一帧
	private int elapsedTime = 0;
	// 当前控件引用
	private Context context;
	// 文本数据
	private TextData textData;
	// 根据位置放置图片的位置偏移值
	private int offsetX, offsetY;
	// 是否需要清除
	private boolean needsClear;
	// 点击动画是否循环
	private boolean clickAnimLoop = true;
	// 点击动画播放次数用完后不再显示图片
	private boolean showOnClick = true;
	// 是否自动缩放
	private boolean scaleX, scaleY;
	// Handler
	Handler handler;
	// 动画渲染Handler
	private Runnable animRunnable = new InteractiveAnimatedViewUpdater( this );

	/**
	 * 重置所有绘制内容并停止动画，下一帧绘制时清除画布。
	 */
	public void reset() {
		// Paths, text, placement and indexes are cleared, and clearAnimation removes the posted
		// runnable. backgroundColors, the cycle counts, currState, touch point and timing values
		// are kept.
		location = "";
		offsetX = 0;
		offsetY = 0;
		imageIndex = 0;
		backgroundIndex = 0;
		backgroundImages = null;
		imagePaths = null;
		textData = null;
		scaleX = false;
		scaleY = false;
		needsClear = true;
		this.clearAnimation();
	}

	/**
	 * 获取当前状态
	 * 
	 * @return
	 */
	public int getCurrState() {
		return currState;
	}

	/**
	 * 构造添加视图
	 * 
	 * @param ctx
	 * @param attrs
	 */
	public InteractiveAnimatedView( Context ctx, AttributeSet attrs ) {
		super( ctx, attrs );
		// The CLEAR transfer mode used in onDraw is applied while drawing into this software
		// layer.
		setLayerType( View.LAYER_TYPE_SOFTWARE, null );
		context = ctx;
	}

	/**
	 * Implement this to do your drawing.
	 * 
	 * @param canvas
	 *            the canvas on which the background will be drawn
	 */
	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );

		Paint paint = new Paint();
		// The canvas is wiped once after reset. The SRC mode left on this paint is what the text
		// below draws with in that frame.
		if( needsClear ){
			needsClear = false;
			paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.CLEAR ) );
			canvas.drawPaint( paint );
			paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC ) );
		}

		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();

		Matrix matrix = new Matrix();
		
		// Time is counted per draw, with each onDraw taken as frameDelay milliseconds. With delay
		// 100 and interval 300, the background changes on every third draw. Only the background
		// branches reset elapsedTime, so with no background set it keeps growing.
		elapsedTime += frameDelay;
		
		if( backgroundImages != null ){
			
			int arrlen = backgroundImages.length;
			// The index is shared with backgroundColors and can exceed a newly set shorter array.
			// In that case nothing is drawn this frame, and the advance step below wraps it to 0
			// unless the cycles have run out.
			if( backgroundIndex < arrlen ){
				if( backgroundImages[ backgroundIndex ] != null ){
					// 生成背景图片
					Bitmap bitmap = AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage( this.context.getResources(), backgroundImages[ backgroundIndex ] );
					if( bitmap != null ){
						
						int bw = bitmap.getWidth();
						int bh = bitmap.getHeight();
						// 根据图片与图标显示的大小生成缩放比例
						float wRatio = (float)w / (float)bw;
						float hRatio = (float)h / (float)bh;

						// Placement follows GraphicalView's image rules: both flags stretch to the
						// view, one flag stretches one axis and uses location only for the other,
						// and no flag anchors by keyword plus offsets.
						if( scaleX && scaleY ){
							// 按照控件大小铺满显示
							matrix.reset();
							matrix.postScale( wRatio, hRatio );
							matrix.postTranslate( 0, 0 );
							canvas.drawBitmap( bitmap, matrix, null );
						}else if( scaleX ){
							// 按照控件宽度缩放显示
							matrix.reset();
							matrix.postScale( wRatio, 1f );
							if( location.equals( "upper_middle" ) ){
								matrix.postTranslate( 0, 0 );
							}else if( location.equals( "lower_middle" ) ){
								matrix.postTranslate( 0,  h - bitmap.getHeight() );
							}else{
								matrix.postTranslate( 0, (int)(h*0.5f) - (int)(bitmap.getHeight()*0.5f) );
							}
							canvas.drawBitmap( bitmap, matrix, null );
						}else if( scaleY ){
							// 按照控件高度缩放显示
							matrix.reset();
							matrix.postScale( 1f, hRatio );
							if( location.equals( "upper_left" ) || location.equals( "left" ) || location.equals( "lower_left" )  ){
								matrix.postTranslate( 0, 0 );
							}else if( location.equals( "upper_right" ) || location.equals( "right" ) || location.equals( "lower_right" ) ){
								matrix.postTranslate( w - bitmap.getWidth(), 0 );
							}else{
								matrix.postTranslate( (int)(w*0.5f) - (int)(bitmap.getWidth()*0.5f), 0 );
							}
							canvas.drawBitmap( bitmap, matrix, null );
						}else{
							
								if( location.equals( "upper_left" ) ){
									canvas.drawBitmap( bitmap, 0 + offsetX, 0 + offsetY, null );
								}else if( location.equals( "upper_middle" ) ){
									int x = (int)(w*0.5f) - (int)(bitmap.getWidth()*0.5f);
									canvas.drawBitmap( bitmap, x + offsetX, 0 + offsetY, null );
								}else if( location.equals( "upper_right" ) ){
									int x = w - bitmap.getWidth();
									canvas.drawBitmap( bitmap, x + offsetX, 0 + offsetY, null );
								}else if( location.equals( "left" ) ){
									int y = (int)(h*0.5f) - (int)(bitmap.getHeight()*0.5f);
									canvas.drawBitmap( bitmap, 0 + offsetX, y + offsetY, null );
								}else if( location.equals( "middle" ) ){
									int x = (int)(w*0.5f) - (int)(bitmap.getWidth()*0.5f);
									int y = (int)(h*0.5f) - (int)(bitmap.getHeight()*0.5f);
									canvas.drawBitmap( bitmap, x + offsetX, y + offsetY, null );
								}else if( location.equals( "right" ) ){
									int x = w - bitmap.getWidth();
									int y = (int)(h*0.5f) - (int)(bitmap.getHeight()*0.5f);
									canvas.drawBitmap( bitmap, x + offsetX, y + offsetY, null );
								}else if( location.equals( "lower_left" ) ){
									int y = h - bitmap.getHeight();
									canvas.drawBitmap( bitmap, 0 + offsetX, y + offsetY, null );
								}else if( location.equals( "lower_middle" ) ){
									int x = (int)(w*0.5f) - (int)(bitmap.getWidth()*0.5f);
									int y = h - bitmap.getHeight();
									canvas.drawBitmap( bitmap, x + offsetX, y + offsetY, null );
								}else if( location.equals( "lower_right" ) ){
									int x = w - bitmap.getWidth();
									int y = h - bitmap.getHeight();
									canvas.drawBitmap( bitmap, x + offsetX, y + offsetY, null );
								}else{
									// An unknown or empty location puts the frame's top-left
									// corner at the last touch point, without centering, unlike
									// the touch image below.
									canvas.drawBitmap( bitmap, touchX, touchY, null );
								}
						}
					}
				}
			}
			
			// A positive bgAnimCycles counts completed passes: with 2 and three frames the index
			// goes 0,1,2,0,1,2 and then stays at 0. A negative value loops forever, and the
			// setters never store 0, so 0 only comes from counting down.
			if( elapsedTime >= frameInterval ){
				elapsedTime = 0;
				if( bgAnimCycles > 0 ){
					backgroundIndex += 1;
					if( backgroundIndex >= arrlen ){
						backgroundIndex = 0;
						bgAnimCycles -= 1;
					}
				}else if( bgAnimCycles < 0 ){
					backgroundIndex += 1;
					if( backgroundIndex >= arrlen )
						backgroundIndex = 0;
				}
			}
			
		}else if( backgroundColors != null ){
			
			int arrlen = backgroundColors.length;
			if( backgroundIndex < arrlen ){
				// Colors are drawn only when no background image array is set.
				// setBackGroundColor(int) makes a one-element array, so that color holds still.
				canvas.drawColor( backgroundColors[ backgroundIndex ] );
			}
			
			if( elapsedTime >= frameInterval ){
				elapsedTime = 0;
				if( bgAnimCycles > 0 ){
					backgroundIndex += 1;
					if( backgroundIndex >= arrlen ){
						backgroundIndex = 0;
						bgAnimCycles -= 1;
					}
				}else if( bgAnimCycles < 0 ){
					backgroundIndex += 1;
					if( backgroundIndex >= arrlen )
						backgroundIndex = 0;
				}
			}
			
		}

		// The touch sequence has no interval check and advances on every draw, so its speed
		// follows how often onDraw runs.
		if( imagePaths != null ){
			
			int arrlen = imagePaths.length;
			
			// showOnClick stays true as initialized, since no method here changes it. The touch
			// image is therefore hidden once animCycles has counted down to 0, and it shows again
			// after TouchEvent restores the count.
			if( !( showOnClick && animCycles == 0 ) ){
				if( imageIndex < arrlen ){
					// 启动播放动画状态
					if( imagePaths[ imageIndex ] != null ){
						// 生成动画图片
						Bitmap bitmap = AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage( this.context.getResources(), imagePaths[ imageIndex ] );
						if( bitmap != null ){
							// 根据图标显示坐标绘制当前动画图片
							// 动画图片偏移是根据中心点对齐的
							int x= (int)(bitmap.getWidth() * 0.5f);
							int y= (int)(bitmap.getHeight() * 0.5f);
							canvas.drawBitmap( bitmap, touchX - x, touchY - y, null );
						}
					}
				}
			}
			
			// Counting works as for the background: after the last pass the index rests at 0 and
			// animCycles at 0. The initial -1 loops without end until setAnimCycles changes it.
			if( animCycles > 0 ){
				imageIndex += 1;
				if( imageIndex >= arrlen ){
					imageIndex = 0;
					animCycles -= 1;
				}
			}else if( animCycles < 0 ){
				imageIndex += 1;
				if( imageIndex >= arrlen )
					imageIndex = 0;
			}
			
		}
		
		
		// The text layout matches GraphicalView.onDraw: the baseline is at textSize plus offsets,
		// keyword anchors come from the glyph bounds, the parallel arrays are read with index i,
		// and the method returns early when Text is null.
		if( textData != null ){
			if( textData.Text == null )
				return;
			int tlen = textData.Text.length;
			for( int i=0; i<tlen; i++ ){
				// 获取当前text内容
				String text = textData.Text[ i ];
				// 默认字体大小设定为16sp
				int textSize = AppRuntime.sptopx( context, 16 );
				if( textData.TextSize != null ){
					// 获取textSize内容
					textSize = AppRuntime.sptopx( context, textData.TextSize[ i ] );
					// The 6-pixel floor applies only when TextSize is given, after conversion to
					// pixels.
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
				
				paint.setTextSize( textSize );
				paint.setAntiAlias( true );
				paint.setColor( textColor );
				
				Rect bnd = new Rect();
				paint.getTextBounds(text, 0, text.length(), bnd);
				
				int t_w = bnd.width();
				int t_h = bnd.height();
				
				if( text_location.equals( "upper_left" ) ){
					canvas.drawText( text, t_offset_x, textSize + t_offset_y, paint );
				}else if( text_location.equals( "upper_middle" ) ){
					t_w = (int)(w * 0.5f - t_w * 0.5f + t_offset_x);
					System.out.println( "t_w=" + t_w );
					canvas.drawText( text, t_w, textSize + t_offset_y, paint );
				}else if( text_location.equals( "upper_right" ) ){
					// upper_right aligns the glyph width to the right edge: w=300, a text 80 wide
					// and offset -10 give x=210.
					t_w = w - t_w + t_offset_x;
					canvas.drawText( text, t_w, textSize + t_offset_y, paint );
				}else if( text_location.equals( "left" ) ){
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
					canvas.drawText( text, t_offset_x, textSize + t_offset_y + (h - t_h), paint );
				}else if( text_location.equals( "lower_middle" ) ){
					t_w = (int)(t_offset_x + (w * 0.5f - t_w * 0.5f));
					// For lower rows the baseline is textSize + offset + (h - t_h); h=200, t_h=30,
					// textSize 40 and offset 0 give 210.
					t_offset_y = textSize + t_offset_y + (h - t_h);
					canvas.drawText( text, t_w, t_offset_y, paint );
				}else if( text_location.equals( "lower_right" ) ){
					t_w = t_offset_x + (w - t_w );
					t_offset_y = textSize + t_offset_y + (h - t_h);
					canvas.drawText( text, t_w, t_offset_y, paint );
				}else{
					canvas.drawText( text, t_offset_x, textSize + t_offset_y, paint );
				}
			}
		}
	}
	
	/**
	 * 设置触摸时是否重新开始播放点击动画
	 * @param show
	 */
	public void setClickAnimLoop( boolean show ){
		// This decides whether TouchEvent restores animCycles to the value saved by setAnimCycles;
		// with false, a finished sequence stays finished.
		this.clickAnimLoop = show;
	}

	/**
	 * 清除所有动画
	 */
	@Override
	public void clearAnimation() {
		// This overrides View.clearAnimation to remove the pending animRunnable and drop the
		// Handler, so a later startAnimation creates a new one and posts again.
		if( handler != null ){
			handler.removeCallbacks( animRunnable );
			handler = null;
		}
	}

	/**
	 * 启动自渲染タイマー
	 */
	public void startAnimation() {
		// Nothing happens while a Handler exists, so repeated calls don't post the runnable twice.
		// The no-argument Handler binds to the calling thread's Looper, so the caller's thread
		// needs one.
		if( handler == null ){
			handler = new Handler();
			handler.postDelayed( animRunnable, frameDelay );
		}
	}

	// 是否已暂停
	boolean paused;

	/**
	 * this view on pause
	 */
	public void onPause() {
		paused = true;
	}

	/**
	 * this view on continue
	 */
	public void onContinue() {
		paused = false;
	}

	/**
	 * 设置播放次数
	 * 
	 * @param cycles
	 *            播放次数：1、表示播放一次就自动停止。-1、表示一直自动播放。
	 */
	public void setAnimCycles( int cycles ) {
		// Zero and negative values both mean endless looping, so setAnimCycles(0) stores -1. The
		// value is also saved as defaultAnimCycles, which TouchEvent restores.
		if( cycles <= 0 )
			cycles = -1;
		animCycles = cycles;
		defaultAnimCycles = cycles;
	}

	/**
	 * 设置背景播放次数
	 * 
	 * @param cycles
	 *            播放次数：1、表示播放一次就自动停止。-1、表示一直自动播放。
	 */
	public void setBGAnimCycles( int cycles ) {
		// Same mapping as setAnimCycles, but no default is saved, so a finished background
		// sequence restarts only when this is called again.
		if( cycles <= 0 )
			cycles = -1;
		bgAnimCycles = cycles;
	}

	/**
	 * 设置绘渲染每帧的时间间隔，包括渲染下一帧的延迟时间，
	 * 例如当要显示动画是必须设定，默认为100ms
	 * 
	 * @param delay_time
	 *            渲染下一帧的延迟时间，最小值为33。
	 * @param interval_time
	 *            渲染每帧的间隔时间，最小值为33。
	 */
	public void setAnimDelayTime( int delay_time, int interval_time ) {
		// Both values are clamped to at least 33 ms: setAnimDelayTime(10, 500) stores delay 33 and
		// interval 500, so the background advances on every 16th draw (16 x 33 = 528).
		if( interval_time < 33 )
			interval_time = 33;
		if( delay_time < 33 )
			delay_time = 33;
		frameDelay = delay_time;
		frameInterval = interval_time;
	}

	/**
	 * 关闭控件，销毁不再使用的内存。
	 */
	public void close() {
		// Both path arrays are dropped so no more frames are loaded, and the runnable is stopped;
		// backgroundColors and text stay set.
		backgroundImages = null;
		imagePaths = null;
		clearAnimation();
		Log.e( "com.brametra.graphics.view.GraphicalView", "释放动画控件内存." );
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching always runs close(), so the path arrays are dropped and the runnable is no
		// longer pending afterwards.
		this.close();
	}

	/**
	 * 设置当背景状态为纯色渲染时的底色
	 * 
	 * @param color
	 */
	public void setBackGroundColor( int color ) {
		// Any color list is replaced by this one color, which is drawn only while backgroundImages
		// is null.
		backgroundColors = new int[ 1 ];
		backgroundColors[ 0 ] = color;
	}

	/**
	 * 设置纯色渲染时的底色
	 * 
	 * @param colors
	 */
	public void setBackGroundColor( int[] colors ) {
		backgroundColors = colors;
	}

	/**
	 * 设置多帧图片需要添加到队列中，仅支持静态图片
	 * 
	 * @param path
	 */
	public void setBackGround( String[] path ) {
		// Replacing the array keeps backgroundIndex; the bounds check in onDraw handles a shorter
		// array.
		backgroundImages = path;
	}

	/**
	 * 设置多帧图片需要添加到队列中，仅支持静态图片
	 * 
	 * @param path
	 */
	public void setBackGround( String path ) {
		backgroundImages = new String[ 1 ];
		backgroundImages[ 0 ] = path;
	}

	/**
	 * 设置绘制的图片
	 * 
	 * @param path
	 */
	public void setImagePath( String[] path ) {
		// The new sequence starts from the current imageIndex, which reset() sets back to 0.
		imagePaths = path;
	}
	
	/**
	 * 设置绘制的图片
	 * 
	 * @param path
	 */
	public void setImagePath( String path ) {
		imagePaths = new String[ 1 ];
		imagePaths[ 0 ] = path;
	}
	
	/**
	 * 设置自动缩放状态
	 */
	public void setScale( boolean enabledX, boolean enabledY ){
		scaleX = enabledX;
		scaleY = enabledY;
	}
	
	/**
	 * 设置位置，包括：upper_left、upper_middle、upper_right、left、middle、right、lower_left、lower_middle、lower_right
	 * @param location
	 */
	public void setLocation( String location, int ofsx, int ofsy ){
		this.location = location;
		// Offsets only shift the background in the unscaled keyword branch; the touch image
		// ignores location and offsets.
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
		// A null argument is ignored, so reset() is the way to remove text.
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
	 * 做界面更新的显示时使用
	 */
	public void update() {
		// Each resulting onDraw also advances the frame indexes and elapsedTime, so extra calls
		// make the animation run faster.
		invalidate();
	}
	
	public void TouchEvent( int action, int x, int y ) {
		// Only DOWN and MOVE are handled; other actions such as UP leave the touch point and the
		// cycle count unchanged. The coordinates are used directly as canvas positions.
		switch( action ){
			case MotionEvent.ACTION_DOWN:
				touchX = x;
				touchY = y;
				// Restoring defaultAnimCycles restarts the count but not imageIndex, so a touch in
				// mid-sequence continues from the current frame.
				if( clickAnimLoop )
					animCycles = defaultAnimCycles;
				break;
			case MotionEvent.ACTION_MOVE:
				touchX = x;
				touchY = y;
				if( clickAnimLoop )
					animCycles = defaultAnimCycles;
				break;
		}
	}
}
