/*
 * Builds the slide menu for each history row with one item: a solid colour background, a width of
 * 90 dp converted to pixels and the delete icon. It is the only item added, which matches
 * HistoryDeleteListener acting only on index 0.
 */
package com.brametra.mobile.ui.health;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuCreatorCallback;
import com.brametra.mobile.ui.slidelistview.SlideMenuItem;

/*
 * 创建划出删除动作
 */
class HistorySwipeCreator implements SlideMenuCreatorCallback {
	
	final HealthHistoryDataActivity activity;

	HistorySwipeCreator(HealthHistoryDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SlideMenu menu) {
		SlideMenuItem deleteItem = new SlideMenuItem(activity.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth(AppRuntime.dpToPx(90));
		deleteItem.setIcon(R.drawable.slide_del);
		menu.addMenuItem(deleteItem);
	}
}
