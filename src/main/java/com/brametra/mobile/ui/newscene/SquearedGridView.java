/*
 * GridView that is measured for its full content height instead of the height its parent offers.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SquearedGridView extends GridView {
    public SquearedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquearedGridView(Context context) {
        super(context);
    }

    public SquearedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measure with an unbounded AT_MOST height so the grid shows all rows
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is Integer.MAX_VALUE >> 2, a size larger than any real content, and
        // Integer.MIN_VALUE carries the AT_MOST mode bits.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
