/*
 * Maps the chosen menu index on the dimming screen to an activity action. Index 0 opens details, 1
 * renames, 2 changes location, 3 toggles edit mode, and 4 asks for delete confirmation.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class MenuItemListener implements IndexCallback {
    final DimmingLEDControlActivity activity;

    MenuItemListener(DimmingLEDControlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        // Indexes outside 0 to 4 do nothing. The cases depend on item position, so reordering the
        // menu entries means updating these cases too.
        switch (index) {
            case 0:
                activity.openDetail();
                return;
            case 1:
                activity.showRenameDialog();
                return;
            case 2:
                activity.showLocationDialog();
                return;
            case 3:
                activity.toggleEditMode();
                return;
            case 4:
                this.activity.showDeleteConfirm(this.activity.context, this.activity.device);
                return;
        }
    }
}
