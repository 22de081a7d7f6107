/*
 * Touch listener that gives an ImageView a pressed background: down sets the pressed resource, and
 * cancel restores the normal one. Up calls the optional click listener with clickView, then
 * restores the normal resource. It returns true for every event, so the touched view's own click
 * handling never runs and clicks arrive only through this path.
 */
package com.brametra.sdk.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class PressBackgroundTouchListener implements View.OnTouchListener {

    final ImageView target;
    final int pressedBackgroundResId;
    final View.OnClickListener clickListener;
    final View clickView;
    final int normalBackgroundResId;

    PressBackgroundTouchListener(ImageView target, int pressedResId,
                                 View.OnClickListener customClickListener, View clickView, int normalResId) {
        this.target = target;
        this.pressedBackgroundResId = pressedResId;
        this.clickListener = customClickListener;
        this.clickView = clickView;
        this.normalBackgroundResId = normalResId;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves and all other actions fall to default and leave the background unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                target.setBackgroundResource(normalBackgroundResId);
                break;
            case MotionEvent.ACTION_DOWN:
                target.setBackgroundResource(pressedBackgroundResId);
                break;
            case MotionEvent.ACTION_UP: // 只有这种模式，才触发点击事件
                if (clickListener != null) {
                    clickListener.onClick(clickView);
                }
                target.setBackgroundResource(normalBackgroundResId);
                break;
            default:
                break;
        }
        return true;
    }
}
