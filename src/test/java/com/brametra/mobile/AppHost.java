/*
 * Test harness that stands in for the Android system around one app. It keeps its own back stack
 * of activity controllers and a map of running services, and after every time step dispatch()
 * drains the alarms, service intents and activity intents the app produced. Tests start with
 * launch or launchApp and advance time with run or runUntil. They find views through screen, byId,
 * byText and texts, act with tap, hold, swipe and pull, and end everything with shutdown.
 */
package com.brametra.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
	/**
	 * Length of each real sleep and each virtual advance; dispatch runs once per step, so intents
	 * and alarms are handled at most one step late.
	 */
	private static final long STEP_MS = 20;

	public final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Back stack with the bottom first; the last element is the resumed top activity.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Running services keyed by class name, so a second start of one reuses the instance already
	 * created.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	/**
	 * Incremented on every delivery, so each startCommand gets a distinct start id, as the system
	 * gives.
	 */
	private int startId;
	/** Started intents that name no component of the app (viewers, installers). */
	public final List<Intent> external = new ArrayList<Intent>();

	/**
	 * Read by fireAlarmsDueBy to find the alarms the app has scheduled.
	 */
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	{
		// Instance initializers run in textual order, after the fields above and before the
		// constructor body.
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

	/**
	 * A phone on Wi-Fi: its active network is connected and names its type; its Wi-Fi is on the
	 * network "home" and has scanned it and two more nearby. Its shared storage (the SD card) is
	 * mounted, with room free. Frames come as the clock moves (a vsync each frame time), so an
	 * endless animation never holds the looper.
	 */
	public AppHost() {
		// With the choreographer paused, a vsync arrives only when the looper clock reaches the
		// next frame time, and frames() steps the clock there.
		ShadowChoreographer.setPaused(true);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Set by reflection because NetworkInfo has no public setter for its type name.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		WifiInfo on = ShadowWifiInfo.newInstance();
		shadowOf(on).setSSID("home");
		shadowOf(on).setBSSID("a4:7b:2c:00:00:01");
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(on);
		shadowOf(wm).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("home", "a4:7b:2c:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
				ShadowScanResult.newInstance("home-5G", "a4:7b:2c:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60, 5180),
				ShadowScanResult.newInstance("neighbour", "3c:46:d8:11:22:33", "[WPA2-PSK-CCMP][ESS]", -82, 2462)));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Makes StatFs queries on the SD card path answer with a fixed block count, half of it
		// free and available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
	}

	/** Starts the activity of intent (its component) as the system does: it gets a copy of the intent, its extras through a parcel. */
	@SuppressWarnings("unchecked")
	public Activity launch(Intent intent) {
		// The round trip through a parcel gives the activity its own copy, so later changes to the
		// caller's intent don't show in it. Extras that cannot be parcelled fail here, as they
		// would on a device.
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		intent = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		try {
			// The intent must name a component; an implicit one has a null component and fails
			// here.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// A singleTask activity already running takes the intent in onNewIntent, the ones above it ending.
			int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
			// Searches from the top for a live instance of the same class; only singleTask mode
			// enters the loop.
			for (int k = stack.size() - 1; mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && k >= 0; k--) {
				if (stack.get(k).get().getClass() == cls && !stack.get(k).get().isFinishing()) {
					for (int j = stack.size() - 1; j > k; j--) {
						// finish only marks these activities; dispatch then stops and destroys
						// them and resumes what is left on top, and newIntent delivers the intent
						// to that instance.
						stack.get(j).get().finish();
					}
					dispatch();
					stack.get(k).newIntent(intent);
					return current();
				}
			}
			if (!stack.isEmpty()) {
				// The old top loses window focus, then pauses and stops, as it does when a new
				// activity covers it.
				top().windowFocusChanged(false).pause().stop();
			}
			// setup runs create, start, postCreate, resume and visible in one call.
			stack.add(Robolectric.buildActivity(cls, intent).setup());
			focus();
			return current();
		} catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the manifest's launcher activity. */
	public Activity launchApp() {
		Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Without a launcher entry in the manifest, InitActivity is started instead.
		return launch(i != null ? i : new Intent(app, InitActivity.class));
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	public Activity current() {
		// Null when no activity is on the stack.
		return stack.isEmpty() ? null : top().get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Service> T service(Class<T> cls) {
		ServiceController<? extends Service> c = services.get(cls.getName());
		// Null unless the service was started and has not been stopped since.
		return c == null ? null : (T) c.get();
	}

	/** Runs the app for ms milliseconds of real time, and as much virtual time. */
	public void run(long ms) {
		for (long t = 0; t < ms; t += STEP_MS) {
			try {
				// The real sleep gives the app's background threads, such as socket readers, time
				// to work before the looper catches up.
				Thread.sleep(STEP_MS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and returns early, leaving the rest of ms unrun.
				Thread.currentThread().interrupt();
				return;
			}
			// Each step first runs the looper tasks due, then draws the frames they asked for,
			// then dispatches intents, alarms and finished activities.
			idleFor(Duration.ofMillis(STEP_MS));
			frames();
			dispatch();
		}
	}

	/** Draws the frames this step's changes asked for (two at most: an endless animation always asks for one more). */
	private static void frames() {
		// A next vsync time that is not ahead of the clock means no frame is pending. Otherwise
		// the clock idles exactly up to that vsync, which runs the frame.
		for (int f = 0; f < 2 && ShadowChoreographer.getNextVsyncTimeNanos() > ShadowSystem.nanoTime(); f++) {
			idleFor(Duration.ofNanos(ShadowChoreographer.getNextVsyncTimeNanos() - ShadowSystem.nanoTime()));
		}
	}

	/**
	 * Runs the main looper's tasks due within d, each at its time, as idleFor does; but as on a
	 * phone, where time passes while tasks run, a task that keeps posting itself with no delay (a
	 * progress tick at a whole second left) runs again a millisecond later, not forever at one instant.
	 */
	private static void idleFor(Duration d) {
		org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// end is the absolute uptime by which a task must be due to run now; at holds the clock
		// after the previous task, -1 before any.
		long start = SystemClock.uptimeMillis(), end = start + d.toMillis(), at = -1;
		// A zero next-task time means the queue is empty.
		for (int same = 0; !looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() <= end;) {
			looper.runOneTask();
			// same counts consecutive tasks run at one unchanged instant. After 100 of them, every
			// further task moves the clock 1 ms, so a task that posts itself with no delay gets
			// later each time.
			same = SystemClock.uptimeMillis() == at ? same + 1 : 0;
			at = SystemClock.uptimeMillis();
			if (same > 100) {
				org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(1));
			}
		}
		// The clock has already moved to each task's time, so only the rest of d is idled: a last
		// task at start + 12 leaves 8 of 20 ms. Nudges past end make left negative, and then
		// nothing more is idled.
		Duration left = d.minusMillis(SystemClock.uptimeMillis() - start);
		if (!left.isNegative()) {
			looper.idleFor(left);
		}
	}

	/** Runs the app until check holds, for at most ms; returns whether it held. */
	public boolean runUntil(long ms, java.util.concurrent.Callable<Boolean> check) throws Exception {
		// Runs ceil(ms / 20) steps: ms = 50 checks at 0, 20 and 40, then once more after 60 ms
		// have passed.
		for (long t = 0; t < ms; t += STEP_MS) {
			// A condition that already holds costs no time.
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
			// RTC alarms are compared with the wall-clock time given, and the others with the
			// looper's virtual elapsed time.
			boolean rtc = a.type == AlarmManager.RTC || a.type == AlarmManager.RTC_WAKEUP;
			if (a.triggerAtTime <= (rtc ? rtcMillis : SystemClock.elapsedRealtime())) {
				sam.fireAlarm(a);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void dispatch() {
		// Alarms fired here can start services or activities, and the loops below handle those in
		// the same call.
		fireAlarmsDueBy(System.currentTimeMillis());
		Intent i;
		while ((i = shadowOf(app).getNextStoppedService()) != null) {
			// A stop for a service that is not running is ignored.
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
					// A service is created once; later starts of it only deliver another
					// startCommand.
					c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create();
					services.put(name, c);
				}
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			c.withIntent(i).startCommand(0, ++startId);
		}
		while ((i = shadowOf(app).getNextStartedActivity()) != null) {
			// Intents aimed at this package are launched; all others, implicit ones included, are
			// only recorded in external.
			if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
				launch(i);
			} else {
				external.add(i);
			}
		}
		// Walks from the top down, so removing index k leaves the indices still to visit
		// unchanged.
		for (int k = stack.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = stack.get(k);
			if (c.get().isFinishing() || c.get().isDestroyed()) {
				boolean wasTop = k == stack.size() - 1;
				stack.remove(k);
				// An activity that is already destroyed is only removed. One still finishing goes
				// through the rest of its lifecycle, with a pause only if it was the resumed top.
				if (!c.get().isDestroyed()) {
					if (wasTop) {
						c.pause();
					}
					c.stop().destroy();
				}
				// The uncovered activity is restarted and started, gets any result before its
				// resume as on a device, and then takes focus.
				if (wasTop && !stack.isEmpty()) {
					top().restart().start();
					giveResult(c.get(), top().get());
					top().resume();
					focus();
				} else if (k > 0) {
					// A finishing activity below the top hands its result to the one under it,
					// with no lifecycle calls.
					giveResult(c.get(), stack.get(k - 1).get());
				}
			}
		}
	}

	/** Hands the result of finished (set before it finished) to caller, as for startActivityForResult. */
	private static void giveResult(Activity finished, Activity caller) {
		// Reads the request code the shadow instrumentation recorded when finished was started.
		// The lookup is by Intent.FilterComparison, so it matches action, data, type, component
		// and categories, but not extras.
		Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
		Map<?, ?> codes = ReflectionHelpers.getField(instrumentation, "intentRequestCodeMap");
		Object code = codes.get(new Intent.FilterComparison(finished.getIntent()));
		// Only a start for result with a code of 0 or more gets a result, and none goes to a
		// caller that is itself finishing.
		if (code != null && (Integer) ReflectionHelpers.getField(code, "requestCode") >= 0 && !caller.isFinishing()) {
			shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		}
	}

	/** The resumed top activity's window gets focus, and its first focusable view the input focus. */
	private void focus() {
		frames(); // its first frame is drawn
		View decor = current().getWindow().getDecorView();
		// A focus the activity already set is kept.
		if (decor.findFocus() == null) {
			decor.requestFocus();
		}
		// The shadow records the focused view so that getCurrentFocus answers as on a device.
		shadowOf(current()).setCurrentFocus(decor.findFocus());
		top().windowFocusChanged(true);
	}

	/** Ends every activity and service, as the system does when the process goes. */
	public void shutdown() {
		// Top down, as in dispatch: only the top activity is resumed and so needs a pause;
		// destroyed ones are skipped.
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
		// Emptied, so service() returns null for every class afterwards.
		services.clear();
	}

	/**
	 * The window the user sees: the current activity's, or the last shown dialog or popup window
	 * over it (one of its own, or one added after it).
	 */
	public View screen() {
		Activity a = current();
		View decor = a == null ? null : a.getWindow().getDecorView(), top = decor;
		boolean after = false;
		// Windows are visited in the order they were added. Every shown window after the
		// activity's, or any shown window whose context unwraps to this activity, replaces top, so
		// the last such window wins. With no activity, decor is null and the result is null.
		for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
			after |= w == decor;
			if (w != decor && decor != null && w.isShown() && (after || owner(w.getContext()) == a)) {
				top = w;
			}
		}
		return top;
	}

	private static boolean popup(View window) {
		// A view without window layout params counts as type 0. Dialogs use application window
		// types, so only popup-style sub-windows read true.
		int type = window == null || !(window.getLayoutParams() instanceof WindowManager.LayoutParams) ? 0
				: ((WindowManager.LayoutParams) window.getLayoutParams()).type;
		return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
	}

	private static Context owner(Context c) {
		// Unwraps context wrappers until it reaches an Activity, a non-wrapper, or a wrapper that
		// is its own base; a theme wrapper around an activity therefore resolves to the activity.
		while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != c) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c;
	}

	/** The view with id name (R.id.name) on the screen (a shown one first, as on a pager's current page), or null. */
	public View byId(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		View s = screen();
		// An unknown name gives id 0, and then the result is null. The first pick must be shown
		// and have visible area on screen, so among pager pages that share an id the visible page
		// wins; failing that, findViewById returns the first match even if it is hidden.
		View shown = id == 0 ? null : find(s, v -> v.isShown() && v.getId() == id && v.getGlobalVisibleRect(new Rect()));
		shown = shown != null || id == 0 || s == null ? shown : s.findViewById(id);
		// not on a popup window: on the activity's under it
		return shown != null || id == 0 || !popup(s) ? shown : current().findViewById(id);
	}

	/** The first view of v's tree (v first, depth first) that match accepts, or null. */
	public static View find(View v, java.util.function.Predicate<View> match) {
		// A null root gives null without testing match.
		if (v == null || match.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first shown view whose text is text, or null. */
	public View byText(String text) {
		List<View> found = new ArrayList<View>();
		collect(screen(), text, found, null);
		if (found.isEmpty() && popup(screen())) { // not on a popup window: on the activity's under it
			collect(current().getWindow().getDecorView(), text, found, null);
		}
		return found.isEmpty() ? null : found.get(0);
	}

	/** The texts shown on the screen. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		collect(screen(), null, null, out);
		return out;
	}

	/**
	 * One walk serves both callers: found gathers TextViews whose text equals match exactly, and
	 * texts gathers every non-empty text in tree order; either list may be null. Buttons are
	 * TextViews and count too, and an unshown view ends the walk of its subtree.
	 */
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

	/** Taps v: the nearest clickable view from v up, or the row of a list that holds v; false when there is none. */
	public boolean tap(View v) {
		// Walks up from v, so tapping a label inside a clickable row clicks the row.
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.isClickable()) {
				c.performClick();
				return true;
			}
			// A row that is not clickable is clicked through its AdapterView, which calls the
			// item-click listener with the row's position and id.
			if (c.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
				return true;
			}
		}
		return false;
	}

	/** Holds a finger on v's middle for a long press, then lifts it. */
	public void hold(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Coordinates are relative to the window and sent to the root view, so they land where v
		// is drawn.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = v.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Runs past the tap and long-press timeouts plus 200 ms, so the long-press callback fires
		// before the finger lifts.
		run(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 200);
		root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Slides a finger right to left across v's row (v's own row of a list, else v), as to open its delete button. */
	public void swipe(View v) {
		View row = v;
		// Stops at the child of the nearest AdapterView; with none above, v itself is the row.
		for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
			if (c.getParent() instanceof AdapterView) {
				row = c;
				break;
			}
		}
		int[] at = new int[2];
		row.getLocationInWindow(at);
		float x = at[0] + row.getWidth() - 10, y = at[1] + row.getHeight() / 2f;
		// The first move goes one pixel past the touch slop so it counts as a drag; each later
		// move covers a fifth of the travel width.
		float step = ViewConfiguration.get(app).getScaledTouchSlop() + 1, end = at[0] + 10;
		long t = SystemClock.uptimeMillis();
		View root = row.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; x > end; i++) {
			// Example: with a row width of 320 at x = 0 and a slop of 16, x goes 310, 293, 233,
			// 173, 113, 53, 10, with moves 20 ms apart in event time.
			x = Math.max(end, x - (i == 1 ? step : (row.getWidth() - 20) / 5f));
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Event times are synthetic and do not move the clock.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger drags v down, from just inside its top to the window's bottom, and lifts (a pull-to-refresh). */
	public void pull(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		// Starts 10 px below v's top, at its horizontal middle.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + 10;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves 20 px at a time until the root's bottom; from y = 110 in an 800 px root that takes
		// 35 moves, the last one clamped to 800.
		for (int i = 1; y < root.getHeight(); i++) {
			y = Math.min(root.getHeight(), y + 20);
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Saves the screen as a PNG. */
	public void screenshot(File file) throws IOException {
		View s = screen();
		// Nothing is written when there is no screen or it has not been laid out.
		if (s == null || s.getWidth() == 0 || s.getHeight() == 0) {
			return;
		}
		// a dialog or popup shows over the activity, where its window's gravity and offsets put it
		View under = current() == null || current().getWindow().getDecorView().getWidth() == 0 ? s : current().getWindow().getDecorView();
		// The bitmap takes the size of the activity window, so a smaller dialog is drawn in place
		// over it.
		Bitmap b = Bitmap.createBitmap(under.getWidth(), under.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		if (under != s && s.getLayoutParams() instanceof WindowManager.LayoutParams) {
			under.draw(c);
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) s.getLayoutParams();
			Rect at = new Rect();
			// Places the dialog as its window would be placed: with zero offsets, a centred
			// 200×100 dialog in a 480×800 bitmap is translated to (140, 350).
			Gravity.apply(lp.gravity, s.getWidth(), s.getHeight(), new Rect(0, 0, b.getWidth(), b.getHeight()), lp.x, lp.y, at, View.LAYOUT_DIRECTION_LTR);
			c.translate(at.left, at.top);
		}
		s.draw(c);
		// Creates any missing parent directories; for PNG the quality argument is ignored, since
		// the format is lossless.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// The file is closed even when compression throws.
			out.close();
		}
	}
}
