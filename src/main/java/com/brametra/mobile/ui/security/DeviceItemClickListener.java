/*
 * Click handler for one row of the camera list: it opens the installed entry at the position
 * captured when the listener was created, through CameraListAdapter.openCamera.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class DeviceItemClickListener implements View.OnClickListener {

    final CameraListAdapter adapter;
    final int position;
    DeviceItemClickListener(CameraListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view){
        CameraListAdapter.openCamera(adapter, adapter.installed.get(position));
    }
}
