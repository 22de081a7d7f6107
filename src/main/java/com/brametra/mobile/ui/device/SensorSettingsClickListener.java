/*
 * Settings button handler. When the first relation exists and has uc_cate 1, it calls
 * startConfigure with the static sensor device, that relation's dev_channel and param, the target
 * dev and the overlay. Otherwise the click does nothing, and dev may still be null.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;

import java.util.List;

class SensorSettingsClickListener implements View.OnClickListener {
	final ConfigureSensorSwitchFragment host;
	final List relatedList;
	final DumbDev dev;

	SensorSettingsClickListener(ConfigureSensorSwitchFragment host,
			List relatedList, DumbDev dev) {
		this.host = host;
		this.relatedList = relatedList;
		this.dev = dev;
	}

	@Override
	public void onClick(View v) {
		if ((this.relatedList != null) && (this.relatedList.size() != 0)
				&& (((RelationDev) this.relatedList.get(0)).uc_cate == 1))
			ConfigureSuperkeyFragment.startConfigure(this.host.context,
					ConfigureSensorSwitchFragment.dev, ((RelationDev) this.relatedList
							.get(0)).dev_channel,
					((RelationDev) this.relatedList.get(0)).param, this.dev,
					this.host.progress);
	}
}
