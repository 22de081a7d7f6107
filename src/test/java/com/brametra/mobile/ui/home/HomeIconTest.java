/*
 * Walks the home-icon change on the manage screen from end to end. Clicking the icon starts a
 * picker for result, and the test answers with a temporary file path. The screen then starts a
 * crop for result, and the test writes a JPEG where the crop intent says before answering. The
 * test waits for the cloud stub's home to get an icon path beginning with "home_" and checks that
 * the uploaded bytes are not empty. Finally it waits for the current user's session to carry the
 * same path.
 */
package com.brametra.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.security.SceneCloud;
import com.cy_life.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** A picked and cropped picture becomes the home's icon on the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class HomeIconTest {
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
	public void theCroppedPictureIsUploadedAsTheHomeIcon() throws Exception {
		HomeManageActivity a = Robolectric.buildActivity(HomeManageActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.img_home_icon).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		File picked = File.createTempFile("pick", ".jpg");
		// The picker's answer is only a "path" extra naming an empty temp file; after it, the
		// screen must start the crop step.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", picked.getPath()));
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop app writes its square where it was told.
		Uri out = crop.intent.getParcelableExtra("output");
		// The file has to exist with a real picture, here a 150×150 JPEG at quality 80, before the
		// crop result is delivered.
		Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		FileOutputStream os = new FileOutputStream(new File(out.getPath()));
		square.compress(Bitmap.CompressFormat.JPEG, 80, os);
		os.close();
		// The crop result carries no extras; only the file written above holds the picture.
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return sc.home.iconPath.startsWith("home_");
			}
		}));
		// The upload lands under img_upload/ with the same name the home now points to.
		assertTrue(sc.cloud.file("img_upload/" + sc.home.iconPath).length > 0);
		// The session's copy is awaited separately, so it may update after the cloud's home.
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return sc.home.iconPath.equals(UserSession.getCurrentUser().home_icon);
			}
		}));
	}
}
