package com.brametra.mobile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cloudstub.CloudStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * The start: runs the app under Robolectric against the cloud stand-in (with its example data),
 * plays the host's part (AppHost) and a person's, from the script named by -Dstart.script, one
 * step a line:
 * <pre>
 *   tap NAME       taps the view with id NAME, else the one showing the text NAME
 *   type ID TEXT   types TEXT into the view with id ID
 *   back           presses back
 *   wait SECONDS   lets the app run
 * </pre>
 * After the start and after each step it prints the current activity and the texts on screen,
 * and saves a PNG of the screen in -Dstart.out (default: the temp dir's app-start).
 * Run: mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.script=FILE
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private AppHost host;
	private File out;
	private int shot;

	@Test
	public void start() throws Exception {
		CloudStub cloud = new CloudStub();
		cloud.state.seed();
		cloud.start();
		cloud.pointAppHere();
		out = new File(System.getProperty("start.out", new File(System.getProperty("java.io.tmpdir"), "app-start").getPath()));
		try {
			host = new AppHost();
			host.launchApp();
			host.run(3000);
			report("start");
			String script = System.getProperty("start.script");
			if (script != null) {
				BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(script), "UTF-8"));
				try {
					String line;
					while ((line = in.readLine()) != null) {
						line = line.trim();
						if (line.isEmpty() || line.startsWith("#")) {
							continue;
						}
						step(line);
						report(line);
					}
				} finally {
					in.close();
				}
			}
		} finally {
			cloud.stop();
		}
	}

	private void step(String line) {
		String[] w = line.split("\\s+", 3);
		String cmd = w[0];
		if (cmd.equals("tap") && w.length > 1) {
			String name = line.substring(4).trim();
			View v = host.byId(name);
			if (v == null) {
				v = host.byText(name);
			}
			if (v == null || !host.tap(v)) {
				System.out.println("!! nothing to tap: " + name);
			}
		} else if (cmd.equals("type") && w.length > 2) {
			View v = host.byId(w[1]);
			if (v instanceof TextView) {
				((TextView) v).setText(w[2]);
			} else {
				System.out.println("!! no text field: " + w[1]);
			}
		} else if (cmd.equals("back")) {
			Activity a = host.current();
			if (a != null) {
				a.onBackPressed();
			}
		} else if (cmd.equals("wait") && w.length > 1) {
			host.run((long) (Double.parseDouble(w[1]) * 1000));
			return;
		} else {
			System.out.println("!! unknown step: " + line);
		}
		host.run(1000);
	}

	private void report(String step) throws Exception {
		Activity a = host.current();
		File png = new File(out, String.format("%02d.png", shot++));
		host.screenshot(png);
		System.out.println("== " + step);
		System.out.println("activity: " + (a == null ? "none" : a.getClass().getName()));
		System.out.println("texts: " + host.texts());
		System.out.println("screen: " + png);
	}
}
