/*
 * RelativeLayout that, on its first measure pass, sets its background drawable and adds a centred
 * ProgressRotatingView sized to half its smaller side. The spinnerAdded flag keeps later passes
 * from adding another spinner.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brametra.sdk.DrawableRes;

public class StyledProgressBar extends RelativeLayout {
    private boolean spinnerAdded;

    public StyledProgressBar(Context context) {
        super(context);
    }

    public StyledProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 200x120 measure gives a 60 px square spinner; the size is taken from the first pass
        // only, so later size changes do not resize it.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        int exactSize = (int) (width / 2f);

        if (!spinnerAdded) {
            spinnerAdded = true;
            setBackgroundResource(DrawableRes.styled_progressbar_bg);
            LayoutParams spinnerParams = new LayoutParams(exactSize, exactSize);
            spinnerParams.addRule(CENTER_IN_PARENT);
            ProgressRotatingView spinner = new ProgressRotatingView(getContext());
            spinner.setLayoutParams(spinnerParams);
            addView(spinner);
        }
    }
}
