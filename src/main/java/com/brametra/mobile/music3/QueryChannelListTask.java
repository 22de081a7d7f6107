/*
 * Thread-pool TaskAction that loads the radio list with XiamiBiz.queryRadios, stores it in
 * RadioCache and passes it to onSuccess, or reports the biz code through onError. perform returns
 * RET_SUCCESS either way, so a failure reaches the caller only through the callback.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;

import java.util.List;

/**
 * 查询电台列表任务 out.callback
 */
final class QueryChannelListTask implements TaskAction {
	final TaskCallback   callback;
	
	QueryChannelListTask(TaskCallback callback) {
		this.callback = callback;
	}

	@Override
	public ResultType perform() {
		BizRet ret = null;
		// A single request; a connection error goes to onError like any other failure.
		ret = XiamiBiz.queryRadios();
		
		if ( ret.is_ok() ) {
			// The cache is updated even without a callback, and onSuccess gets the list as read
			// back from RadioCache.
			RadioCache.setRadios((List)ret.m_biz_object);
			if(callback!=null){
				callback.onSuccess(RadioCache.getRadios());
			}
		}
		else if(callback!=null){
			callback.onError(ret.m_biz_code, "查询电台列表失败(" + ret.m_biz_code + ")");
		}
		return ResultType.RET_SUCCESS;
	}
}
