package com.brametra.mobile.music2;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.WiseDev;

/**
 * Runs one pause command. The optional callback gets onFinish before the request (the music3 order), then onStart or
 * onError with describeError text.
 */
final class PauseTask implements Runnable {
	
	final ResultListener callback;
	final WiseDev dev;
	
	PauseTask(ResultListener callback, WiseDev dev){
		this.callback = callback;
		this.dev = dev;
	}
	
	@Override
	public void run() {
		if(this.callback != null){
			this.callback.onFinish();
		}
		
		BizRet ret = CommonMusicBiz.pause(this.dev);
		
		if(this.callback != null){
			if(ret.is_ok()){
				this.callback.onStart();
			}else{
				this.callback.onError(ret.m_biz_code, MusicCommands.describeError(ret));
			}
		}
	}
}
