/*
 * Covers three cases in the image gallery: a single-image pick with its camera tile, an empty
 * multi-pick, and thumbnails for two same-named pictures in different folders. open starts the
 * gallery with picking extras and polls the main looper until the grid has items or the
 * empty-state layout shows. The thumbnail test registers Pictures as the media-store provider, and
 * the gallery's queries then return rows built from the static Pictures.paths. thumbnail polls the
 * first thumbnail view until a bitmap drawable arrives, then reads which file that bitmap was
 * decoded from.
 */
package com.brametra.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.brametra.mobile.AppRuntime;
import com.cy_life.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A single-image pick offers the camera tile, whose photo comes back as the picked path;
 * an empty multi-pick says there are no pictures; pictures of one name in two folders
 * show their own thumbnails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class MediaGalleryTest {

	private ActivityController<MediaGalleryActivity> open(int selectType) throws Exception {
		// The gallery reads the media type, the selection mode and the request code from these
		// extras; the tests use selection mode 1 for the single pick with a camera tile and 2 for
		// the multi-pick.
		Intent i = new Intent(RuntimeEnvironmentHolder.app(), MediaGalleryActivity.class);
		i.putExtra("type", "image");
		i.putExtra("select_type", selectType);
		i.putExtra("request_code", 2005);
		ActivityController<MediaGalleryActivity> c = Robolectric.buildActivity(MediaGalleryActivity.class, i).setup();
		// Loading is asynchronous, so this waits up to 100 rounds of 20 ms (about 2 s) until there
		// are items or the no-pictures layout is visible. It returns anyway after the last round,
		// and the test's own assertions then fail.
		for (int k = 0; k < 100 && ((GridView) c.get().findViewById(R.id.my_media_gridview)).getAdapter().getCount() == 0
				&& c.get().findViewById(R.id.layout_not_found_media).getVisibility() != android.view.View.VISIBLE; k++) {
			Thread.sleep(20);
			// Sleeping alone is not enough: results posted back to the main thread run only when
			// the paused Robolectric looper is idled.
			ShadowLooper.idleMainLooper();
		}
		return c;
	}

	@Test
	public void cameraPhotoIsReturned() throws Exception {
		MediaGalleryActivity a = open(1).get();
		GridView grid = (GridView) a.findViewById(R.id.my_media_gridview);
		// With no provider registered there are no pictures, so a count of 1 means only the camera
		// tile is present.
		assertEquals(1, grid.getAdapter().getCount()); // the camera tile; no local pictures
		assertFalse(a.findViewById(R.id.txt_tip).isShown());
		// Position 0 is the camera tile, so the click should start the capture intent that the
		// next lines collect.
		grid.performItemClick(null, 0, 0);
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A RESULT_OK reply with no data intent stands in for a finished capture; the gallery must
		// take the photo's path from its own temp file, not from the reply.
		sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
		// 1 is Activity.RESULT_FIRST_USER, the code the gallery finishes with when it returns a
		// pick; it is neither RESULT_OK (-1) nor RESULT_CANCELED (0).
		assertEquals(1, sa.getResultCode());
		assertTrue(sa.getResultIntent().getStringExtra("path").endsWith("/_temp.jpg"));
	}

	@Test
	public void aCancelledCaptureKeepsTheGalleryOpen() throws Exception {
		MediaGalleryActivity a = open(1).get();
		((GridView) a.findViewById(R.id.my_media_gridview)).performItemClick(null, 0, 0);
		ShadowActivity sa = shadowOf(a);
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled capture must not finish the activity, so the user can still choose from the
		// grid.
		assertFalse(a.isFinishing());
	}

	@Test
	public void emptyMultiPickSaysSo() throws Exception {
		MediaGalleryActivity a = open(2).get();
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.layout_not_found_media).getVisibility());
		// The no-pictures text must be set on txt_tip, not just the layout made visible.
		assertTrue(((android.widget.TextView) a.findViewById(R.id.txt_tip)).getText().toString().contains("本地还没有照片"));
	}

	@Test
	public void picturesOfOneNameInTwoFoldersShowTheirOwnThumbnails() throws Exception {
		// the phone's storage is mounted, with room for the thumbnail cache
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The storage statistics are registered so the gallery sees free space there; without them
		// the thumbnail cache may refuse to write.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		File dir = Environment.getExternalStorageDirectory();
		// From here on, any query to the media store authority reaches Pictures.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		Pictures.paths = new String[] { picture(new File(dir, "DCIM/a.png")) };
		// The first run shows, and so caches, a thumbnail for DCIM/a.png; the second run lists
		// only Download/a.png with the same file name, so a cache keyed on the name alone would
		// show the DCIM bitmap.
		thumbnail(open(2).get()); // shown, and so cached
		Pictures.paths = new String[] { picture(new File(dir, "Download/a.png")) };
		// decoded from the Download picture, or from the cache entry made of it
		String shown = thumbnail(open(2).get());
		// The shown description is passed as the assertion message, so a failure prints which file
		// was actually decoded.
		assertTrue(shown, shown.contains("Download") && !shown.contains("DCIM"));
	}

	private static String picture(File f) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A real 8 × 8 PNG is written so that the gallery's decoder gets a bitmap and not
			// null.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/** The file that the gallery's first thumbnail was decoded from, once it shows. */
	private static String thumbnail(MediaGalleryActivity a) throws Exception {
		ImageView v = (ImageView) a.findViewById(R.id.my_media_thumbnails);
		// Polls for up to 250 × 20 ms (about 5 s); if no BitmapDrawable ever arrives, the cast
		// below throws ClassCastException.
		for (int k = 0; k < 250 && !(v.getDrawable() instanceof BitmapDrawable); k++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// Robolectric's bitmap shadow records where a bitmap was decoded from, and the test relies
		// on that description naming the file path.
		return shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getDescription();
	}

	/** The media store's pictures: the paths set here. */
	public static class Pictures extends com.brametra.mobile.ReadOnlyProvider {
		/**
		 * Static so the test can swap the listing between two gallery launches without reaching
		 * the provider instance; an empty array yields an empty cursor.
		 */
		static String[] paths = {};

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The cursor takes the columns the gallery asked for, but each row supplies exactly
			// two values (a 1-based id and the path). MatrixCursor.addRow rejects a row whose
			// length differs from the column count, so the gallery's projection must have two
			// columns.
			MatrixCursor c = new MatrixCursor(columns);
			for (int i = 0; i < paths.length; i++) {
				c.addRow(new Object[] { String.valueOf(i + 1), paths[i] });
			}
			return c;
		}
	}

	static class RuntimeEnvironmentHolder {
		static android.app.Application app() {
			// Robolectric's application for the current test is an AppRuntime instance, as set by
			// @Config.
			return org.robolectric.RuntimeEnvironment.getApplication();
		}
	}
}
