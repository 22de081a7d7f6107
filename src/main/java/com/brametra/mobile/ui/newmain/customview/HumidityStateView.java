/*
 * Shows an umbrella image behind a centred raindrop image and runs an endless 2-second 0-to-1
 * animator whose updates go to HumidityAnimationListener. The child views are built once, in the
 * first onMeasure, because the raindrop size depends on the measured size. state decides whether
 * the umbrella is shown. The animator is cancelled on detach and restarted on reattach only after
 * the children exist.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;

/**
 * 动态湿度
 */
public class HumidityStateView extends RelativeLayout {
    private int       width;
    /**
     * Package-visible, unlike width, so code in the same package can read it; raindropView is
     * likewise package-visible.
     */
    int       height;
    private ImageView umbrellaView;
    ImageView raindropView;
    private int           state = 0;
    private ValueAnimator rainAnimator = ValueAnimator.ofFloat(0, 1);

    public HumidityStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rainAnimator.setDuration(2000);
        rainAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rainAnimator.setRepeatMode(ValueAnimator.RESTART);
        rainAnimator.addUpdateListener(new HumidityAnimationListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before the first measure there is nothing to animate. The isStarted check avoids
        // restarting an animator that is already running.
        if (umbrellaView != null && !rainAnimator.isStarted()) {
            rainAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        rainAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This block runs only on the first measure, so later measures keep the sizes chosen here
        // even if the view is resized.
        if(umbrellaView == null){
            width = getMeasuredWidth();
            height = getMeasuredHeight();

            final int size = Math.min(width, height);



            umbrellaView = new ImageView(getContext());
            LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            umbrellaView.setLayoutParams(params);
            umbrellaView.setImageResource(R.drawable.ambrella);
            if(state == 0 ){
                  umbrellaView.setVisibility(View.GONE);
            }
            addView(umbrellaView);

            raindropView = new ImageView(getContext());
            // Raindrops take 80% of the smaller side; for example, 100 x 120 gives an 80 px
            // square.
            params = new LayoutParams((int)(0.8f * size), (int)(0.8f * size));
            params.addRule(CENTER_IN_PARENT);
            raindropView.setLayoutParams(params);
            raindropView.setImageResource(R.drawable.raindrops);
            addView(raindropView);

            rainAnimator.start();
        }
    }

    /**
     * The state is stored even before the children exist, so the first onMeasure can apply it.
     * Only 0 (hide the umbrella) and 1 (show it) change visibility; other values are just stored.
     */
    public void setState(int state) {
        this.state = state;
        if(umbrellaView != null){
            switch (state) {
                case 0:
                    umbrellaView.setVisibility(View.GONE);
                    break;
                case 1:
                    umbrellaView.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }
}
