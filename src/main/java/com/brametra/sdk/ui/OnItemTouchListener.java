/*
 * Two touch callbacks for an AsyncRecyclerView: a boolean intercept check and a void event
 * handler.
 */
package com.brametra.sdk.ui;

import android.view.MotionEvent;

public interface OnItemTouchListener {

    public abstract boolean onInterceptTouchEvent(AsyncRecyclerView rv, MotionEvent e);

    public abstract void onTouchEvent(AsyncRecyclerView rv, MotionEvent e);

}
