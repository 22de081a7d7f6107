/*
 * Holds one picture entry (its URL, display window, duration, name and rank), and toJosn turns it
 * into a JSON object. The rank-based selection in PictureVersionInfo reads start_time, end_time
 * and rank.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装图片信息  （广告图片， 首页界面图片）
 * 
 */
public class PicInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 图片的URL地址
	 */
	public String url;
	
	/**
	 * 事件开始时间
	 */
	public String start_time;
	/**
	 * 事件结束时间
	 */
	public String end_time;
	/**
	 * 事件持续时间
	 */
	public int delay_second;
	
	/**
	 * 事件中所用例外图片名字
	 */
	public String name;
	
	/**
	 * 图片资源优先级 （rank 优先级比较高的会显示）
	 */
	public int rank;
	
	/**
	 * Writes five keys; name is not included in the output. A JSONException only prints a stack
	 * trace, so the caller gets whatever keys were added before the failure.
	 */
	public JSONObject toJosn(){
		 JSONObject item = new JSONObject();
         try {

             item.put("url", url);
             item.put("start_time", start_time);
             item.put("end_time", end_time);
             item.put("delay_second", delay_second);
             item.put("rank", rank);
               
         } catch (JSONException e) {
             e.printStackTrace();
         }
		return item;
	}

}
