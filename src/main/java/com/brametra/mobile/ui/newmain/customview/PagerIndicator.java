/*
 * Row of dot images for a pager, one per page, where the current page's dot uses the selected
 * drawable. setPageMax rebuilds every dot and resets to page 0. setCurrentPage then swaps the
 * drawables of only the old and new dots, relying on each child's index equalling its page index.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cy_life.mobile.R;

public class PagerIndicator extends LinearLayout {
    private Drawable normalDrawable, selectedDrawable;
    private int pageMax, previousPage, currentPage;
    private int dotSize, dotSpacing;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by fixed position: 0 is the selected drawable, 1 the normal
        // drawable, 2 the dot size (default 8 dp) and 3 the spacing (default 10 dp).
        TypedArray  array = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator);
        int res = array.getResourceId(0, 0);
        selectedDrawable = context.getResources().getDrawable(res);

        res = array.getResourceId(1, 0);
        normalDrawable = context.getResources().getDrawable(res);

        dotSize = array.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, getResources().getDisplayMetrics()));

        dotSpacing = array.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics()));
    }

    private void rebuildDots() {
        removeAllViews();
        // A zero or negative max leaves the row empty.
        if (pageMax > 0) {
            for (int i = 0; i < pageMax; i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                // Spacing goes only between dots, so three 8 px dots with 10 px spacing take 44
                // px.
                if (i != pageMax - 1) {
                    layoutParams.rightMargin = dotSpacing;
                }
                dot.setLayoutParams(layoutParams);
                if (i == currentPage) {
                    dot.setBackgroundDrawable(selectedDrawable);
                } else {
                    dot.setBackgroundDrawable(normalDrawable);
                }
                addView(dot);
            }
        }
    }

    public void setPageMax(int max) {
        // Both page markers are reset so the rebuilt row marks page 0 and no stale previous page
        // is recoloured.
        previousPage = currentPage = 0;
        pageMax = max;
        rebuildDots();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void updateDots() {
        ImageView dot;
        // 修改上一个页脚
        dot = (ImageView) getChildAt(previousPage);
        if (dot != null) {
            dot.setBackgroundDrawable(normalDrawable);
        }

        // 修改当前页脚
        dot = (ImageView) getChildAt(currentPage);
        if (dot != null) {
            dot.setBackgroundDrawable(selectedDrawable);
        }
    }

    public int getPageMax() {
        return pageMax;
    }

    public void setCurrentPage(int currentPage) {
        // Previous is the page shown before this call. Calling with the same page leaves that one
        // dot selected.
        this.previousPage = this.currentPage;
        this.currentPage = currentPage;
        updateDots();
    }
}
