/*
 * Builds the swipe menu for a message row with a single delete item. Because it is the only item,
 * taps on it arrive as menu index 0.
 */
package com.brametra.mobile.ui.friend;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuCreatorCallback;
import com.brametra.mobile.ui.slidelistview.SlideMenuItem;

class SlideMenuCreator implements SlideMenuCreatorCallback {
    final FriendMsgActivity activity;

    SlideMenuCreator(FriendMsgActivity friendmsgactivity) {
        activity = friendmsgactivity;
    }

    public void create(SlideMenu slidemenu) {
        SlideMenuItem slidemenuitem = new SlideMenuItem(activity.getApplicationContext());
        // The background is the red-orange Color.rgb(249, 63, 37). The 90 dp width is converted to
        // pixels by AppRuntime.dpToPx, so the item keeps the same physical size across screen
        // densities.
        slidemenuitem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        slidemenuitem.setWidth(AppRuntime.dpToPx(90));
        slidemenuitem.setIcon(R.drawable.slide_del);
        slidemenu.addMenuItem(slidemenuitem);
    }
}
