/*
 * Sends a box exit via TVMgr whenever chosen, whatever the groupId.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.view.MenuItemSelectListener;

final class TvStopThirdListener implements MenuItemSelectListener {
	@Override
	public void onItemSelected(int groupId) {
		TVMgr.sendBoxExit();
	}
}
