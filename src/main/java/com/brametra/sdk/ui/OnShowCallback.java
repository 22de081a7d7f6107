/*
 * Notified with the StyledDialog after it is shown and any dimming is applied.
 */
package com.brametra.sdk.ui;

public interface OnShowCallback {
    void onShow(StyledDialog dialog);
}
