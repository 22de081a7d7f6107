/*
 * Collects dialog settings through chained setters; build() passes them all to the StyledDialog
 * constructor. Each build() call makes a new dialog from the current settings, so one builder can
 * produce several dialogs. Unset text values stay null. When a content view is set, the title,
 * message and button settings are ignored.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.view.View;

public class StyledDialogBuilder {

    /**
     * Defaults: the dialog is dimmed and cancelable, but not canceled on outside touch.
     */
    private boolean dimBackground = true;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside;
    private DialogButtonCallback positiveCallback;
    private DialogButtonCallback negativeCallback;
    private Context context;
    /**
     * When non-null, this view replaces the standard layout entirely.
     */
    private View contentView;

    public StyledDialogBuilder(Context context) {
        this.context = context;
    }

    public StyledDialog build() {
        return new StyledDialog(context, title, message, contentView,
                dimBackground, cancelable, canceledOnTouchOutside,
                positiveText, positiveCallback,
                negativeText, negativeCallback);
    }

    public StyledDialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public StyledDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Either text or a callback alone is enough to show the button; leaving both null hides it.
     */
    public StyledDialogBuilder setPositiveButton(CharSequence text, DialogButtonCallback callback) {
        this.positiveText = text;
        this.positiveCallback = callback;
        return this;
    }

    public StyledDialogBuilder setDimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    public StyledDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public StyledDialogBuilder setNegativeButton(CharSequence text,
                                                 DialogButtonCallback callback) {
        this.negativeText = text;
        this.negativeCallback = callback;
        return this;
    }

    public StyledDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public StyledDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }
}
