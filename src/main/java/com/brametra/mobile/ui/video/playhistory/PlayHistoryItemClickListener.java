/*
 * Item click handler for the history list: it looks up the clicked position in the activity's
 * adapter and asks the activity to play that record.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.view.View;
import android.widget.AdapterView;

import org.ixvarex.env.app.log.AppLogger;

class PlayHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PlayHistoryActivity activity;

    PlayHistoryItemClickListener(PlayHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayHistoryInfo chlInfo = null;
        // With no adapter, or no item at that position, the click is logged and ignored instead of
        // passing null to playHistory.
        if (null != activity.historyAdapter) {
            chlInfo = (PlayHistoryInfo) activity.historyAdapter.getItem(position);
        }
        if (null == chlInfo) {
            AppLogger.error("PlayHistoryActivity", "onItemClick() 单击的推荐频道为空, 序号=" + position);
        } else {
            activity.playHistory(chlInfo);
        }
    }
}
