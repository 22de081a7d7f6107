/*
 * Hides the InfraredTVControlActivity progress indicator when a brand update reports done; nothing
 * else reacts to the event here.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.BrandUpdateListener;

class InfraredTvFinishCallback implements BrandUpdateListener {

    final InfraredTVControlActivity activity;

    InfraredTvFinishCallback(InfraredTVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrandUpdateDone() {
        activity.hideProgress();
    }
}
