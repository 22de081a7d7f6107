/*
 * Layout params for AsyncRecyclerView children. Besides the margins, they carry the view's holder,
 * which getViewPosition reads, and the decoration insets used by the manager's decorated measuring
 * and layout. The copy constructor casts its source, so it copies only width and height.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AsyncLayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Set by Recycler.setupLayoutParams. getViewPosition needs it to be non-null.
     */
    ItemViewHolder viewHolder;
    final Rect decorInsets = new Rect();

    // Whether the decor insets must be recalculated.
    boolean insetsDirty = true;

    public AsyncLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Copy constructor.
     */
    public AsyncLayoutParams(AsyncLayoutParams source) {
        super((ViewGroup.LayoutParams) source);
    }

    public AsyncLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public AsyncLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public AsyncLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
    public int getViewPosition() {
        return viewHolder.getPosition();
    }

}
