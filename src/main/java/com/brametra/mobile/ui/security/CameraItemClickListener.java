/*
 * Opens LejiaCameraActivity for one list row, passing the row's camera as a serializable extra
 * under "lejia_camera", the same key CameraChangeReceiver reads.
 */
package com.brametra.mobile.ui.security;

import android.content.Intent;
import android.view.View;

class CameraItemClickListener implements View.OnClickListener {

    final LejiaCameraAdapter adapter;
    final LejiaCamera camera;

    CameraItemClickListener(LejiaCameraAdapter adapter1, LejiaCamera cam) {
        adapter = adapter1;
        camera = cam;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, LejiaCameraActivity.class);
        intent.putExtra("lejia_camera",camera);
        adapter.activity.context.startActivity(intent);
    }
}
