/*
 * On any selection, asks TVMgr to send a box exit; groupId plays no part.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.view.MenuItemSelectListener;

final class TvStopSecondListener implements MenuItemSelectListener {
	@Override
	public void onItemSelected(int groupId) {
		TVMgr.sendBoxExit();
	}
}
