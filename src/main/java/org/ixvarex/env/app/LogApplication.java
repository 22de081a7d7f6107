/*
 * Application base class that starts AppLogger when the application is created. On termination it
 * puts back the uncaught-exception handler that was in place before AppLogger.init.
 */
package org.ixvarex.env.app;

import android.app.Application;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 运用这个Application基类来使用AppLog进行日志记录.
 */
public class LogApplication extends Application {
	/**
	 * Taken from the runtime class, so each subclass logs under its own simple name.
	 */
	protected final String tag = getClass().getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before any logging, because AppLogger ignores every call until init has run.
		AppLogger.init(this);

		AppLogger.debug(tag, "====  onCreate()  ====");
	}

	@Override
	public void onTerminate() {
		AppLogger.debug(tag, "====  onTerminate()  ====");
		AppLogger.restoreDefaultHandler();
		super.onTerminate();
	}

}
