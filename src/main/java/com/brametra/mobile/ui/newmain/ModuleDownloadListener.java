/*
 * Confirm-button callback that starts DownService to download the sweep robot app, unless a
 * download is already running.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.service.DownService;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class ModuleDownloadListener implements DialogButtonCallback {
        final ModuleAddActivity activity;

        ModuleDownloadListener(ModuleAddActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(StyledDialog dialog) {

            dialog.dismiss();
            // Only one DownService download runs at a time; pressing again while one runs shows a
            // toast asking the user to wait or cancel.
            if (!ModuleAddActivity.isDownServiceRunning()) {
                Intent intent = new Intent(activity, DownService.class);
                // The download is described to the service through icon, name and URL extras.
                intent.putExtra("DOWN_APP_ICON", R.drawable.icon_sweep_robot);
                intent.putExtra("DOWN_APP_NAME", "极思维扫地机器人");
                // The setting brametra.robot_apk points the download elsewhere (the cloud stand-in).
                intent.putExtra("DOWN_APP_URL", System.getProperty("brametra.robot_apk", "http://down.jisiwei.com/JSWRobot.apk"));
                activity.startService(intent);
            } else {
                Toast.makeText(activity, "正在下载APP应用,请等待下载完成或点取消下载.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
