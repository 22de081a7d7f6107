/*
 * Tests a member leaving the home from the manage screen. quitWith starts the cloud signed in as
 * the given member number, opens the title-bar menu, and clicks "退出家庭" (leave home). It then types
 * a password into the confirmation dialog and presses OK. The @After stops that cloud, so every
 * test must call quitWith first. With the right password the screen finishes, the member is gone
 * from the home with no home id left, and the re-login screen starts. With a wrong password a
 * toast reports it and nothing changes.
 */
package com.brametra.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.mobile.ui.security.SceneCloud;
import com.cy_life.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A member leaves the home after confirming the password, and logs in again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class QuitHomeTest {
	private SceneCloud sc;

	@After
	public void stop() {
		sc.stop();
	}

	/** Opens the page's menu, picks "退出家庭" and types password into the confirmation. */
	private HomeManageActivity quitWith(String password) throws Exception {
		// Starts the cloud signed in as this number instead of the default account.
		sc = new SceneCloud().start("13800000001");
		HomeManageActivity a = Robolectric.buildActivity(HomeManageActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.sub_title_bar_button_layout7).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.layout_content);
		// Clicks every menu child whose text is "退出家庭"; the confirmation dialog opens from that
		// click.
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i) instanceof android.widget.TextView
					&& "退出家庭".equals(((android.widget.TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
		// The confirmation is the most recent dialog Robolectric has seen.
		Dialog confirm = ShadowDialog.getLatestDialog();
		((EditText) confirm.findViewById(R.id.et_content)).setText(password);
		confirm.findViewById(R.id.btn_ok).performClick();
		return a;
	}

	@Test
	public void aMemberLeavesTheHomeAndLogsInAgain() throws Exception {
		final HomeManageActivity a = quitWith("123456");
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		}));
		// The cloud has removed the member from the home and cleared the member's home id.
		assertFalse(sc.home.members.contains("13800000001"));
		assertNull(sc.me.homeId);
		// The next activity started from the screen is the re-login screen.
		assertEquals(ReLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordLeavesNothingChanged() throws Exception {
		HomeManageActivity a = quitWith("654321");
		// The toast says that the password is wrong and the operation failed.
		assertEquals("密码不正确，操作失败。", ShadowToast.getTextOfLatestToast());
		assertTrue(sc.home.members.contains("13800000001"));
		// The screen stays open after the refusal.
		assertFalse(a.isFinishing());
	}
}
