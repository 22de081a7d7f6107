/*
 * Collects popup settings through chained setters and turns them into a Popup in build, the only
 * place a PopupWindow is created. Each call to build makes a new window around the same content
 * view, so one builder should not build twice while an earlier popup is still showing.
 */
package com.brametra.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Builds a {@link Popup}: its content view and size, where it shows, and how it is dismissed.
 */
public class PopupBuilder {
    private View contentView;
    /**
     * -1 and -2 are the values of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so by
     * default the popup spans the full width and wraps its height.
     */
    private int width = -1, height = -2;
    private int gravity = Gravity.CENTER;
    private Activity activity;
    private boolean focusable;
    private boolean outsideTouchable;
    /**
     * -1 means the window keeps its default animation; build applies only a value other than -1.
     */
    private int animationStyle = -1;

    /**
     * width and height go straight into the PopupWindow constructor, so layout constants such as
     * -2 are accepted.
     */
    public PopupBuilder setContentView(View view, int width, int height) {
        this.contentView = view;
        this.width = width;
        this.height = height;
        return this;
    }

    public PopupBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PopupBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PopupBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    /** A touch outside the popup dismisses it. */
    public PopupBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public PopupBuilder setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public Popup build() {
        // Without a content view there is nothing to size or show, so build refuses instead of
        // creating an empty window.
        if (contentView == null) {
            throw new IllegalStateException("content view not set");
        }
        // focusable is fixed here at construction. It defaults to false, so the popup takes no key
        // input unless setFocusable was called.
        PopupWindow window = new PopupWindow(contentView, width, height, focusable);
        window.setOutsideTouchable(outsideTouchable);
        // a background is what lets an outside touch reach the window
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != -1) {
            window.setAnimationStyle(animationStyle);
        }
        return new Popup(window, gravity, activity);
    }
}
