/*
 * Drives two member-management flows through the app's screens, then checks the cloud state
 * directly. Both tests tap views by id and wait for a text or toast with a timeout. Only after
 * that do they read cloud.state or home, so the assertions run after the request has been handled.
 */
package com.brametra.mobile.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.mobile.AppHost;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;

import cloudstub.CloudState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The manager hands the home to another member from that member's page; a member
 * without a phone is added from the health archive's form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class HomeMembersTest extends RestTestBase {

	@Test
	public void theManagerHandsTheHomeToAMember() throws Exception {
		// loadMembers must run before the launch so that the account keyed 13800000001 exists and
		// has a userId to pass as user_id.
		loadMembers();
		CloudState.Account other = cloud.state.accounts.get("13800000001");
		host.launch(new Intent(host.app, UserMainActivity.class).putExtra("user_id", other.userId));
		waitForText(8000, "13800000001");
		host.tap(host.byId("sub_title_bar_button_layout7")); // the member menu, a popup
		// The member menu opens in a PopupWindow, outside the activity's view tree, so host.byId
		// cannot reach its rows; the latest popup's content view is searched instead.
		ViewGroup menu = (ViewGroup) shadowOf(host.app).getLatestPopupWindow().getContentView();
		host.tap(AppHost.find(menu, v -> v instanceof TextView && "变更管理员".equals(((TextView) v).getText().toString())));
		// Gives the chosen menu item time to open the dialog holding et_content before text is
		// typed into it.
		host.run(200);
		((EditText) host.byId("et_content")).setText("123456");
		host.tap(host.byId("btn_ok"));
		waitForToast(8000, "变更管理员成功 ！");
		// Success swaps the roles: the chosen member's userType becomes "1", and the former
		// manager 13800000000 drops to "0".
		assertEquals("1", other.userType);
		assertEquals("0", cloud.state.accounts.get("13800000000").userType);
	}

	@Test
	public void aMemberWithoutAPhoneIsAdded() throws Exception {
		host.launch(new Intent(host.app, com.brametra.mobile.ui.health.HealthRecordActivity.class));
		waitForText(8000, "家长");
		host.tap(host.byId("sub_title_bar_button_layout8")); // 添加
		waitForText(8000, "添加新用户");
		type("edt_reg_user", "小宝");
		type("edt_reg_age", "6");
		type("edt_reg_height", "110");
		host.tap(host.byId("sub_title_bar_button_layout12"));
		waitForToast(8000, "成功添加新成员！");
		// back on the archive, which reloads its members: the new one is its third page
		waitFor(8000, new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				View pager = host.current().findViewById(com.cy_life.mobile.R.id.vp_health_info);
				return pager != null && ((android.support.v4.view.ViewPager) pager).getAdapter().getCount() == 3;
			}
		});
		assertEquals(3, home.members.size());
		// home.members holds keys into cloud.state.accounts, and the member just added is the
		// entry at index 2.
		CloudState.Account added = cloud.state.accounts.get(home.members.get(2));
		assertEquals("小宝", added.name);
		assertEquals(110, added.height);
		assertEquals(6, added.age);
	}
}
