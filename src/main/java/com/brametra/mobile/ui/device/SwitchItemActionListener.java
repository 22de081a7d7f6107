/*
 * Maps the touch switch activity's menu index to an action: 0 opens detail, 1 rename, 2 location
 * change, 3 delete confirmation for the device. Any other index does nothing.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class SwitchItemActionListener implements IndexCallback {
    final TouchSwitchControlActivity activity;

    SwitchItemActionListener(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    public void onIndexChanged(int which) {
        switch (which){
            case 0:
                activity.openDetail();
                break;
            case 1:
                activity.showRenameDialog();
                break;
            case 2:
                activity.changeLocation();
                break;
            case 3:
                activity.showDeleteConfirm(activity.context, activity.device);
                break;
        }
    }
}
