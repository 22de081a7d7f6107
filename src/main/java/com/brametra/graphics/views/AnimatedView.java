/*
 * Draws a layered, frame-stepped picture into a software layer: a background, an optional alpha
 * mask, a cycling list of foreground images placed by a location keyword, and a set of positioned
 * text lines. The background is a single bitmap that can be stretched, scrolled or rotated, or
 * else a cycling list of asset images, or else a cycling list of colors. Callers set things up
 * through the setters, then call startAnimation, which posts frameTask on a Handler after
 * frameDelay; update only invalidates the view. Each onDraw both paints and advances the animation
 * counters, so the picture moves one step per redraw. clearAnimation, reset and close remove the
 * posted task, and detaching from the window calls close.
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
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.brametra.graphics.AppRuntime;
import com.brametra.models.TextData;

public class AnimatedView extends View{
    /**
     * Opaque value kept for callers through setCurrState and getCurrState; drawing never reads it.
     */
    private int currState = 0;
    /**
     * Compared against fixed keywords in onDraw; the empty default matches none of them, so images
     * fall to the origin branch.
     */
    private String location = "";
    /**
     * Pixel offsets, converted from dp by setLocation, added only when an unscaled image is drawn
     * at a recognised location.
     */
    private int offsetX;
    private int offsetY;
    private int imageIndex = 0;
    private int backgroundIndex = 0;
    /**
     * -1 loops the foreground images forever; a positive value counts remaining passes through
     * imagePaths, and once it reaches 0 the index stays on the first image.
     */
    private int animCycles = -1;
    private int bgAnimCycles = -1;
    /**
     * Milliseconds used as the first post delay in startAnimation, and also the amount added to
     * elapsedTime on every draw.
     */
    int frameDelay = 100;
    /**
     * Background image or color changes once elapsedTime reaches this; e.g. frameDelay 100 and
     * switchDelay 300 give a change every third draw.
     */
    private int switchDelay = 100;
    private int elapsedTime = 0;
    /**
     * 0 stretches backgroundBitmap to the view, 1 scrolls it, 2 rotates it, 3 scrolls then
     * rotates; the modes only apply to backgroundBitmap.
     */
    private int bgAnimMode = 0;
    private int animState = 0;
    /**
     * Vertical translation in pixels, kept between 0 and minus the overflow of the width-scaled
     * bitmap.
     */
    private int scrollOffset = 0;
    /**
     * 0 means moving toward 0, 1 means moving toward the bottom limit, 2 (mode 3 only) means
     * holding at the bottom while rotating.
     */
    private int scrollDirection = 0;
    private int rotation = 0;
    /**
     * Grows by 30 per rotating draw and wraps after 600; rotation is derived from it.
     */
    private int rotationAccum = 0;
    /**
     * Set by reset so the next draw wipes the software layer before painting.
     */
    private boolean clearPending;
    private boolean scaleX;
    private boolean scaleY;
    private String[] backgroundPaths;
    private String[] imagePaths;
    /**
     * When set, this bitmap is used instead of backgroundPaths and backgroundColors.
     */
    private Bitmap backgroundBitmap;
    private int[] backgroundColors;
    private String maskPath;
    private TextData textData;
    private Context context;
    boolean paused;
    Handler handler;

    public AnimatedView(Context _context) {
        super(_context);
        context = _context;
    }

    public AnimatedView(Context _context, AttributeSet attrs) {
        super(_context, attrs);

        //Draw this view in a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        context = _context;
    }

    public AnimatedView(Context _context, AttributeSet attrs, int defStyle) {
        super(_context, attrs, defStyle);
        context = _context;
    }

    /**
     * Removes the pending frameTask and drops the Handler, so a later startAnimation builds a new
     * one and posts again.
     */
    @Override
    public void clearAnimation(){
        if(handler!=null){
            handler.removeCallbacks(frameTask);
            handler = null;
        }
    }

    /**
     * Drops both path lists so later draws paint no asset images, then stops the posted task.
     */
    public void close(){
        backgroundPaths = null;
        imagePaths = null;

        clearAnimation();
    }

    public int getCurrState(){
        return currState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onContinue(){
        paused = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        close();
    }

    /**
     * Paints in a fixed order, each layer over the previous one: clear if pending, background,
     * mask, current image, text. Index and scroll counters advance here, so redrawing without new
     * frames still steps the animation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();

        // CLEAR erases every pixel of the layer, including what was drawn before reset; SRC is
        // then set on the same paint.
        if(clearPending){
            clearPending = false;
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }


        // Sets up canvas et al.
        final int canvasWidth  = getMeasuredWidth();
        final int canvasHeight = getMeasuredHeight();

        Matrix matrix = new Matrix();

        // Advanced before any background work, so the first draw already counts one frameDelay
        // toward switchDelay.
        elapsedTime += frameDelay;

        //Draw background
        if(backgroundBitmap!=null){
            // Stretches each axis independently to the view size, so the aspect ratio is not kept.
            if(bgAnimMode==0){
                matrix.postScale(((float)canvasWidth/(float)backgroundBitmap.getWidth()), ((float)canvasHeight/(float)backgroundBitmap.getHeight()));
                canvas.drawBitmap(backgroundBitmap, matrix, null);
            }else if(bgAnimMode>0){
                int bgWidth = backgroundBitmap.getWidth();
                int bgHeight = backgroundBitmap.getHeight();
                // Scrolling and rotating modes keep the aspect ratio by scaling to the view width
                // only; bgHeight becomes the scaled height.
                float ratio = (float)canvasWidth/(float)bgWidth;
                bgHeight = (int)(bgHeight*ratio);
                matrix.postScale(ratio, ratio);
                if(bgAnimMode==1){//Scroll Down/Up
                    // Overflow height; e.g. a 200x400 bitmap in a 100x150 view scales by 0.5 to
                    // 200 high, so offset is 50 and the image slides between 0 and -50, one pixel
                    // per draw.
                    int offset = bgHeight-canvasHeight;
                    if(scrollDirection==0){
                        scrollOffset++;
                        // From the initial state the first draw steps to 1, clamps back to 0 and
                        // turns toward -offset.
                        if(scrollOffset>=0){
                            scrollOffset = 0;
                            scrollDirection = 1;
                        }
                    }else{
                        scrollOffset--;
                        if(scrollOffset<=-offset){
                            scrollOffset = -offset;
                            scrollDirection = 0;
                        }
                    }
                    matrix.postTranslate(0, scrollOffset);
                }else if(bgAnimMode==2){//Rotate
                    // Uses the angle from the previous draw, then prepares the next one around the
                    // view centre.
                    matrix.postRotate(rotation, canvasWidth*0.5f, canvasHeight*0.5f);
                    rotationAccum += 30;
                    if(rotationAccum>600){
                        rotationAccum = 0;
                    }
                    // Angles above 359 show as 0: the drawn angle runs 0, 30, … 330, then stays at
                    // 0 for the draws while the accumulator goes from 360 to 600, and then the
                    // turn starts again.
                    rotation = rotationAccum;
                    if(rotation>359){
                        rotation = 0;
                    }
                }else if(bgAnimMode==3){//Scroll down and rotate
                    // Scrolls toward the bottom limit, rotates there while held, then scrolls back
                    // up to 0 and repeats; it shares scrollOffset, rotation and rotationAccum with
                    // modes 1 and 2.
                    int offset = bgHeight-canvasHeight;
                    if(scrollDirection==0){
                        scrollOffset++;
                        if(scrollOffset>=0){
                            scrollOffset = 0;
                            scrollDirection = 1;
                        }
                        matrix.postTranslate(0, scrollOffset);
                    }else{
                        // While scrollDirection is 2 this branch still runs, but the clamp keeps
                        // the offset pinned at -offset during the rotation.
                        scrollOffset--;
                        if(scrollOffset<=-offset){
                            scrollOffset = -offset;
                            scrollDirection = 2;
                        }
                        matrix.postTranslate(0, scrollOffset);
                    }

                    if(scrollDirection==2){
                        matrix.postRotate(rotation, canvasWidth*0.5f, canvasHeight*0.5f);
                        rotationAccum += 30;
                        // Ending a rotation sends the scroll back toward 0 and restarts the
                        // accumulator.
                        if(rotationAccum>600){
                            rotationAccum = 0;
                            scrollDirection = 0;
                        }
                        rotation = rotationAccum;

                        if(rotation>359){
                            rotation = 0;
                        }
                    }

                }
                canvas.drawBitmap(backgroundBitmap, matrix, null);
            }
        }else{
            // An index past the end of the list draws nothing but still takes part in the
            // switching below.
            if(backgroundPaths!=null){
                int bgLength = backgroundPaths.length;

                if(backgroundIndex < bgLength){
                    if(backgroundPaths[backgroundIndex]!=null){
                        Bitmap bitmap = AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage(context.getResources(), backgroundPaths[backgroundIndex]);
                        if(bitmap!=null){//Scale the image to fill the width and height of the canvas
                            matrix.postScale(((float)canvasWidth/(float)bitmap.getWidth()), ((float)canvasHeight/(float)bitmap.getHeight()));
                            canvas.drawBitmap(bitmap, matrix, null);
                        }
                    }
                }

                // Switching waits for elapsedTime rather than each draw, so images change at
                // switchDelay pace while foreground images change on every draw.
                if(elapsedTime>=switchDelay){
                    elapsedTime = 0;

                    // A positive count is spent once per full pass; at 0 neither branch runs and
                    // the index stays at 0, so a count of 2 over three images shows 0,1,2,0,1,2
                    // and then stays on the first.
                    if(bgAnimCycles>0){
                        backgroundIndex++;

                        if(backgroundIndex>=bgLength){
                            backgroundIndex = 0;
                            bgAnimCycles--;
                        }
                    }else if(bgAnimCycles<0){
                        backgroundIndex++;

                        if(backgroundIndex>=bgLength){
                            backgroundIndex = 0;
                        }
                    }
                }
            }else if(backgroundColors!=null){
                // Same switching rules as the image list, applied to solid colors that fill the
                // whole canvas.
                int bgLength = backgroundColors.length;

                if(backgroundIndex < bgLength){
                    canvas.drawColor(backgroundColors[backgroundIndex]);
                }

                if(elapsedTime>=switchDelay){
                    elapsedTime = 0;

                    if(bgAnimCycles>0){
                        backgroundIndex++;

                        if(backgroundIndex>=bgLength){
                            backgroundIndex = 0;
                            bgAnimCycles--;
                        }
                    }else if(bgAnimCycles<0){
                        backgroundIndex++;

                        if(backgroundIndex>=bgLength){
                            backgroundIndex = 0;
                        }
                    }
                }
            }
        }

        // The mask is drawn only when at least one scale flag is set; with both flags false the
        // bitmap is loaded but nothing is drawn.
        if(maskPath!=null){
            //Draw mask
            Bitmap bitmap = AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage(context.getResources(), maskPath);
            if(bitmap!=null){
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float ratioWidth = (float)canvasWidth/(float)bitmapWidth;
            float ratioHeight = (float)canvasHeight/(float)bitmapHeight;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps what is already drawn only where the mask has alpha, so it cuts the
            // background; images and text drawn later are not masked.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            int left = 0;
            int top = 0;

            if(scaleX == true && scaleY == true){
                matrix.reset();
                matrix.postScale(ratioWidth, ratioHeight);
                matrix.postTranslate(left, top);

                canvas.drawBitmap(bitmap, matrix, paint);
            }else if(scaleX == true){
                matrix.reset();
                matrix.postScale(ratioWidth, 1.0f);

                // Centres the unscaled height; e.g. a 150 high view and a 50 high mask give top 75
                // - 25 = 50.
                top = ((int)((float)canvasHeight*0.5f))-((int)((float)bitmap.getHeight()*0.5f));
                matrix.postTranslate(left, top);

                canvas.drawBitmap(bitmap, matrix, paint);
            }else if(scaleY == true){
                matrix.reset();
                matrix.postScale(1.0f, ratioHeight);

                left = ((int)((float)canvasWidth*0.5f))-((int)((float)bitmap.getWidth()*0.5f));
                matrix.postTranslate(left, top);

                canvas.drawBitmap(bitmap, matrix, paint);
            }

            // Clears the mask blend so the text below, which reuses this paint, composites
            // normally.
            paint.setXfermode(null);
            }
        }

        //Draw images
        if(imagePaths!=null){
            // The foreground image index advances on every draw, independent of switchDelay.
            int pathsLength = imagePaths.length;

            if(imageIndex<pathsLength){
                if(imagePaths[imageIndex]!=null){
                    Bitmap bitmap = AppRuntime.ASSETS_IMAGE_LOADER.DisplayImage(context.getResources(), imagePaths[imageIndex]);
                    if(bitmap!=null){
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        float ratioWidth = (float)canvasWidth/(float)bitmapWidth;
                        float ratioHeight = (float)canvasHeight/(float)bitmapHeight;

                        int left = 0;
                        int top = 0;

                        // Scale flags take priority over the location keyword; with both set the
                        // image fills the view and offsets are ignored.
                        if(scaleX == true && scaleY == true){
                            matrix.reset();
                            matrix.postScale(ratioWidth, ratioHeight);
                            matrix.postTranslate(left, top);

                            canvas.drawBitmap(bitmap, matrix, null);
                        }else if(scaleX == true){
                            matrix.reset();
                            matrix.postScale(ratioWidth, 1.0f);

                            // With only width stretched, the keyword picks top, bottom or centre;
                            // any other keyword centres vertically.
                            if(location.equals("upper_middle")){
                                top = 0;
                            }else if(location.equals("lower_middle")){
                                top = canvasHeight-bitmap.getHeight();
                            }else{
                                top = ((int)((float)canvasHeight*0.5f))-((int)((float)bitmap.getHeight()*0.5f));
                            }

                            matrix.postTranslate(left, top);

                            canvas.drawBitmap(bitmap, matrix, null);
                        }else if(scaleY == true){
                            matrix.reset();
                            matrix.postScale(1.0f, ratioHeight);

                            // With only height stretched, the keyword picks left, right or centre;
                            // the bitmap's own width works here because the x scale is 1.
                            if(location.equals("upper_left") || location.equals("left") || location.equals("lower_left")){
                                left = 0;
                            }else if(location.equals("upper_right") || location.equals("right") || location.equals("lower_right")){
                                left = canvasWidth-bitmap.getWidth();
                            }else{
                                left = ((int)((float)canvasWidth*0.5f))-((int)((float)bitmap.getWidth()*0.5f));
                            }

                            matrix.postTranslate(left, top);

                            canvas.drawBitmap(bitmap, matrix, null);
                        }else{
                            // Unscaled images use their own size; centring truncates each half
                            // separately, e.g. a 101 wide view and a 40 wide image give 50 - 20 =
                            // 30.
                            if(location.equals("upper_left")){
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else if(location.equals("upper_middle")){
                                left = ((int)((float)canvasWidth*0.5f))-((int)((float)bitmap.getWidth()*0.5f));
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else if(location.equals("upper_right")){
                                left = canvasWidth-bitmap.getWidth();
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else if(location.equals("left")){
                                left = 0;
                                top = ((int)((float)canvasHeight*0.5f))-((int)((float)bitmap.getHeight()*0.5f));
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else if(location.equals("middle")){
                                left = ((int)((float)canvasWidth*0.5f))-((int)((float)bitmap.getWidth()*0.5f));
                                top = ((int)((float)canvasHeight*0.5f))-((int)((float)bitmap.getHeight()*0.5f));
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else if(location.equals("right")){
                                left = canvasWidth-bitmap.getWidth();
                                top = ((int)((float)canvasHeight*0.5f))-((int)((float)bitmap.getHeight()*0.5f));
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else if(location.equals("lower_left")){
                                top = canvasHeight-bitmap.getHeight();
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else if(location.equals("lower_middle")){
                                left = ((int)((float)canvasWidth*0.5f))-((int)((float)bitmap.getWidth()*0.5f));
                                top = canvasHeight-bitmap.getHeight();
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else if(location.equals("lower_right")){
                                left = canvasWidth-bitmap.getWidth();
                                top = canvasHeight-bitmap.getHeight();
                                canvas.drawBitmap(bitmap, left+offsetX, top+offsetY, null);
                            }else{
                                // An unrecognised keyword draws at the origin and ignores offsetX
                                // and offsetY.
                                canvas.drawBitmap(bitmap, left, top, null);
                            }
                        }
                    }
                }
            }

            // Same cycle rules as the background lists; with animCycles spent the view keeps
            // showing the first image.
            if(animCycles>0){
                imageIndex++;

                if(imageIndex>=pathsLength){
                    imageIndex = 0;
                    animCycles--;
                }
            }else if(animCycles<0){
                imageIndex++;

                if(imageIndex>=pathsLength){
                    imageIndex = 0;
                }
            }
        }

        // Text arrays are parallel: every non-null TextSize, TextColor, Offset_X, Offset_Y and
        // location array is read at index i, so each needs at least as many entries as Text.
        if (textData!=null) {
            if (textData.Text != null){
                int length = textData.Text.length;

                for(int i=0; i<length; i++){
                    String string = textData.Text[i];

                    // Defaults to 16 sp; a given size is converted to pixels and held at 6 px or
                    // more.
                    int t_size = AppRuntime.sptopx(context, 16);
                    if(textData.TextSize!=null){
                        t_size = AppRuntime.sptopx(context, (float)textData.TextSize[i]);
                        if(t_size<6){
                            t_size = 6;
                        }
                    }


                    int t_color = 0xFF000000;
                    if (textData.TextColor != null){
                        t_color = textData.TextColor[i];
                    }

                    int offset_x = 0;
                    if (textData.Offset_X != null){
                        offset_x = AppRuntime.diptopx(context, textData.Offset_X[i]);
                    }

                    int offset_y = 0;
                    if (textData.Offset_Y != null){
                        offset_y = AppRuntime.diptopx(context, textData.Offset_Y[i]);
                    }

                    String loc = "";
                    if (textData.location != null){
                        loc = textData.location[i];
                    }

                    paint.setTextSize(t_size);
                    paint.setAntiAlias(true);
                    paint.setColor(t_color);

                    // Measured bounds give width and height for alignment; the baseline uses
                    // t_size as the height above it, so text sits near the top edge plus offset_y.
                    Rect bound = new Rect();
                    paint.getTextBounds(string, 0, string.length(), bound);
                    int t_w = bound.width();
                    int t_h = bound.height();



                    if(loc.equals("upper_left")){
                        canvas.drawText(string, offset_x, t_size+offset_y, paint);
                    }else if(loc.equals("upper_middle")){
                        int x_next = (int)(canvasWidth*0.5f-t_w*0.5f + offset_x);
                        System.out.println("t_w="+x_next);
                        canvas.drawText(string, x_next, t_size+offset_y, paint);
                    }else if(loc.equals("upper_right")){
                        canvas.drawText(string, canvasWidth-t_w+offset_x, t_size+offset_y, paint);
                    }else if(loc.equals("left")){
                        // Vertical centring offsets the baseline by half the free height; e.g. a
                        // 150 high view, 20 px text and 16 px bounds give y_next 67 and a baseline
                        // at 87 plus offset_y.
                        float y_next = canvasHeight*0.5f-t_h*0.5f;
                        canvas.drawText(string, offset_x, (int)(t_size+offset_y+y_next), paint);
                    }else if(loc.equals("middle")){
                        float x_next = canvasWidth*0.5f-t_w*0.5f;
                        float y_next = canvasHeight*0.5f-t_h*0.5f;
                        canvas.drawText(string, (int)(x_next+offset_x), (int)(t_size+offset_y+y_next), paint);
                    }else if(loc.equals("right")){
                        int x_next = canvasWidth-t_w;
                        float y_next = canvasHeight*0.5f-t_h*0.5f;
                        canvas.drawText(string, x_next+offset_x, (int)(t_size+offset_y+y_next), paint);
                    }else if(loc.equals("lower_left")){
                        int y_next = canvasHeight-t_h;
                        canvas.drawText(string, offset_x, t_size+y_next+offset_y, paint);
                    }else if(loc.equals("lower_middle")) {
                        float x_next = canvasWidth*0.5f-t_w*0.5f;
                        int y_next = canvasHeight - t_h;
                        canvas.drawText(string, (int) (x_next + offset_x), t_size + y_next + offset_y, paint);
                    }else if(loc.equals("lower_right")){
                        int x_next = canvasWidth-t_w;
                        int y_next = canvasHeight-t_h;
                        canvas.drawText(string, x_next+offset_x, t_size+y_next+offset_y, paint);
                    }else{
                        // An empty or unrecognised location draws at the top-left with offsets.
                        canvas.drawText(string, offset_x, t_size+offset_y, paint);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
    }

    public void onPause(){
        paused = true;
    }

    /**
     * Clears content, placement, scale flags, mode and counters and asks for a layer wipe;
     * backgroundColors, cycle counts, delays and currState keep their values. It also stops the
     * posted task.
     */
    public void reset(){
        location = "";
        offsetX = 0;
        offsetY = 0;
        scaleX = false;
        scaleY = false;
        imageIndex = 0;
        backgroundIndex = 0;
        bgAnimMode = 0;
        animState = 0;
        scrollOffset = 0;
        scrollDirection = 0;
        rotation = 0;
        rotationAccum = 0;
        backgroundPaths = null;
        imagePaths = null;
        backgroundBitmap = null;
        maskPath = null;
        textData = null;

        clearPending = true;

        clearAnimation();
    }

    /**
     * Zero or negative values become -1, which loops forever.
     */
    public void setAnimCycles(int num){
        if(num<=0){
            animCycles = -1;
        }else{
            animCycles = num;
        }
    }

    /**
     * Both delays are kept at 33 ms or more.
     */
    public void setAnimDelayTime(int _frameDelay, int _switchDelay){
        if(_switchDelay<33){
            _switchDelay = 33;
        }

        if(_frameDelay<33){
            _frameDelay = 33;
        }

        frameDelay = _frameDelay;
        switchDelay = _switchDelay;
    }

    /**
     * Zero or negative values become -1, which loops forever.
     */
    public void setBGAnimCycles(int num){
        if(num<=0){
            bgAnimCycles = -1;
        }else{
            bgAnimCycles = num;
        }
    }

    public void setBackGround(Bitmap bitmap){
        backgroundBitmap = bitmap;
    }

    /**
     * Wraps a single path in a one-entry list so it follows the same switching code as a list.
     */
    public void setBackGround(String path){
        backgroundPaths = new String[1];
        backgroundPaths[0] = path;
    }

    public void setBackGround(String[] paths){
        backgroundPaths = paths;
    }

    public void setBackGroundColor(int color){
        backgroundColors = new int[1];
        backgroundColors[0] = color;
    }

    /**
     * Only used while both backgroundBitmap and backgroundPaths are null.
     */
    public void setBackGroundColor(int[] colors){
        backgroundColors = colors;
    }

    public void setBgAnimMode(int mode){
        bgAnimMode = mode;
    }

    public void setCurrState(int state){
        currState = state;
    }

    public void setImagePath(String path){
        imagePaths = new String[1];
        imagePaths[0] = path;
    }

    public void setImagePath(String[] paths){
        imagePaths = paths;
    }

    /**
     * Offsets are given in dp and stored in pixels for the current display.
     */
    public void setLocation(String _location, int offset_x, int offset_y){
        location = _location;
        offsetX = AppRuntime.diptopx(context, offset_x);
        offsetY = AppRuntime.diptopx(context, offset_y);
    }

    public void setMaskPath(String path){
        maskPath = path;
    }

    /**
     * Controls both mask and foreground scaling; see the branches in onDraw.
     */
    public void setScale(boolean _scaleX, boolean _scaleY){
        scaleX = _scaleX;
        scaleY = _scaleY;
    }

    /**
     * Null is ignored, so text can only be removed through reset.
     */
    public void setText(TextData data){
        if(data!=null){
            textData = data;
        }
    }

    /**
     * Posts only while no Handler exists, so repeated calls do not stack tasks; the Handler binds
     * to the calling thread's looper.
     */
    public void startAnimation(){
        if(handler==null){
            handler = new Handler();
            handler.postDelayed(frameTask, frameDelay);
        }
    }

    /**
     * Built with a reference to this view; clearAnimation removes it by this same instance.
     */
    private Runnable frameTask = new AnimatedViewUpdater(this);

    public void update(){
        //Schedules a redraw
        invalidate();
    }
}
