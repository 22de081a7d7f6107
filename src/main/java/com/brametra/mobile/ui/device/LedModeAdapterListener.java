/*
 * Callbacks from the LED mode grid for deletion progress, the add tile and mode selection.
 */
package com.brametra.mobile.ui.device;

public interface LedModeAdapterListener {

    void onDeleteStart();

    void onDeleteResult(boolean success, String message);

    void onAddClicked();

    void onModeSelected(int position);
}
