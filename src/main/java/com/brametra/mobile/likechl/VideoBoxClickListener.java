/*
 * Writes a debug log entry, then shows the favourite-video activity's progressDialog over
 * hostActivity on each click.
 */
package com.brametra.mobile.likechl;

import android.app.Activity;
import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class VideoBoxClickListener implements View.OnClickListener {
    final MyFavVideoActivity activity;

    VideoBoxClickListener(MyFavVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.debug("MyFavVideoActivity", "box_btn.onClick() 电视弹窗 ");
        // The cast requires activity.hostActivity to be an Activity instance.
        activity.progressDialog.show((Activity) activity.hostActivity);
    }
}
