/*
 * Draws a filled circle centred in the view that, while running, grows over 20 frames and then
 * starts again. Each onDraw posts a delayed message to ActiveRoundBgHandler, which advances the
 * shared frame counter and invalidates, so drawing and the handler drive each other. detached
 * stops the loop, and setRunning starts or halts it.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.cy_life.mobile.R;

/**
 * 动态背景
 *
 */
public class ActiveRoundBg extends View{
    /**
     * 创建消息处理器
     * */
    private Handler frameHandler = new ActiveRoundBgHandler(this, Looper.getMainLooper());
    /**
     * 起始的基数
     * */
    private final int even = 0;
    /**
     * Smaller of the measured width and height, set in onMeasure; the circle's diameter at the
     * last frame.
     */
    private int maxRadius;
    /**
     * 当前帧
     * */
    int frame;
    private int radius,color;
    private Rect bounds;
    private Paint paint;
    /**
     * 是否销毁
     * */
    boolean detached;
    /**
     * 是否在运行
     * */
    private boolean running;

    public ActiveRoundBg(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only attributes present in the layout are visited: index 0 is the starting radius in
        // pixels and index 1 the fill colour, by their order in the styleable.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ActiveRoundBg);
        int count = array.getIndexCount();
        for(int i = 0; i < count; i++){
            final int index = array.getIndex(i);
            switch(index){
                case 0:
                    radius = array.getDimensionPixelSize(index, 0);
                    break;
                case 1:
                    color = array.getColor(index, 0xFFFF0000);
                    break;
            }
        }
        array.recycle();

        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);

        bounds = new Rect();
    }

    /**
     * 是否在运行
     * */
    public void setRunning(boolean running){
        this.running = running;
        // Restarting from frame 0 and invalidating either begins a fresh cycle or lets onDraw drop
        // the pending message.
        frame = 0;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        frameHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(running){
            // The radius runs from radius/2 at frame 0 to maxRadius/2 at frame 19. For example,
            // radius 10 and maxRadius 48 give 5 plus 1.0 per frame, reaching 24.
            float wd = 0.0f + radius / 2.0f + (maxRadius - radius) / 2.0f / 19.0f * frame;
            canvas.drawCircle(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f, wd, paint);
            if(!detached){
                // Clearing first keeps at most one frame message queued, so repeated invalidations
                // do not speed the animation up. With the 20 ms delay, a cycle takes at least 400
                // ms.
                frameHandler.removeMessages(0);
                frameHandler.sendEmptyMessageDelayed(0, 20);
            }
        }else{
            // When stopped, nothing is drawn and no further frame is scheduled.
            frameHandler.removeMessages(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width  = getMeasuredWidth();
        int height = getMeasuredHeight();

        maxRadius = height < width ? height : width;
        // The clamp keeps the starting circle inside the view.
        radius = radius > maxRadius ? maxRadius : radius;
    }
}
