/*
 * Receives the weight load result. It marks that load finished, hides the loading tip once blood
 * pressure and ear temperature are also done, and passes code 0 messages to handleWeightMessage.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.os.Message;

class WeightHandler extends Handler {

	final HealthFragment fragment;

	WeightHandler(HealthFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.weightLoaded = true;
		if (fragment.isAllLoaded()) {
			fragment.setTipLayoutVisible(false);
		}
		switch (msg.what) {
		case 0:
			fragment.handleWeightMessage(msg);
			break;
		default:
			break;
		}
	}
}
