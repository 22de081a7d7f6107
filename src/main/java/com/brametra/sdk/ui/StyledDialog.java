/*
 * Wraps a platform Dialog that uses the StyledAlertDialog theme. Without a content view it
 * inflates the standard alert layout and fills in the title and message. Each button shows only
 * when it has text or a callback; otherwise its container is hidden. A supplied content view is
 * used as is, and those arguments are then ignored. Show and dismiss events reach the optional
 * showCallback and dismissCallback through DimOnShowListener and DialogDismissListener.
 */
package com.brametra.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brametra.sdk.IdRes;
import com.brametra.sdk.LayoutRes;
import com.brametra.sdk.StyleRes;
import com.brametra.sdk.util.ViewUtil;

public class StyledDialog {
    /**
     * Package-visible so that the show listener can reach the dialog's window.
     */
    Dialog dialog;
    OnShowCallback showCallback;
    OnDismissCallback dismissCallback;

    StyledDialog(Context context, CharSequence title, CharSequence message, View contentView, boolean dimBackground, boolean cancelable, boolean canceledOnTouchOutside, CharSequence positiveText, DialogButtonCallback positiveCallback, CharSequence negativeText, DialogButtonCallback negativeCallback) {
        dialog = new Dialog(context, StyleRes.StyledAlertDialog);
        if (contentView == null) {
            contentView = View.inflate(context, LayoutRes.styled_alert_dialog, null);
            TextView titleTv = (TextView) contentView.findViewById(IdRes.tv_title);
            titleTv.setText(title);

            TextView contentTv = (TextView) contentView.findViewById(IdRes.tv_content);
            contentTv.setText(message);
            if (positiveText != null || positiveCallback != null) {
                Button positiveBtn = (Button) contentView.findViewById(IdRes.btn_positive);
                // A button given only a callback receives null text; a button given only text gets
                // no click listener.
                positiveBtn.setText(positiveText);
                if (positiveCallback != null) {
                    positiveBtn.setOnClickListener(new PositiveClickListener(this, positiveCallback));
                }
            } else {
                View buttonContainer = contentView.findViewById(IdRes.rl_positive);
                // Hiding the container rather than just the button also removes the space it takes
                // up.
                ViewUtil.setVisibilityIfChanged(buttonContainer, View.GONE);
            }
            if (negativeText != null || negativeCallback != null) {
                Button negativeBtn = (Button) contentView.findViewById(IdRes.btn_negative);
                negativeBtn.setText(negativeText);
                if (negativeCallback != null) {
                    negativeBtn.setOnClickListener(new NegativeClickListener(this, negativeCallback));
                }
            } else {
                View buttonContainer = contentView.findViewById(IdRes.rl_negative);
                ViewUtil.setVisibilityIfChanged(buttonContainer, View.GONE);
            }
        }
        dialog.setContentView(contentView);
        // These settings apply to both the inflated and the supplied content views.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnShowListener(new DimOnShowListener(this, dimBackground));
        dialog.setOnDismissListener(new DialogDismissListener(this));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
