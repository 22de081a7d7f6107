package com.brametra.mobile.ui.home;

/**
 * 编辑家庭信息回调接口
 */
public interface ModifyResultListener {
	/**
	 * 回调方法,用来完成编辑家庭信息请求返回的反应
	 * 
	 * @param result
	 *            编辑请求的返回结果
	 */
	void onModified(String[] result);
}
