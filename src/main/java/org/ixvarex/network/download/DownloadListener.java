/*
 * Receives a download's events, mostly called from its background threads.
 */
package org.ixvarex.network.download;

public interface DownloadListener {
    void onCancel();

    void onProgress(int downloaded, int total);

    void onError(String error);

    void onComplete(String path);
}
