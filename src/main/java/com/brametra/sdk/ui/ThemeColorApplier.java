/*
 * Runnable that sets a StyledButton's text color to the theme_border_color resource when it runs.
 */
package com.brametra.sdk.ui;

import com.brametra.sdk.ColorRes;

class ThemeColorApplier implements Runnable {

    final StyledButton button;

    ThemeColorApplier(StyledButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // The single-argument getColor resolves the color without applying any theme.
        @SuppressWarnings("deprecation")
        final int foregroundColor = button.getResources().getColor(ColorRes.theme_border_color);
        button.setTextColor(foregroundColor);
    }
}
