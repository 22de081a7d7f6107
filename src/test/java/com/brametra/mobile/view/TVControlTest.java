/*
 * Checks the TV remote popup against the box state from the simulated cloud and against the home's
 * infrared TV. The box is set to be playing a 90-minute film at minute 30, and the TV is set as
 * the current TV device before the popup opens. Each key press then waits until its command
 * appears in either command list and the popup's progress layout hides again. A stop is expected
 * to show the no-video state, and a second popup's status query confirms that nothing is playing.
 */
package com.brametra.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.cy_life.mobile.R;

import cloudstub.DeviceEndpoints;
import cloudstub.NewmainEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV remote shows what the box plays, and each group of its keys (power, volume, mute,
 * source, play/pause/stop, seek) reaches the home's TV or box as a command; a stop stops the box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class TVControlTest extends RestTestBase {

	/**
	 * Box state and box commands held by the cloud; `sent` reads its command list.
	 */
	private NewmainEndpoints.State tv;

	/** The latest command cmd that the stand-in received (TV commands, then box commands). */
	private JSONObject sent(String cmd) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		synchronized (DeviceEndpoints.commands) {
			all.addAll(DeviceEndpoints.commands);
		}
		synchronized (tv.commands) {
			all.addAll(tv.commands);
		}
		for (int i = all.size() - 1; i >= 0; i--) {
			if (cmd.equals(all.get(i).optString("cmd"))) {
				return all.get(i);
			}
		}
		return null;
	}

	/** Taps v, waits for command cmd and for the popup to unlock again. */
	private JSONObject press(final TVControlPopup popup, View v, final String cmd) throws Exception {
		v.performClick();
		// The progress layout is hidden again once the popup unlocks; the next key is pressed only
		// after that.
		waitFor(8000, () -> sent(cmd) != null && popup.progressLayout.getVisibility() == View.GONE);
		return sent(cmd);
	}

	@Test
	public void theBoxStateShowsAndEachKeyGroupIsSent() throws Exception {
		tv = NewmainEndpoints.of(cloud);
		// The box plays a film (90 minutes, 30 in), as the stand-in's status query reports it.
		tv.tv.put(home.id, new JSONObject().put("b_player", true).put("b_play", true).put("volume", 9)
				.put("max_volume", 15).put("progress", 30 * 60000).put("real_duration", 90).put("video_type", "vod")
				.put("title", "测试影片").put("tid", 1).put("vid", "11"));
		// The TV the remote controls: the home's infrared TV.
		com.brametra.sdk.model.user.DumbDev tvDev = new com.brametra.sdk.model.user.DumbDev();
		tvDev.addr_str = "0002";
		tvDev.dev_name = "电视";
		tvDev.ctl_type = "电视";
		// With a current TV set, the power and volume keys are sent to it through its address.
		com.brametra.mobile.device.DeviceManager.setCurrentTvDevice(tvDev);
		Activity a = host.launch(new Intent(host.app, AboutUsActivity.class));
		final TVControlPopup popup = new TVControlPopup(a);
		popup.show(a);
		View panel = popup.popupWindow.getContentView();
		final TextView title = (TextView) panel.findViewById(R.id.remote_video_name);
		// the popup's own status query answered
		waitFor(8000, () -> "测试影片".equals(title.getText().toString()) && popup.progressLayout.getVisibility() == View.GONE);
		assertEquals("30 分钟 / 90 分钟", ((TextView) panel.findViewById(R.id.videoSeek_time_text)).getText().toString());
		assertTrue(panel.getWidth() > a.getWindow().getDecorView().getWidth() / 2); // a panel to read, not a strip at the edge
		// The volume bar shows a percentage: 9 of 15 gives 9 × 100 / 15 = 60.
		assertEquals(60, ((SeekBar) panel.findViewById(R.id.volumeSeek)).getProgress());
		// The box is playing, so only pause is shown.
		assertEquals(View.VISIBLE, panel.findViewById(R.id.box_control_pause_btn).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.box_control_play_btn).getVisibility());

		// with a current TV, power is its "open" key
		assertEquals("tv", press(popup, panel.findViewById(R.id.box_power_btn), "open").getString("cmd_type"));
		// The TV command carries the address "0002" set on the TV device.
		assertEquals("0002", press(popup, panel.findViewById(R.id.box_volume_up_btn), "tv.voice_up").getString("addr"));
		press(popup, panel.findViewById(R.id.box_mute_btn), "tv.mute");

		// the source row sends on release
		View source = panel.findViewById(R.id.box_signal_btn_down);
		long t = SystemClock.uptimeMillis();
		// A press at (1,1) followed by a release 50 ms later; the source key sends on the release.
		source.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		source.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(8000, () -> sent("tv.hdmi1_2") != null && popup.progressLayout.getVisibility() == View.GONE);

		press(popup, panel.findViewById(R.id.box_control_pause_btn), "box.pause");
		assertEquals(View.VISIBLE, panel.findViewById(R.id.box_control_play_btn).getVisibility());
		press(popup, panel.findViewById(R.id.box_control_play_btn), "box.replay");
		assertEquals(View.VISIBLE, panel.findViewById(R.id.box_control_pause_btn).getVisibility());

		// the seek bar sends the position let go at, as a percentage
		SeekBar seek = (SeekBar) panel.findViewById(R.id.videoSeek);
		SeekBar.OnSeekBarChangeListener l = shadowOf(seek).getOnSeekBarChangeListener();
		// The bar is set to 50 and then released, so 50 is sent as the percentage of the film to
		// seek to.
		seek.setProgress(50);
		l.onStopTrackingTouch(seek);
		waitFor(8000, () -> sent("box.video_progress") != null);
		assertEquals("50", sent("box.video_progress").getString("cmd_content"));
		waitFor(8000, () -> popup.progressLayout.getVisibility() == View.GONE);

		press(popup, panel.findViewById(R.id.box_control_stop_btn), "box.exit");
		assertEquals(View.VISIBLE, panel.findViewById(R.id.llayout_no_video).getVisibility());
		// Stopping the box leaves the popup open and shows the no-video layout.
		assertTrue(popup.popupWindow.isShowing());
		// the box has stopped: a new remote's status query finds nothing playing
		final TVControlPopup again = new TVControlPopup(a);
		again.show(a);
		waitFor(8000, () -> again.progressLayout.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, again.popupWindow.getContentView().findViewById(R.id.llayout_no_video).getVisibility());
	}
}
