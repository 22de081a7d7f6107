/*
 * Called when the more-menu window closes; it only writes an info log and leaves the menu's
 * selection state unchanged.
 */
package com.brametra.mobile.view;

import android.widget.PopupWindow;

import org.ixvarex.env.app.log.AppLogger;

class MorePopMenuDismissListener implements PopupWindow.OnDismissListener {
	final MorePopMenu menu;
	
	MorePopMenuDismissListener(MorePopMenu menu){
		this.menu = menu;
	}

	@Override
	public void onDismiss() {
		AppLogger.info("MorePopMenu", "onDismiss() ===> 关闭菜单监听器");
	}
}
