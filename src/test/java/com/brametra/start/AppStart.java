package com.brametra.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brametra.mobile.AppHost;

import cloudstub.CloudStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
 *   tap NAME        taps the view with id NAME, else the one showing the text NAME
 *   type ID TEXT    types TEXT into the view with id ID
 *   back            presses back (on the showing dialog, else on the activity)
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
public class AppStart {
	/** How long the app runs after each step, and at most at the start. */
	private static final long SETTLE_MS = 1500, START_MS = 8000;
	private AppHost host;
	private File out;
	private int step;

	@Test
	public void start() throws Exception {
		CloudStub cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
		cloud.pointAppHere();
		String build = System.getProperty("build.dir", new File(System.getProperty("basedir", "."), "target").getPath());
		out = new File(build, "start");
		host = new AppHost();
		try {
			host.launchApp();
			host.run(SETTLE_MS);
			report("start");
			// the first screens: while the launcher stays, up to START_MS
			Activity first = host.current();
			for (long t = SETTLE_MS; t < START_MS && host.current() == first; t += 100) {
				host.run(100);
			}
			if (host.current() != first) {
				host.run(SETTLE_MS);
				report("start");
			}
			String script = System.getProperty("start.script");
			if (script != null && !script.isEmpty()) {
				for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
					line = line.trim();
					if (!line.isEmpty() && !line.startsWith("#")) {
						play(line);
						report(line);
					}
				}
			}
		} finally {
			host.shutdown();
			cloud.stop();
		}
	}

	/** Plays one step of the script, then lets the app run. */
	private void play(String line) {
		String[] w = line.split("\\s+", 3);
		String arg = line.substring(w[0].length()).trim();
		long ms = SETTLE_MS;
		if (w[0].equals("tap") && w.length > 1) {
			View v = host.byId(arg);
			if (v == null) {
				v = host.byText(arg);
			}
			if (v == null || !tap(v)) {
				System.out.println("!! nothing to tap: " + arg);
			}
		} else if (w[0].equals("type") && w.length > 2) {
			View v = host.byId(w[1]);
			if (v instanceof EditText) {
				v.requestFocus();
				((EditText) v).setText(w[2]);
			} else {
				System.out.println("!! no text field: " + w[1]);
			}
		} else if (w[0].equals("back")) {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				d.onBackPressed();
			} else if (host.current() != null) {
				host.current().onBackPressed();
			}
		} else if (w[0].equals("wait") && w.length > 1) {
			ms = Long.parseLong(arg);
		} else {
			System.out.println("!! unknown step: " + line);
		}
		host.run(ms);
	}

	/** Taps v: the nearest clickable view from v up, or the row of a list that holds v. */
	private static boolean tap(View v) {
		for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
			if (c.isClickable()) {
				return c.performClick();
			}
			if (c.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				return list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
			}
		}
		return false;
	}

	private void report(String what) throws Exception {
		File png = new File(out, "step-" + step++ + ".png");
		host.screenshot(png);
		Activity a = host.current();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("== " + what);
		System.out.println("activity: " + (a == null ? "none" : a.getClass().getName())
				+ (d != null && d.isShowing() ? " (dialog showing)" : ""));
		List<String> texts = new ArrayList<String>();
		texts(host.screen(), texts);
		System.out.println("texts: " + String.join(" | ", texts));
		System.out.println("screen: " + png);
	}

	/** The texts of the shown views under v; an empty field shows its hint in brackets. */
	private static void texts(View v, List<String> texts) {
		if (v == null || !v.isShown()) {
			return;
		}
		if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) { // on screen, not on a page aside
			TextView t = (TextView) v;
			if (t.getText().length() > 0) { // a password shows as dots
				texts.add(t.getTransformationMethod() instanceof PasswordTransformationMethod
						? t.getText().toString().replaceAll(".", "\u2022") : t.getText().toString());
			} else if (t instanceof EditText && t.getHint() != null) {
				texts.add("[" + t.getHint() + "]");
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
