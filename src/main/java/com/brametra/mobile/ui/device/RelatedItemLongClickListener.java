/*
 * Long-pressing a linked superkey row removes its relation through sendControl; an unlinked row
 * does nothing.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class RelatedItemLongClickListener implements View.OnLongClickListener {

	final RelatedKeyAdapter adapter;
	final CommandInfo item;

	RelatedItemLongClickListener(RelatedKeyAdapter adapter,
			CommandInfo commandInfo) {

		this.adapter = adapter;
		item = commandInfo;
	}

	@Override
	public boolean onLongClick(View v) {
		if (item.relationDev != null)
			ConfigureSuperkeyFragment.sendControl(adapter.fragment.context, 
					ConfigureSuperkeyFragment.device, item.commandCode, adapter.fragment.progressLayout);
		// Returns false, so the long press is not reported as consumed.
		return false;
	}
}
