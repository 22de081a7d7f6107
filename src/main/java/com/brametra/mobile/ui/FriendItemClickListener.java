/*
 * Toggles a friend row's checked state when the row is tapped, and ignores any position at or
 * beyond the adapter's count.
 */
package com.brametra.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final ShareAndUploadActivity activity;

    FriendItemClickListener(ShareAndUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 点击切换选中状态
        if (position < activity.friendAdapter.getCount()) {
            activity.friendAdapter.setCheckBox(position);
        }
    }
}
