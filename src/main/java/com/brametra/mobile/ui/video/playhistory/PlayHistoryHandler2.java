/*
 * Turns menu messages into actions on PlayHistoryActivity: msg.arg1 is the adapter position of the
 * history item and msg.what selects the action. The item is looked up before the switch, so a
 * message whose position yields no item is logged and dropped, even for actions that only dismiss
 * the menu.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.os.Handler;
import android.os.Message;

import org.ixvarex.env.app.log.AppLogger;

class PlayHistoryHandler2 extends Handler {
    final PlayHistoryActivity activity;

    PlayHistoryHandler2(PlayHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int pos = msg.arg1;
        PlayHistoryInfo item = (PlayHistoryInfo) activity.historyAdapter.getItem(pos);
        if (null == item) {
            AppLogger.error("PlayHistoryActivity", "handleMessage() 用户单击的频道为空。");
            return;
        }
        switch (msg.what) {
            // Case 1 shows the progress indicator and closes the share menu, 2 shares the item, 3
            // adds it to favourites, 4 to 6 only close the menu, and any other code does nothing.
            case 1:
                activity.setProgressVisible(true);
                activity.sharePopupMenu.dismiss();
                break;
            case 2:
                activity.sharePlayHistory(item);
                break;
            case 3:
                activity.favVideo(item);
                break;
            case 4:
                activity.sharePopupMenu.dismiss();
                break;
            case 5:
                activity.sharePopupMenu.dismiss();
                break;
            case 6:
                activity.sharePopupMenu.dismiss();
                break;
            default:
                break;
        }
    }
}
