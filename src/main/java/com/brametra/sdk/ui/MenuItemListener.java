/*
 * Single-method callback that MenuPopup calls after it has closed itself on a row tap.
 */
package com.brametra.sdk.ui;

/**
 * Told which row of a MenuPopup was tapped (0 for the first).
 */
public interface MenuItemListener {
    void onMenuItemClick(int position);
}
