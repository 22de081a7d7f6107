/*
 * Dispatches an OTT box menu index to an activity action: 0 opens the device detail, 1 the rename
 * dialog, 2 the location dialog, and 3 loads device members.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class OttBoxMenuSelectListener implements IndexCallback {

    final OTTBoxControlActivity activity;

    OttBoxMenuSelectListener(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int position) {
        // Indices outside 0 to 3 are ignored, so the menu's item order must match these cases.
        switch (position) {
            case 0:
                activity.openDevDetail();
                break;
            case 1:
                activity.showModifyNameDialog();
                break;
            case 2:
                activity.showLocationDialog();
                break;
            case 3:
                activity.loadDevMember();
                break;
        }
    }
}
