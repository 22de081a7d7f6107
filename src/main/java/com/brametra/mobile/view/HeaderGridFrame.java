/*
 * FrameLayout whose width always follows the content width of the HeaderGridView it belongs to.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.widget.FrameLayout;

class HeaderGridFrame
extends FrameLayout
{
    final HeaderGridView grid;

    public HeaderGridFrame(HeaderGridView owner, Context context)
    {
        super(context);
        this.grid = owner;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the width the parent offers and uses the grid's measured width minus its side
        // padding, keeping the offered mode. Example: a 720 px grid with 16 px padding each side
        // gives 688 px. The height spec passes through unchanged.
        int widthSpec = MeasureSpec.makeMeasureSpec(
                this.grid.getMeasuredWidth()
                - this.grid.getPaddingLeft()
                - this.grid.getPaddingRight(),
                MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

}
