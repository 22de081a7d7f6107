package com.brametra.mobile.service;

import com.brametra.mobile.biz.LocationBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * Makes one report attempt on its own thread at lowered priority. A failure is logged and not
 * repeated inside this thread.
 */
class ReportCellLocationRetryThread extends Thread {

	final LocationService service;
	final int mcc;
	final int mnc;
	final int lac;
	final int cid;

	ReportCellLocationRetryThread(LocationService service, int mcc, int mnc, int lac, int cid) {
		this.service = service;
		this.mcc = mcc;
		this.mnc = mnc;
		this.lac = lac;
		this.cid = cid;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		BizRet biz_ret = LocationBiz.reportCellLocation(this.mcc, this.mnc, this.lac, this.cid);
		if (!biz_ret.is_ok()) {
			AppLogger.error("LocationService", "report_cell_location() error : " + AppErr.getTediousErrStr(biz_ret));
		}
	}

}
