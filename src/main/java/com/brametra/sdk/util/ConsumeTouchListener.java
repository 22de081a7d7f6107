/*
 * Consumes every touch event, so the view's own touch handling never runs.
 */
package com.brametra.sdk.util;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
