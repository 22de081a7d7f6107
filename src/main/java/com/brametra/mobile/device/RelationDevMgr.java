/*
 * Keeps the current user's device relations in one static list and answers lookups over it.
 * loadRelations fills the list from the server, and getRelationNames, getRelationsByDevId and
 * getSceneRelations read from it. Push packets that reach syncRelation add, update, delete or
 * bulk-replace entries in that same list, then broadcast a refresh intent. Server writes go
 * through postRelationDev or helper threads, which report back through a Handler or, for scenes,
 * through a BizRet that is filled before it is returned. registerRelationSync must run before
 * "cr.sync" packets can reach syncRelation.
 */
package com.brametra.mobile.device;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.sdk.biz.RelationDevBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * 中继设备、外挂设备、超键、感应开关
 */
public class RelationDevMgr{
	/**
	 * loadRelations swaps in a whole new list, while clearRelations and the push handlers change
	 * the current list in place. A caller holding getRelations() therefore sees push edits but not
	 * a reload.
	 */
	private static List<RelationDev> relations = new ArrayList<RelationDev>();
	private static final String TAG = "RelationDevMgr";

	public RelationDevMgr(){
	}

	/**
	 * 加载所有关联信息到内存
	 */
	public static BizRet loadRelations() {
		// Queries as the current session user. The cache is replaced only when the query succeeds,
		// so a failed query keeps the previous list, and the BizRet is returned either way for the
		// caller to check.
		BizRet ret = RelationDevBiz.qryRelationDev(UserSession.getUserInfo());
		if (ret.is_ok()){
			// Assumes m_biz_object holds a RelationDev list whenever is_ok is true.
			setRelations((List<RelationDev>) ret.m_biz_object);
		}
		return ret;
	}

	/**
	 * 从内存拿所有关联信息
	 */
	public static List<RelationDev> getRelations(){
		// Hands out the live cached list, so later pushes show up in it and caller edits change
		// the cache.
		return relations;
	}

	/**
	 * 获取设备的关联信息
	 * 
	 * @param dev_id
	 */
	public static List<String> getRelationNames(int dev_id){
		// Builds one display label per relation of the given device, in the order produced by
		// RelationDevChannelComparator; relations whose uc_cate is not 1, 2 or 3 add no label.
		List<String> names = new ArrayList<String>();
		List<RelationDev> relation_list = new ArrayList<RelationDev>();
		if (relations != null){
			for (RelationDev relation : relations) {
				// RelationDev keeps dev_id as text, so the int is turned into a string first; 12
				// matches "12" but not "012".
				if((dev_id+"").equals(relation.dev_id)){
					relation_list.add(relation);
				}
			}
		}
		Collections.sort(relation_list,new RelationDevChannelComparator());
		for (RelationDev relation : relation_list) {
			// Category 1 links a device: its current name is looked up by uc_id among dumb and
			// wise devices and written back into the cached relation, so a device missing from
			// both lists keeps the old uc_name.
			if (relation.uc_cate == 1){
				DumbDev device = DeviceManager.getDeviceById(DeviceManager.getDumpDeviceList(),
						WiseDevMgr.getDevices(), relation.uc_id);
				if (device != null){
					relation.uc_name = device.dev_name;
				}
				// Super-key devices get a key prefix, e.g. channel 2 linked to a device named Lamp
				// gives "2号键：Lamp".
				if (DeviceManager.isSuperKeyType(relation.dev_type))
					names.add(relation.dev_channel+"号键："+relation.uc_name);
				else
					names.add(relation.uc_name);
			}else if (relation.uc_cate == 2){
				// 关联规则
				String scene_name = "未知场景";
				if (!TextUtils.isEmpty(relation.uc_scene_name)){
					scene_name = relation.uc_scene_name;
				}
				// Types 1 and 3 take the name of the first service whose scene_id matches; with no
				// match the pushed uc_scene_name, or the unknown-scene default, stays. Type 9
				// always gets the fixed home-security label.
				if (relation.uc_scene_type == 1 || relation.uc_scene_type == 3){
					List<BaseService> _sys_list = AppRuntime.getInstance().services;
					for (BaseService ss : _sys_list) {
						if (ss.scene_id.equals(relation.uc_scene_id)){
							scene_name = ss.scene_name;
							break;
						}
					}
				} else if (relation.uc_scene_type == 9){
					scene_name = "家庭安保";
				}
				if (DeviceManager.isSuperKeyType(relation.dev_type)){
					names.add(relation.dev_channel+"号键："+scene_name);
				}else
					names.add(scene_name);
			}else if (relation.uc_cate == 3){
				// 关联场景
				if (!TextUtils.isEmpty(relation.uc_scene_id)){
					// A scene-linked relation gets a label only when its scene is among the
					// current services, and the label is the cached uc_scene_name rather than the
					// service's name; with no matching service this relation adds nothing, so
					// names can be shorter than the relation list.
					List<BaseService> _sys_list = AppRuntime.getInstance().services;
					for (BaseService ss : _sys_list) {
						if (ss.scene_id.equals(relation.uc_scene_id)){
							names.add(relation.uc_scene_name);
							break;
						}
					}
				}else{
					// With no scene id the relation shows as its linked device; if the device is
					// not found, "未知设备" is also written into the cached relation.
					DumbDev device = DeviceManager.getDeviceById(DeviceManager.getDumpDeviceList(),
							WiseDevMgr.getDevices(), relation.uc_id);
					if (device != null){
						relation.uc_name = device.dev_name;
					}else{
						relation.uc_name = "未知设备";
					}
					names.add(relation.uc_name);
				}
			}
		}
		return names;
	}

