/*
 * ScrollView that reports its scroll edges through ScrollEdgeChecker: canScrollUp is true at the
 * top, and canScrollDown is true when the view's bottom meets the end of its scroll range.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements ScrollEdgeChecker {
    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollUp() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canScrollDown() {
        // scrollY 600, height 400 and range 1000 give 0, so the content is at its bottom.
        return getScrollY() + getHeight() - computeVerticalScrollRange() == 0;
    }
}
