/*
 * A single tab label in a TabPageIndicator. It carries its page index for TabClickListener and
 * limits its width to the indicator's tabWidth.
 */
package com.brametra.mobile.view.pageindicator;

import android.content.Context;
import android.widget.TextView;

import com.cy_life.mobile.R;

class TabView extends TextView {
    final TabPageIndicator indicator;
    int tabIndex;// 所在的索引位置

    public TabView(TabPageIndicator tabPageIndicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        indicator = tabPageIndicator;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The tab is first measured naturally and is measured again at exactly the cap only if it
        // came out wider than a positive cap. For example, 500 wanted with a cap of 432 gives 432,
        // and a cap of -1 skips this step.
        if (indicator.tabWidth > 0 && getMeasuredWidth() > indicator.tabWidth) {
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(indicator.tabWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }
}
