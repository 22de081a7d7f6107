/*
 * Routes slide menu clicks to the activity. Index 0, the single delete item built by
 * SlideMenuCreator, deletes the history at the row position; any other index is ignored.
 */
package com.brametra.mobile.ui.video.playhistory;

import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuClickCallback;

class SlideMenuItemClickListener implements SlideMenuClickCallback {

    final PlayHistoryActivity activity;
    
    SlideMenuItemClickListener(PlayHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onMenuItemClick(int position, SlideMenu menu, int index) {
        switch (index) {
        case 0:
            activity.deleteHistory(position);
            break;
        }
    }

}
