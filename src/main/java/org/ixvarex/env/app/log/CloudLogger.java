/*
 * Buffers formatted log lines in a shared static queue for a background LogUploadThread, which
 * drains them in batches and passes each batch to the static sink. write formats a line and
 * enqueues it unless roughly 512 KiB is already waiting. queuedBytes tracks that backlog, and the
 * thread decreases it as it dequeues. writeRaw skips the queue and goes to the sink directly.
 */
package org.ixvarex.env.app.log;

import android.util.Log;

import org.ixvarex.timeutil.DateUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

final class CloudLogger extends AbstractLogger {

    static LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
    static LogSink sink;

    private static volatile CloudLogger instance;

    AtomicInteger queuedBytes;
    private static LogUploadThread uploadThread;

    static void setSink(LogSink sink) {
        CloudLogger.sink = sink;
    }

    private CloudLogger() {
        this.queuedBytes = new AtomicInteger(0);
        this.setEnabled(false);
        this.setOutputEnabled(true);
        ensureThreadRunning();
    }

    public static CloudLogger getInstance() {
        // Double-checked locking; the volatile field lets other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (CloudLogger.class) {
                if (instance == null) {
                    instance = new CloudLogger();
                }
            }
        }
        return instance;
    }

    private void ensureThreadRunning() {
        if (uploadThread == null || !uploadThread.isAlive()) {
            uploadThread = new LogUploadThread(this);
            uploadThread.start();
        }
    }

    @Override
    protected void writeRaw(String data) {
        if(sink != null) {
            sink.writeRaw(data);
        } 
    }

    @Override
    protected void write(String tag, String msg, LogLevel level) {
        ensureThreadRunning();
        // drop the line when too much is still waiting to be uploaded
        if (this.queuedBytes.get() > 512 * 1024) {
            Log.e("LogUtils", "LogUtils日志输出到云端由于网络不畅或者过于频繁，丢弃日志(" + level + " tag=" + tag + ",msg=" + msg + ")");
            return;
        }
        String lineData = formatLogLine(tag, msg, level);
        // Counts two bytes per char, matching the subtraction in LogUploadThread; a 100-char line
        // adds 200.
        this.queuedBytes.addAndGet(lineData.length() * 2);
        queue.offer(lineData);
    }

    private static String formatLogLine(String tag, String msg,
            LogLevel level) {
        StringBuilder builder = new StringBuilder();
        // Produces "[time tag LEVEL] msg" ending in a newline.
        builder.append('[').append(DateUtils.formatCurrentWithMillis()).append(' ').append(tag).append(' ').append(level.toString()).append(']').append(' ').append(msg).append('\n');
        return builder.toString();
    }

}
