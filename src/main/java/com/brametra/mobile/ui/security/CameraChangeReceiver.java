/*
 * Keeps the camera list screen's in-memory list in step with broadcasts. Add and modify events
 * merge a serialized camera into activity.cameras, and delete events remove the entry with the
 * given ID. Each branch then refreshes the shared adapter. The delete broadcast is the one
 * CameraDeleteTask sends after a successful server delete.
 */
package com.brametra.mobile.ui.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CameraChangeReceiver extends BroadcastReceiver {

    final LejiaCameraListActivity activity;

    CameraChangeReceiver(LejiaCameraListActivity lejiaCameraListActivity) {
        activity = lejiaCameraListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action.lejia_camera_add") || action.equals("action.lejia_camera_mod")) {
            LejiaCamera lejiaCamera = (LejiaCamera) intent.getSerializableExtra("lejia_camera");
            boolean bContain = false;

            // Matching is by camera ID, so an add event for an ID that is already listed updates
            // that entry in place instead of adding a duplicate.
            for (LejiaCamera curCame : activity.cameras) {
                if (curCame.getCameraID().equals(lejiaCamera.getCameraID())) {
                    curCame.copyFrom(lejiaCamera);
                    bContain = true;
                    break;
                }
            }

            if (!bContain) {
                activity.cameras.add(lejiaCamera);
            }

            activity.adapter.notifyDataSetChanged();

        }
        else if(action.equals("action.lejia_camera_del")){
            String camId=intent.getStringExtra("ID");

            for (LejiaCamera curCame : activity.cameras) {
                if (curCame.getCameraID().equals(camId)) {
                    activity.cameras.remove(curCame);
                    // Leaving the loop right after removal is required, because continuing a
                    // for-each over a list that was just changed would throw
                    // ConcurrentModificationException.
                    break;
                }
            }

            activity.adapter.notifyDataSetChanged();
        }
    }
}
