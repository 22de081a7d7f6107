/*
 * Click listener that opens the TV control activity's edit menu through showMenu.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class TvRefreshClickListener implements View.OnClickListener {
	final InfraredTVControlActivity activity;
	
	TvRefreshClickListener(InfraredTVControlActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 设备编辑菜单
		activity.showMenu();
	}
}
