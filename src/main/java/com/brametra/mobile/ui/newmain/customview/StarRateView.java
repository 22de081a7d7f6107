/*
 * Star rating bar that draws starCount empty stars side by side, then as many full stars as
 * currentRate/maxRate covers, plus a left slice of one more full star for the remainder. The star
 * size comes from the height given in onMeasure, and the width follows from it. Both bitmaps are
 * decoded once in the constructor. The setters store a value and invalidate, so they must run on
 * the UI thread.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.cy_life.mobile.R;

/**
 * 五角星评分控件
 *
 */
public class StarRateView extends View {
    private volatile Bitmap fullStar, emptyStar;
    private          int    fullStarResId, emptyStarResId, starCount, starSize;
    private float currentRate, maxRate;
    private Rect  starRect;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public StarRateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StarRateView);
        // Only attributes set in the layout are visited: 0 is the full star, 1 the empty star, 2
        // the star count and 3 the maximum. An unset one stays 0 rather than taking the fallback
        // passed to the getter.
        for (int i = 0, size = array.getIndexCount(); i < size; i++) {
            final int index = array.getIndex(i);
            switch (index) {
                case 0:
                    fullStarResId = array.getResourceId(index, 0);
                    fullStar = BitmapFactory.decodeResource(getResources(), fullStarResId);
                    break;
                case 1:
                    emptyStarResId = array.getResourceId(index, 0);
                    emptyStar = BitmapFactory.decodeResource(getResources(), emptyStarResId);
                    break;
                case 2:
                    starCount = array.getInteger(index, 5);
                    break;
                case 3:
                    maxRate = array.getFloat(index, 5);
                    break;
            }
        }
        array.recycle();

        starRect = new Rect();
    }

    public float getCurrentRate() {
        return currentRate;
    }

    /**
     * 获取最大值
     */
    public float getMaxRate() {
        return maxRate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Empty stars are drawn in every slot first, so full and partial stars are painted over
        // them.
        for (int i = 0; i < starCount; i++) {
            starRect.left = getPaddingLeft() + starSize * i;
            starRect.top = getPaddingTop();
            starRect.right = starRect.left + starSize;
            starRect.bottom = starRect.top + starSize;
            canvas.drawBitmap(emptyStar, null, starRect, null);
        }
        // Example with 4 stars, maxRate 4 and currentRate 1.5: rate is 0.375, share is 0.25, full
        // = 37 / 25 = 1 and ratio = 0.5, giving one full star and half of the second.
        float rate = currentRate / maxRate;
        float share  = 1.0f / starCount;
        // full is found in whole percents: rate and share are each scaled by 100 and truncated
        // before the integer division.
        int   full   = (int) (rate * 100.0f) / (int) (share * 100.0f);
        float ratio  = (rate - full * share) / share;
        // The clamp covers a rate above maxRate; at that point the partial star below is skipped.
        if (full > starCount) {
            full = starCount;
        }
        for (int i = 0; i < full; i++) {
            starRect.left = getPaddingLeft() + starSize * i;
            starRect.top = getPaddingTop();
            starRect.right = starRect.left + starSize;
            starRect.bottom = starRect.top + starSize;
            canvas.drawBitmap(fullStar, null, starRect, null);
        }
        if(full < starCount){
            Rect rect = new Rect();
            rect.top = 0;
            rect.left = 0;
            // The source rect takes the left ratio share of the bitmap and the destination takes
            // the same share of the slot, so the slice is not stretched.
            rect.right = (int) (fullStar.getWidth() * ratio);
            rect.bottom = fullStar.getHeight();
            starRect.left = getPaddingLeft() + starSize * full;
            starRect.top = getPaddingTop();
            starRect.right = starRect.left + (int) (starSize * ratio);
            starRect.bottom = starRect.top + starSize;
            canvas.drawBitmap(fullStar, rect, starRect, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored and the star size equals the height spec; for example, 20 px
        // with 5 stars and no padding measures 100 x 20.
        starSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(
                starSize * starCount + getPaddingLeft() + getPaddingRight(),
                starSize + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 设置当前分数（注：需在UI线程中执行）
     */
    public void setCurrentRate(float currentRate) {
        this.currentRate = currentRate;
        invalidate();
    }

    /**
     * 设置最大分数（注：需在UI线程中执行）
     */
    public void setMaxRate(int maxRate){
        this.maxRate = maxRate;
        invalidate();
    }
}
