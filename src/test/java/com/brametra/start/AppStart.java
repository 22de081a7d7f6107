/*
 * Runs the whole app under Robolectric against an in-process cloud stub and plays a text script of
 * user steps against it. start seeds and starts the stub, installs a fake camera package, launches
 * through AppHost and waits for the first screen after the launcher. It then feeds each script
 * line to play and calls report after each one. play finds a view by id, text or drawable and acts
 * through AppHost. report saves a numbered screenshot and prints the activity, the screen texts
 * and any toasts, external app starts and SMS codes that arrived since the last report; counters
 * kept between reports make each of those print once.
 */
package com.brametra.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brametra.mobile.AppHost;

import cloudstub.CloudStub;
import cloudstub.MediaEndpoints;
import cloudstub.NewmainEndpoints;
import cloudstub.RestEndpoints;
import cloudstub.SceneSecurityHomeEndpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app with Robolectric as its host. Starts the cloud stand-in (with its example
 * data) on 127.0.0.1, points the app's settings at it, launches the manifest's launcher (the
 * manifest names AppRuntime as the Application) and plays the system's part through AppHost (main
 * looper, due alarms, started services and activities, real time in small steps). A person's
 * actions come from the script named by -Dstart.script, one a line ('#' starts a comment):
 * <pre>
 *   tap NAME        taps the view with id NAME, else the one showing the text NAME, else the
 *                   first one on screen showing the drawable NAME (as its background, else its image)
 *   hold NAME       long-presses it (a finger held down, then lifted)
 *   swipe NAME      slides a finger right to left across its row (a list's slide-to-delete row)
 *   pull NAME       drags a finger down from its top to the window's bottom and lifts (a pull-to-refresh)
 *   type ID TEXT    types TEXT into the view with id ID ($sms in TEXT: the code of the last SMS the phone got)
 *   back            presses the back key (closes the showing popup, else goes to the showing dialog, else to the activity)
 *   wait MS         lets the app run MS milliseconds
 * </pre>
 * After the start and each step it prints the resumed activity and the texts on screen (an empty
 * field's hint in [brackets], a password as dots) and saves the screen as
 * BUILD_DIR/start/step-N.png.
 * Not named *Test: only `mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dstart.script=FILE]` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class AppStart {
	/** How long the app runs after each step, and at most at the start. */
	private static final long SETTLE_MS = 1500, START_MS = 8000;
	/**
	 * Drives the app's looper, activities and input; created in start and shut down in its finally
	 * block.
	 */
	private AppHost host;
	/**
	 * The stub server; its state is seeded before it starts and is read under its lock in report.
	 */
	private CloudStub cloud;
	/** The last SMS code the cloud sent to a phone number (the phone's inbox). */
	private String sms = "";
	/**
	 * How many external starts, toasts and SMS messages report has already printed, so that each
	 * report prints only new ones.
	 */
	private int externals, toasts, smsSeen;
	private File out;
	/**
	 * Numbers the screenshots; the first start report is step-0.
	 */
	private int step;

	@Test
	public void start() throws Exception {
		// The stub is seeded, and its endpoint data extended, before it starts serving or the app
		// launches, so the app's first requests already see this data.
		cloud = new CloudStub();
		cloud.state.seed();
		// the camera app that the security screen offers is installed on this phone
		SceneSecurityHomeEndpoints.of(cloud).cameraApps.put(new JSONObject().put("name", "看家摄像头").put("pack_name", "com.example.camera")
				.put("class_name", "com.example.camera.Main").put("url", "http://127.0.0.1/camera.apk").put("jump_browser", 0));
		// and the manager's scale has sent two weight readings
		RestEndpoints.of(cloud).weights.put(cloud.state.accounts.get("13800000000").userId, new JSONArray()
				.put(new JSONObject().put("rec_id", "1").put("weight", 66.0).put("measure_time", "2026-12-01 08:00:00"))
				.put(new JSONObject().put("rec_id", "2").put("weight", 65.5).put("measure_time", "2026-12-02 08:00:00")));
		// and the home has liked the first film
		MediaEndpoints.of(cloud).favVideos.put(cloud.state.accounts.get("13800000000").homeId,
				new JSONArray().put(NewmainEndpoints.of(cloud).videos.get("1").get(0)));
		// A package with the same name as the stub's camera entry is installed, so the app finds
		// that app on the phone.
		PackageInfo camera = new PackageInfo();
		camera.packageName = "com.example.camera";
		camera.applicationInfo = new ApplicationInfo();
		camera.applicationInfo.packageName = camera.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(camera);
		cloud.start();
		// The app's settings are pointed at the stub after the stub starts and before launchApp,
		// so the app's first request reaches a running stub.
		cloud.pointAppHere();
		// Screens go to build.dir/start, else to basedir/target/start, else to ./target/start.
		String build = System.getProperty("build.dir", new File(System.getProperty("basedir", "."), "target").getPath());
		out = new File(build, "start");
		host = new AppHost();
		try {
			host.launchApp();
			host.run(SETTLE_MS);
			report("start");
			// the first screens: while the launcher stays, up to START_MS
			Activity first = host.current();
			// Polls in 100 ms slices while the launcher is still current. From 1500 ms up to 8000
			// ms that is at most 65 slices, and a change of activity ends the wait early.
			for (long t = SETTLE_MS; t < START_MS && host.current() == first; t += 100) {
				host.run(100);
			}
			// Only a switch away from the launcher earns a second settle and a second start
			// report.
			if (host.current() != first) {
				host.run(SETTLE_MS);
				report("start");
			}
			String script = System.getProperty("start.script");
			if (script != null && !script.isEmpty()) {
				// Each line that is not blank and does not start with # is played, then reported
				// under its own text.
				for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
					line = line.trim();
					if (!line.isEmpty() && !line.startsWith("#")) {
						play(line);
						report(line);
					}
				}
			}
		} finally {
			// The host is shut down before the stub is stopped, and both run even when a step
			// throws.
			host.shutdown();
			cloud.stop();
		}
	}

	/** Plays one step of the script, then lets the app run. */
	private void play(String line) {
		// Splits the line into at most three words: the verb, a first argument and the rest of the
		// line. arg is everything after the verb, so a name with spaces still works for tap, hold,
		// swipe and pull.
		String[] w = line.split("\\s+", 3);
		String arg = line.substring(w[0].length()).trim();
		long ms = SETTLE_MS;
		// For these verbs the target is looked up by id, then by shown text, then by drawable
		// name. getIdentifier returns 0 for an unknown name, and image turns 0 into null.
		if (w[0].matches("tap|hold|swipe|pull") && w.length > 1) {
			View v = host.byId(arg);
			if (v == null) {
				v = host.byText(arg);
			}
			if (v == null) {
				v = image(host.screen(), host.app.getResources().getIdentifier(arg, "drawable", host.app.getPackageName()));
			}
			// && binds tighter than ||, so host.tap runs here only for tap and only with a found
			// view, and a false result is reported. A tap that succeeds matches none of the
			// branches below.
			if (v == null || w[0].equals("tap") && !host.tap(v)) {
				System.out.println("!! nothing to " + w[0] + ": " + arg);
			} else if (w[0].equals("hold")) {
				host.hold(v);
			} else if (w[0].equals("swipe")) {
				host.swipe(v);
			} else if (w[0].equals("pull")) {
				host.pull(v);
			}
		} else if (w[0].equals("type") && w.length > 2) {
			// For type, w[1] is the id and w[2] is the rest of the line with its spaces kept.
			// Focus is requested first, and $sms becomes the last code that report saw.
			View v = host.byId(w[1]);
			if (v instanceof EditText) {
				v.requestFocus();
				((EditText) v).setText(w[2].replace("$sms", sms));
			} else {
				System.out.println("!! no text field: " + w[1]);
			}
		} else if (w[0].equals("back")) {
			// Back goes to one target, chosen in order: a showing focusable popup, else a showing
			// dialog, else the current activity. Each key is sent as a down then an up.
			Dialog d = ShadowDialog.getLatestDialog();
			PopupWindow p = shadowOf(host.app).getLatestPopupWindow();
			if (p != null && p.isShowing() && p.isFocusable()) {
				p.dismiss();
			} else if (d != null && d.isShowing()) {
				d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (host.current() != null) { // the back key, as the activity's window hands it on
				host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		} else if (w[0].equals("wait") && w.length > 1) {
			// A wait step replaces the settle time. A non-number makes parseLong throw, which ends
			// the run through start's finally block.
			ms = Long.parseLong(arg);
		} else {
			System.out.println("!! unknown step: " + line);
		}
		// Every step, even an unknown one, ends by letting the app run: SETTLE_MS, unless a wait
		// gave another time.
		host.run(ms);
	}

	/** The first view on screen under v whose background (else image) was made from drawable resource id, or null. */
	private static View image(View v, int id) {
		// Id 0 never matches. A background made from a resource wins over the image, so a view
		// whose background came from another resource is not matched by its image. The view must
		// also be shown and have some part on screen.
		return id == 0 ? null : AppHost.find(v, x -> {
			Drawable img = x instanceof ImageView ? ((ImageView) x).getDrawable() : null;
			int bg = x.getBackground() == null ? 0 : shadowOf(x.getBackground()).getCreatedFromResId();
			return x.isShown() && (bg > 0 ? bg : img == null ? 0 : shadowOf(img).getCreatedFromResId()) == id && x.getGlobalVisibleRect(new Rect());
		});
	}

	private void report(String what) throws Exception {
		// The step number increases on each report, so screenshots come out as step-0, step-1 and
		// so on, in order.
		File png = new File(out, "step-" + step++ + ".png");
		host.screenshot(png);
		Activity a = host.current();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("== " + what);
		System.out.println("activity: " + (a == null ? "none" : a.getClass().getName())
				+ (d != null && d.isShowing() ? " (dialog showing: " + d.getClass().getSimpleName() + ")" : "")
				+ (shadowOf(host.app).getLatestPopupWindow() != null && shadowOf(host.app).getLatestPopupWindow().isShowing() ? " (popup showing)" : ""));
		List<String> texts = new ArrayList<String>();
		texts(host.screen(), texts);
		System.out.println("texts: " + String.join(" | ", texts));
		System.out.println("screen: " + png);
		// Only the latest toast text is printed: if a step showed two toasts, only the second
		// appears, though the count moves past both.
		if (toasts < ShadowToast.shownToastCount()) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (; externals < host.external.size(); externals++) {
			System.out.println("started another app: " + host.external.get(externals));
		}
		// The SMS list is read while holding cloud.state's monitor. Each entry holds the number at
		// [0] and the code at [1], and sms keeps the last code.
		synchronized (cloud.state) {
			for (; smsSeen < cloud.state.sms.size(); smsSeen++) {
				sms = cloud.state.sms.get(smsSeen)[1];
				System.out.println("sms to " + cloud.state.sms.get(smsSeen)[0] + ": " + sms);
			}
		}
	}

	/** The texts of the shown views under v; an empty field shows its hint in brackets. */
	private static void texts(View v, List<String> texts) {
		// A hidden view hides its whole subtree, so the walk stops here.
		if (v == null || !v.isShown()) {
			return;
		}
		if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) { // on screen, not on a page aside
			TextView t = (TextView) v;
			if (t.getText().length() > 0) { // a password shows as dots
				// Each char becomes one bullet, so a four-char password prints as four dots.
				texts.add(t.getTransformationMethod() instanceof PasswordTransformationMethod
						? t.getText().toString().replaceAll(".", "\u2022") : t.getText().toString());
			} else if (t instanceof EditText && t.getHint() != null) {
				texts.add("[" + t.getHint() + "]");
			}
		}
		// Children are walked in child order, depth first, so the texts come out in that order.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
