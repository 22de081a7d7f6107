/*
 * Play button made of three stacked images: a cover filling the view, plus a spinning image and a
 * sliding "prepare" image that are each a fraction of the width and centred horizontally. The
 * children and their animations are created in the first onMeasure because their sizes come from
 * the measured size. playState picks which images show and animate: 0 idle, 1 starting, 2 playing,
 * 3 disabled. setPlayState stores the state at any time but applies it only once the children
 * exist.
 */
package com.brametra.mobile.ui.newmain.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

/**
 * 播放按钮
 */
public class TVButton extends RelativeLayout {
    /**
     * Package-visible; all three stay null until the first measure.
     */
    ImageView       rotateView,prepareView,coverView;
    private int playState = 0;

    private RotateAnimation rotateAnimation;
    private TranslateAnimation translateAnimation;

    public TVButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 子视图在 onMeasure 中创建
    }

    /**
     * Each state clears or starts the animations of both moving images, so a change never leaves
     * an old animation running on a hidden view. Only state 3 switches the cover to the disabled
     * image, and any value outside 0 to 3 changes nothing.
     */
    private void updateView() {
        switch (playState) {
            case 0://未播放
                prepareView.clearAnimation();
                ViewUtil.setVisibilityIfChanged(prepareView, VISIBLE);

                rotateView.clearAnimation();
                ViewUtil.setVisibilityIfChanged(rotateView, GONE);

                ImageLoader.setImageResource(coverView, R.drawable.video_play_bg);
                break;
            case 1://开始播放
                ViewUtil.setVisibilityIfChanged(prepareView, VISIBLE);
                // The slide is started each time state 1 is applied.
                prepareView.startAnimation(translateAnimation);

                rotateView.clearAnimation();
                ViewUtil.setVisibilityIfChanged(rotateView, GONE);

                ImageLoader.setImageResource(coverView, R.drawable.video_play_bg);
                break;
            case 2://播放中
                prepareView.clearAnimation();
                ViewUtil.setVisibilityIfChanged(prepareView, GONE);

                ViewUtil.setVisibilityIfChanged(rotateView, VISIBLE);
                rotateView.startAnimation(rotateAnimation);

                ImageLoader.setImageResource(coverView, R.drawable.video_play_bg);
                break;
            case 3://不可用
                prepareView.clearAnimation();
                ViewUtil.setVisibilityIfChanged(prepareView, GONE);

                rotateView.clearAnimation();
                ViewUtil.setVisibilityIfChanged(rotateView, GONE);

                ImageLoader.setImageResource(coverView, R.drawable.video_play_disable);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width    = getMeasuredWidth();
        final int height   = getMeasuredHeight();
        // For example, a 100 x 120 view gives 40 px images; the spinner sits 14 px from the top
        // (width/7) and the prepare image 17 px (height/7).
        final int drawSize = (int) (width / 2.5f);

        // The children are built once, so later measures do not resize them.
        if (coverView == null) {
            coverView = new ImageView(getContext());
            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams coverParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                    .MATCH_PARENT);
            coverView.setLayoutParams(coverParams);
            ImageLoader.setImageResource(coverView, R.drawable.video_play_bg);
            addView(coverView);

            rotateView = new ImageView(getContext());
            rotateView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams searchParams = new LayoutParams(drawSize, drawSize);
            searchParams.addRule(CENTER_HORIZONTAL);
            searchParams.topMargin = (int) (width / 7.0f);
            rotateView.setLayoutParams(searchParams);
            ImageLoader.setImageResource(rotateView, R.drawable.video_play_rotate);
            addView(rotateView);

            // One full turn per second about the image's own centre, repeating forever at a
            // constant speed.
            rotateAnimation = new RotateAnimation(0,
                    360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());

            prepareView = new ImageView(getContext());
            prepareView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams prepareParams = new LayoutParams(drawSize, drawSize);
            prepareParams.addRule(CENTER_HORIZONTAL);
            prepareParams.topMargin = (int) (height / 7.0f);
            prepareView.setLayoutParams(prepareParams);
            prepareView.setBackgroundResource(R.drawable.video_play_prepare);
            addView(prepareView);

            // Slides horizontally from -20% to +17% of the parent's width in 600 ms, with no
            // vertical movement, repeating forever.
            translateAnimation =
                    new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -0.2f,
                            TranslateAnimation.RELATIVE_TO_PARENT, 0.17f,
                            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
            translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
            translateAnimation.setDuration(600);
            translateAnimation.setInterpolator(new LinearInterpolator());

            // Applies whatever state was set before the children existed.
            updateView();
        }
    }

    public void setPlayState(int playState) {
        this.playState = playState;
        // Before the first measure, only the field is updated.
        if(prepareView != null && rotateView !=null){
            updateView();
        }
    }
}
