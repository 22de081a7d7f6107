/*
 * Reports a failed filter load: hides the progress indicator and shows the no-data view with the
 * code's error text plus a retry prompt.
 */
package com.brametra.mobile.ui.video;

import com.brametra.sdk.model.constant.AppErr;

class FilterLoadFailedRunnable implements Runnable {
	FilterLoadFailedRunnable(FiltrateVideoActivity a, int c) {
		activity = a;
		code = c;
	}

	public void run() {
		activity.showProgress(false);
		String errNo = AppErr.getErrMsg(code, "查询视频筛选条件异常");

		activity.showNoData(true, errNo + "，请单击界面重新查询。");
	}

	final FiltrateVideoActivity activity;
	final int code;
}
