/*
 * Receives the new width and height after a size change.
 */
package com.brametra.sdk.ui;

public interface OnSizeChangeListener {
    void onSizeChanged(int w, int h);
}
