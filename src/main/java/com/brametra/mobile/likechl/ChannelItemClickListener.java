/*
 * Opens the tapped favourite channel: the clicked row position is looked up in the activity's
 * adapter and the resulting ChannelInfo goes to openChannel.
 */
package com.brametra.mobile.likechl;

import android.view.View;
import android.widget.AdapterView;

import com.brametra.sdk.model.user.ChannelInfo;

import org.ixvarex.env.app.log.AppLogger;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final MyFavChlListActivity activity;

    ChannelItemClickListener(MyFavChlListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChannelInfo _chna_info = null;
        // A missing adapter or a null item is logged with the position, and the click is ignored.
        if (activity.adapter != null) _chna_info = (ChannelInfo) activity.adapter.getItem(position);
        if (_chna_info == null) {
            AppLogger.error("MyFavChlListActivity", "onItemClick() 单击的推荐频道为空, 序号=" + position);
            return;
        }
        activity.openChannel(_chna_info);
    }
}
