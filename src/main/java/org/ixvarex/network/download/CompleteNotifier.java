/*
 * This is the barrier action, run by the last download worker to reach the barrier; it reports the
 * file path as complete unless the download was cancelled.
 */
package org.ixvarex.network.download;

class CompleteNotifier implements Runnable {
    final PrepareThread prepareThread;

    CompleteNotifier(PrepareThread prepareThread) {
        this.prepareThread = prepareThread;
    }

    @Override
    public void run() {
        if (!prepareThread.downloader.cancelled && prepareThread.downloader.listener != null) {
            prepareThread.downloader.listener.onComplete(prepareThread.downloader.path);
        }
    }
}
