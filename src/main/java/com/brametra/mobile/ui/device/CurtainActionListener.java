/*
 * Maps an index chosen in the curtain control screen's menu to one of the activity's actions.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class CurtainActionListener implements IndexCallback {
    final WiseCurtainControlActivity activity;

    CurtainActionListener(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        // Indexes 0 to 4 select detail, rename, location, settings and delete confirmation in that
        // order; any other index does nothing.
        switch (index) {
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
                activity.openSettings();
                break;
            case 4:
                activity.showDeleteConfirm(activity.context, activity.device);
                break;
        }
    }
}
