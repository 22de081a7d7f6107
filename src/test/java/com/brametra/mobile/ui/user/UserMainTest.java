/*
 * Exercises the profile screen UserMainActivity and its edit screen UserModActivity. A row tap
 * opens the edit screen for that field, and a submit writes the value to the cloud account before
 * returning to the profile. Without a user_id extra the profile shows account 13800000000, which
 * is why that number is awaited before each tap. The tests also cover a member that cannot be
 * found and an empty value.
 */
package com.brametra.mobile.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A member's field is edited from the profile screen and saved at the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class UserMainTest extends RestTestBase {

	@Test
	public void signIsEdited() throws Exception {
		loadMembers();
		host.launch(new Intent(host.app, UserMainActivity.class));
		waitForText(8000, "13800000000");
		// The error text would mean the member load failed, and then the row taps below would
		// prove nothing.
		assertFalse(host.texts().contains("获取数据异常,请稍后重试！"));
		host.tap(host.byId("layout_user_sign"));
		host.run(300);
		assertTrue(host.current() instanceof UserModActivity);
		type("edt_mod_value", "每天锻炼");
		host.tap(host.byId("btn_submit"));
		// Waits on the cloud's copy of the sign rather than on the screen, so the check passes
		// only once the request has been handled.
		waitFor(8000, () -> "每天锻炼".equals(cloud.state.accounts.get("13800000000").sign));
		waitFor(8000, () -> host.current() instanceof UserMainActivity);
	}

	@Test
	public void onlyTheGenderScreenOffersTheGenderChoice() throws Exception {
		loadMembers();
		host.launch(new Intent(host.app, UserMainActivity.class));
		waitForText(8000, "13800000000");
		host.tap(host.byId("layout_user_height"));
		waitFor(3000, () -> host.current() instanceof UserModActivity);
		// One edit screen serves every field, so for height the gender radio group must be hidden.
		assertFalse(host.byId("rdg_reg_gender").isShown());
		// Finishing the edit screen returns to the profile, so the next row can be tapped.
		host.current().finish();
		waitFor(3000, () -> host.current() instanceof UserMainActivity);
		host.tap(host.byId("layout_user_gender"));
		waitFor(3000, () -> host.current() instanceof UserModActivity);
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("男", "女")));
	}

	@Test
	public void rowsOfAMemberNotFoundDoNothing() throws Exception {
		loadMembers();
		// user_id "0" matches no loaded member, so the screen reports the failure and its rows
		// must not open the edit screen.
		host.launch(new Intent(host.app, UserMainActivity.class).putExtra("user_id", "0"));
		waitForToast(8000, "获取当前用户信息失败！");
		host.tap(host.byId("layout_user_sign"));
		host.run(300);
		assertTrue(host.current() instanceof UserMainActivity);
	}

	@Test
	public void emptyValueIsNotSent() throws Exception {
		loadMembers();
		host.launch(new Intent(host.app, UserMainActivity.class));
		waitForText(8000, "13800000000");
		host.tap(host.byId("layout_user_sign"));
		host.run(300);
		// An empty value is refused on the device with a toast, so the account's sign stays "" as
		// loaded.
		type("edt_mod_value", "");
		host.tap(host.byId("btn_submit"));
		waitForToast(2000, "请输入修改的内容！");
		assertEquals("", cloud.state.accounts.get("13800000000").sign);
	}
}
