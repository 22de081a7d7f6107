package com.brametra.mobile.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;
import com.brametra.sdk.model.common.AppEnv;

import cloudstub.NewmainEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ConcurrentModificationException;
import java.util.Map;

/** A forgotten password is reset with the SMS code; a wrong code changes nothing; with nobody signed in the code is asked for in the app's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class ForgotPasswordTest extends RestTestBase {

	private void askForCode() throws Exception {
		host.launch(new Intent(host.app, ForgotPasswordActivity.class));
		host.run(500);
		type("edt_forgot_mobile", "13800000000");
		host.tap(host.byId("btn_verf_code"));
		waitFor(8000, () -> rest.verifyCodes.containsKey("13800000000"));
	}

	@Test
	public void passwordIsResetWithTheCode() throws Exception {
		askForCode();
		type("edt_reg_code", rest.verifyCodes.get("13800000000"));
		type("edt_new_pswd", "654321");
		type("edt_new_pswd2", "654321");
		host.tap(host.byId("btn_reg_confirm"));
		waitFor(8000, () -> NewmainEndpoints.md5("654321").equals(cloud.state.accounts.get("13800000000").password));
	}

	/** On a fresh start nobody is signed in: the code is asked for in the app's name (its id and channel). */
	@Test
	public void codeIsAskedInTheAppsNameWhenNobodyIsSignedIn() throws Exception {
		// The login's data load stores the account when it ends; then the app starts afresh.
		// The app's worker threads broadcast too, so a look at the list may meet one adding to it: look again.
		waitFor(30000, () -> {
			try {
				return shadowOf(host.app).getBroadcastIntents().stream()
						.anyMatch(i -> "com.brametra.notice.finish_loading_data_on_login".equals(i.getAction()));
			} catch (ConcurrentModificationException e) {
				return false;
			}
		});
		host.shutdown();
		host = new AppHost();
		askForCode();
		Map<String, String> q = rest.verifyQueries.get("13800000000");
		assertEquals(String.valueOf(AppEnv.m_app_id), q.get("APP_ID"));
		assertEquals(AppEnv.m_channel_id, q.get("CID"));
		assertFalse(q.toString(), q.containsValue("null"));
	}

	@Test
	public void wrongCodeChangesNothing() throws Exception {
		askForCode();
		type("edt_reg_code", "000000".equals(rest.verifyCodes.get("13800000000")) ? "111111" : "000000");
		type("edt_new_pswd", "654321");
		type("edt_new_pswd2", "654321");
		host.tap(host.byId("btn_reg_confirm"));
		waitFor(8000, () -> host.byId("progress").getVisibility() != android.view.View.VISIBLE);
		assertEquals("123456", cloud.state.accounts.get("13800000000").password);
	}
}
