/*
 * For the hub speaker screen: finds the speaker in WiseDevMgr by the screen device's dev_id and
 * copies its playback fields into the screen's wiseDev, then redraws. The intent itself is not
 * read.
 */
package com.brametra.mobile.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.user.WiseDev;

/**
 * A song broadcast takes the speaker's playback state from WiseDevMgr and redraws the player.
 */
class SongInfoReceiver extends BroadcastReceiver {
	final SpeakerHubControlActivity activity;

	SongInfoReceiver(SpeakerHubControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WiseDev speaker = WiseDevMgr.findSpeakerById(activity.wiseDev.dev_id);
		// Skipped when no speaker is found or it is the same object. current_xiami_song is the
		// song field copied here. updatePlayingInfo runs either way.
		if (speaker != null && speaker != activity.wiseDev) {
			activity.wiseDev.music_status = speaker.music_status;
			activity.wiseDev.music_type = speaker.music_type;
			activity.wiseDev.current_xiami_song = speaker.current_xiami_song;
			activity.wiseDev.current_xmly_sound = speaker.current_xmly_sound;
			activity.wiseDev.curr_volumn = speaker.curr_volumn;
		}
		activity.updatePlayingInfo();
	}
}
