/*
 * Feeds security events into SecurityDevHistoryActivity. Alarm, message and refresh events post
 * runnables on its handler that switch the alarm animation and the clear button. Alarm and message
 * events act only when they name the shown device; a status change updates the status text and
 * icon directly.
 */
package com.brametra.mobile.ui.security;

/**
 * SecurityDevHistoryActivity使用的安防事件监听器
 */
class DevHistoryListener implements SecurityListener {
	final SecurityDevHistoryActivity activity;

	DevHistoryListener(SecurityDevHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(){
		activity.handler.post( new HistoryCloseRunnable(this) );
	}

	@Override
	public void onAlarm(SecurityDevInfo devInfo) {
		if(devInfo.dev_id == activity.devInfo.dev_id ){
			activity.loadHistory();
			activity.handler.post( new HistoryOpenRunnable(this) );
		}
	}
	
	@Override
	public void onMessage(String devIdStr){
		if(devIdStr.equals(String.valueOf(activity.devInfo.dev_id))){
			activity.handler.post(new HistoryResetRunnable(this));
		}
	}

	@Override
	public void onStatusChanged(boolean armMode) {
		activity.statusText.setText("设备状态："+( armMode?"开启":"关闭" ));
		activity.refreshIcon();
	}
	
}
