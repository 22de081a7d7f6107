/*
 * Handles only what 1, whose obj must be a TvToggleCallback, by showing its toggle result toast.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;

class TvToggleHandler extends Handler {
	final TvToggleListener owner;

	TvToggleHandler(TvToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			((TvToggleCallback) msg.obj).showToggleResult();
			break;
		}
	}
}
