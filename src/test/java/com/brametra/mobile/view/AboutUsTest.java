/*
 * Launches AboutUsActivity and waits for the site text to appear. It then taps that text and
 * checks that the system clipboard holds the same string.
 */
package com.brametra.mobile.view;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The about screen shows the version and copies the site to the clipboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class AboutUsTest extends RestTestBase {

	@Test
	public void siteIsCopied() throws Exception {
		host.launch(new Intent(host.app, AboutUsActivity.class));
		waitForText(2000, "www.server.example");
		host.tap(host.byId("txt_official_website"));
		ClipboardManager cm = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard must hold exactly the shown site text, with nothing added.
		assertEquals("www.server.example", cm.getText().toString());
	}
}
