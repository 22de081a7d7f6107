/*
 * Holds one brand's id, rank, English and Chinese names and its list of models. It also supplies
 * the DDL for the local brand_models table, which stores one row per model with brand columns
 * beside it.
 */
package com.brametra.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String BRAND_TYPE_AC="ac";
	public static final String BRAND_TYPE_TV="tv";
	
	public String id;

	public int brand_rank;
	
	public String brand;

	public String brand_cn_name;

	/**
	 * Starts as an empty list, so callers can add models without a null check.
	 */
	public List<BrandModel> modelList = new ArrayList<BrandModel>();
	
	public static final String BRAND_MODEL_TABLE = "brand_models";
	
	/**
	 * 型号类型：遥控器型号
	 */
	public static final int RC_MODEL = 2;

	/**
	 * 型号类型：设备型号
	 */
	public static final int BRAND_MODEL = 1;

	/**
	 * IF NOT EXISTS lets this statement run on every database open without failing once the table
	 * exists. id autoincrements, and the model, rc_model and type text columns default to an empty
	 * string rather than NULL.
	 */
	public static String getCreateTableSQL(){
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
		sqlBuilder.append(BRAND_MODEL_TABLE).append("( ");
		sqlBuilder.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sqlBuilder.append("brand_id TEXT, ");
		sqlBuilder.append("brand TEXT, ");
		sqlBuilder.append("brand_cn_name TEXT, ");
		sqlBuilder.append("model TEXT DEFAULT '', ");
		sqlBuilder.append("rc_model TEXT DEFAULT '', ");
		sqlBuilder.append("support_auto_open_tv INTEGER DEFAULT 0, ");
		sqlBuilder.append("sort_rank INTEGER DEFAULT 0, ");
		sqlBuilder.append("model_rank INTEGER DEFAULT 0, ");
		sqlBuilder.append("type TEXT DEFAULT ''");
		sqlBuilder.append(")");
		return sqlBuilder.toString();
	}

}
