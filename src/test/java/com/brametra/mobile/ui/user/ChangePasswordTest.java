/*
 * Drives the change-password screen through RestTestBase, whose host, cloud and typing and waiting
 * helpers run the activity against the seeded account. The success case checks both copies of the
 * new password. The cloud stores its MD5, while UserSession's current user keeps it in plain text.
 * The refusal cases check that a wrong old password leaves the cloud value as seeded and that an
 * empty old password is caught on the device.
 */
package com.brametra.mobile.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.mobile.friendmsg.UserSession;

import cloudstub.NewmainEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The password is changed at the cloud and the stored password follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ChangePasswordTest extends RestTestBase {

	@Test
	public void passwordIsChanged() throws Exception {
		host.launch(new Intent(host.app, ChangePasswordActivity.class));
		type("edt_reg_pswd", "123456");
		type("edt_new_pswd", "654321");
		type("edt_new_pswd2", "654321");
		host.tap(host.byId("btn_ok"));
		waitForToast(8000, "修改用户密码成功！");
		// Compared in hashed form, using the same MD5 helper the endpoints use.
		assertEquals(NewmainEndpoints.md5("654321"), cloud.state.accounts.get("13800000000").password);
		assertEquals("654321", UserSession.getCurrentUser().password);
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		host.launch(new Intent(host.app, ChangePasswordActivity.class));
		type("edt_reg_pswd", "111111");
		type("edt_new_pswd", "654321");
		type("edt_new_pswd2", "654321");
		host.tap(host.byId("btn_ok"));
		// No fixed text is expected for the refusal; the wait ends once the progress indicator is
		// hidden and some toast has appeared, within 8 s.
		waitFor(8000, () -> host.byId("progress").getVisibility() != android.view.View.VISIBLE
				&& org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
		// Still the seeded value, so nothing was written.
		assertEquals("123456", cloud.state.accounts.get("13800000000").password);
	}

	@Test
	public void emptyOldPasswordIsAskedFor() throws Exception {
		host.launch(new Intent(host.app, ChangePasswordActivity.class));
		type("edt_new_pswd", "654321");
		type("edt_new_pswd2", "654321");
		host.tap(host.byId("btn_ok"));
		// Only 2 s are allowed, since no reply has to come back for this check.
		waitForToast(2000, "请先输入旧的密码 ！");
	}
}
