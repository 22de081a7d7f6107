/*
 * Maps the menu index picked on the socket screen to an action: 0 opens details, 1 renames, 2
 * picks a location, and 3 asks to confirm delete with activity.a and activity.b. Other indexes do
 * nothing.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class ElectricityUiCallback implements IndexCallback {
    final ElectricitySocketControlActivity activity;

    ElectricityUiCallback(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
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
                this.activity.showDeleteConfirm(activity.a, activity.b);
                return;
            default:
                return;
        }
    }
}