	/**
	 * 获取场景的对应的关联（含超键、感应开关、外挂设备）
	 * 
	 * @param scene_id
	 */
	public static List<RelationDev> getSceneRelations(List<RelationDev> _dev_relations, String scene_id){
		// Filters the given list, not the cache, for category 2 relations of one scene, walking a
		// copy so that edits to the source list during the loop are not seen.
		List<RelationDev> ext_relations = new ArrayList<RelationDev>();
		ConcurrentLinkedQueue<RelationDev> copies = new ConcurrentLinkedQueue<RelationDev>(_dev_relations);
		for (RelationDev relation : copies) {
			// scene_id+"" turns a null argument into the text "null", so null matches only
			// relations whose uc_scene_id is literally "null".
			if ((scene_id+"").equals(relation.uc_scene_id)){
				if (relation.uc_cate == 2)
					ext_relations.add(relation);
			}
		}
		return ext_relations;
	}

	/**
	 * 根据设备ID获取关联信息
	 * 
	 * @param dev_id
	 */
	public static List<RelationDev> getRelationsByDevId(int dev_id){
		// Uses the same filter and order as getRelationNames but returns the relation objects
		// themselves, which are the cached instances.
		List<RelationDev> relation_list = new ArrayList<RelationDev>();
		for (RelationDev relation : relations) {
			if((dev_id+"").equals(relation.dev_id)){
				relation_list.add(relation);
			}
		}
		Collections.sort(relation_list,new RelationDevChannelComparator());
		return relation_list;
	}
	
	/**
	 * 删除所有关联
	 */
	public static void clearRelations(){
		// Empties the current list object, so any list handed out by getRelations becomes empty
		// too.
		relations.clear();
	}

	/**
	 * 设置关联信息
	 * 
	 * @param _relations
	 */
	private static void setRelations(List<RelationDev> _relations){
		// Only the reference changes; lists handed out earlier keep their old contents.
		relations = _relations;
	}

