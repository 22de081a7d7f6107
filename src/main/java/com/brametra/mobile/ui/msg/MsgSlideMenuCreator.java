/*
 * Builds the swipe menu for each message row: one item with a red background, the slide_del icon,
 * and a width of 90 dp converted to pixels. That item has index 0, which MsgSlideItemListener
 * treats as delete.
 */
package com.brametra.mobile.ui.msg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuCreatorCallback;
import com.brametra.mobile.ui.slidelistview.SlideMenuItem;

class MsgSlideMenuCreator implements SlideMenuCreatorCallback {
    final MsgListFragment fragment;

    MsgSlideMenuCreator(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    @Override
    public void create(SlideMenu slideMenu) {
        // The item is built with the application context, not the fragment's context.
        SlideMenuItem slideMenuItem = new SlideMenuItem(AppRuntime.getInstance().appContext);
        slideMenuItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        slideMenuItem.setWidth(AppRuntime.dpToPx(90));
        slideMenuItem.setIcon(R.drawable.slide_del);
        slideMenu.addMenuItem(slideMenuItem);
    }
}
