/*
 * Worker for queryStatusBatch: it queries one speaker, copies a failed result's code and message
 * into the BizRet shared by all workers, then increments the shared counter that the caller polls.
 */
package com.brametra.mobile.music2;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.WiseDev;

import java.util.concurrent.atomic.AtomicInteger;

import org.ixvarex.env.app.log.AppLogger;

final class StatusQueryTask implements Runnable {
	
	final WiseDev dev;
	final BizRet result;
	final AtomicInteger doneCount;
	
	StatusQueryTask(WiseDev dev, BizRet result, AtomicInteger doneCount){
		this.dev = dev;
		this.result = result;
		this.doneCount = doneCount;
	}

	@Override
	public void run() {
		AppLogger.debug("CommonMusicBiz", "speaker "+this.dev.dev_id+" query begin");
		BizRet code = null;
		// A single query; a connection error is a failure like any other and is copied below.
		code =CommonMusicBiz.queryStatus(this.dev);
		if(!code.is_ok()){
			this.result.m_biz_code = code.m_biz_code;
			this.result.m_biz_msg = code.m_biz_msg;
		}
		AppLogger.debug("CommonMusicBiz", "speaker "+this.dev.dev_id+" query finished. code="+this.result.m_biz_code);
		// The increment comes last so that the waiting caller returns only after this task's write
		// to the shared result.
		this.doneCount.incrementAndGet();
	}

}
