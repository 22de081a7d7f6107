/*
 * Fills a slide menu with a single delete item, which therefore sits at index 0.
 * SlideMenuItemClickListener2 maps that index to deleting the friend home.
 */
package com.brametra.mobile.ui.friend;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuCreatorCallback;
import com.brametra.mobile.ui.slidelistview.SlideMenuItem;

//左滑列表菜单生成器
class SlideMenuCreator2 implements SlideMenuCreatorCallback {
	final FriendHomeActivity activity;

	SlideMenuCreator2(FriendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SlideMenu menu) {
		SlideMenuItem deleteItems = new SlideMenuItem(
				activity.getApplicationContext());
		deleteItems.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// The 90 dp width is converted to pixels by AppRuntime.dpToPx, so the item keeps the same
		// physical size on any screen density.
		deleteItems.setWidth(AppRuntime.dpToPx(90));
		deleteItems.setIcon(R.drawable.slide_del);
		menu.addMenuItem(deleteItems);
	}
}
