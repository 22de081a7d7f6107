/*
 * ImageView that posts a RadioPlayStarter for itself to the main thread, so the starter runs after
 * construction has finished.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 音乐播放状态条
 */

public class RadioPlayStateView extends ImageView {
    public RadioPlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getHandler is null until the view is attached, so a freshly built view falls back to a
        // main-looper handler.
        Handler handler = getHandler();
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new RadioPlayStarter(this));
    }
}
