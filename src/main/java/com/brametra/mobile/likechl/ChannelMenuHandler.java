/*
 * Routes result messages for the favourite-channel screen to the activity by msg.what: 0 goes to
 * handleRmdChlResult, 3 to handleLoadError, 4, 5, 2006 and 2008 to handleToastMessage, and 2005 or
 * 2007 to handleUnFavResult. Code 1005 toggles the row popup menu with share and cancel entries.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cy_life.mobile.R;

class ChannelMenuHandler extends Handler {

    final MyFavChlListActivity activity;

    ChannelMenuHandler(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.handleRmdChlResult(msg);
        } else if (msg.what == 3) {
            activity.handleLoadError(msg);
        } else if (msg.what == 4) {
            activity.handleToastMessage(msg);
        } else if (msg.what == 5) {
            activity.handleToastMessage(msg);
        } else if (msg.what == 2005 || msg.what == 2007) {
            activity.handleUnFavResult(msg);
        } else if (msg.what == 2006 || msg.what == 2008) {
            activity.handleToastMessage(msg);
        } else if (msg.what == 1005) {
            // Toggle the popup menu: hide it when the same item is tapped again
            boolean isSame = activity.favLoader.getSelectedPosition() == msg.arg1;
            // The entries carry action codes 2 (share) and 3 (cancel), the trailing zeros fill
            // unused slots, and msg.obj must be the View the menu is shown against.
            if (!isSame) {
                View view = (View) msg.obj;
                int[] nums = new int[]{R.drawable.ic_share2, R.drawable.ic_del, 0,
                        0, 0};
                String[] titles = {"分享", "取消"};
                int[] types = {2, 3, 0, 0, 0};
                activity.favLoader.show(msg.arg1, nums, titles,
                        types, view, 125, 35);
            } else {
                activity.favLoader.dismiss();
            }
        }

    }
}
