package com.brametra.mobile.ui.msg;

import com.brametra.mobile.ui.newmain.TipManager;

final class RefreshMsgTabRunnable implements Runnable
{
	@Override
	public void run()
	{
		// Asks TipManager to show tip 2 when run.
		TipManager.getInstance().showTip(2);
	}
}
