/*
 * Background loop that drains one FileLoggerBase queue into batches and hands each non-empty batch
 * to writeBatch. It keeps looping without end; an interrupt only starts the next round.
 */
package org.ixvarex.env.app.log;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

/**
 * 文件日志写入线程</br>
 *
 */
class WriterThread extends Thread {
	final FileLoggerBase owner;

	WriterThread(FileLoggerBase owner) {
		super();
		this.owner = owner;
	}
	/**
	 * Collects lines until one of three things happens: the queue stays empty for 100 ms, the
	 * batch reaches 512 KiB at two bytes per char, or one second has passed since the batch began.
	 * For example, a steady stream of lines closes a batch after about one second.
	 */
	private String drainQueue() throws InterruptedException {
		StringBuilder sb = new StringBuilder();
		long startTime = System.currentTimeMillis();

		while (true) {
			String line = owner.queue.poll(100, TimeUnit.MILLISECONDS);
			if (line != null) {
				// Releases this line's share of the backlog that write counted.
				owner.queuedBytes.addAndGet(-line.length() * 2);
				sb.append(line);
				if (sb.length() * 2 >= 524288
						|| System.currentTimeMillis() - startTime >= 1000) {
					break;
				}
			} else {
				break;
			}
		}

		return sb.toString();
	}
	@Override
	public void run() {
		// Background priority keeps the disk writes from competing with foreground threads.
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		while (true) {
			try {
				String batch = drainQueue();
				if (!TextUtils.isEmpty(batch)) {
					owner.writeBatch(batch);
				}
			} catch (InterruptedException e) {
			}
		}
	}
}
