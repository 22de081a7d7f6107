/*
 * Result handler for the dimming LED switch command, split in two steps. onBizResult stores the
 * result and sends it as message 1003 to the screen's handler. handleResult then applies it, so it
 * needs bizRet set first. It ends every run with queryStatus.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class DimmingSwitchCallback implements ResultCallback
{
	
	private BizRet				bizRet;
	
	private DumbDev				dev;
	
	/**
	 * Snapshot of dev.switch_status taken in the constructor; written back to dev only on success.
	 */
	private int					switchStatus;
	
	final DimmingLEDControlActivity				activity;
	
	public DimmingSwitchCallback(DimmingLEDControlActivity dimmingLEDControlActivity, DumbDev dev)
	{
		activity = dimmingLEDControlActivity;
		this.switchStatus = dev.switch_status;
		this.dev = dev;
	}
	
	public void handleResult()
	{
		if (bizRet.is_ok())
		{
			AppLogger.debug("DimmingLEDControlActivity", "电器控制成功");
			
			dev.switch_status = switchStatus;
			// switchStatus() runs after the write, so it sees the new value.
			dev.switchStatus();
			
			activity.setSwitchState(activity.switchButton, dev.switch_status);
			
			// 事件通知
			DeviceManager.notifyDeviceRefresh();
		}
		else
		{
			AppLogger.debug("DimmingLEDControlActivity", "电器控制失败：" + bizRet.m_biz_msg);
			Toast.makeText(activity.context, bizRet.m_biz_msg, Toast.LENGTH_SHORT)
					.show();
		}
		
		activity.queryStatus();
	}
	
	@Override
	public void onBizResult(BizRet bizRet)
	{
		this.bizRet = bizRet;
		
		// The message's obj is this callback, so whoever handles 1003 can call handleResult on the
		// handler's thread.
		Message msg = activity.handler.obtainMessage(1003, this);
		activity.handler.sendMessage(msg);
	}
}
