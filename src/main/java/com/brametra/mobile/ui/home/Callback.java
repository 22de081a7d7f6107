package com.brametra.mobile.ui.home;

/**
 * Load callback: loadHomeMembers calls onStart first, then either onSuccess or onError.
 */
public interface Callback<T> {

	/**
	 * 开始执行回调
	 */
	public void onStart();

	/**
	 * 执行出错时回调
	 *
	 * @param err_code
	 *            错误代码
	 * @param err_msg
	 *            简要错误信息
	 */
	public void onError(int err_code, String err_msg);

    /**
     * 执行完成时回调
     *
     * @param target
     *            回调参数
     */
    public void onSuccess(T target);

}
