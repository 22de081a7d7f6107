/*
 * Dismiss listener for the menu that only logs the close at info level under the MorePopMenu tag.
 */
package com.brametra.mobile.view;

import android.widget.PopupWindow;

import org.ixvarex.env.app.log.AppLogger;

class MorePopMenuDismissListener2 implements PopupWindow.OnDismissListener {

	final MorePopMenu2 menu;

	MorePopMenuDismissListener2(MorePopMenu2 menu) {
		this.menu = menu;
	}

	@Override
	public void onDismiss() {
		String tag = "MorePopMenu";
		AppLogger.info(tag, "onDismiss() ===> 关闭菜单监听器");
	}

}
