/*
 * Relative layout that, on its first measure pass, adds one centered ProgressRotatingView whose
 * side is the smaller measured dimension divided by 2.5.
 */
package com.brametra.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brametra.sdk.ui.ProgressRotatingView;

public class SimpleProgressBar extends RelativeLayout {

    private boolean viewAdded;

    public SimpleProgressBar(Context context) {
        super(context);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int l = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // The compound assignment divides as float and truncates back to int, so a 300×480 view
        // gives 300 / 2.5 = 120.
        l/=2.5f;
        // The flag stops later measure passes from adding more spinners, and the spinner keeps the
        // size from the first pass.
        if (!viewAdded){
            viewAdded = true;
            ProgressRotatingView view = new ProgressRotatingView(getContext());
            LayoutParams params = new LayoutParams(l, l);
            params.addRule(CENTER_IN_PARENT);
            view.setLayoutParams(params);
            addView(view);
        }
    }
}
