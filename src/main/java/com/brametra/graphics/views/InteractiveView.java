/*
 * A simpler sibling of the graphical view: onDraw paints an optional one-time clear, a background
 * bitmap stretched to fill or a solid colour, a foreground image placed by a location keyword with
 * optional axis stretching, and one text string. Setters only store state, so update must follow
 * them to trigger onDraw. Touch events are consumed and their coordinates recorded, but nothing
 * here moves the image.
 */
package com.brametra.graphics.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brametra.graphics.AppRuntime;

public class InteractiveView extends View {
	
	private int currState=0;
		
	private Context context;
	
	private String  location="";
	
	private int backgroundColor=0xffffff;
	
	private Bitmap backgroundBitmap;

	private Bitmap image;
		
	private boolean scaleX,scaleY;
	
	private int offsetX,offsetY;

	/**
	 * Drawn only when non-null; setText never stores null or empty text, so only reset clears it.
	 */
	private String text;
	
	private int textColor=0xff000000;

	/**
	 * Default 6 applies until setText stores the result of AppRuntime.sptopx.
	 */
	private int textSize=6;//单位px.

	/**
	 * Stored after AppRuntime.diptopx; onDraw uses textX as x and textY plus textSize as the
	 * baseline.
	 */
	private int textX,textY;//文本偏移.
	
	/**
	 * Set by reset and consumed by the next onDraw, which wipes the canvas once first.
	 */
	private boolean needsClear;
	
	private int touchDownX=0,touchDownY = 0,touchMoveX = 0,touchMoveY = 0;

	public InteractiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速.

