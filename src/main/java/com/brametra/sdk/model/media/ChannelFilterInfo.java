/*
 * Holds the filter choices for one content category as three string lists, stored under the keys
 * "item", "area" and "year".
 */
package com.brametra.sdk.model.media;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelFilterInfo {

	private String m_tid;
	private String m_title; // 该筛选分类的title， 比如电影
	private HashMap<String, ArrayList> m_map = new HashMap<String, ArrayList>();

	/**
	 * The map starts empty here, so getFilter returns null for every key until setList is called.
	 */
	public ChannelFilterInfo(String tid, String title) {
		this.m_tid = tid;
		this.m_title = title;
	}
	
	public ChannelFilterInfo(String tid, ArrayList<String> item_list, ArrayList<String> area_list, ArrayList<String> year_list) {
		this.m_tid = tid;
		m_map.put("item", item_list);
		m_map.put("area", area_list);
		m_map.put("year", year_list);
	}
	
	/**
	 * Returns the stored list itself, not a copy, and returns null for any key other than the
	 * three set here.
	 */
	public ArrayList<String> getFilter(String type) {
		return m_map.get(type);
	}
	
	public void setList(ArrayList<String> item_list, ArrayList<String> area_list, ArrayList<String> year_list) {
		m_map.put("item", item_list);
		m_map.put("area", area_list);
		m_map.put("year", year_list);
	}
	
}
