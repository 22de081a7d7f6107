/*
 * Keeps the screen's own WiseDev in step with the one WiseDevMgr holds for the same dev_id, then
 * asks the activity to redraw. The intent's contents are never read: any broadcast it is
 * registered for triggers the copy.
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
class SongBroadcastReceiver extends BroadcastReceiver {
	final SpeakerControlActivity activity;

	SongBroadcastReceiver(SpeakerControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WiseDev speaker = WiseDevMgr.findSpeakerById(activity.device.dev_id);
		// The copy happens only when WiseDevMgr holds a different object; when it is the screen's
		// own device, its state is already current. The redraw below runs in every case, even when
		// no speaker is found.
		if (speaker != null && speaker != activity.device) {
			activity.device.music_status = speaker.music_status;
			activity.device.music_type = speaker.music_type;
			activity.device.current_song = speaker.current_song;
			activity.device.current_xmly_sound = speaker.current_xmly_sound;
			activity.device.curr_volumn = speaker.curr_volumn;
		}
		activity.updatePlayingInfo();
	}
}
