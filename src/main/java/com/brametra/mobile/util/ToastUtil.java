/*
 * Shows short toasts from any thread. The first call made off the main thread creates one shared
 * Handler on the main looper.
 */
package com.brametra.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;

/**
 * Short toasts on the application context, so that a message outlives the screen that shows it.
 * Callable from any thread: off the main thread the toast is posted to the main looper.
 */
public class ToastUtil {

	private static Handler mainHandler;

	public static void show(final String msg) {
		final AppRuntime app = AppRuntime.getInstance();
		// Nothing is shown when AppRuntime.getInstance() returns null or when msg is null.
		if (app == null || msg == null) {
			return;
		}
		// On the main thread the toast is shown at once, with no Handler involved.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(app.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			return;
		}
		// The class lock makes concurrent first callers create a single Handler.
		synchronized (ToastUtil.class) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(app.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(String msg) {
		show(msg);
	}
}
