/*
 * Handles both seek bars on the hub speaker screen. When the user releases a bar, it sends either
 * a volume command or a playback position request, chosen by the bar's view id. The activity's
 * dragging flag separates user changes from code-driven progress updates.
 */
package com.brametra.mobile.ui.device;

import android.widget.SeekBar;

import com.cy_life.mobile.R;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.mobile.music2.MusicCommands;
import com.brametra.mobile.ui.newmain.music.XmlyMusicManager;

class VolumeSeekBarListener2
  implements SeekBar.OnSeekBarChangeListener
{
  final SpeakerHubControlActivity activity;

  VolumeSeekBarListener2(SpeakerHubControlActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Set by a change from the user and cleared only when the touch ends; programmatic updates
    // (progress ticks while the thumb is held) do not clear it.
    this.activity.dragging |= fromUser;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    // A release with no user change since the last release sends nothing.
    if (!this.activity.dragging)
      return;
    this.activity.dragging = false;
    if (this.activity.wiseDev == null)
    {
      ToastUtil.show("没有可用音箱");
      return;
    }
    int progress = seekBar.getProgress();
    if (seekBar.getId() == R.id.seekbar_volume_adjust)
    {
      MusicCommands.setVolume(this.activity.wiseDev, progress, new VolumeSetCallback(this, progress));
      return;
    }
    if (seekBar.getId() == R.id.seekbar_playback_progress)
    {
      // Pending progressUpdater posts are removed before seeking, so scheduled updates do not move
      // the thumb while the request runs.
      this.activity.playbackHandler.removeCallbacks(this.activity.progressUpdater);
      // Converts the position to a whole percentage; for example, progress 45 of max 180 gives 25,
      // which is sent as the string "25".
      int percent = (int)(100.0D * seekBar.getProgress() / seekBar.getMax());
      XmlyMusicManager.sendProgressAsync(new PlaybackSeekCallback(this), percent + "");
    }
  }
}
