/*
 * Turns a TVCommand into a device command and sends it on a background thread. sendTVCommand
 * chooses the target address and maps the command to a box type, a command string, a content value
 * and a confirmation text stored in message. The three video-source commands update the shared
 * playing status and send its JSON body through SwitchSourceThread. Every other command goes
 * through playCommand and SendCommandThread. Both threads are given handler, a BoxControlHandler
 * built with this instance.
 */
package com.brametra.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

public final class BoxControl {

	public enum TVCommand{
		 POWER_ON_OFF,      // 开关机
		 VOLUME_UP,      // 声音 +
		 VOLUME_DOWN,    // 声音 -
		 PREV_SIGNAL,    // 切换上一个信号
		 NEXT_SIGNAL,     // 切换下一个信号
		 REPLAY,      // 继续播放
		 PAUSE,     // 暂停
		 STOP,    //盒子退出
		 MUTE,   // 静音 
		 VIDEO_SOURCE_SUPER, // 视频源切换 - 超清
		 VIDEO_SOURCE_HIGH,  // 视频源切换 - 高清
		 VIDEO_SOURCE_STANDARD,  // 视频源切换 - 标清
		 VOLUME_ADJUST, // 音量调整
		 PROGRESS_ADJUST,//视频进度
		 SCALE_16_9,// 16：9
		 SCALE_4_3, // 4:3
		 SCALE_FULLSCREEN; // 全屏
	}

	private final String tag = "BoxControl";
	public PopWinListener listener ;
	Context context = null;
	String message;
	private final int codeFour = 4;
	private final int codeFive = 5;
	private final int codeSix = 6;
	/**
	 * muted records the mute state locally; it flips on each MUTE, while the same tv.mute command
	 * is sent either way.
	 */
	private boolean muted = false;
	

