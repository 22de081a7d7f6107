/*
 * Opens the live-view screen for one camera and follows it through connecting, sound and exit,
 * with SceneCloud providing the server and session. Connection counts as done once CameraUidStore
 * holds 1 for the camera id. The volume button is then tapped and the video view's own audio state
 * is checked. Two back presses follow: the first leaves the exit tip hidden, and the second shows
 * it and lets the screen finish.
 */
package com.brametra.mobile.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.brametra.mobile.AppRuntime;
import com.cy_life.mobile.R;
import com.app.jagles.video.GLVideoDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The kit's live view learns the camera's channel count (kept for the next visit), switches
 * the sound, and closes through the camera SDK after a second back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class LejiaCameraViewTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
	}

	@After
	public void stop() {
		sc.stop();
	}

	@Test
	public void theViewConnectsPlaysSoundAndClosesOnTheSecondBack() throws Exception {
		final LejiaCameraActivity a = Robolectric.buildActivity(LejiaCameraActivity.class,
				new Intent().putExtra("lejia_camera", new LejiaCamera("CAM9", "门口", "admin", "pw"))).setup().get();
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				// The poll watches the stored value, not a view; it must become 1 within 20 s.
				return CameraUidStore.getCameraUid(a, "CAM9") == 1;
			}
		}));
		// Once connected, the progress indicator must be gone.
		assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tv_scenes_empty).getVisibility()); // shown when the scenes load empty
		GLVideoDisplay video = (GLVideoDisplay) a.findViewById(R.id.gl_video_display);
		a.findViewById(R.id.iv_camera_volume).performClick();
		// GetAudioPlayState reads the player inside the video view, so the click must have reached
		// playback, not just changed the button.
		assertTrue(video.GetAudioPlayState());

		// The handler is called with a null event, so it has to act on the key code alone.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// One back only arms the exit; nothing closes yet.
		assertEquals(View.GONE, a.findViewById(R.id.rl_exiting_tip).getVisibility());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// The tip stays up while the camera closes; the wait below allows up to 20 s for the
		// screen to finish.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_exiting_tip).getVisibility());
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		}));
	}
}
