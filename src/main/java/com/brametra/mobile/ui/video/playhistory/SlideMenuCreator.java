/*
 * Builds the slide menu for each history row with a single delete item: a fixed RGB background, a
 * width from AppRuntime.dpToPx(90) and the slide_del icon. Because it is the only item added, it
 * sits at index 0, which SlideMenuItemClickListener maps to deleting the row.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuCreatorCallback;
import com.brametra.mobile.ui.slidelistview.SlideMenuItem;

class SlideMenuCreator implements SlideMenuCreatorCallback {

    final PlayHistoryActivity activity;
    
    SlideMenuCreator(PlayHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void create(SlideMenu menu) {
        SlideMenuItem deleteItem = new SlideMenuItem(AppRuntime.getInstance().appContext);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        int width = AppRuntime.dpToPx(90);
        deleteItem.setWidth(width);
        deleteItem.setIcon(R.drawable.slide_del);
        menu.addMenuItem(deleteItem);
    }

}
