/*
 * Click handler that starts LejiaCameraListActivity from the adapter's context, passing the
 * adapter's lejiaCameras as the extra named lejia_camera_list.
 */
package com.brametra.mobile.ui.security;

import android.content.Intent;
import android.view.View;

class OpenCameraListClickListener implements View.OnClickListener {

    final CameraListAdapter adapter;
    OpenCameraListClickListener(CameraListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, LejiaCameraListActivity.class);
        intent.putExtra("lejia_camera_list", adapter.lejiaCameras);
        adapter.context.startActivity(intent);
    }
}
