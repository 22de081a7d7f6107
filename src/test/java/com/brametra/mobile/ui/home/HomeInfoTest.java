/*
 * Tests editing the home's name and sign on the manage screen, with one SceneCloud per test.
 * edit() opens the title bar's popup menu, clicks the entry "修改家庭信息" (edit home info), fills the
 * name and sign fields of the popup that opens, and confirms. One test checks that a space-padded
 * name is saved trimmed, both on the cloud and on screen, and that the sign is shown as typed. The
 * other checks that a name of only spaces is refused with a toast and leaves the cloud's name
 * unchanged.
 */
package com.brametra.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.security.SceneCloud;
import com.cy_life.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The manager renames the home and changes its sign; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class HomeInfoTest {
	private SceneCloud sc;

	@Before
	public void start() throws Exception {
		sc = new SceneCloud().start();
	}

	@After
	public void stop() {
		sc.stop();
	}

	/** Opens the menu's "修改家庭信息" and fills the popup; gives the popup's view. */
	private View edit(HomeManageActivity a, String name, String sign) {
		a.findViewById(R.id.sub_title_bar_button_layout7).performClick();
		// Robolectric's shadow application keeps the most recently shown popup window, which at
		// this point is the menu.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = (ViewGroup) menu.getContentView().findViewById(R.id.layout_content);
		// Clicks every child whose text matches, not just the first; if no entry matches, the
		// popup read below is still the menu.
		for (int i = 0; i < items.getChildCount(); i++) {
			View v = items.getChildAt(i);
			if (v instanceof TextView && "修改家庭信息".equals(((TextView) v).getText().toString())) {
				v.performClick();
			}
		}
		// After the click, the latest popup is the edit form, not the menu read above.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.edt_home_name)).setText(name);
		((EditText) popup.findViewById(R.id.home_sign_tag)).setText(sign);
		popup.findViewById(R.id.btn_modify_home_ok).performClick();
		return popup;
	}

	@Test
	public void theNewNameAndSignAreSavedAndShown() throws Exception {
		final HomeManageActivity a = Robolectric.buildActivity(HomeManageActivity.class, new Intent()).setup().get();
		// The leading and trailing spaces show whether the name is trimmed before saving.
		edit(a, " 新家 ", "幸福一家");
		assertTrue(SceneCloud.until(new Callable<Boolean>() {
			public Boolean call() {
				return "新家".equals(((TextView) a.findViewById(R.id.txt_home_name)).getText().toString());
			}
		}));
		// The cloud also stored the trimmed name.
		assertEquals("新家", sc.home.name);
		assertEquals("幸福一家", sc.home.sign);
		assertEquals("幸福一家", ((TextView) a.findViewById(R.id.txt_home_sign)).getText().toString());
	}

	@Test
	public void anEmptyNameIsRefused() {
		HomeManageActivity a = Robolectric.buildActivity(HomeManageActivity.class, new Intent()).setup().get();
		edit(a, "  ", "x");
		// The refusal comes as the toast "家庭名称不能为空!" (the home name cannot be empty).
		assertEquals("家庭名称不能为空!", ShadowToast.getTextOfLatestToast());
		// The cloud's home keeps its starting name "我的家".
		assertEquals("我的家", sc.home.name);
	}
}
