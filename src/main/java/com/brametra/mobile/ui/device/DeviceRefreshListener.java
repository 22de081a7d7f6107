/*
 * Pull-to-refresh callback for the device fragment: a pull-down starts refreshData with the
 * application context, and load-more does nothing because the fragment disables pull-up.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.RefreshCallback;

class DeviceRefreshListener implements RefreshCallback {
    final DeviceCenterFragment fragment;

    DeviceRefreshListener(DeviceCenterFragment deviceCenterFragment) {
        fragment = deviceCenterFragment;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // refreshLayout is null after clearViews, hence the check.
        if (fragment.isAttached())
            fragment.refreshData(fragment.refreshLayout.getContext().getApplicationContext());
    }
}
