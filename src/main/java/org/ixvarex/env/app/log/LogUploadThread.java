/*
 * Runs forever at background priority. Each pass drains CloudLogger's queue into one string and
 * uploads it through the sink when a sink is set and the batch is non-empty.
 */
package org.ixvarex.env.app.log;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

class LogUploadThread extends Thread {
  final CloudLogger logger;
  LogUploadThread(CloudLogger logger){
    this.logger = logger;
  }
  
  // Collects queued lines until the queue runs dry, the batch is full or one second has passed.
  private String drainBatch() throws InterruptedException {
    StringBuilder builder = new StringBuilder();
    long startAt = System.currentTimeMillis();
    do {
      String data = CloudLogger.queue.poll(100, TimeUnit.MILLISECONDS);
      if (data != null) {
        // Subtracts what CloudLogger.write added, so the backlog counter drops as lines leave the
        // queue.
        logger.queuedBytes.addAndGet(0 - data.length() * 2);
        builder.append(data);
      } else {
        break;
      }
      if (builder.length() * 2 >= 512 * 1024){
        break;
      }
    } while (true && (System.currentTimeMillis() - startAt < 1000));
    return builder.toString();
  }
  
  public void run() {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    
    do {
      String data = null;
      try {
        data = drainBatch();
      } catch (InterruptedException e) {
        // An interrupt discards the partial batch and starts a new drain.
        continue;
      }
      if (!TextUtils.isEmpty(data) && CloudLogger.sink != null){
        CloudLogger.sink.upload(data);
      }
    } while (true);
  }
}
