/*
 * Maps the index picked in the air-conditioner screen's action menu to one activity method: 0
 * opens the infrared detail, 1 the rename dialog, 2 the address dialog, 3 the delete confirmation.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class AirConditionerMenuListener implements IndexCallback {
    final AirConditionerControlActivity activity;

    AirConditionerMenuListener(AirConditionerControlActivity airConditionerControlActivity) {
        this.activity = airConditionerControlActivity;
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case 0:
                this.activity.openInfraredDetail();
                return;
            case 1:
                this.activity.showRenameDialog();
                return;
            case 2:
                this.activity.showAddressDialog();
                return;
            case 3:
                this.activity.confirmDelete(this.activity.context, this.activity.dev);
                return;
            // Any index outside 0 to 3 is ignored.
            default:
                return;
        }
    }
}
