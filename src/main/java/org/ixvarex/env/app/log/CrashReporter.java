/*
 * Uncaught-exception handler that turns a crash into a report. The report holds a timestamp, the
 * system-info block and the stack traces. It is written raw to the logcat, file and cloud outputs.
 * After a pause, the exception goes on to the handler saved by AppLogger.init.
 */
package org.ixvarex.env.app.log;

import android.text.TextUtils;
import android.util.Log;

import org.ixvarex.timeutil.DateUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

final class CrashReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * 构建崩溃日志</br>
	 */
	private String buildCrashReport(String content) {
		return "#" + DateUtils.formatCurrentDateTime() + "\n"
				+ LogFiles.buildSystemInfo(AppLogger.appContext)
				+ "\n#-------AndroidRuntime-------\n" + content + "\n#end";
	}
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// Restored first, so an exception thrown while reporting goes straight to the previous
		// handler instead of coming back here.
		Thread.setDefaultUncaughtExceptionHandler(AppLogger.defaultHandler);
		String tra = null;
		PrintWriter pw = null;
		try {
			StringWriter sw = new StringWriter();
			pw = new PrintWriter(sw);
			pw.append(e.getMessage());
			e.printStackTrace(pw);
			Log.getStackTraceString(e);
			// After the full trace of e, each cause in the chain is printed again on its own.
			Throwable c = e.getCause();
			while (c != null) {
				c.printStackTrace(pw);
				c = c.getCause();
			}
			tra = buildCrashReport(sw.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (null != pw) {
				pw.close();
			}
		}
		// An empty report, for example when building it threw, skips both the output and the
		// pause.
		if (!TextUtils.isEmpty(tra)) {
			try {
				AppLogger.logcatLogger.printRaw(tra);
				AppLogger.fileLogger.printRaw(tra);
				AppLogger.networkLogger.printRaw(tra);
			} catch (Exception ex) {
				// 暂时忽略Log异常
			}

			try {
				// Gives the outputs time to finish before the previous handler runs, since that
				// handler may end the process.
				TimeUnit.MILLISECONDS.sleep(AppLogger.crashDelayMillis);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		// Reached whether or not a report was written.
		AppLogger.defaultHandler.uncaughtException(t, e);
	}

}
