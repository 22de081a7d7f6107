/*
 * Draws a twelve-spoke spinner whose spoke alphas shift with a frame counter on every onDraw.
 * After drawing, it advances the frame and queues a message 50 ms later on a RotatingHandler bound
 * to this view and the main looper. Attaching starts the message cycle and detaching removes any
 * pending message. onMeasure derives the stroke width, centre and both radii from the smaller side
 * before drawing.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class ProgressRotatingView extends View {
    private PointF outerPoint, innerPoint, center;
    private double angle;
    private float innerRadius, outerRadius;
    private Paint paint;
    private float strokeWidth;
    /**
     * The only message code used; each send is preceded by removeMessages, so at most one message
     * is pending.
     */
    private int messageWhat = 0;
    private int frame;
    private Handler handler;

    public ProgressRotatingView(Context context) {
        this(context, null);
    }

    public ProgressRotatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRotatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND); // 结尾圆形
        paint.setColor(Color.WHITE);
        center = new PointF();
        // Built on the main looper, so messages are handled on the UI thread whichever thread
        // constructs the view.
        handler = new RotatingHandler(this, Looper.getMainLooper());
    }

    /**
     * Converts degrees to a point; y is subtracted because screen y grows downward, so angles run
     * counter-clockwise. Example: centre (50,50), radius 10, angle 90 gives (50,40), straight
     * above.
     */
    private PointF pointOnCircle(PointF center, float radius, double angle) {
        float x = (float) (radius * Math.cos(angle * (Math.PI / 180)));
        float y = (float) (radius * Math.sin(angle * (Math.PI / 180)));
        return new PointF((center.x + x), (center.y - y));
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        // Removing first keeps a detach and reattach from leaving two messages queued.
        handler.removeMessages(messageWhat);
        handler.sendEmptyMessageDelayed(messageWhat, 50);
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        handler.removeMessages(messageWhat);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Spokes sit 30 degrees apart. Alpha is (1 - ((i+1+frame) % 13)/12) * 255: at frame 0,
        // spoke 0 gets 233 and spoke 11 gets 0; at frame 1, spoke 11 gets 255 and spoke 0 gets
        // 212, so the bright spoke moves one step per frame.
        for (int i = 0; i < 12; i++) {
            angle = i * 30;
            paint.setAlpha((int) ((1f - (i + 1 + frame) % 13 / 12f) * 255));
            outerPoint = pointOnCircle(center, outerRadius, angle);
            innerPoint = pointOnCircle(center, innerRadius, angle);
            canvas.drawLine(outerPoint.x, outerPoint.y, innerPoint.x, innerPoint.y, paint);
        }
        // frame runs from 0 to 12, giving 13 values that match the % 13 in the alpha formula.
        frame++;
        frame = frame > 12 ? 0 : frame;
        handler.removeMessages(messageWhat);
        handler.sendEmptyMessageDelayed(messageWhat, 50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For a 100x100 view the stroke is 100/3.7/3.2 ≈ 8.45, innerRadius is (100-8.45)/2 ≈ 45.8
        // and outerRadius is ≈ 26.9, so spokes span from about 26.9 to 45.8 px from the centre;
        // the half-stroke round cap then ends exactly at the edge.
        strokeWidth = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 3.7f / 3.2f;
        paint.setStrokeWidth(strokeWidth);
        center.x = getMeasuredWidth() / 2f;
        center.y = getMeasuredHeight() / 2f;
        innerRadius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) - strokeWidth) / 2f;
        outerRadius = innerRadius / 1.7f;
    }

}
