/*
 * One user-to-device-channel binding. UserControlDevBiz.getUserControlDevList returns these in a
 * list, and delUserControlDev takes one to say which binding to remove.
 */
package com.brametra.mobile.sdk.model;

import java.io.Serializable;

/**
 * <p>用户控制设备模型类</p>
 *
 */
public class UserControlDev implements Serializable {

	/** 用户ID */
	public String user_id;
	/** 设备编号 */
	public int dev_id;
	/** 设备通道序号 */
	public int dev_channel; 
	
	private static final long serialVersionUID = -4624938224548201675L;
	
	public UserControlDev() {
		// Only user_id gets a default (""); dev_id and dev_channel start at 0.
		user_id = "";
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("UserControlDev [");
		
		builder.append("user_id=").append(user_id);
		builder.append(", dev_id=").append(dev_id);
		builder.append(", dev_channel=").append(dev_channel);
		builder.append("]");

		return builder.toString();
	}
}
