/*
 * Runs on the main handler after the status query succeeds and redraws the playing information.
 */
package com.brametra.mobile.ui.device;

class SpeakerInfoLoadedRunnable
  implements Runnable
{
  final SpeakerInfoLoadRunnable task;

  SpeakerInfoLoadedRunnable(SpeakerInfoLoadRunnable task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    this.task.activity.updatePlayingInfo();
  }
}
