/*
 * Static facade that sends each log call to a logcat output, a file output and a cloud output.
 * Error-level calls also go to a separate error-file output. init must run first: it builds the
 * outputs from the application context and installs CrashReporter as the default
 * uncaught-exception handler. Until then every logging call returns without effect. When the tag
 * filter is on, only messages whose tag equals specialTag pass. The package-visible static fields
 * are shared with CrashReporter, which reads the context, the outputs, the saved handler and the
 * delay.
 */
package org.ixvarex.env.app.log;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class AppLogger {
	/**
	 * The application context, not the caller's context. CrashReporter reuses it to build the
	 * system-info block.
	 */
	static Context appContext;
	static LogcatLogger logcatLogger;
	static FileLogger fileLogger;
	private static ErrorLogger errorLogger;
	static CloudLogger networkLogger;

	private static boolean initialized;
	private static boolean tagFilterEnabled;

	/**
	 * Handler installed before the first init. It is saved only once, so calling init again cannot
	 * save CrashReporter itself and make the crash path call itself.
	 */
	static Thread.UncaughtExceptionHandler defaultHandler;

	public static String specialTag = "special_tag";
	/**
	 * Milliseconds CrashReporter waits after writing a report, before it passes the exception on.
	 */
	static long crashDelayMillis = 2000;

	public static void debug( String tag,  String msg) {
		if (!initialized)
			return;
		if (!isTagAllowed(tag))
			return;
		logcatLogger.debug(tag, msg);
		fileLogger.debug(tag, msg);
		networkLogger.debug(tag, msg);
	}
	/**
	 * Logs the full printed stack trace at error level, including the chain of causes.
	 */
	public static void errorException( String tag,  Exception e) {
		error(tag, stackTraceOf(e));
	}
	/**
	 * Adds only the throwable's localized message, not its stack trace.
	 */
	public static void errorThrowable( String tag,  String msg,
			 Throwable throwable) {
		error(tag, appendMessage(msg, throwable));
	}

	private static String stackTraceOf(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		e.printStackTrace(pw);
		return sw.toString();
	}
	/**
	 * Example: msg "save failed" with a throwable whose message is "disk full" gives "save
	 * failed\ndisk full". A null throwable or an empty message leaves msg unchanged.
	 */
	private static String appendMessage(String msg, Throwable throwable) {
		if (null != throwable) {
			String message = throwable.getLocalizedMessage();
			if (!TextUtils.isEmpty(message)) {
				msg += "\n" + message;
			}
		}
		return msg;
	}
	public static void restoreDefaultHandler() {
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}
	/**
	 * Flips the output's enabled flag. This stops leveled calls but not raw lines sent through
	 * printRaw.
	 */
	public static void setLogTypeEnabled(LogType logType, boolean enabled) {
		switch (logType) {
		case LOGCAT:
			logcatLogger.setEnabled(enabled);
			break;

		case FILE:
			fileLogger.setEnabled(enabled);
			break;

		case NETWORK:
			networkLogger.setEnabled(enabled);
			break;

		default:
			break;
		}
	}
	/**
	 * context must be non-null. The outputs are singletons, so a second init reuses the same
	 * instances.
	 */
	public static void init( Context context) {
		appContext = context.getApplicationContext();

		logcatLogger = LogcatLogger.getInstance();
		fileLogger = FileLogger.getInstance(appContext);
		errorLogger = ErrorLogger.getInstance(appContext);
		networkLogger = CloudLogger.getInstance();

		if (defaultHandler == null) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		// A new CrashReporter is installed on every call.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
		initialized = true;
	}
	/**
	 * Wraps listener so that sink uploads reach onMessage and sink raw writes reach onAlert, then
	 * makes the wrapper the cloud output's sink.
	 */
	public static void setListener( LogListener listener) {
		LogSink sink = new ListenerAdapter(listener);
		CloudLogger.setSink(sink);
	}
	/**
	 * With the filter off, every tag passes. With it on, only the exact specialTag passes.
	 */
	private static boolean isTagAllowed( String tag) {
		if (tagFilterEnabled && !tag.equals(specialTag))
			return false;
		return true;
	}
	/**
	 * A type without a case reports false.
	 */
	public static boolean isLogTypeEnabled(LogType logType) {
		boolean b = false;
		switch (logType) {
		case LOGCAT:
			b = logcatLogger.isEnabled();
			break;

		case FILE:
			b = fileLogger.isEnabled();
			break;

		case NETWORK:
			b = networkLogger.isEnabled();
			break;

		default:
			break;
		}
		return b;
	}
	/**
	 * Returns the log subdirectory and creates it if it is missing. This works even before init.
	 */
	public static File getLogDirectory(Context context) {
		return LogFiles.getLogDir(context);
	}
	public static void info(String tag, String msg) {
		if (!initialized)
			return;
		if (!isTagAllowed(tag))
			return;
		logcatLogger.info(tag, msg);
		fileLogger.info(tag, msg);
		networkLogger.info(tag, msg);
	}
	public static void warn(String tag, String msg) {
		if (!initialized)
			return;
		if (!isTagAllowed(tag))
			return;
		logcatLogger.warn(tag, msg);
		fileLogger.warn(tag, msg);
		networkLogger.warn(tag, msg);
	}
	/**
	 * The only level that also reaches the error-file output.
	 */
	public static void error(String tag, String msg) {
		if (!initialized)
			return;
		if (!isTagAllowed(tag))
			return;
		logcatLogger.error(tag, msg);
		fileLogger.error(tag, msg);
		errorLogger.error(tag, msg);
		networkLogger.error(tag, msg);
	}
}
