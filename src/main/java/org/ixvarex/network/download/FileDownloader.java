/*
 * Holds one download's settings and the state shared by its threads. start checks the URL and
 * hands off to a PrepareThread, which sizes the file, fills the per-segment arrays and starts one
 * DownloadWorker per segment. The barrier's action then reports completion. The volatile cancelled
 * flag is the only stop signal, and every thread polls it.
 */
package org.ixvarex.network.download;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.brametra.sdk.model.common.BizRet;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CyclicBarrier;

public class FileDownloader {
    /**
     * Volatile so a cancel from any thread is seen by the preparing and worker threads without
     * locking.
     */
    volatile boolean cancelled;
    
    String url;
    String path;
    int threadNum;
    DownloadListener listener;
    int contentLength;
    
    Thread[] threads;
    /**
     * These three arrays are indexed by worker: the segment's start offset in the file, its bytes
     * done so far, and its length.
     */
    int[] segmentStarts;
    int[] downloaded;
    int[] segmentLengths;
    CyclicBarrier barrier;
    /**
     * Last whole percent passed to onProgress, updated under this object's monitor.
     */
    int lastProgress;
    
    public FileDownloader(String downloadUrl, String downloadPath) {
        // Defaults to three worker threads.
        this(downloadUrl, downloadPath, 3);
    }
    
    public FileDownloader(String downloadUrl, String downloadPath, int threadNum) {
        if (TextUtils.isEmpty(downloadUrl)) {
            throw new IllegalArgumentException("FileDownLoader(String downloadUrl, String downloadPath, int threadNum) downloadUrl参数不能为空");
        }
        if (TextUtils.isEmpty(downloadPath)) {
            throw new IllegalArgumentException("FileDownLoader(String downloadUrl, String downloadPath, int threadNum) downloadPath参数不能为空");
        }
        if (threadNum < 1) {
            throw new IllegalArgumentException("FileDownLoader(String downloadUrl, String downloadPath, int threadNum) threadNum参数不能小于1");
        }
        
        url = downloadUrl;
        path = downloadPath;
        this.threadNum = threadNum;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    final boolean hasEnoughSpace() {
        long free = 0;
        File file = new File(path);
        // Strips the file name from the absolute path to get its directory, so /data/a/b.bin gives
        // /data/a/.
        String dir = file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - file.getName().length());
        StatFs s = new StatFs(dir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = s.getBlockSizeLong();
            long availableBlocks = s.getAvailableBlocksLong();
            free=  blockSize * availableBlocks;
        } else {
            long blockSize = s.getBlockSize();
            long availableBlocks = s.getAvailableBlocks();
            free = blockSize * availableBlocks;
        }
        
        // Requires the content length plus a 10 KiB margin, so PrepareThread must set
        // contentLength before calling this.
        return free >= contentLength + 10 * 1024;
    }

    public void start() {
        // 校验url是否合法
        try {
            // Parsing is only a check; a failure is reported through onError on the calling
            // thread, and nothing else starts.
            new URL(url);
        } catch (MalformedURLException e) {
            if (listener != null) {
                listener.onError("url不合法");
            }
            return;
        }
        
        new PrepareThread(this).start();
    }

    /**
     * 获取资源长度   
     */
    BizRet fetchContentLength(String path) {
        BizRet ret = new BizRet();
        
        URL rscUrl = null;
        try {
            rscUrl = new URL(path);
        } catch (MalformedURLException e) {
            
        }
        
        try {
            // Issues the default GET. On 200 the result object is the Content-Length as an
            // Integer, which is -1 when the header is absent. Otherwise the code is the HTTP
            // status, and 700 marks an I/O failure.
            HttpURLConnection conn = (HttpURLConnection) rscUrl.openConnection();
            conn.setConnectTimeout(5000);
            int reqResultCode = conn.getResponseCode();
            if (reqResultCode == HttpURLConnection.HTTP_OK) {
                ret.m_biz_object = conn.getContentLength();
            } else {
                ret.m_biz_code = reqResultCode;
            }
        } catch (IOException e) {
            ret.m_biz_code = 700;
        }

        return ret;
    }
    

    void closeFile(RandomAccessFile raf) {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        // Sets the flag before calling onCancel; workers check it after each buffer they write and
        // then stop.
        cancelled = true;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
