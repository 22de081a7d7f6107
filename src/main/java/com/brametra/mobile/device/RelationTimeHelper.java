/*
 * Keeps the caller's in-memory list of timer relations in step with pushed sync commands. The add,
 * update, delete and bulk delete methods each read cmd_content from the JSON, change the list in
 * place and return true, or return false when a required key is missing. getBySceneId instead
 * returns deep copies for one scene, so callers can edit its result without touching the shared
 * list.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.sdk.model.RelationTime;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RelationTimeHelper {
	/**
	 * 从内存中获取该情景模式下的控制关系（克隆方式，双重保护）
	 * @param list 整个用户的控制关系内存
	 * @param scene_id 情景模式id
	 * @return 控制关系列表
	 */
	public static List<RelationTime> getBySceneId(List<RelationTime>list,String scene_id){
		final List<RelationTime> ret = new ArrayList<RelationTime>();
		for(int i=0;i<list.size();i++){
			final RelationTime relationTime = list.get(i);
			// Matching uses equals, so the scene id must match exactly; an entry whose clone
			// throws is left out and the loop goes on.
			if(relationTime.uc_scene_id.equals(scene_id))
				try {
					ret.add((RelationTime)relationTime.deepClone());
				} catch (Exception e) {
					e.printStackTrace();
				} 
		}
		return ret;
	}

	/**
	 * Every field is read before the list is touched, so a missing key throws JSONException,
	 * returns false and leaves the list unchanged.
	 */
	public static boolean addTime(List<RelationTime> list, JSONObject json) {
		try {
			final JSONObject cmd_content = json.getJSONObject("cmd_content");
			final RelationTime crt = new RelationTime();
			crt.cron_tab = cmd_content.getString("cron_tab");
			crt.param = cmd_content.getString("param");
			crt.timer_id = cmd_content.getString("timer_id");
			crt.uc_addr = cmd_content.getString("uc_addr");
			crt.uc_type = cmd_content.getInt("uc_type");
			crt.uc_cate = cmd_content.getInt("uc_cate");
			crt.uc_cf = cmd_content.getString("uc_cf");
			crt.uc_cm = cmd_content.getString("uc_cm");
			crt.uc_ct = cmd_content.getString("uc_ct");
			crt.uc_id = cmd_content.getString("uc_id");
			crt.uc_scene_id = cmd_content.getString("uc_scene_id");
			crt.uc_scene_type = cmd_content.getInt("uc_scene_type");
			
			//查找看看是否存在，如果存在是一个异常情况
			boolean exist = false;
			// Only the first entry with the same timer_id is removed, and the new record is then
			// appended, so a replaced timer moves to the end of the list.
			for(int i=0;i<list.size();i++){
				if(list.get(i).timer_id.equals(crt.timer_id)){
					list.remove(i);
					exist = true;
					break;
				}
			}
			list.add(crt);
			// A duplicate is not rejected: the call still returns true and only writes a log
			// entry.
			if(exist)
				AppLogger.error("com.brametra.sdk.biz.RelationTimeBiz", "tcr_add() 该时间关联已经存在，添加异常  time_id："+crt.timer_id);
			return true;
		} catch (JSONException e) {
			AppLogger.errorException("tcr_add() 添加时钟关联的关联关系  json:"+json, e);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uses the same parse-then-replace steps as addTime and differs only in which case is logged;
	 * an unknown timer_id is still appended, so an update also inserts.
	 */
	public static boolean updateTime(List<RelationTime> list, JSONObject json) {
		try {
			final JSONObject cmd_content = json.getJSONObject("cmd_content");
			final RelationTime crt = new RelationTime();
			crt.cron_tab = cmd_content.getString("cron_tab");
			crt.param = cmd_content.getString("param");
			crt.timer_id = cmd_content.getString("timer_id");
			crt.uc_addr = cmd_content.getString("uc_addr");
			crt.uc_type = cmd_content.getInt("uc_type");
			crt.uc_cate = cmd_content.getInt("uc_cate");
			crt.uc_cf = cmd_content.getString("uc_cf");
			crt.uc_cm = cmd_content.getString("uc_cm");
			crt.uc_ct = cmd_content.getString("uc_ct");
			crt.uc_id = cmd_content.getString("uc_id");
			crt.uc_scene_id = cmd_content.getString("uc_scene_id");
			crt.uc_scene_type = cmd_content.getInt("uc_scene_type");
			
			//查找看看是否存在，如果不存在是一个异常情况
			boolean exist = false;
			for(int i=0;i<list.size();i++){
				if(list.get(i).timer_id.equals(crt.timer_id)){
					list.remove(i);
					exist = true;
					break;
				}
			}
			list.add(crt);
			if(!exist)
				AppLogger.error("com.brametra.sdk.biz.RelationTimeBiz", "tcr_update() 该时间关联不存在，更新异常 time_id："+crt.timer_id);
			return true;
		} catch (JSONException e) {
			AppLogger.errorException("tcr_update() 更新时钟关联的关联关系  json:"+json, e);
			e.printStackTrace();
		}
		return false;
	}

	public static boolean deleteTime(List<RelationTime> list, JSONObject json) {
		try {
			final JSONObject cmd_content = json.getJSONObject("cmd_content");
			// Only timer_id is needed to delete; any other fields in cmd_content are ignored.
			final String time_id = cmd_content.getString("timer_id");
			
			//查找看看是否存在，如果不存在是一个异常情况
			boolean exist = false;
			for(int i=0;i<list.size();i++){
				if(list.get(i).timer_id.equals(time_id)){
					list.remove(i);
					exist = true;
					break;
				}
			}
			// Returns true even when nothing matched; the missing case is only logged.
			if(!exist)
				AppLogger.error("com.brametra.sdk.biz.RelationTimeBiz", "tcr_del() 该时间关联不存在，删除异常 time_id："+time_id);
			return true;
		} catch (JSONException e) {
			AppLogger.errorException("tcr_del() 删除时钟关联的关联关系  json:"+json, e);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Removes every entry whose scene id and scene type both match. For example, scene "7" with
	 * type 1 removes all of that scene's timers but keeps those of scene "7" with type 2.
	 */
	public static boolean bulkDeleteTime(List<RelationTime> list, JSONObject json) {
		
		try {
			final JSONObject cmd_content = json.getJSONObject("cmd_content");
			final String scene_id = cmd_content.getString("uc_scene_id");
			final int scene_type = cmd_content.getInt("uc_scene_type");
			//查找看看是否存在，如果不存在是一个异常情况
			boolean exist = false;
			// Unlike the other methods, this one accepts a null list, which just leads to the
			// not-found log.
			if(list!=null){
				Iterator<RelationTime> iter = list.iterator();
				while(iter.hasNext()){
					RelationTime relationDev = iter.next();
					// Appending "" turns a null uc_scene_id into the text "null", so such an entry
					// cannot throw here and matches only a scene id of "null".
					if((relationDev.uc_scene_id+"").equals(scene_id) && relationDev.uc_scene_type == scene_type){
						// Removal goes through the iterator so the loop can keep walking the list
						// after each match.
						iter.remove();
						exist = true;
					}
				}
			}
			if(!exist)
				AppLogger.error("com.brametra.sdk.biz.RelationTimeBiz", "tcr_bulkdel() 该时间关联不存在，删除异常 uc_scene_id："+scene_id);
			return true;
		} catch (JSONException e) {
			AppLogger.errorException("tcr_bulkdel() 删除时钟关联的关联关系  json:"+json, e);
			e.printStackTrace();
		}
		return false;
	}
}
