package com.brametra.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the system's part for the app under Robolectric: runs the main looper with the clock
 * moving in step with real time (so that the app's network threads can answer), fires due alarms
 * (by the real wall clock, which the app's RTC alarms are set from),
 * creates the services and activities the app starts and ends the ones it stops or finishes.
 */
public class AppHost {
	private static final long STEP_MS = 20;

	public final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	private int startId;
	/** Started intents that name no component of the app (viewers, installers). */
	public final List<Intent> external = new ArrayList<Intent>();

	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	{
		FreshProcess.reset();
	}

	/** The phone's network, as a phone has: an operator (MCC 460, MNC 00) and its GSM cell. */
	{
		org.robolectric.shadows.ShadowTelephonyManager phone = shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setNetworkOperator("46000");
		android.telephony.gsm.GsmCellLocation cell = new android.telephony.gsm.GsmCellLocation();
		cell.setLacAndCid(9365, 4321);
		phone.setCellLocation(cell);
	}

	/** Starts the activity of intent (its component) as the system does. */
	@SuppressWarnings("unchecked")
	public Activity launch(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// A singleTask activity already running takes the intent in onNewIntent, the ones above it ending.
			int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
			for (int k = stack.size() - 1; mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && k >= 0; k--) {
				if (stack.get(k).get().getClass() == cls && !stack.get(k).get().isFinishing()) {
					for (int j = stack.size() - 1; j > k; j--) {
						stack.get(j).get().finish();
					}
					dispatch();
					stack.get(k).newIntent(intent);
					return current();
				}
			}
			if (!stack.isEmpty()) {
				top().pause().stop();
			}
			stack.add(Robolectric.buildActivity(cls, intent).setup());
			return current();
		} catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the manifest's launcher activity. */
	public Activity launchApp() {
		Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return launch(i != null ? i : new Intent(app, InitActivity.class));
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	public Activity current() {
		return stack.isEmpty() ? null : top().get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Service> T service(Class<T> cls) {
		ServiceController<? extends Service> c = services.get(cls.getName());
		return c == null ? null : (T) c.get();
	}

	/** Runs the app for ms milliseconds of real time, and as much virtual time. */
	public void run(long ms) {
		for (long t = 0; t < ms; t += STEP_MS) {
			try {
				Thread.sleep(STEP_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			dispatch();
		}
	}

	/** Runs the app until check holds, for at most ms; returns whether it held. */
	public boolean runUntil(long ms, java.util.concurrent.Callable<Boolean> check) throws Exception {
		for (long t = 0; t < ms; t += STEP_MS) {
			if (check.call()) {
				return true;
			}
			run(STEP_MS);
		}
		return check.call();
	}

	/**
	 * Fires the alarms due by rtcMillis (wall-clock alarms, which the app sets from
	 * System.currentTimeMillis) or by the virtual elapsed time (the others).
	 */
	public void fireAlarmsDueBy(long rtcMillis) {
		ShadowAlarmManager sam = shadowOf(alarms);
		for (ShadowAlarmManager.ScheduledAlarm a : sam.getScheduledAlarms()) {
			boolean rtc = a.type == AlarmManager.RTC || a.type == AlarmManager.RTC_WAKEUP;
			if (a.triggerAtTime <= (rtc ? rtcMillis : SystemClock.elapsedRealtime())) {
				sam.fireAlarm(a);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void dispatch() {
		fireAlarmsDueBy(System.currentTimeMillis());
		Intent i;
		while ((i = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
			if (c != null) {
				c.destroy();
			}
		}
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			String name = i.getComponent().getClassName();
			ServiceController<? extends Service> c = services.get(name);
			try {
				if (c == null) {
					c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create();
					services.put(name, c);
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			c.withIntent(i).startCommand(0, ++startId);
		}
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			if (i.getComponent() != null) {
				launch(i);
			} else {
				external.add(i);
			}
		}
		for (int k = stack.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = stack.get(k);
			if (c.get().isFinishing() || c.get().isDestroyed()) {
				boolean wasTop = k == stack.size() - 1;
				stack.remove(k);
				if (!c.get().isDestroyed()) {
					if (wasTop) {
						c.pause();
					}
					c.stop().destroy();
				}
				if (wasTop && !stack.isEmpty()) {
					top().restart().start().resume();
				}
			}
		}
	}

	/** Ends every activity and service, as the system does when the process goes. */
	public void shutdown() {
		for (int k = stack.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = stack.get(k);
			if (!c.get().isDestroyed()) {
				if (k == stack.size() - 1) {
					c.pause();
				}
				c.stop().destroy();
			}
		}
		stack.clear();
		for (ServiceController<? extends Service> c : services.values()) {
			c.destroy();
		}
		services.clear();
	}

	/** The window the user sees: the latest showing dialog, else the current activity's. */
	public View screen() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			return d.getWindow().getDecorView();
		}
		Activity a = current();
		return a == null ? null : a.getWindow().getDecorView();
	}

	/** The view with id name (R.id.name) on the screen, or null. */
	public View byId(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		View s = screen();
		return id == 0 || s == null ? null : s.findViewById(id);
	}

	/** The first shown view whose text is text, or null. */
	public View byText(String text) {
		List<View> found = new ArrayList<View>();
		collect(screen(), text, found, null);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The texts shown on the screen. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		collect(screen(), null, null, out);
		return out;
	}

	private static void collect(View v, String match, List<View> found, List<String> texts) {
		if (v == null || !v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			String t = String.valueOf(((TextView) v).getText());
			if (texts != null && !t.isEmpty()) {
				texts.add(t);
			}
			if (found != null && t.equals(match)) {
				found.add(v);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), match, found, texts);
			}
		}
	}

	/** Taps the view (or its nearest clickable parent); false when there is none. */
	public boolean tap(View v) {
		while (v != null && !v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		return v != null && v.performClick();
	}

	/** Saves the screen as a PNG. */
	public void screenshot(File file) throws IOException {
		View s = screen();
		if (s == null || s.getWidth() == 0 || s.getHeight() == 0) {
			return;
		}
		Bitmap b = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888);
		s.draw(new Canvas(b));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
