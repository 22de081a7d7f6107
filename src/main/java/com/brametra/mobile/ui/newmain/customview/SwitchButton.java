/*
 * Two-state image view that draws the on or off bitmap, stretched to the measured size, according
 * to switchOn. Only setSwitchOn changes the state, and it redraws immediately.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cy_life.mobile.R;

/**
 * 选择按钮
 *
 */
public class SwitchButton extends View {
    private Bitmap onBitmap, offBitmap;
    private Rect bounds;
    private boolean switchOn = false;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new Rect();

        // Only attributes present in the layout are visited: index 0 is the on image and index 1
        // the off image.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        int         count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            final int index = array.getIndex(i);
            switch (index) {
                case 0:
                    int res = array.getResourceId(index, 0);
                    onBitmap = BitmapFactory.decodeResource(context.getResources(), res);
                    break;
                case 1:
                    res = array.getResourceId(index, 0);
                    offBitmap = BitmapFactory.decodeResource(context.getResources(), res);
                    break;
            }
        }
        array.recycle();
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (switchOn) {
            canvas.drawBitmap(onBitmap, null, bounds, null);
        } else {
            canvas.drawBitmap(offBitmap, null, bounds, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // bounds keeps left and top at 0, so the image fills the view from its corner to the
        // measured size, padding included.
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
        invalidate();
    }
}
