/*
 * Whatever broadcast arrives, it rechecks whether the camera app is installed. If so, the add
 * button is disabled and shows the added label; if not, it is enabled and shows the add label.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ModuleStateReceiver extends BroadcastReceiver {
        final ModuleAddActivity activity;

        ModuleStateReceiver(ModuleAddActivity activity) {
            this.activity = activity;
        }
        public void onReceive(Context context, Intent intent) {
            // The intent's action and extras are never read.
            if (activity.isCamAppInstalled()) {
                activity.addSweepRobotButton.setEnabled(false);
                activity.addSweepRobotButton.setText("已添加");
            } else {
                activity.addSweepRobotButton.setEnabled(true);
                activity.addSweepRobotButton.setText("添加");
            }
        }
    }
