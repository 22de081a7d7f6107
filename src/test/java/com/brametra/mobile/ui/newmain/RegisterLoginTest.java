/*
 * Checks how LoginActivity and RegisterActivity handle their forms without an AppHost: each
 * activity is built directly with Robolectric and driven by performClick. A fresh CloudStub is
 * started and stopped around every test. until() polls a condition while both real time and the
 * main looper's clock move on, so replies from background requests get delivered to the screens.
 */
package com.brametra.mobile.ui.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.common.AppEnv;
import com.cy_life.mobile.R;

import cloudstub.CloudStub;
import cloudstub.NewmainEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The login form's own checks, and registration with its SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class RegisterLoginTest {
	private CloudStub cloud;

	@Before
	public void startCloud() throws Exception {
		cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
		cloud.pointAppHere();
		// The app learns the server addresses once per process; each test has its own stand-in.
		AppEnv.USER_REG_URL = "";
	}

	@After
	public void stopCloud() {
		cloud.stop();
	}

	private static boolean until(Callable<Boolean> check) throws Exception {
		// At most 250 turns of 20 ms each, about 5 s; Thread.sleep gives background threads real
		// time, and idleFor runs the main-looper tasks that fall due in the next 20 ms of the
		// paused clock. The check is called once more at the end, and that result is returned.
		for (int i = 0; i < 250 && !check.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		return check.call();
	}

	@Test
	public void emptyMobileIsRefusedWithTheScreensMessage() {
		// setup() runs the activity through create, start and resume, so its views exist and
		// accept clicks.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		((EditText) login.findViewById(R.id.et_user_name)).setText("");
		login.findViewById(R.id.btn_login).performClick();
		// The check happens before any request is sent, so the toast is there right after the
		// click with no waiting.
		assertEquals("用户名不能为空 ！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registrationReturnsTheNewAccountToTheLoginScreen() throws Exception {
		final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		((EditText) reg.findViewById(R.id.et_mobile)).setText("13900000009");
		reg.findViewById(R.id.btn_send_reg_code).performClick();
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return NewmainEndpoints.of(cloud).smsCodes.containsKey("13900000009");
			}
		}));
		((EditText) reg.findViewById(R.id.et_register_code)).setText(NewmainEndpoints.of(cloud).smsCodes.get("13900000009"));
		((EditText) reg.findViewById(R.id.et_password)).setText("abc123");
		((EditText) reg.findViewById(R.id.et_password_confirm)).setText("abc123");
		reg.findViewById(R.id.btn_register).performClick();
		assertTrue(until(new Callable<Boolean>() {
			public Boolean call() {
				return reg.isFinishing();
			}
		}));
		assertEquals(100, shadowOf(reg).getResultCode());
		assertEquals("13900000009", shadowOf(reg).getResultIntent().getStringExtra("mobile"));
		assertEquals("abc123", shadowOf(reg).getResultIntent().getStringExtra("password"));
		assertNotNull(cloud.state.accounts.get("13900000009"));
	}

	@Test
	public void aWrongSmsCodeIsRefusedAndNoAccountMade() throws Exception {
		final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		((EditText) reg.findViewById(R.id.et_mobile)).setText("13900000008");
		((EditText) reg.findViewById(R.id.et_register_code)).setText("000000x");
		((EditText) reg.findViewById(R.id.et_password)).setText("abc123");
		((EditText) reg.findViewById(R.id.et_password_confirm)).setText("abc123");
		reg.findViewById(R.id.btn_register).performClick();
		// Not asserted: if no toast comes, the assertEquals below fails instead.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("注册失败(103)验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!reg.isFinishing() && !cloud.state.accounts.containsKey("13900000008"));
	}
}