	/**
	 * 设置单个关联
	 */
	public static BizRet postRelationDev(UserInfo info, String dev_id, String dev_addr, String dev_channel, String uc_id, String uc_addr, String uc_scene_id, String param) {
		// Builds the set.cr URL from the given user's identity fields and posts a JSON body.
		// Exceptions thrown while building or posting are caught and reported as biz code 130 on a
		// fresh BizRet.
		String complete_url = AppEnv.DUMP_DEV_URL + "?eventID=set.cr";
		complete_url = complete_url + "&MOBILE=" + info.mobile;
		complete_url = complete_url + "&HOME_ID=" + info.home_id;
		complete_url = complete_url + "&APP_ID=" + info.app_id;
		complete_url = complete_url + "&SID=" + info.session_id;
		complete_url = complete_url + "&CID=" + info.channel_id;
		// The session id is masked before the URL is logged.
		AppLogger.debug(TAG, "setRelationDev() complete_url：" + complete_url.replace("&SID=" + info.session_id, "&SID=***"));
		BizRet ret = new BizRet();
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", info.mobile);
			json.put("dev_id", dev_id);
			json.put("dev_addr", dev_addr);
			json.put("dev_channel", dev_channel);
			json.put("uc_id", uc_id);
			json.put("uc_addr", uc_addr);
			json.put("uc_scene_id", uc_scene_id);
			AppLogger.debug(TAG, "setRelationDev() param：" + param);
			// param is sent Base64-encoded; the other fields are sent as given.
			json.put("param", Base64Codec.encode(param));
			AppLogger.debug(TAG, "setRelationDev() json：" + json);
			ret = HttpUtils.postBizRet(complete_url, json);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
			ret.m_biz_code = 130;
		}
		return ret;
	}

	/**
	 * 新的删除关联
	 * @param maindev
	 * @param main_dev_channel
	 * @param handler
	 */
	public static void delRelation(DumbDev maindev, int main_dev_channel, Handler handler) {
		AppLogger.debug(TAG, "delRelation()   ");
		// Runs RelationUnbindTask and returns at once; this method does not wait for the unbind.
		RelationUnbindTask task = new RelationUnbindTask(maindev, main_dev_channel, handler);
		task.start();
	}

	/**
	 * 新的关联
	 * @param maindev
	 * @param main_dev_channel
	 * @param related_dev
	 * @param scene_param
	 * @param sceneid
	 * @param handler
	 */
	public static void setRelation(DumbDev maindev, int main_dev_channel, DumbDev related_dev, String scene_param, String sceneid, Handler handler) {
		AppLogger.debug(TAG, "setRelation() " + related_dev + ", scene_id=" + sceneid);

		// The related device becomes the relation's dev side, with main_dev_channel as its
		// channel, and maindev becomes the uc side. The method returns at once, and
		// SetRelationThread reports 3015 or 3016 through handler.
		SetRelationThread task = new SetRelationThread(related_dev, sceneid, maindev, main_dev_channel, scene_param, handler);
		task.start();
	}

	/**
	 * 设置自动服务关联
	 * @param maindev
	 * @param main_dev_channel
	 * @param service_dev
	 * @param scene_param
	 * @param sceneid
	 * @param handler
	 */
	public static void setRelationAutoService(DumbDev maindev, int main_dev_channel, DumbDev service_dev, String scene_param, String sceneid, Handler handler) {
		AppLogger.debug(TAG, "setRelationAutoService() " + service_dev);
		// Passes every argument to RelationBindTask and starts it without waiting for the result.
		RelationBindTask task = new RelationBindTask(maindev, main_dev_channel, service_dev, scene_param, sceneid, handler);
		task.start();
	}

	/**
	 * 添加关联推送
	 *  
	 * @param object
	 */
	public static void addRelation(List<RelationDev> relations, JSONObject object){
		try {
			// Parses the cmd_content of a cr.add push and upserts it: at most one entry with the
			// same dev_id and dev_channel is removed, then the new one is appended. A missing key
			// throws JSONException during parsing, before the list is touched, so the list stays
			// unchanged.
			RelationDev relation = new RelationDev();
			JSONObject content = object.getJSONObject("cmd_content");
			relation.dev_id = content.getString("dev_id");
			relation.dev_addr = content.getString("dev_addr");
			relation.dev_type = content.getInt("dev_type");
			relation.dev_channel = Integer.valueOf(content.getInt("dev_channel"));
			relation.uc_cate = content.getInt("uc_cate");
			relation.uc_id = content.getString("uc_id");
			relation.uc_addr = content.getString("uc_addr");
			String uc_type = content.getString("uc_type");
			// uc_type must be present, since getString throws when it is absent, but it may be
			// empty, which leaves the field at its default; uc_scene_type below follows the same
			// rule.
			if(uc_type!=null && !uc_type.equals("")){
				relation.uc_type = Integer.parseInt(uc_type);
			}
			relation.uc_name = content.getString("uc_name");
			relation.uc_ct = content.getString("uc_ct");
			relation.uc_cf = content.getString("uc_cf");
			relation.uc_cm = content.getString("uc_cm");
			relation.uc_scene_id = content.getString("uc_scene_id");
			relation.uc_scene_name = content.getString("uc_scene_name");
			String uc_scene_type = content.getString("uc_scene_type");
			if(uc_scene_type!=null && !uc_scene_type.equals("")){
				relation.uc_scene_type = Integer.parseInt(uc_scene_type);
			}
			relation.param = content.getString("param");

			boolean bExisted = false;
			// Only the first match is removed and the new entry goes to the end. For example,
			// [A(dev 5, ch 1), B(dev 7, ch 1)] plus a push for dev 5 ch 1 becomes [B, new].
			for (int j = 0; j < relations.size(); j++) {
				RelationDev relation1 = relations.get(j);
				if(relation1.dev_id.equals(relation.dev_id) && relation1.dev_channel==relation.dev_channel){
					relations.remove(j);
					bExisted = true;
					break;
				}
			}
			if (bExisted){
				AppLogger.error(TAG,"cr_add() ( dev_id："+relation.dev_id+" , "+"dev_channel："+relation.dev_channel+" ) 该关联关系已经存在 !!! ");
			}
			relations.add(relation);
		} catch (JSONException e) {
			AppLogger.errorException("cr_add() 添加关联设备的关联关系到内存失败  json:"+object, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改关联推送
	 * @param object
	 */
	public static void updateRelation(List<RelationDev> relations, JSONObject object){
		try {
			// Parses and replaces exactly as addRelation does; only the logged case differs. A
			// missing previous entry is logged here, and the relation is still appended, so an
			// update also inserts.
			RelationDev relation = new RelationDev();
			JSONObject content = object.getJSONObject("cmd_content");
			relation.dev_id = content.getString("dev_id");
			relation.dev_addr = content.getString("dev_addr");
			relation.dev_type = content.getInt("dev_type");
			relation.dev_channel = Integer.valueOf(content.getInt("dev_channel"));
			relation.uc_cate = content.getInt("uc_cate");
			relation.uc_id = content.getString("uc_id");
			relation.uc_addr = content.getString("uc_addr");
			String uc_type = content.getString("uc_type");
			if(uc_type!=null && !uc_type.equals("")){
				relation.uc_type = Integer.parseInt(uc_type);
			}
			relation.uc_name = content.getString("uc_name");
			relation.uc_ct = content.getString("uc_ct");
			relation.uc_cf = content.getString("uc_cf");
			relation.uc_cm = content.getString("uc_cm");
			relation.uc_scene_id = content.getString("uc_scene_id");
			relation.uc_scene_name = content.getString("uc_scene_name");
			String uc_scene_type = content.getString("uc_scene_type");
			if(uc_scene_type!=null && !uc_scene_type.equals("")){
				relation.uc_scene_type = Integer.parseInt(uc_scene_type);
			}
			relation.param = content.getString("param");
			
			boolean bExist = false;
			for (int j = 0; j < relations.size(); j++) {
				RelationDev relation1 = relations.get(j);
				if(relation1.dev_id.equals(relation.dev_id) && relation1.dev_channel==relation.dev_channel){
					relations.remove(j);
					bExist = true;
					break;
				}
			}
			if(!bExist){
				AppLogger.error(TAG,"cr_update() ( dev_id："+relation.dev_id+" , "+"dev_channel："+relation.dev_channel+" ) 该关联关系不存在 !!! ");
			}
			relations.add(relation);
		} catch (JSONException e) {
			AppLogger.errorException("cr_update() 更新关联设备的关联关系到内存失败  json:"+object, e);
			e.printStackTrace();
		}
	}

	/**
	 * 删除关联推送
	 * @param object
	 */
	public static void deleteRelation(List<RelationDev> relations, JSONObject object){
		try {
			// dev_addr and dev_type are required keys even though matching uses only dev_id and
			// dev_channel.
			RelationDev relation = new RelationDev();
			JSONObject content = object.getJSONObject("cmd_content");
			relation.dev_id = content.getString("dev_id");
			relation.dev_addr = content.getString("dev_addr");
			relation.dev_type = content.getInt("dev_type");
			String _dev_channel = null;
			if(content.has("dev_channel"))
				_dev_channel = content.getString("dev_channel");
			// A missing or empty dev_channel means channel 1, e.g. a push with only dev_id "8"
			// removes the channel 1 relation of device 8.
			if(_dev_channel!=null && !_dev_channel.equals("")){
				relation.dev_channel = Integer.parseInt(_dev_channel);
			}else{
				relation.dev_channel = 1;
			}
			
			boolean bExist = false;
			// Removes at most the first match and logs when nothing matched.
			for (int j = 0; j < relations.size(); j++) {
				RelationDev relation1 = relations.get(j);
				if(relation1.dev_id.equals(relation.dev_id)){
					if(relation1.dev_channel==relation.dev_channel){
						relations.remove(j);
						bExist = true;
						break;
					}
				}
			}
			if(!bExist){
				AppLogger.error(TAG,"cr_del() ( dev_id："+relation.dev_id+" , "+"dev_channel："+relation.dev_channel+" ) 该关联关系不存在 !!! ");
			}
		} catch (JSONException e) {
			AppLogger.errorException("cr_del() 删除关联设备的关联关系到内存失败  json:"+object, e);
			e.printStackTrace();
		}
	}

	/**
	 * 批量更新关联推送
	 * @param object
	 */
	public static void bulkUpdateRelation(List<RelationDev> relations, JSONObject object){
		try {
			// Replaces every category 2 relation of one scene with the devices listed in the push.
			// relation acts as a template carrying the scene fields, and scene_name is optional.
			RelationDev relation = new RelationDev();
			JSONObject content = object.getJSONObject("cmd_content");
			relation.uc_scene_id = content.getString("uc_scene_id");
			relation.uc_scene_type = content.getInt("uc_scene_type");
			if (content.has("scene_name"))
				relation.uc_scene_name = content.getString("scene_name");
			
			// 1. 删除.
			if(relations!=null){
				// Step 1 drops each cached category 2 entry with this scene id, skipping entries
				// whose scene id is null. iterator.remove edits the list during the walk without
				// the ConcurrentModificationException that relations.remove would raise.
				for (Iterator<RelationDev> iterator = relations.iterator(); iterator.hasNext();) {
					RelationDev relation1 = iterator.next();
					if(relation1.uc_scene_id!=null){
						if(relation1.uc_scene_id.equals(relation.uc_scene_id)){
							if(relation1.uc_cate == 2){
								iterator.remove();
							}
						}
					}
				}
			}
			
			// Step 2 runs only when both count and ctl_dev_list are present, and count's value is
			// never read. Without them the push only deletes, which leaves the scene with no rule
			// relations.
			if(content.has("count") && content.has("ctl_dev_list")){
				relation.uc_cate = content.getInt("uc_cate");
				relation.uc_id = content.getString("uc_id");
				relation.uc_type = content.getInt("uc_type");
				
				JSONArray array = content.getJSONArray("ctl_dev_list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject anItem = array.getJSONObject(i);
					// Each child starts from the template through RelationDev(relation) and then
					// receives its own device fields.
					RelationDev child = new RelationDev(relation);
					child.dev_id = anItem.getString("dev_id");
					child.dev_addr = anItem.getString("dev_addr");
					child.dev_type = anItem.getInt("dev_type");
					child.dev_channel = Integer.valueOf(anItem.getInt("dev_channel"));
					child.param = anItem.getString("param");
					
					boolean bExist = false;
					// A match left after step 1 comes from another scene, another category, a null
					// scene id, or an earlier item of this same array. It is removed so that each
					// dev_id and channel pair appears once.
					for (int j = 0; j < relations.size(); j++) {
						RelationDev relation1 = relations.get(j);
						if(relation1.dev_id.equals(child.dev_id) && relation1.dev_channel==child.dev_channel){
							relations.remove(j);
							bExist = true;
							break;
						}
					}
					relations.add(child);
					if(bExist){
						AppLogger.error(TAG,"cr_bulkupd() ( dev_id："+child.dev_id+" , "+"dev_channel："+child.dev_channel+" ) 根据场景id删除关联关系后，该关联关系依然存在 !!! ");
					}
				}
			}
		} catch (JSONException e) {
			// An exception partway through keeps step 1's removals and any children already
			// appended.
			AppLogger.errorException("cr_bulkupd() 更新设备关联服务到内存失败  json:"+object, e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 关联同步
	 * @param object
	 */
	public static void syncRelation(JSONObject object){
		AppLogger.debug(TAG, "relationDevSync() 同步json="+object);
		try{
			// Sends cr.* commands to the static relation cache and tcr.* commands to
			// RelationTimeHelper with the app's relationTimes. Exceptions inside those handlers
			// are caught there, so they do not stop the broadcast below.
			AppRuntime app = AppRuntime.getInstance();
			String cmd = object.getString("cmd");
			if(cmd.equals("cr.add")){ // 添加关联设备的关联关系
				addRelation(relations, object);
			}else if(cmd.equals("cr.update")){ // 修改关联设备的关联关系
				updateRelation(relations, object);
			}else if(cmd.equals("cr.del")){ // 删除关联设备的关联关系
				deleteRelation(relations, object);
			}else if(cmd.equals("cr.bulkupd")){ // 根据场景，更新一批设备的关联场景
				bulkUpdateRelation(relations, object);
			} 
			
			else if (cmd.equals("tcr.add")){
				RelationTimeHelper.addTime(app.relationTimes, object);
			}else if(cmd.equals("tcr.update")){
				RelationTimeHelper.updateTime(app.relationTimes, object);
			}else if(cmd.equals("tcr.del")){
				RelationTimeHelper.deleteTime(app.relationTimes, object);
			}else if (cmd.equals("tcr.bulkdel")){
				RelationTimeHelper.bulkDeleteTime(app.relationTimes, object);
			}
			
			// The refresh broadcast goes out for every cmd value, including unknown ones; only a
			// packet without "cmd" skips it.
			Intent _intent = new Intent("com.brametra.data.refresh");
			_intent.putExtra("data_type", "data_refresh_relation");
			AppRuntime.getInstance().appContext.sendBroadcast(_intent);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	public static void registerRelationSync(){
		// Routes "cr.sync" push packets through RelationSyncCallback to syncRelation.
		PushPacketHandler.registerMsgHandler("cr.sync", new RelationSyncCallback());
	}

	public static BizRet setRelationsForScene(String sceneid,String ucid,List<RelationDev> list) {
		AppLogger.debug(TAG, "setRelationsForScene() 给场景关联多个超键、感应开关 ");

		// Blocks the caller until the set.crs request thread has written its code and message into
		// result.
		BizRet result = new BizRet();

		// The result is returned only after the thread has filled it in.
		SetSceneRelationsThread setter = new SetSceneRelationsThread(sceneid, ucid,list, result);
		setter.start();
		try {
			setter.join();
		} catch (InterruptedException e) {
			// On interrupt the flag is restored, and result may be returned before the worker has
			// written to it, so it can still hold what new BizRet() set.
			Thread.currentThread().interrupt();
		}

		return result;
	}

	public static void notifyRelationChanged(String ucid) {
		// Sends at most one refresh broadcast: it stops at the first category 1 relation whose
		// uc_id equals ucid.
		for (int i = 0; i < relations.size(); i++) {
			RelationDev rel = relations.get(i);
			if (rel.uc_cate == 1) {
				if (rel.uc_id.equals(ucid)) {
					Intent intent = new Intent("com.brametra.data.refresh");
					intent.putExtra("data_type", "data_refresh_relation");
					AppRuntime.getInstance().appContext.sendBroadcast(intent);
					break;
				}
			}
		}

	}

	/**
	 * 删除当前设备的关联关系
	 * 
	 * @param devid
	 */
	public static void removeRelationsForDevice(String devid) {
		// Removes every cached relation that involves the device and broadcasts a refresh only
		// when something was removed. devid must be decimal integer text, since parseInt throws
		// NumberFormatException otherwise.
		boolean changed = false;
		DumbDev device = DeviceManager.findDeviceById(Integer.parseInt(devid));
		if (relations != null) {
			Iterator<RelationDev> iter = relations.iterator();
			while (iter.hasNext()) {
				RelationDev rel = iter.next();
				// This test depends only on the device, so one rule applies to the whole loop. A
				// type 13 device with ctl_type "99" removes relations by address (uc_addr equal to
				// its addr_str) and ignores ids. Any other device removes relations it owns
				// (dev_id) or is linked to (uc_id).
				if (device != null && device.dev_type == 13 && device.ctl_type.equals("99")) {
					// 用于兼容恒温恒湿的关联设备
					if (device.addr_str.equals(rel.uc_addr)) {
						AppLogger.info(TAG, "delRelationForRelatedDevice() 删除恒温恒湿设备相关的电视、空调的关联关系：" + rel);
						iter.remove();
						changed = true;
					}
				} 
				else {
					if (rel.dev_id.equals(devid)) {
						iter.remove();
						changed = true;
					} else {
						if (devid.equals(rel.uc_id)) {
							iter.remove();
							changed = true;
						}
					}
				}
			}
		}
		if (changed) {
			Intent _intent = new Intent("com.brametra.data.refresh");
			_intent.putExtra("data_type", "data_refresh_relation");
			AppRuntime.getInstance().appContext.sendBroadcast(_intent);
		}
	}

}
