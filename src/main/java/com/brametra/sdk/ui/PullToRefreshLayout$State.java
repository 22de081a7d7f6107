package com.brametra.sdk.ui;

/**
 * PULL_TO_* becomes RELEASE_TO_* once the pull reaches its distance.
 */
public enum PullToRefreshLayout$State {
	INIT,
        /**
	 * 下拉刷新 / 释放刷新
	 */
	PULL_TO_REFRESH,
	RELEASE_TO_REFRESH,
	/**
	 * 正在刷新
	 */
	REFRESHING,
	/**
	 * 刷新完成
	 */
	REFRESH_SUCCESS,
	/**
	 * 刷新失败
	 */
	REFRESH_FAILED,
	/**
	 * 上拉加载更多 / 释放加载
	 */
	PULL_TO_LOAD,
	RELEASE_TO_LOAD,
	/**
	 * 正在加载
	 */
	LOADING,
	/**
	 * 加载完毕
	 */
	LOAD_SUCCESS,
	/**
	 * 加载失败
	 */
	LOAD_FAILED
}
