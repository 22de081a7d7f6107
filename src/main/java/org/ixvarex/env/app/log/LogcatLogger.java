/*
 * Single shared output that maps each log level to the matching android.util.Log call. Raw lines
 * always go out at error priority under a fixed tag.
 */
package org.ixvarex.env.app.log;

import android.util.Log;

final class LogcatLogger extends AbstractLogger {
	private static volatile LogcatLogger instance;

	/**
	 * Double-checked locking on the volatile field creates the instance once, even across threads.
	 */
	public static LogcatLogger getInstance() {
		if (instance == null) {
			synchronized (LogcatLogger.class) {
				if (instance == null) {
					instance = new LogcatLogger();
				}
			}
		}
		return instance;
	}
	private LogcatLogger() {
		setEnabled(true);
		setOutputEnabled(true);
	}
	@Override
	protected void write( String tag,  String msg,
			 LogLevel level) {
		switch (level) {
		case VERBOSE:
			Log.v(tag, msg);
			break;
		case DEBUG:
			Log.d(tag, msg);
			break;
		case INFO:
			Log.i(tag, msg);
			break;
		case WARN:
			Log.w(tag, msg);
			break;
		case ERROR:
			Log.e(tag, msg);
			break;
		// A level without a case is dropped without any output.
		default:
			break;
		}
	}
	@Override
	protected void writeRaw( String line) {
		// Error priority keeps raw lines visible under logcat filters that hide lower levels.
		Log.e("LogUtils", line);
	}
}
