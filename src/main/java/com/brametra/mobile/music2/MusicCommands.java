/*
 * Asynchronous front end for the playback commands: each method hands a task to
 * ThreadUtil.runInThread and returns at once. The task then calls the matching CommonMusicBiz
 * method and reports through the optional ResultListener.
 */
package com.brametra.mobile.music2;

import android.text.TextUtils;

import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 
 * |功能模块接口调用封装
 */
public class MusicCommands {

	public static void play(WiseDev speaker, ResultListener callback){
		ThreadUtil.runInThread(new PlayTask(callback, speaker));
	}
	
	public static void setVolume(WiseDev speaker, int volume, ResultListener callback){
		ThreadUtil.runInThread(new VolumeTask(callback, speaker, volume));
	}
	
	/**
	 * Connection errors and code 164 get fixed texts. Otherwise the server message is appended
	 * when present and the code always follows, so code 500 with message abc gives 操作失败,abc(500).
	 */
	public static String describeError(BizRet ret){
		String err = null;
		if(ret.isHttpConnErr()){
			err = "网络异常，请稍后再试("+ret.m_biz_code+")";
		}else if(ret.m_biz_code ==164){
			err = "音箱忙，请稍后再试";
		}else{
			if(!TextUtils.isEmpty(ret.m_biz_msg)){
				err = "操作失败," + ret.m_biz_msg;
			}else{
				err = "操作失败";
			}
			err += "("+ret.m_biz_code+")";
		}
		return err;
	}
	
	public static void pause(WiseDev speaker, ResultListener callback){
		ThreadUtil.runInThread(new PauseTask(callback, speaker));
	}
	
	public static void replay(WiseDev speaker, ResultListener callback){
		ThreadUtil.runInThread(new ReplayTask(callback, speaker));
	}
	
	public static void prev(WiseDev speaker, ResultListener callback){
		ThreadUtil.runInThread(new PrevTask(callback, speaker));
	}
	
	public static void next(WiseDev speaker, ResultListener callback){
		ThreadUtil.runInThread(new NextTask(callback, speaker));
	}
}
