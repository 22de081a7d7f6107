/*
 * File output for error-level messages, created lazily as a single shared instance. It differs
 * from its base only in where batches go: the current rotated file in the err directory.
 */
package org.ixvarex.env.app.log;

import android.content.Context;

import java.io.File;

/**
 * 错误Logger
 */
public class ErrorLogger extends FileLoggerBase {

	private static volatile ErrorLogger instance;

	public static ErrorLogger getInstance(Context context) {
		if (instance == null) {
			synchronized (ErrorLogger.class) {
				if (instance == null) {
					instance = new ErrorLogger(context);
				}
			}
		}
		return instance;
	}

	private ErrorLogger(Context context) {
		super(context);
	}

	/**
	 * Despite the method name, returns the current error file, which writeBatch appends to.
	 */
	@Override
	protected File getLogDirectory(Context context) {
		return LogFiles.getCurrentErrFile(context);
	}

}