		this.context=context;
	}

	/**
	 * Recycles only bitmaps that are still live and drops the references, so onDraw falls back to
	 * the background colour and no image.
	 */
	private void recycleBitmaps(){
		if (backgroundBitmap!=null&&!backgroundBitmap.isRecycled()){
			backgroundBitmap.recycle();
			backgroundBitmap=null;
		}
		if (image!=null&&!image.isRecycled()){
			image.recycle();
			image=null;
		}
	}

	/**
	 * Runs from onDetachedFromWindow too, so bitmaps passed in by callers are recycled when the
	 * view leaves its window.
	 */
	public void close(){

		recycleBitmaps();
	}
	
	public int getCurrState() {
		return currState;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint saveImagePaint=new Paint();
		
		if (needsClear){
			needsClear=false;
			//需要清空控件内容.
			saveImagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));//用于清除背景图像.
			canvas.drawPaint(saveImagePaint);
			saveImagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));//还原绘制模式.
		}
		
		int width=getMeasuredWidth();
		
		int height=getMeasuredHeight();

		Matrix matrix=new Matrix();
		
		if (backgroundBitmap!=null){
			//先绘制背景图像.
			matrix.postScale((float)width/backgroundBitmap.getWidth(), (float)height/backgroundBitmap.getHeight());
			canvas.drawBitmap(backgroundBitmap, matrix , null);
		}else{
			canvas.drawColor(backgroundColor);
		}
		
		if (image!=null){

			int image_w=image.getWidth();
			int image_h=image.getHeight();
			
			float x=(float)width/image_w;
			float y=(float)height/image_h;
			
			if (scaleX&&scaleY){
				// Reset clears the background scale left in the shared matrix.
				matrix.reset();
				matrix.postScale(x, y);
				matrix.postTranslate(0,0);
				canvas.drawBitmap(image, matrix , null);
			}
			else if (scaleX){
				matrix.reset();
				matrix.postScale(x, 1);
				// Width stretched only; upper_middle pins to the top, lower_middle to the bottom,
				// anything else centres, e.g. height 600 and image height 100 give y 250.
				if (location.equals("upper_middle"))
				{
					//上中.
					int left_top_x=0;
					int left_top_y=0;
					matrix.postTranslate(left_top_x,left_top_y);
				}
				else if (location.equals("lower_middle"))
				{
					//下中.
					int left_top_x=0;
					int left_top_y=height-image.getHeight();
					matrix.postTranslate(left_top_x,left_top_y);
				}
				else {
					//中中.
					int left_top_x=0;
					int left_top_y=(int)(height*0.5f)-(int)(image.getHeight()*0.5f);
					matrix.postTranslate(left_top_x, left_top_y);
				}
				canvas.drawBitmap(image, matrix , null);
			}
			else if (scaleY){
				matrix.reset();
				matrix.postScale(1, y);
				// Height stretched only; left keywords give x 0, right keywords width minus image
				// width, others centre.
				if (location.equals("upper_left") || location.equals("left")||location.equals("lower_left")){
					//左侧.
					int left_top_x=0;
					int left_top_y=0;
					matrix.postTranslate(left_top_x, left_top_y);
				}
				else if (location.equals("upper_right") || location.equals("right")||location.equals("lower_right")){
					int left_top_x=width-image.getWidth();
					int left_top_y=0;
					matrix.postTranslate(left_top_x, left_top_y);
				}else{
					//中中.
					int left_top_x=(int)(width*0.5f)-(int)(image.getWidth()*0.5f);
					int left_top_y=0;
					matrix.postTranslate(left_top_x, left_top_y);
				}
				canvas.drawBitmap(image, matrix , null);
			}
			else{

				// Unscaled image uses one of nine anchors plus offsetX and offsetY; an unknown or
				// empty location draws no image at all.
				if(location.equals("upper_left")){
					canvas.drawBitmap(image, 0+offsetX,0+offsetY, null);// 晰上左.
				}else if(location.equals("upper_middle")){
					int t_x=(int)(width*0.5f)-(int)(image.getWidth()*0.5f);
					canvas.drawBitmap(image, t_x+offsetX,0+offsetY, null);// 晰上中.
				}else if(location.equals("upper_right")){
					int t_x=width-image.getWidth();
					canvas.drawBitmap(image, t_x+offsetX,0+offsetY, null);// 晰上右.
				}else if(location.equals("left")){
					int t_y=(int)(height*0.5f)-(int)(image.getHeight()*0.5f);
					canvas.drawBitmap(image,0+offsetX,t_y+offsetY, null);// 晰中左.
			        }else if(location.equals("middle")){
					int t_x=(int)(width*0.5f)-(int)(image.getWidth()*0.5f);
					int t_y=(int)(height*0.5f)-(int)(image.getHeight()*0.5f);
					canvas.drawBitmap(image,t_x+offsetX,t_y+offsetY, null);// 晰中中.
				}else if(location.equals("right")){
					int t_x=width-image.getWidth();
					int t_y=(int)(height*0.5f)-(int)(image.getHeight()*0.5f);
					canvas.drawBitmap(image,t_x+offsetX,t_y+offsetY, null);// 晰中右.
				}else if (location.equals("lower_left")){
					int t_y=height-image.getHeight();
					canvas.drawBitmap(image,0+offsetX,t_y+offsetY, null);// 晰下左.
				}
			       else if (location.equals("lower_middle")){
					int t_x=(int)(width*0.5f)-(int)(image.getWidth()*0.5f);
					int t_y=height-image.getHeight();
					canvas.drawBitmap(image,t_x+offsetX,t_y+offsetY, null);// 晰下中.
				}else if (location.equals("lower_right")){
					int t_x=width-image.getWidth();
					int t_y=height-image.getHeight();
					canvas.drawBitmap(image,t_x+offsetX,t_y+offsetY, null);// 晰下右.
				}

			}
			
		}
		
		if (text!=null){
			//绘制文本.
			saveImagePaint.setTextSize(textSize);
			saveImagePaint.setAntiAlias(true);
			saveImagePaint.setColor(textColor);
			// drawText takes a baseline, so adding textSize keeps the top of the text near textY.
			canvas.drawText(text, textX, textY+textSize, saveImagePaint);
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims the gesture so moves keep arriving; down and move only record
		// coordinates and do not redraw.
		switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		touchDownX = (int)event.getX();
        		touchDownY = (int)event.getY();
            	break;
        	case MotionEvent.ACTION_MOVE:
        		touchMoveX = (int)event.getX();
        		touchMoveY = (int)event.getY();
            	break;
		}
		return true;
	}
	
	/**
	 * Restores every default, requests a one-time clear and recycles both bitmaps, so the next
	 * draw shows only the background colour.
	 */
	public void reset() {
		
		backgroundColor=0xffffff;
		
		location="";
		
		offsetX=0;
		
		offsetY=0;
		
		scaleX=false;
		
		scaleY=false;
		
		text=null;

		textColor=0xff000000;

		textSize=6;

		textX=0;
		
		textY=0;

		needsClear=true;

		recycleBitmaps();

	}
	
	public void setBackGround(Bitmap bitmap) {

		if (backgroundBitmap!=null&&backgroundBitmap.isRecycled()){
			backgroundBitmap.recycle();
			backgroundBitmap=null;
		}

		backgroundBitmap=bitmap;
	}
	
	public void  setBackGroundColor(int color){
		
		backgroundColor=color;
		
	}
	
	public void setCurrState(int currState) {
		this.currState = currState;
	}
	
	/**
	 * Assigns the foreground image; no size is recorded and nothing redraws until update.
	 */
	public void setImagePath(Bitmap bitmap) {

		if (image!=null&&image.isRecycled()){
			image.recycle();
			image=null;
		}

		this.image = bitmap;

	}
	
	/**
	 * Offsets go through AppRuntime.diptopx and affect only unscaled keyword placement.
	 */
	public void  setLocation(String location,int offsetX,int offsetY){
		
		this.location=location;
		
		this.offsetX=AppRuntime.diptopx(this.context,offsetX);
		
		this.offsetY=AppRuntime.diptopx(this.context,offsetY);
		
	}

	public void setScale (boolean horizontal, boolean vertical){
		
		this.scaleX=horizontal;
		
		this.scaleY=vertical;
		
	}
	
	/**
	 * Null or empty text leaves all text settings unchanged; a size below 6 is raised to 6 before
	 * sptopx, e.g. 4 becomes 6.
	 */
	public void setText(String text, int text_size, int text_color, int offsetX, int offsetY){
		
		if (text!=null&&!text.equals("")){
			
			if (text_size<6)text_size=6;
			
			this.text=text;
			
			this.textSize=AppRuntime.sptopx(context, text_size);
			
			this.textColor=text_color;
			
			this.textX=AppRuntime.diptopx(this.context, offsetX);
			
			this.textY=AppRuntime.diptopx(this.context, offsetY);
			
			}
	}

	/**
	 * Only invalidates; onDraw does all layout with the current measured size.
	 */
	public void update(){

		invalidate();

	}
}
