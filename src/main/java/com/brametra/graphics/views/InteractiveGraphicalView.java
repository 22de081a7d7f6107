/*
 * A custom view that paints three layers in order: a background that is either a bitmap stretched
 * to fill or a solid color, then an optional image placed by a location keyword with optional
 * per-axis stretching, then lines of text from a TextData. The setters only store state, so
 * update() must be called to repaint. onDraw records the view size that onTouchEvent uses to clamp
 * drags of the image. Detaching the view releases its bitmaps through close().
 */
package com.brametra.graphics.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brametra.graphics.AppRuntime;
import com.brametra.models.TextData;

public class InteractiveGraphicalView extends View
{
	
	/**
	 * Stored for callers only; apart from its getter and setter, nothing here reads it.
	 */
	private int currState=0;
		
	private Context context;
	
	/**
	 * Keyword chosen by setLocation. An empty or unrecognized value, with no scaling, selects the
	 * draggable placement at imageOffsetX/imageOffsetY.
	 */
	private String  location="";
	
	private int backgroundColor=0xffffff;
	
	private Bitmap backgroundBitmap;
	
	private Bitmap image;

	// True while the bitmap is the shared asset cache's (the path setters): other views get the
	// same bitmap from the cache, so it is released but not recycled.
	private boolean backgroundShared,imageShared;
		
	private boolean scaleX,scaleY;
	
	/**
	 * Pixel offsets converted from dp by setLocation. They are added to keyword placements only in
	 * the unscaled branch.
	 */
	private int offsetX,offsetY;

	/**
	 * Pan offsets changed by dragging and used only by the fallback placement. A drag keeps each
	 * one between minus (image size minus view size) and 0.
	 */
	private int imageOffsetX,imageOffsetY;

	/**
	 * Recorded by setImage. They stay zero until an image is set, and while zero, dragging is
	 * disabled.
	 */
	private int imageWidth,imageHeight;
	
	/**
	 * Captured in onDraw so onTouchEvent can clamp. They are zero before the first draw, which
	 * blocks dragging until then.
	 */
	private int viewWidth,viewHeight;
	
	private TextData textData;
	
	/**
	 * Set by reset and consumed by the next onDraw, so the canvas is cleared only once.
	 */
	private boolean needsClear;
	
	private int touchDownX,touchDownY,touchMoveX,touchMoveY;

	/**
	 * Image offset when the finger went down. Each move applies the total displacement from the
	 * down point to this value, so small moves do not accumulate.
	 */
	private int dragStartOffsetX, dragStartOffsetY;
		
