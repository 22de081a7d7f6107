/*
 * Builds the swipe menu for each member row: a single 90dp-wide delete item with a solid colour
 * background and the slide_del icon.
 */
package com.brametra.mobile.ui.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.slidelistview.SlideMenu;
import com.brametra.mobile.ui.slidelistview.SlideMenuCreatorCallback;
import com.brametra.mobile.ui.slidelistview.SlideMenuItem;

/**
 * 创建菜单项背景样式
 * */
class HomeManageSlideCreator implements SlideMenuCreatorCallback{

	final HomeManageActivity activity;
	
	HomeManageSlideCreator(HomeManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void create(SlideMenu menu) {
		// As the only item added, it has menu index 0, which HomeManageSlideItemClickListener maps
		// to the delete dialog; the item view uses the application context.
		SlideMenuItem deleteItem = new SlideMenuItem(activity.getApplicationContext());                    
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth(AppRuntime.dpToPx(90));
		deleteItem.setIcon(R.drawable.slide_del); 
		menu.addMenuItem(deleteItem); 
	}

	
}//end class
