/*
 * Wraps a configured PopupWindow and places it over an activity's decor view at a fixed gravity
 * with no offset. show resolves the host activity, preferring the one given to the builder and
 * otherwise walking the content view's context chain. dismiss and isShowing act only on the
 * window's own state.
 */
package com.brametra.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window over an activity, made by {@link PopupBuilder}: shown at the builder's gravity
 * (bottom for an action sheet, centre for a dialog-like popup).
 */
public class Popup {
    final PopupWindow window;
    final int gravity;
    final Activity activity;

    Popup(PopupWindow window, int gravity, Activity activity) {
        this.window = window;
        this.gravity = gravity;
        this.activity = activity;
    }

    /** Shows over the builder's activity, or over the activity the content view belongs to. */
    public void show() {
        // The content view's context may be a wrapper around the activity rather than the activity
        // itself, which is why it is unwrapped.
        Activity a = activity != null ? activity : findActivity(window.getContentView().getContext());
        if (a == null || a.isFinishing() || window.isShowing()) {
            return;
        }
        window.showAtLocation(a.getWindow().getDecorView(), gravity, 0, 0);
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /**
     * Unwraps ContextWrapper layers until it meets an Activity. It returns null for an application
     * context or for any context that is not a wrapper.
     */
    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    View getContentView() {
        return window.getContentView();
    }
}
