/*
 * Location picker callback: when the chosen location differs from wiseDev.dev_locate, it calls
 * modifyDevInfo with the current name kept; otherwise nothing is sent.
 */
package com.brametra.mobile.ui.device;

class OttBoxLocateCallback implements LocationSelectListener {

    final OTTBoxControlActivity activity;

    OttBoxLocateCallback(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(String locate) {
        if (!activity.wiseDev.dev_locate.equals(locate)) {
            activity.modifyDevInfo(activity.wiseDev.dev_name, locate);
        }
    }
}
