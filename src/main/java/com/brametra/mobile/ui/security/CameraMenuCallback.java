/*
 * Acts on the choice made in a camera row's popup menu, either editing or deleting that one
 * camera.
 */
package com.brametra.mobile.ui.security;

import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.ui.newmain.channel.ItemClickListener3;

class CameraMenuCallback implements ItemClickListener3 {

    private Context context;
    private LejiaCamera camera;
    final LejiaCameraListActivity activity;

    CameraMenuCallback(LejiaCameraListActivity lejiaCameraListActivity, Context context1, LejiaCamera cam) {
        activity = lejiaCameraListActivity;
        context = context1;
        camera = cam;
    }

    @Override
    public void onItemClick(int pos) {
        // Positions follow the order of the labels built in CameraMoreClickListener: 0 opens
        // LejiaCameraEditActivity with the camera under "lejia_camera", 1 asks the list activity
        // to confirm deletion, and any other index does nothing.
        switch (pos) {
            case 0:
                Intent intent = new Intent(context, LejiaCameraEditActivity.class);
                intent.putExtra("lejia_camera", camera);
                context.startActivity(intent);
                break;

            case 1:
                activity.confirmDelete(camera);
                break;
        }
    }
}
