/*
 * WebView that reports its scroll edges through ScrollEdgeChecker, using the same top and bottom
 * tests as PullableScrollView.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullableWebView extends WebView implements ScrollEdgeChecker {
    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollUp() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canScrollDown() {
        // True only on an exact match; scrollY 300, height 500 and range 800 sum to 0.
        return getScrollY() + getHeight() - computeVerticalScrollRange() == 0;
    }
}
