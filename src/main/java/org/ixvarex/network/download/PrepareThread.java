/*
 * Runs the setup of a download off the caller's thread. It recreates the target file and retries
 * the length request until it succeeds or the download is cancelled. It then checks the length and
 * free space, preallocates the file to that size, splits it into contiguous segments and starts
 * one worker per segment. A failed setup step reports onError and returns before any worker
 * exists.
 */
package org.ixvarex.network.download;

import android.os.Process;

import com.brametra.sdk.model.common.BizRet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.CyclicBarrier;

class PrepareThread extends Thread {
    final FileDownloader downloader;

    PrepareThread(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        
        File file = new File(downloader.path);
        if(file.exists() && file.isFile()){
            file.delete();  
        }
        File dir = new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - file.getName().length()));
        dir.mkdirs();
        
        // 在本地创建下载文件
        RandomAccessFile randOut = null;
        try {
            randOut = new RandomAccessFile(downloader.path, "rw");
        } catch (FileNotFoundException e) {
            downloader.closeFile(randOut);
            if (downloader.listener != null) {
                downloader.listener.onError("本地磁盘创建文件失败");
            }
            return;
        }
        
        BizRet ret = null;
        // There is no delay or attempt limit, so a server that keeps failing is polled until
        // cancel.
        do {
            ret = downloader.fetchContentLength(downloader.url);
        } while (!downloader.cancelled && !ret.is_ok());
        
        // Returns without onError because cancel has already called onCancel.
        if (downloader.cancelled) {
            downloader.closeFile(randOut);
            return;
        }
        downloader.contentLength = (Integer) ret.m_biz_object;
        if (downloader.contentLength <= 0) {
            downloader.closeFile(randOut);
            if (downloader.listener != null) {
                downloader.listener.onError("获取文件长度异常(length<=0)");
            }
            return;
        }
        
        if (!downloader.hasEnoughSpace()) {
            downloader.closeFile(randOut);
            if (downloader.listener != null) {
                downloader.listener.onError("本地存储空间不足");
            }
            return;
        }
        
        // 将本地文件设为与服务器上相同的大小
        try {
            // Preallocating lets each worker seek to its own offset; the handle is closed in
            // finally because workers open their own.
            randOut.setLength(downloader.contentLength);
        } catch (IOException e) {
            if (downloader.listener != null) {
                downloader.listener.onError("本地磁盘创建文件失败," + e.getMessage());
            }
            return;
        } finally {
            downloader.closeFile(randOut);
        }

        // 分配资源到多个线程
        downloader.barrier = new CyclicBarrier(downloader.threadNum, new CompleteNotifier(this));
        // The barrier has threadNum parties, so its completion action runs only after every worker
        // has awaited. The barrier and these arrays are set before any worker starts because
        // workers read them.
        downloader.threads = new Thread[downloader.threadNum];
        downloader.segmentStarts = new int[downloader.threadNum];
        downloader.downloaded = new int[downloader.threadNum];
        downloader.segmentLengths = new int[downloader.threadNum];
        
        // For example, 1000 bytes over 3 workers gives an average of 333, starts of 0, 333 and
        // 666, and lengths of 333, 333 and 334, with the last segment taking the remainder.
        int averageSegment = downloader.contentLength / downloader.threadNum;
        for (int i = 0; i < downloader.threadNum; i++) {
            downloader.segmentStarts[i] = i * averageSegment;
        }
        for (int i = 0; i < (downloader.threadNum - 1); ++i) {
            downloader.segmentLengths[i] = averageSegment;
        }
        downloader.segmentLengths[downloader.threadNum - 1] = downloader.contentLength - ((downloader.threadNum - 1) * averageSegment);
        
        for (int i = 0; i < downloader.threadNum; i++) {
            downloader.threads[i] = new DownloadWorker(downloader, i);
            downloader.threads[i].start();
        }
    }
}
