/*
 * Notified with the StyledDialog wrapper after its platform dialog is dismissed.
 */
package com.brametra.sdk.ui;

public interface OnDismissCallback {
    void onDismiss(StyledDialog dialog);
}