	public BoxControl(Context context) {
		this.context = context;
	}
	public void setListener(PopWinListener VOLUME_UPListener) {
        this.listener = VOLUME_UPListener;
       
    }
	/** Shows the result of each command and unlocks the popup (BoxControlHandler). */
	private Handler handler = new BoxControlHandler(this);
    private void playCommand(Handler handler, String dev_addr, String code,
			String box,String value) {
    	// onOk is called before the command is sent, so the caller gets a confirmation even if the
    	// send later fails. The reply then calls onCancel (BoxControlHandler).
    	if (listener != null) {
			listener.onOk();
		}
		AppLogger.debug(tag, "play_command() 发送 指令  , " + " dev_addr = " + dev_addr);
			new SendCommandThread(this,box,code,dev_addr,value,handler).start();
	}
	/**
	 * Nothing is started when the URL or body is null; source only travels with the thread.
	 */
	public void sendJsonCommand(Handler handler, String source, String commandUrl, JSONObject commandBody) {
		if (commandUrl == null || commandBody == null) {
			return;
		}
		new SwitchSourceThread(this,handler, commandUrl, commandBody,source).start();
	}
	public void sendTVCommand(TVCommand command) {
		boolean useCenterDev = false;
		String dev_addr=DeviceManager.getCurrentAddr();	
		String cmd = null;
		String content="0";
		String box_type = null;
		// Falls back to the center device's addr_str when the current address is null or shorter
		// than two characters. useCenterDev only affects POWER_ON_OFF, which then sends wise_tv
		// power instead of tv open.
		if(!(dev_addr!=null&&dev_addr.length()>=2)){
			dev_addr = WiseDevMgr.getCenterDev().addr_str;
			useCenterDev = true;
		}
		switch(command){
		case POWER_ON_OFF:
			if (useCenterDev) {
				box_type = "wise_tv";
				cmd="power";
			} else {
				box_type = "tv";
				cmd ="open";
			}
			message="好的，指令发送成功";
			break;
		case VOLUME_UP: 
			box_type = "tv";
			cmd ="tv.voice_up";
			message="好的，把声音调大一些  ";
			break;
		case VOLUME_DOWN:       
			box_type = "tv";
			cmd ="tv.voice_down";
			message="好的，把声音调小一些  ";
			break;
		case PREV_SIGNAL:
			box_type = "tv";
			cmd ="tv.hdmi2_1";
			message="好的，切换到上一个信号源";
			break;
		case NEXT_SIGNAL:
			box_type = "tv";
			cmd ="tv.hdmi1_2";
			message="好的，切换到下一个信号源";
			break;
		case REPLAY:
			box_type = "box";
			cmd ="box.replay";
			message="好的，继续播放";
			break;
		case PAUSE:
			box_type = "box";
			cmd ="box.pause";
			message="好的，暂停";
			break;
		case STOP:
			box_type = "box";
			cmd ="box.exit";
			message="好的，退出播放   ";
			break;
		case MUTE:
			if(muted){
				muted = false;
				box_type = "tv";
				cmd ="tv.mute";
				message="好的，指令发送成功";
			}else{
				muted = true;
				box_type = "tv";
				cmd ="tv.mute";
				message="好的，指令发送成功";
			}
			break;
		case VIDEO_SOURCE_SUPER:
			box_type = "box";
			cmd ="box.sources1";
			message="好的，选择超清片源   ";
			break;
		case VIDEO_SOURCE_HIGH:
			box_type = "box";
			cmd ="box.sources2";
			message="好的，选择高清片源   ";
			break;
		case VIDEO_SOURCE_STANDARD:
			box_type = "box";
			cmd ="box.sources3";
			message="好的，选择标清片源   ";
			break;
		// The five adjust and scale commands send at once and return, skipping the source handling
		// below. Volume and progress are read from the current playing status; the scale commands
		// send fixed content values.
		case VOLUME_ADJUST:
			box_type = "box";
			cmd ="box.voice_adjuct";
			message="好的，把声音调整到 "+TVMgr.getPlayingStatus().volume+"%";
			content=String.valueOf(TVMgr.getPlayingStatus().volume);
			playCommand(handler,dev_addr,cmd,box_type,content);
			return;
		case PROGRESS_ADJUST:
				box_type = "box";
				cmd ="box.video_progress";
				message="好的，调整视频进度到 "+TVMgr.getPlayingStatus().progress+"%";
				content=String.valueOf(TVMgr.getPlayingStatus().progress);
				playCommand(handler,dev_addr,cmd,box_type,content);
				return;
		case SCALE_16_9:
				box_type = "box";
				cmd ="box.scale1";
				content="2";
				message="好的，调整视频比例为16:9";
				playCommand(handler,dev_addr,cmd,box_type,content);
				return;
		case SCALE_4_3:
				box_type = "box";
				cmd ="box.scale2";
				content="1";
				message="好的，调整视频比例为4:3";
				playCommand(handler,dev_addr,cmd,box_type,content);
				return;
		case SCALE_FULLSCREEN:
				box_type = "box";
				cmd ="box.scale3";
				content="3";
				message="好的，调整视频比例为全屏";
				playCommand(handler,dev_addr,cmd,box_type,content);
				return;
		}
		// Every constant that reaches this point has set cmd in the switch, so equals is called on
		// a non-null value.
		if(cmd.equals("box.sources1")||cmd.equals("box.sources2")||cmd.equals("box.sources3")){
			// Without a source list, nothing is sent for the video-source commands.
			if(TVMgr.getPlayingStatus().sources!=null){
				int maxIndex = TVMgr.getPlayingStatus().sources.size() - 1;
				int index = TVMgr.getPlayingStatus().currentSourceIndex; 
				String source = null;
				String player_url = null;
				if (cmd.equals("box.sources1")) {
					index = 0;
				}
				else if (cmd.equals("box.sources2")) {
					index = 1;
				}
				else if (cmd.equals("box.sources3")) {
					index = 2;
				}
				// The index is clamped to the last source: with two sources maxIndex is 1, so
				// VIDEO_SOURCE_STANDARD asks for 2 and gets 1.
				index = maxIndex > index ? index : maxIndex; // 不超过最后一个片源
				
				// now switch the source
				TVMgr.getPlayingStatus().currentSourceIndex=index;
				source = TVMgr.getPlayingStatus().sources.get(index).qxd;
				player_url = TVMgr.getPlayingStatus().sources.get(index).playurl;
				// A JSONException is only printed, and the command is still sent.
				try {
					TVMgr.getPlayingStatus().commandBody.put("msg_url", player_url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AppLogger.debug(tag, "索引:"+index+" 片源数量:"+maxIndex+" 清晰度:"+source+" 源地址:"+player_url);
				sendJsonCommand(handler,source,TVMgr.getPlayingStatus().commandUrl,TVMgr.getPlayingStatus().commandBody);
			}
		}else{
			playCommand(handler,dev_addr,cmd,box_type,content);
		}
	}

}
