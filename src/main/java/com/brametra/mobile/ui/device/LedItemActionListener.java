/*
 * Maps the index of the item picked in the LED activity's action menu to an activity method: 0
 * opens detail, 1 rename, 2 locate, 3 deleteSelectedMode, 4 device delete confirmation.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class LedItemActionListener implements IndexCallback {
    final TempAdjustingLEDControlActivity activity;

    LedItemActionListener(TempAdjustingLEDControlActivity activity) {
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
                activity.showLocateDialog();
                break;
            case 3:
                activity.deleteSelectedMode();
                break;
            case 4:
                // Index 4 is the last case, so it needs no break; any index outside 0 to 4 does
                // nothing.
                activity.confirmDelete(activity.context, activity.dumbDev);
        }
    }
}
