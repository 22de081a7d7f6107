/*
 * A plain holder for one filter value: id, name, description and sort order. Both constructors
 * take every field as given, with no checks.
 */
package com.brametra.mobile.model;

/**
 *  视频类型信息 (one filter value of a video category)
 *
 */
public class FilterItem {

	/**
	 * Unlike ShareMsg and the other model classes beside it, this class is not Serializable.
	 */
	public String id;

	public String name;

	public String desc;

	public int sortId;

	public FilterItem(){
		
	}

	public FilterItem(String id, String name, String desc, int sortId){
		this.id = id;

		this.name = name;
		this.desc = desc;

		this.sortId = sortId;
	}

	public String toString(){
		// Built fresh on each call. A null field appends as the text null rather than failing.
		StringBuffer sb = new StringBuffer();
		sb.append("id=").append(id);
		sb.append(", name=").append(name);
		sb.append(", desc=").append(desc);
		sb.append(", sortId=").append(sortId);
		return sb.toString();
	}
}
