/*
 * Asynchronous file output. write turns each leveled message into a timestamped line and queues
 * it. A WriterThread drains the queue in batches and passes them to writeBatch, which appends to
 * the file that the subclass's getLogDirectory returns. Raw lines skip the queue and are appended
 * at once to the current crash file. queuedBytes tracks queued text at two bytes per char, so
 * write drops lines once the backlog passes 512 KiB.
 */
package org.ixvarex.env.app.log;

import android.content.Context;
import android.util.Log;

import org.ixvarex.timeutil.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 文件Logger基类。</br> 处理文件Logger Queue中的任务。</br>
 * 
 */
abstract class FileLoggerBase extends AbstractLogger {
	/**
	 * Shared with WriterThread, which is the only code that takes lines out of it.
	 */
	LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
	private Context context;
	private WriterThread writerThread;
	/**
	 * Raised here when a line is queued and lowered by WriterThread when it takes the line.
	 */
	AtomicInteger queuedBytes = new AtomicInteger(0);

	protected FileLoggerBase(Context context) {
		this.context = context;
		setEnabled(true);
		setOutputEnabled(true);
		ensureWriterThread();
	}
	private static String formatLine(String tag, String msg, LogLevel level) {
		StringBuilder sb = new StringBuilder();
		// Example: tag "Main" and msg "ready" give "[<time> Main <level>] ready" followed by a
		// newline.
		sb.append('[').append(DateUtils.formatCurrentWithMillis()).append(' ')
				.append(tag).append(' ').append(level.toString()).append(']')
				.append(' ').append(msg).append('\n');
		return sb.toString();
	}
	/**
	 * Starts a new writer if none exists or the old one has stopped, so queued lines are still
	 * drained.
	 */
	private void ensureWriterThread() {
		if (null == writerThread || !writerThread.isAlive()) {
			writerThread = new WriterThread(this);
			writerThread.start();
		}
	}
	protected abstract File getLogDirectory(Context context);

	protected File getCrashFile(Context context) {
		return LogFiles.getCrashFile(context);
	}
	final void writeBatch(String batch) {
		FileOutputStream os = null;
		File f = getLogDirectory(context);
		String prefix = "";
		// A file that does not exist yet gets the system-info block at its top.
		if (!f.exists()) {
			prefix = LogFiles.buildSystemInfo(context);
		}

		try {
			os = new FileOutputStream(f, true);
			String content = prependPrefix(batch, prefix);
			os.write(content.getBytes("utf-8"));
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	private String prependPrefix(String line, String prefix) {
		return prefix + line;
	}
	@Override
	protected void write(String tag, String msg, LogLevel level) {
		ensureWriterThread();
		// 524288 is 512 KiB of queued text, counted at two bytes per char. Past that limit the
		// line is dropped and a notice goes to logcat instead.
		if (queuedBytes.get() > 524288) {
			Log.e("ILog", "日志输出到本地过于频繁，丢弃日志(" + level + " tag=" + tag
					+ ",msg=" + msg + ")");
			return;
		}
		String content = formatLine(tag, msg, level);
		// Counts two bytes per char, matching the amount WriterThread subtracts.
		queuedBytes.addAndGet(content.length() * 2);
		queue.offer(content);
	}
	@Override
	protected void writeRaw(String batch) {
		writeSync(batch);
	}
	private void writeSync(String batch) {
		FileOutputStream os = null;
		try {
			File f = getCrashFile(context);
			os = new FileOutputStream(f, true);
			os.write(batch.getBytes("utf-8"));
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
