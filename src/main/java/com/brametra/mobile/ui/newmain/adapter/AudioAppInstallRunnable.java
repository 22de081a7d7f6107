/*
 * run asks WiseDevHelper for the primary speaker and has CommonMusicBiz query its status, doing
 * nothing when there is none. Nothing is returned or kept in this object.
 */
package com.brametra.mobile.ui.newmain.adapter;

import com.brametra.mobile.music2.CommonMusicBiz;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.sdk.model.user.WiseDev;

/**
 * Runs in the background after the 随便听听 tile has launched (or offered to install) the audio
 * app: queries the primary speaker's play status, so the state held here follows what the audio
 * app starts on it.
 */
class AudioAppInstallRunnable implements Runnable {
	final ModulesAdapter adapter;

	AudioAppInstallRunnable(ModulesAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		WiseDev speaker = WiseDevHelper.getPrimaryDevice();
		if (speaker != null) {
			CommonMusicBiz.queryStatus(speaker);
		}
	}
}
