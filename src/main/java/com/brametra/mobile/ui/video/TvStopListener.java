/*
 * Menu action calling TVMgr.sendBoxExit on every selection; the group id is not used.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.view.MenuItemSelectListener;

final class TvStopListener implements MenuItemSelectListener {
	@Override
	public void onItemSelected(int groupId) {
		TVMgr.sendBoxExit();
	}
}
