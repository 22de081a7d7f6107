/*
 * A timer relation: a timer id with its cron_tab schedule, plus fields for what it triggers: an
 * executing device (id, address, command type, sequence, parameter set), a scene (id and type), a
 * category, a linkage type and an extra parameter. The category and type values are not
 * interpreted here. BaseService picks out the timers of one scene through RelationTimeHelper, and
 * deepClone gives an independent copy through serialization.
 */
package com.brametra.mobile.sdk.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p>联动时间关系</p>
 */
public class RelationTime implements Serializable{

	/** 定时器id */
	public String timer_id;
	/** 定时器表达式，执行的时间策略 */
	public String cron_tab; 
	/** 执行设备ID */
	public String uc_id;
	/** 执行设备的物理地址 */
	public String uc_addr;
	/** 支持的命令类型 */
	public String uc_ct;
	/** 控制指令流水号 */
	public String uc_cf;
	/** 设置的参数集 */
	public String uc_cm;
	
	/** 执行类别 */
	public int uc_cate;
	/** 执行场景id */		
	public String uc_scene_id;
	/** 执行场景类型 */
	public int uc_scene_type;
	/** 联动类型 */
	public int uc_type;
	/** 追加的参数 */
	public String param;
	
	private static final long serialVersionUID = 5907721882174484369L;

	/**
	 * Every String field starts as "" and the int fields stay 0, so a fresh object's toString
	 * never prints null.
	 */
	public RelationTime() {
		timer_id = "";
		cron_tab = "";
		uc_id = "";
		uc_addr = "";
		uc_ct = "";
		uc_cf = "";
		uc_cm = "";
		uc_scene_id = "";
		param = "";
	}
	
	/**
	 * Serializes this object to bytes and reads it back. Because every field is a String or an
	 * int, the copy shares nothing mutable with the original.
	 */
	public Object deepClone() throws IOException, ClassNotFoundException {
		/* 写入字节流 */
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(this);
		/* 分配内存，写入原始对象，生成新对象 */
		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		ObjectInputStream ois = new ObjectInputStream(bis);
		/* 返回生成的新对象 */
		return ois.readObject();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("RelationTime [");
		builder.append("timer_id=").append(timer_id);
		builder.append(", cron_tab=").append(cron_tab);
		builder.append(", uc_cate=").append(uc_cate);
		builder.append(", uc_id=").append(uc_id);
		builder.append(", uc_addr=").append(uc_addr);
		builder.append(", uc_type=").append(uc_type);
		builder.append(", , uc_ct=").append(uc_ct);
		builder.append(", uc_cf=").append(uc_cf);
		builder.append(", , uc_cm=").append(uc_cm);
		builder.append(", uc_scene_id=").append(uc_scene_id);
		builder.append(", , uc_scene_type=").append(uc_scene_type);
		builder.append(", , param=").append(param);
		builder.append("]");
		return builder.toString();
	}
}
