package com.brametra.mobile.ui.device;

import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.ui.newmain.music.XmlyMusicManager;
import com.brametra.mobile.util.ToastUtil;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final SpeakerControlActivity activity;
	
	VolumeSeekBarListener(SpeakerControlActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar _seekBar, final int progress, boolean fromUser){
		// Set by a change from the user and cleared only when the touch ends, so a release only
		// acts after a user drag, and progress ticks while the thumb is held do not clear it.
		activity.initFlag |= fromUser;
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(!activity.initFlag){
			return;
		}
		activity.initFlag = false;
		if(activity.device == null){
			ToastUtil.show("没有可用音箱");
			return;
		}
		final int progress = seekBar.getProgress();
		if(seekBar.getId() == R.id.seekbar_volume_adjust){
			MusicCommands.setVolume(activity.device, progress, new VolumeCommandCallback(this, progress));
		}else if(seekBar.getId() == R.id.seekbar_playback_progress){
        	// Stops the periodic updater so it cannot overwrite the bar while the seek is sent.
        	activity.progressHandler.removeCallbacks(activity.progressUpdater);
			// Scaled to a percentage and truncated, e.g. 30 of max 240 gives 12.5, sent as "12".
			double rate = seekBar.getProgress() * 100.0 / seekBar.getMax();
			int xmProgress = (int)rate;
			XmlyMusicManager.sendProgressAsync(new PlaybackProgressCallback(this), String.valueOf(xmProgress));
		}
	}
}
