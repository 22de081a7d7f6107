package com.brametra.mobile.ui.video.playhistory;

/**
 * In the tasks shown, onStart is called first on the worker thread, then at most one of onError or
 * onSuccess. A null callback receives nothing.
 */
public interface PlayHistoryCallback<T> {
    /**
     * 开始加载数据
     */
    void onStart();
    /**
     * 加载数据异常
     * @param errCode
     * @param errMsg
     */
    void onError(int errCode, String errMsg);
    /**
     * 加载数据成功
     * @param dataList
     */
    void onSuccess(T dataList);
    
}
