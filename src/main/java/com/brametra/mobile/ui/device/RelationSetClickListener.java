/*
 * Settings button handler. For device-bound rows (type 1) it opens the fragment's control dialog
 * with the row's channel, the relation's stored parameters and the bound device; other rows do
 * nothing.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.model.user.DumbDev;
import org.ixvarex.env.app.log.AppLogger;

class RelationSetClickListener implements View.OnClickListener {
	final RelatedListAdapter adapter;
	final RelationItem2 item;
	final DumbDev device;

	RelationSetClickListener(RelatedListAdapter adapter,
			RelationItem2 item, DumbDev device) {
		this.adapter = adapter;
		this.item = item;
		this.device = device;
	}

	@Override
	public void onClick(View v) {
		if (item.type == 1) {
			// When the bound device could not be found, its id is logged and no dialog opens.
			if (device == null) {
				AppLogger.debug(
						"ConfigureWisePanelFragment",
						"setCommand() 根据id找不到该设备，dev_id=" + item.ucId);
				return;
			}
			ConfigureWisePanelFragment.showControlDialog(adapter.fragment.context, ConfigureWisePanelFragment.device,
                    item.channel, item.relation.param, device, adapter.fragment.progressLayout);
			
		}
	}
}
