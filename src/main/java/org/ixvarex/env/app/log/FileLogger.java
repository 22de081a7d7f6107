/*
 * Keeps one logger for the whole process, created on first use. It differs from FileLoggerBase
 * only in the log directory, which it takes from LogFiles.
 */
package org.ixvarex.env.app.log;

import android.content.Context;

import java.io.File;

/**
 * 普通日志Logger: writes every level into the daily numbered files of the log directory.
 */
public class FileLogger extends FileLoggerBase {

	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built object to
	 * other threads.
	 */
	private static volatile FileLogger instance;

	/**
	 * Only the first call's context is used; the contexts passed in later calls are ignored.
	 */
	public static FileLogger getInstance(Context context) {
		if (instance == null) {
			synchronized (FileLogger.class) {
				if (instance == null) {
					instance = new FileLogger(context);
				}
			}
		}
		return instance;
	}

	private FileLogger(Context context) {
		super(context);
	}

	@Override
	protected File getLogDirectory(Context context) {
		return LogFiles.getCurrentLogFile(context);
	}
}
