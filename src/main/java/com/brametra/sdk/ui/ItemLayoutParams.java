/*
 * Layout parameters for pager children; by default a child fills its parent both ways.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.LayoutParams {
    /**
     * 此View在水平方向或者垂直方向的位置信息
     */
    public int gravity;
    /**
     * Decor children sort after page children in LayoutOrderComparator.
     */
    public boolean isDecor;

    int childIndex;
    int position;
    float weight = 0.f;
    boolean needsMeasure;

    public ItemLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public ItemLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, ViewPager.LAYOUT_ATTRS);
        // Takes gravity from the first attribute of ViewPager.LAYOUT_ATTRS and falls back to TOP
        // when it is absent.
        gravity = a.getInteger(0, Gravity.TOP);
        // Recycling hands the TypedArray back, so it must not be read afterwards.
        a.recycle();
    }

}
