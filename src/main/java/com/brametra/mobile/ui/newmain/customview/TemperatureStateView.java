/*
 * ImageView that shows a cooling or heating image by state and posts a TemperatureAnimationStarter
 * for itself to the main thread after construction.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cy_life.mobile.R;

/**
 * 温度主页状态
 *
 */
public class TemperatureStateView extends ImageView {
    /**
     * Package-visible so same-package code can reach it; this class never assigns it.
     */
    ValueAnimator animator;

    public TemperatureStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getHandler is null until the view is attached, so a new view falls back to a main-looper
        // handler.
        Handler handler = getHandler();
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new TemperatureAnimationStarter(this));

    }
    /**
     * State 0 shows cooling and 1 heating; any other value keeps the current image.
     */
    public void setState(int state){
        switch (state) {
            case 0:
                setImageResource(R.drawable.cooling);
                break;
            case 1:
                setImageResource(R.drawable.heating);
                break;
        }

    }
}
