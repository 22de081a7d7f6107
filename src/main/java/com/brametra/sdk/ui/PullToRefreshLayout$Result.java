package com.brametra.sdk.ui;

/**
 * Outcome passed to setRefreshFinished or setLoadMoreFinished.
 */
public enum PullToRefreshLayout$Result {
        /**
	 * 刷新或加载完毕，且成功
	 */
	SUCCESS,
	/**
	 * 刷新或加载完毕，但失败
	 */
	FAILED
}
