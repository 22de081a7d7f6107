package com.brametra.sdk.model.user;

/**
 *  视频类型信息
 *
 */
public class VideoTypeInfo {

	/**
	 * Unlike ShareMsg and the other model classes beside it, this class is not Serializable.
	 */
	public String id;

	public String name;

	public String desc;

	public int sort_id;

	public VideoTypeInfo(){
		
	}

	public VideoTypeInfo(String id, String name, String desc, int sort_id){
		this.id = id;

		this.name = name;
		this.desc = desc;

		this.sort_id = sort_id;
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("id=").append(id);
		sb.append(", name=").append(name);
		sb.append(", desc=").append(desc);
		sb.append(", sort_id=").append(sort_id);
		return sb.toString();
	}
}