	public InteractiveGraphicalView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速.
		this.context=context;
	}

	/**
	 * Recycles only bitmaps this view owns. Shared cache bitmaps are just dropped so that other
	 * views can keep using them.
	 */
	private void recycleBitmaps(){
		if (backgroundBitmap!=null&&!backgroundBitmap.isRecycled()){
			if (!backgroundShared)backgroundBitmap.recycle();
			backgroundBitmap=null;
		}
		if (image!=null&&!image.isRecycled()){
			if (!imageShared)image.recycle();
			image=null;
		}
	}

	public void close(){

		recycleBitmaps();

		Log.e("com.brametra.graphics.view.GraphicalView","释放图像控件内存.");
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

		// Bitmaps are released here, so a view that is attached again needs its images set again.
		close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// One paint serves both the clear pass and every text line, so its color and size are
		// reset for each line.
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

		// Read by onTouchEvent to bound image panning.
		viewWidth=width;

		viewHeight=height;
		
		Matrix matrix=new Matrix();
		
		// Stretches the background to the exact view size. For example, a 400x200 bitmap in an
		// 800x600 view scales by 2 and 3.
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
			
			// When both scale flags are set, the image fills the view and location is ignored.
			if (scaleX&&scaleY){
				matrix.reset();
				matrix.postScale(x, y);
				matrix.postTranslate(0,0);
				canvas.drawBitmap(image, matrix , null);
			}
			else if (scaleX){
				// Width is stretched while height stays native, and the keyword picks the vertical
				// position. With height 600 and a 100 px image, the default case puts the top at
				// 300-50=250. offsetX/offsetY are not applied here.
				matrix.reset();
				matrix.postScale(x, 1);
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
				// Height is stretched. Any left-family keyword pins to x=0, any right-family
				// keyword pins to width minus image width, and everything else centers
				// horizontally.
				matrix.reset();
				matrix.postScale(1, y);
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

				// Unscaled case: nine keywords anchor the image to an edge, corner or center, then
				// shift it by offsetX/offsetY. For example, "right" with width 800 and a 300 px
				// image starts at x=500.
				if(location.equals("upper_left")){
					canvas.drawBitmap(image, 0+offsetX,0+offsetY, null);//晰上左.
				}else if(location.equals("upper_middle")){
					int t_x=(int)(width*0.5f)-(int)(image.getWidth()*0.5f);
					canvas.drawBitmap(image, t_x+offsetX,0+offsetY, null);//晰上中.
				}else if(location.equals("upper_right")){
					int t_x=width-image.getWidth();
					canvas.drawBitmap(image, t_x+offsetX,0+offsetY, null);//晰上右.
				}else if(location.equals("left")){
					int t_y=(int)(height*0.5f)-(int)(image.getHeight()*0.5f);
					canvas.drawBitmap(image,0+offsetX,t_y+offsetY, null);//晰中左.
			        }else if(location.equals("middle")){
					int t_x=(int)(width*0.5f)-(int)(image.getWidth()*0.5f);
					int t_y=(int)(height*0.5f)-(int)(image.getHeight()*0.5f);
					canvas.drawBitmap(image,t_x+offsetX,t_y+offsetY, null);//晰中中.
				}else if(location.equals("right")){
					int t_x=width-image.getWidth();
					int t_y=(int)(height*0.5f)-(int)(image.getHeight()*0.5f);
					canvas.drawBitmap(image,t_x+offsetX,t_y+offsetY, null);//晰中右.
				}else if (location.equals("lower_left")){
					int t_y=height-image.getHeight();
					canvas.drawBitmap(image,0+offsetX,t_y+offsetY, null);//晰下左.
				}
			       else if (location.equals("lower_middle")){
					int t_x=(int)(width*0.5f)-(int)(image.getWidth()*0.5f);
					int t_y=height-image.getHeight();
					canvas.drawBitmap(image,t_x+offsetX,t_y+offsetY, null);//晰下中.
				}else if (location.equals("lower_right")){
					int t_x=width-image.getWidth();
					int t_y=height-image.getHeight();
					canvas.drawBitmap(image,t_x+offsetX,t_y+offsetY, null);//晰下右.
				}else{
					//定位.
					canvas.drawBitmap(image,imageOffsetX,imageOffsetY, null);//定位绘制.
				}

			}
			
		}
		
		// Text, TextSize, TextColor, Offset_X, Offset_Y and location are read as parallel arrays
		// by index. Any of the others that is non-null must be at least as long as Text.
		if (textData!=null && textData.Text!=null){
			//绘制文本.
			int length=textData.Text.length;
			for(int i=0;i<length;i++){

				String text=textData.Text[i];
				// Default is 16sp. Sizes supplied in TextSize are floored at 6 px.
				int textSize=AppRuntime.sptopx(context, 16);
				if (textData.TextSize!=null){
					textSize=AppRuntime.sptopx(context, textData.TextSize[i]);
					if (textSize<6)textSize=6;
				}
				int textColor=0xff000000;
				if (textData.TextColor!=null){
					textColor=textData.TextColor[i];
				}
				int offsetX=0;
				if (textData.Offset_X!=null){
					offsetX=AppRuntime.diptopx(context, textData.Offset_X[i]);
				}
				int offsetY=0;
				if (textData.Offset_Y!=null){
					offsetY=AppRuntime.diptopx(context, textData.Offset_Y[i]);
				}
				String textAlignment="";
				// A missing location array leaves "", which falls through to the final else and
				// draws at the upper left.
				if (textData.location!=null)textAlignment=textData.location[i];

				saveImagePaint.setTextSize(textSize);
				saveImagePaint.setAntiAlias(true);
				saveImagePaint.setColor(textColor);

				Rect textBound=new Rect();//声明一个矩形区域.

			    // The measured bounds give the width and height used to center or right-align each
			    // string.
			    saveImagePaint.getTextBounds(text, 0, text.length(), textBound);//返回包围整个字符串的最小的一个Rect区域

			    int t_w=textBound.width();//字符串的宽度.

			    int t_h=textBound.height();//字符串的高度.

				// drawText takes a baseline y, so textSize serves as the distance from the top to
				// the baseline. A 48 px size with zero offset puts the baseline at y=48.
				if (textAlignment.equals("upper_left")){
					canvas.drawText(text, 0+offsetX, textSize+0+offsetY, saveImagePaint);
				}else 
				//晰上左.
				if (textAlignment.equals("upper_middle"))
				{
					int t_x=(int)((width*0.5f)-t_w*0.5f+offsetX);
					System.out.println("t_w="+t_x);
					canvas.drawText(text, t_x, textSize+0+offsetY, saveImagePaint);
					//晰上中.
				}else 

				if (textAlignment.equals("upper_right"))
				{
					canvas.drawText(text, width-t_w+offsetX, textSize+0+offsetY, saveImagePaint);
					//晰上右.
				}else 

				if (textAlignment.equals("left"))
				{
					// Vertical centering adds textSize to half of (view height minus measured text
					// height).
					canvas.drawText(text, 0+offsetX, (int)(textSize+offsetY+(height*0.5f-t_h*0.5f)), saveImagePaint);
					//晰中左.
				}else 

				if (textAlignment.equals("middle"))
				{
					int t_x=(int)(offsetX+((width*0.5f)-t_w*0.5f));
					int t_y=(int)(textSize+offsetY+(height*0.5f-t_h*0.5f));
					canvas.drawText(text, t_x, t_y, saveImagePaint);
					//晰中中.
				}else 

				if (textAlignment.equals("right"))
				{
					canvas.drawText(text, width-t_w+offsetX, (int)(textSize+offsetY+(height*0.5f-t_h*0.5f)), saveImagePaint);
					//晰中右.
				}else

				if (textAlignment.equals("lower_left"))
				{
					// Lower rows place the baseline at textSize + height - measured height +
					// offsetY.
					canvas.drawText(text, 0+offsetX, textSize+height-t_h+offsetY, saveImagePaint);
					// 晰下左.
				}
				else

				if (textAlignment.equals("lower_middle"))
				{
					int t_x=(int)(offsetX+((width*0.5f)-t_w*0.5f));
					canvas.drawText(text, t_x, textSize+height-t_h+offsetY, saveImagePaint);
					// 晰下中.
				}else 

				if (textAlignment.equals("lower_right"))
				{
					canvas.drawText(text, width-t_w+offsetX, textSize+height-t_h+offsetY, saveImagePaint);
					// 晰下右.
				}else{
	
					// An unknown keyword draws the same way as upper_left.
					canvas.drawText(text, 0+offsetX, textSize+0+offsetY, saveImagePaint);

				}				
					
			}
			
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// getAction keeps the pointer-index bits, so secondary-pointer events match no case and
		// are ignored.
		final int action = event.getAction();

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				touchDownX = (int)event.getX();
				touchDownY = (int)event.getY();

				// Snapshot taken so that every move measures from where this drag began.
				dragStartOffsetX=imageOffsetX;
				dragStartOffsetY=imageOffsetY;

				break;
			}
			case MotionEvent.ACTION_UP: {
				// Up and cancel clear the touch points and resync the drag base with the current
				// offsets.
				touchDownX = touchDownY = 0;
				touchMoveX = touchMoveY = 0;

				dragStartOffsetX=imageOffsetX;
				dragStartOffsetY=imageOffsetY;

				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				touchDownX = touchDownY = 0;
				touchMoveX = touchMoveY = 0;

				dragStartOffsetX=imageOffsetX;
				dragStartOffsetY=imageOffsetY;

				break;
			}
			case MotionEvent.ACTION_MOVE: {
				touchMoveX = (int)event.getX();
				touchMoveY = (int)event.getY();

				// The do/while(false) lets a break skip the pan whenever there is no image or the
				// view has not yet been drawn.
				do{
					if (imageWidth<=0||imageHeight<=0||viewWidth<=0||viewHeight<=0)break;//图像无效.

					// 对图片进行移动计算.

					int d_x = touchMoveX - touchDownX;
					int d_y = touchMoveY - touchDownY;
					int i_x=imageOffsetX;
					int i_y=imageOffsetY;

					// An axis pans only when the image is larger than the view along it. For
					// example, a 1200 px image in an 800 px view gives diff 400; a drag of -500
					// from 0 clamps to -400, and a drag of +50 clamps to 0.
					int diff_width=imageWidth-viewWidth;
					int diff_height=imageHeight-viewHeight;

					if (diff_width>0) {
						i_x=d_x+dragStartOffsetX;
						if (i_x > 0)i_x = 0;
						if (i_x < -diff_width)i_x = -diff_width;
					}

					if (diff_height>0) {
						i_y = d_y + dragStartOffsetY;

						if (i_y > 0)i_y = 0;
						if (i_y < -diff_height)i_y = -diff_height;

					}

					imageOffsetX = i_x;
					imageOffsetY = i_y;

					update();

				}while(false);

				break;
			}
		}

		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
	
	/**
	 * Clears placement, scaling, text and bitmaps and schedules a canvas clear. It leaves
	 * imageOffsetX/imageOffsetY, the recorded image size and currState as they are.
	 */
	public void reset() {
		
		backgroundColor=0xffffff;
		
		location="";
		
		offsetX=0;
		
		offsetY=0;
		
		scaleX=false;
		
		scaleY=false;
		
		textData=null;
		
		needsClear=true;

		recycleBitmaps();
	}
	
	/**
	 * The bitmap is treated as owned, so it is recycled when this view releases it. No redraw
	 * happens until update().
	 */
	public void setBackGround(Bitmap bitmap) {

		if (backgroundBitmap!=null&&backgroundBitmap.isRecycled()){
			backgroundBitmap.recycle();
			backgroundBitmap=null;
		}

		backgroundBitmap=bitmap;
		backgroundShared=false;
	}
	
	/**
	 * Takes the bitmap from the asset loader and marks it shared, so releasing it does not recycle
	 * it.
	 */
	public void setBackGround (String filePath){

		if (backgroundBitmap!=null&&backgroundBitmap.isRecycled()){
			backgroundBitmap.recycle();
			backgroundBitmap=null;
		}

		backgroundBitmap= AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage(context.getResources(),filePath);
		backgroundShared=true;

	}
	
	public void  setBackGroundColor(int color){
		
		backgroundColor=color;
		
	}
	
	public void setCurrState(int currState) {
		this.currState = currState;
	}
	
	/**
	 * bitmap must be non-null, because its size is read at once for drag clamping.
	 */
	public void setImage (Bitmap bitmap){

		if (image!=null&&image.isRecycled()){
			image.recycle();
			image=null;
		}

		this.image = bitmap;
		imageShared=false;
		imageWidth=image.getWidth();
		imageHeight=image.getHeight();
	}

	public void setImage(String filePath){

		if (image!=null&&image.isRecycled()){
			image.recycle();
			image=null;
		}

		image= AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage(this.context.getResources(),filePath);
		imageShared=true;
		imageWidth=image.getWidth();
		imageHeight=image.getHeight();
	}
	
	/**
	 * Offsets arrive in dp and are stored in pixels.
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
	 * A null argument is ignored, so text can be removed only by reset().
	 */
	public void setText(TextData textData){
		
		if (textData!=null){

			this.textData=textData;
			
		}

	}

	/**
	 * Schedules onDraw; every setter relies on this call to show its change.
	 */
	public void update(){

		invalidate();

	}
}
