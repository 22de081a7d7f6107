/*
 * Overridable hooks for drawing around the items of an AsyncRecyclerView and reserving space for
 * each item; by default they draw nothing.
 */
package com.brametra.sdk.ui;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class ItemDecoration {

    @SuppressWarnings("EmptyMethod")
    public void onDraw(Canvas canvas, AsyncRecyclerView parent) {
    }

    public void getItemOffsets(Rect itemRect, int itemPosition,
                               AsyncRecyclerView parent) {
        // Clears whatever the rect held, so by default an item gets no extra space.
        itemRect.set(0, 0, 0, 0);
    }

    @SuppressWarnings("EmptyMethod")
    public void onDrawOver(Canvas canvas, AsyncRecyclerView parent) {
    }
}
