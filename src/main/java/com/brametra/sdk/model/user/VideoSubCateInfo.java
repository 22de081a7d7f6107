/*
 * Groups video channels under one category with an id, a name and a rank. Each channel is a
 * VideoSubChannel held in channelList.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;
import java.util.List;

/**
 *  The video category info
 *
 */
public class VideoSubCateInfo implements Serializable {

	private static final long serialVersionUID = 7564125049244694705L;

	public String cate_id;
	
	public String cate_name;
	
	// The category rank
	public int cate_rank;
	
	// The channels of this category
	public List <VideoSubChannel> channelList;
	
	public boolean checked = false;

	public VideoSubCateInfo(){
		
	}

	/**
	 * Constructor one
	 * @param s_cate_id
	 * @param cate_name
	 * @param cate_rank
	 * @param channelList
	 */
	public VideoSubCateInfo(String s_cate_id,
                            String cate_name,
                            int cate_rank,
                            List<VideoSubChannel> channelList ){
		// The list reference is stored as given, so later changes to the caller's list show up in
		// this category.
		this.cate_id = s_cate_id;
		this.cate_name = cate_name;
		this.cate_rank = cate_rank;
		this.channelList = channelList;

	}

	/**
	 * Prints the channel count rather than the channels themselves, reporting 0 when channelList
	 * is null.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("cate_id=").append(cate_id);
		sb.append(", cate_name=").append(cate_name);
		sb.append(", cate_rank=").append(cate_rank);
		sb.append(", channel_size=").append(channelList != null ? channelList.size() : 0);
		return sb.toString();
	}
}
