/*
 * Holds one channel inside a video category: its code, display name and rank. toString lists all
 * three.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

/**
 * 视频子通道信息 the channel information
 *
 */
public class VideoSubChannel implements Serializable {

	private static final long serialVersionUID = -9209532754284952780L;

	// The channel code
	public String channel_code;
	// The channel rank
	public int channel_rank;
	// The channel name
	public String channel_name;

	public VideoSubChannel(){
		
	}


	/**
	 * Arguments come in code, name, rank order, which differs from the field declaration order.
	 */
	public VideoSubChannel(String code,
			String name,
			int rank ){

		this.channel_code = code;
		this.channel_name = name;
		this.channel_rank = rank;
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("channel_code=").append(channel_code);
		sb.append(", channel_name=").append(channel_name);
		sb.append(", channel_rank=").append(channel_rank);
		return sb.toString();
	}
}
