/*
 * Maps the index reported through IndexCallback to an action on WiseTVControlActivity: 0 calls
 * openDetail, 1 renameDevice, 2 editLocation and 3 unbindChip; any other index is ignored.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.IndexCallback;

class WiseTVCommandListener implements IndexCallback {
    final WiseTVControlActivity activity;

    WiseTVCommandListener(WiseTVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case 0:
                activity.openDetail();
                break;
            case 1:
                activity.renameDevice();
                break;
            case 2:
                activity.editLocation();
                break;
            case 3:
                activity.unbindChip();
                break;
        }
    }

}
