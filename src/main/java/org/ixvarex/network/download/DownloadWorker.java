/*
 * Downloads one byte range of the shared file over HTTP. Each worker owns one index into the
 * downloader's per-segment arrays. It sends a Range request that resumes after the bytes it
 * already has, writes them at the matching file offset, and retries until its range is full or the
 * download is cancelled. It then waits on the shared barrier, whose action reports completion once
 * all workers arrive. Progress is summed across every segment and reported at most once per whole
 * percent.
 */
package org.ixvarex.network.download;

import android.os.Process;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.BrokenBarrierException;

class DownloadWorker extends Thread {
    final FileDownloader downloader;
    private int segmentIndex; // 本线程负责的分段序号

    public DownloadWorker(FileDownloader downloader, int segmentIndex) {
        this.downloader = downloader;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Retries without limit or delay until the range is complete or the download is cancelled,
        // so the worker still reaches the barrier after a cancel.
        while (!downloader.cancelled && !downloadSegment()) {
            
        }
        
        try {
            // Every worker calls await once, cancelled or not, because the barrier's completion
            // action runs only after all threadNum parties have arrived.
            downloader.barrier.await();
        } catch (InterruptedException | BrokenBarrierException e) {
        }
    }

    // 下载资源的指定区块
    private boolean downloadSegment() {
        URL rscUrl = null;
        try {
            rscUrl = new URL(downloader.url);
        } catch (MalformedURLException e) {
        }
        
        RandomAccessFile out = null;
        try {
            // start() checks that the URL parses before any worker is created.
            HttpURLConnection conn = (HttpURLConnection) rscUrl.openConnection();

            // Resumes after the bytes stored by earlier attempts. For example, 1000 bytes over 3
            // workers gives segment 2 a start of 666 and a length of 334, so with 100 bytes done
            // the header is bytes=766-999.
            int startPos = downloader.segmentStarts[segmentIndex] + downloader.downloaded[segmentIndex];
            int endPos = (downloader.segmentStarts[segmentIndex] + downloader.segmentLengths[segmentIndex]) - 1;
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            conn.connect();
            InputStream inStream = null;
            FileOutputStream output = null;
            
            // 将要下载的资源写到本地文件中
            out = new RandomAccessFile(downloader.path, "rw");
            // All workers write the same preallocated file, each at its own absolute offset, so
            // their segments do not overlap.
            out.seek(startPos);
            try {
                byte[] buffer = new byte[512];
                int hasRead;
                inStream = conn.getInputStream();
                while ((hasRead = inStream.read(buffer)) != -1) {
                    out.write(buffer, 0, hasRead);
                    // Counts only bytes already written, so a failed attempt keeps its progress
                    // for the next Range request.
                    downloader.downloaded[segmentIndex] += hasRead;
                    
                    if (downloader.cancelled) {
                        return true;
                    }
                    // 让外界知道本线程下载的进度
                    if (downloader.listener != null) {
                        int totalDownloaded = 0;
                        
                        // 循环遍历获取所有下载线程的完成的进度之和，计算下载的进度
                        for (int i = 0; i < downloader.threadNum; i++) {
                            totalDownloaded += downloader.downloaded[i];
                        }
                        // The 100L makes the product long so large files do not overflow int; e.g.
                        // 500 of 1000 bytes gives 50.
                        int progress = (int) (totalDownloaded * 100L / downloader.contentLength);
                        if (progress > downloader.lastProgress) {
                            // The unlocked check skips the lock in the common case. The recheck
                            // under the downloader's monitor lets only one worker report each new
                            // percent, and none after a cancel.
                            synchronized (downloader) {
                                if (progress > downloader.lastProgress && !downloader.cancelled) {
                                    downloader.listener.onProgress(totalDownloaded, downloader.contentLength);
                                    downloader.lastProgress = progress;
                                }
                            }
                        }
                    }
                    if (downloader.cancelled) {
                        return true;
                    }
                }
                // A stream that ends early returns false so run retries from the new offset; the
                // cancel paths above return true only to end that loop.
                return downloader.downloaded[segmentIndex] == downloader.segmentLengths[segmentIndex];
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (null != inStream) {
                    try {
                        inStream.close();
                        if (null != output) {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;            
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }        
    }
}
