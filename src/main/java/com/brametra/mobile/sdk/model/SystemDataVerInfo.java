/*
 * Tracks the version numbers of the locally stored TV-brand and air-conditioner-brand tables, and
 * supplies the SQL that creates the system_data_ver table holding them. fromJson builds an
 * instance from a JSON object, getCreateTableSql gives the statement that sets up the table, and
 * rowId and updateTime are filled only through their setters.
 */
package com.brametra.mobile.sdk.model;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * <p>系统数据版本信息</p>
 *
 */
public class SystemDataVerInfo {

	/** 主键ID */
	private int rowId;
	
	/** TV品牌表版本号 */
	private int tvBrandVer;
	
	/** 空调品牌表版本号 */
	private int condBrandVer;
	
	/** 更新时间 */
	private String updateTime;
	
	/**
	 * <p>将JSON对象转换为系统数据版本信息对象</p>
	 * 
	 * @param json JSON对象
	 * @return 系统数据版本信息对象
	 */
	public static SystemDataVerInfo fromJson(JSONObject json) {
		final String TAG = "SystemDataVerInfo";
		// A null input is logged and gives null rather than an instance with zero versions.
		if(json == null) {
			AppLogger.error(TAG, "fromJson() 输入JSON格式的系统数据版本信息对象为空！");
			return null;
		}
		// optInt turns a missing or non-numeric key into 0, so {"tv_brand_ver": 3} gives a TV
		// version of 3 and an air-conditioner version of 0. rowId and updateTime are left unset (0
		// and null).
		int tv_brand_ver = json.optInt("tv_brand_ver", 0);
		int cond_brand_ver = json.optInt("cond_brand_ver", 0);

		SystemDataVerInfo info = new SystemDataVerInfo();
		info.setTvBrandVer(tv_brand_ver);
		info.setCondBrandVer(cond_brand_ver);
		
		return info;
	}
	
	/**
	 * <p>获取建表语句</p>
	 * 
	 * @return 建表语句
	 */
	public static String getCreateTableSql() {
		StringBuilder builder = new StringBuilder();
		// IF NOT EXISTS lets the statement run on every start without failing once the table
		// exists.
		builder.append("CREATE TABLE IF NOT EXISTS ").append("system_data_ver( ");
		builder.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		// Both version columns are TEXT with a default of '0', while this class holds them as
		// ints. update_time is filled with the insert time by default.
		builder.append("tv_brand_ver TEXT DEFAULT '0', ");
		builder.append("cond_brand_ver TEXT DEFAULT '0', ");
		builder.append("update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP");
		builder.append(" )");
		
		return builder.toString();
	}

	/**
	 * 设置TV品牌版本号
	 * @param tvBrandVer
	 */
	public void setTvBrandVer(int tvBrandVer) {
		this.tvBrandVer = tvBrandVer;
	}

	/**
	 * 更新时间
	 * @param updateTime
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 获取TV品牌版本
	 * @return
	 */
	public int getTvBrandVer() {
		return tvBrandVer;
	}

	/**
	 * 设置空调品牌版本
	 * @param condBrandVer
	 */
	public void setCondBrandVer(int condBrandVer) {
		this.condBrandVer = condBrandVer;
	}

	/**
	 * 获取空调品牌版本
	 * @return
	 */
	public int getCondBrandVer() {
		return condBrandVer;
	}

	/**
	 * 设置主键id
	 * @param rowId
	 */
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	/**
	 * 获取主键ID
	 * @return
	 */
	public int getRowId() {
		return rowId;
	}

	/**
	 * 获取更新时间
	 * @return
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	
}
