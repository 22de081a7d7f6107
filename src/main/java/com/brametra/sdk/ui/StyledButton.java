/*
 * Button that changes its text color by state: when disabled it uses a theme border color, and
 * when tagged "ButtonLongNotRec" it uses a pressed color while a touch is down. Each constructor
 * calls initStyle, which saves the original color list used to restore the text. For a button that
 * starts disabled, initStyle also posts a ThemeColorApplier built with this button.
 */
package com.brametra.sdk.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.brametra.sdk.ColorRes;

public class StyledButton extends Button {
    private ColorStateList normalTextColors;
    private int pressedTextColor;
    private boolean pressedColorEnabled;

    public StyledButton(Context context) {
        super(context);
        initStyle(context);
    }

    public StyledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public StyledButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle(context);
    }

    void initStyle(Context context) {
        this.normalTextColors = getTextColors();
        // The tag is read once at construction, so a later setTag does not change this behavior.
        this.pressedColorEnabled = getTag() != null && getTag().toString().equals("ButtonLongNotRec");
        if (pressedColorEnabled) {
            this.pressedTextColor = context.getResources()
                    .getColor(ColorRes.button_long_not_rec_pressed_color);
        }
        if (!isEnabled()) {
            // getHandler is null until the view is attached, so a main-looper Handler is used
            // instead.
            Handler handler = getHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new ThemeColorApplier(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Colors change only for a tagged, enabled button; super still handles every event, so
        // clicks work as usual.
        if (pressedColorEnabled && isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setTextColor(pressedTextColor);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setTextColor(normalTextColors);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling restores the list saved at construction, so a text color set later is replaced;
        // the color is applied before super.setEnabled runs.
        if (enabled) {
            setTextColor(normalTextColors);
        } else {
            setTextColor(getResources().getColor(ColorRes.theme_border_color));
        }
        super.setEnabled(enabled);
    }
}
