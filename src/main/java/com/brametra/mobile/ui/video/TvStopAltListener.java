/*
 * Menu action that sends a box exit through TVMgr, ignoring the selected group id.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.view.MenuItemSelectListener;

final class TvStopAltListener implements MenuItemSelectListener {
	@Override
	public void onItemSelected(int groupId) {
		TVMgr.sendBoxExit();
	}
}
