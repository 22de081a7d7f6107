/*
 * Runs the share screen against the REST test harness from RestTestBase, whose host, homes and
 * recording rest server it reuses. launchWithClip writes a small cache-dir video and launches
 * ShareAndUploadActivity with type and path extras. The first test picks the friend home in the
 * popup list, confirms, and waits until that home has received a video message and the upload key
 * has the share prefix. The second calls the dialog methods directly and checks that the set
 * message reaches the screen.
 */
package com.brametra.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** A local video is uploaded, then shared with the chosen friend home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ShareAndUploadTest extends RestTestBase {

	@Test
	public void videoIsUploadedAndShared() throws Exception {
		// Both homes list each other, so the friend home can appear in the share popup once the
		// members are loaded.
		home.friends.add(friendHome.id);
		friendHome.friends.add(home.id);
		loadMembers();
		launchWithClip();
		waitForText(8000, "朋友家");

		ListView list = (ListView) host.byId("popwindow_friend_list");
		for (int k = 0; k < list.getAdapter().getCount(); k++) {
			// A row matches either by the friend home's id in its string form or by its displayed
			// name, so either representation is enough.
			if (list.getAdapter().getItem(k).toString().contains(friendHome.id)
					|| "朋友家".equals(((com.brametra.sdk.model.user.FriendHomeInfo) list.getAdapter().getItem(k)).friend_home_name)) {
				list.performItemClick(null, k, k);
			}
		}
		host.tap(host.byText("确定"));
		// Polls for up to 15 s; the share only counts as sent once a message has been added to the
		// friend home's list.
		waitFor(15000, () -> !friendHome.messages.isEmpty());
		JSONObject got = friendHome.messages.get(0);
		assertEquals("user_video", got.getString("msg_type"));
		// Only the first recorded upload is checked, and only for its key prefix, since the rest
		// of the key comes from the app.
		assertTrue(rest.uploads.get(0).startsWith("share_video/"));
	}

	@Test
	public void uploadDialogShowsItsMessage() throws Exception {
		ShareAndUploadActivity a = launchWithClip();
		a.showUploadDialog(a.fileInfo);
		// Changing the message after the dialog is shown must update the visible text, not only
		// the initial one.
		a.progressDialog.setMessage("等待网络");
		waitFor(8000, () -> host.byText("等待网络") != null);
	}

	/** Opens the share screen on a 2 KB local video, clip.mp4. */
	private ShareAndUploadActivity launchWithClip() throws Exception {
		File video = new File(host.app.getCacheDir(), "clip.mp4");
		FileOutputStream out = new FileOutputStream(video);
		// 2048 zero bytes: content is irrelevant, and the upload only needs a readable file of
		// non-zero size.
		out.write(new byte[2048]);
		out.close();
		Intent i = new Intent(host.app, ShareAndUploadActivity.class);
		i.putExtra("type", "video");
		i.putExtra("path", video.getPath());
		return (ShareAndUploadActivity) host.launch(i);
	}
}
