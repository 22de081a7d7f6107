/*
 * Pool callback that broadcasts the finish-loading notice through the application context, pairing
 * with the start notice sent by startDataLoading.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.threadtaskpool.ScrapRefreshable;

final class LoginLoadFinishedListener implements ScrapRefreshable {

	@Override
	public void refresh() {
		// 用户数据加载完毕
		Intent io = new Intent("com.brametra.notice.finish_loading_data_on_login");
		AppRuntime.getInstance().appContext.sendBroadcast(io);
	}
}
