/*
 * Pairs a play address with its sharpness level and a label. Two instances are equal when their
 * sharpness indexes match and their addresses match ignoring case.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;

public class VideoPlayUrl implements Serializable {

	private static final long serialVersionUID = -3842644477264449726L;
	
	public SharpnessEnum sharp;// 清晰度
	
	public String playurl;
	
	public String qxd;//该播放地址标注说明
	
	/**
	 * Any argument that is not a VideoPlayUrl, including null, compares unequal. Both objects need
	 * non-null sharp and playurl, and qxd is ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean notEqual = true;
		if(obj instanceof VideoPlayUrl){
			VideoPlayUrl other = (VideoPlayUrl)obj;
			notEqual = this.sharp.getIndex()!=other.sharp.getIndex() || !this.playurl.equalsIgnoreCase(other.playurl); 
		}
		return !notEqual;
	}
	@Override
	public String toString() {
		return "VideoPlayUrl [sharp=" + sharp + ", playurl=" + playurl
				+ "]";
	}
	
	
	
}
