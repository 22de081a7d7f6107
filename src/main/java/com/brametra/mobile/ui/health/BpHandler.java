/*
 * Receives the blood-pressure load result for HealthFragment. It marks that load finished for any
 * message code, so a failed request does not block later reloads. It hides the tip once all three
 * loads are done, and on code 0 it redraws the pressure and heart-rate views.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.os.Message;

import com.brametra.sdk.model.user.BpDataInfo;

import java.util.List;

class BpHandler extends Handler {

	final HealthFragment fragment;

	BpHandler(HealthFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		fragment.bpLoaded = true;
		if (fragment.isAllLoaded()) {
			fragment.setTipLayoutVisible(false);
		}
		switch (msg.what) {
		case 0:
			if (msg.obj != null && msg.obj instanceof List<?>) {
				fragment.bpList = (List<BpDataInfo>) msg.obj;
			}
			// Runs even when obj is not a list, so the views redraw from the previously stored
			// bpList.
			fragment.refreshPressureViews();
			fragment.refreshHeartRateViews();
			break;
		default:
			break;
		}
	}
}
