/*
 * Opens MediaGalleryActivity for an image pick, with select type 1 or 2 and request code 2005,
 * then waits until its grid has items or its not-found layout shows. With no local pictures, type
 * 1 shows only the camera tile. Tapping that tile starts an image-capture activity: an OK result
 * finishes the gallery with result code 1 and a path ending in _temp.jpg, and a cancel keeps it
 * open. Type 2 with no pictures shows the not-found layout and its tip.
 */
package com.brametra.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.brametra.mobile.AppRuntime;
import com.cy_life.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A single-image pick offers the camera tile, whose photo comes back as the picked path;
 * an empty multi-pick says there are no pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MediaGalleryTest {

	/**
	 * Builds and sets up the activity, then polls the main looper until the gallery has filled its
	 * grid or given up.
	 */
	private ActivityController<MediaGalleryActivity> open(int selectType) throws Exception {
		Intent i = new Intent(RuntimeEnvironmentHolder.app(), MediaGalleryActivity.class);
		i.putExtra("type", "image");
		i.putExtra("select_type", selectType);
		i.putExtra("request_code", 2005);
		ActivityController<MediaGalleryActivity> c = Robolectric.buildActivity(MediaGalleryActivity.class, i).setup();
		// Runs at most 100 rounds of a 20 ms sleep plus a main-looper idle, about 2 s in all. It
		// stops early once the grid has an item or the not-found layout is visible.
		for (int k = 0; k < 100 && ((GridView) c.get().findViewById(R.id.my_media_gridview)).getAdapter().getCount() == 0
				&& c.get().findViewById(R.id.layout_not_found_media).getVisibility() != android.view.View.VISIBLE; k++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return c;
	}

	@Test
	public void cameraPhotoIsReturned() throws Exception {
		MediaGalleryActivity a = open(1).get();
		GridView grid = (GridView) a.findViewById(R.id.my_media_gridview);
		assertEquals(1, grid.getAdapter().getCount()); // the camera tile; no local pictures
		assertFalse(a.findViewById(R.id.txt_tip).isShown());
		// Position 0 is the camera tile.
		grid.performItemClick(null, 0, 0);
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Answers the exact capture intent with an OK result, which Robolectric routes to the
		// activity's onActivityResult.
		sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
		// The gallery returns result code 1, not Activity.RESULT_OK, which is -1.
		assertEquals(1, sa.getResultCode());
		assertTrue(sa.getResultIntent().getStringExtra("path").endsWith("/_temp.jpg"));
	}

	@Test
	public void aCancelledCaptureKeepsTheGalleryOpen() throws Exception {
		MediaGalleryActivity a = open(1).get();
		((GridView) a.findViewById(R.id.my_media_gridview)).performItemClick(null, 0, 0);
		ShadowActivity sa = shadowOf(a);
		// A cancelled capture must leave the gallery open for another choice.
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(a.isFinishing());
	}

	@Test
	public void emptyMultiPickSaysSo() throws Exception {
		MediaGalleryActivity a = open(2).get();
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.layout_not_found_media).getVisibility());
		assertTrue(((android.widget.TextView) a.findViewById(R.id.txt_tip)).getText().toString().contains("本地还没有照片"));
	}

	/**
	 * Gives open() the Robolectric application through one static call.
	 */
	static class RuntimeEnvironmentHolder {
		static android.app.Application app() {
			return org.robolectric.RuntimeEnvironment.getApplication();
		}
	}
}
