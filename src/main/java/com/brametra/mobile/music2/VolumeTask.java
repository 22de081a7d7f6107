package com.brametra.mobile.music2;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.WiseDev;

/**
 * Sends one volume value unchecked. The optional callback gets onFinish before the request (the music3
 * order), then onStart or onError with describeError text.
 */
final class VolumeTask implements Runnable {
	
	final ResultListener callback;
	final WiseDev dev;
	final int volume;
	
	VolumeTask(ResultListener callback, WiseDev dev, int volume){
		this.callback = callback;
		this.dev = dev;
		this.volume = volume;
	}
	
	@Override
	public void run() {
		if(this.callback != null){
			this.callback.onFinish();
		}
		
		BizRet ret = CommonMusicBiz.setVolume(this.dev, this.volume);
		
		if(this.callback != null){
			if(ret.is_ok()){
				this.callback.onStart();
			}else{
				this.callback.onError(ret.m_biz_code, MusicCommands.describeError(ret));
			}
		}
	}
}
