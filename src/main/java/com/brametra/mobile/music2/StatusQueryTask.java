package com.brametra.mobile.music2;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.WiseDev;

import java.util.concurrent.atomic.AtomicInteger;

import org.ixvarex.env.app.log.AppLogger;

/**
 * Queries one speaker for queryStatusBatch, copies a failure into the shared result, then counts
 * itself done.
 */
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
		// 网络连接错误时重试
		do{
			// Repeats the query for as long as it returns a connection error. Any other result
			// ends the loop.
			code =CommonMusicBiz.queryStatus(this.dev);
		}while(code.isHttpConnErr());
		if(!code.is_ok()){
			this.result.m_biz_code = code.m_biz_code;
			this.result.m_biz_msg = code.m_biz_msg;
		}
		AppLogger.debug("CommonMusicBiz", "speaker "+this.dev.dev_id+" query finished. code="+this.result.m_biz_code);
		// Incremented last, after result is written, so the waiter sees the final code once the
		// count reaches the list size.
		this.doneCount.incrementAndGet();
	}

}
