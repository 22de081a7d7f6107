/*
 * Models a scene: its identity and display fields, the devices it depends on, its ordered control
 * actions, an optional SOS action, and the device-linkage and timer relations that belong to it.
 * toJson builds the request object for the scene and packs the actions into a Base64-encoded
 * script string; HomeWeatherService overrides it with a different script. deepClone copies the
 * whole object graph through Java serialization, so every object reachable from the fields must be
 * Serializable or it throws. The per-scene relation lists stay empty until getSuperkeyTimer fills
 * them from the full relation lists, and delDev only prunes what is already there.
 */
package com.brametra.mobile.sdk.model;

import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.RelationTimeHelper;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;

/**
 * <p>场景信息对象</p>
 */
public class BaseService implements Serializable{
	
	public static final int SCENE_TEMPLATE_TYPE_NORMAL = 1;
	public static final int SCENE_TEMPLATE_TYPE_SOS = 2;
	
	/** 场景类型 */
	public int scene_type;
	/** SOS动作 */
	public BaseAction sos_action;
	
	public String scene_id;
	public String scene_name;
	public String scene_logo;
	public int template_type;
	public int scene_status;
	public int is_default;
	public String exec_mode;
	public String notify_url;

	public List<DependentDevice> depend_dev_list;
	public List<BaseAction> action_list;
	public int reverse;
	/** 该场景的设备联动关系 */
	public List<RelationDev> scene_relationDev_list;
	/** 联动时间关系*/
	public List<RelationTime> scene_relationTime_list;
	
	private static final long serialVersionUID = 1345245918706550615L;
	
	public BaseService() {
		scene_id = "";
		scene_name = "";
		// scene_type 1 is the default; isHomeWeatherService treats 3 as the home-weather variant.
		scene_type = 1;
		scene_logo = "";
		template_type = SCENE_TEMPLATE_TYPE_NORMAL;
		scene_status = 0;
		exec_mode = "1";
		notify_url = "";
		
		depend_dev_list = new ArrayList<DependentDevice>();
		action_list = new ArrayList<BaseAction>();
		scene_relationDev_list = new ArrayList<RelationDev>();
		scene_relationTime_list = new ArrayList<RelationTime>();
	}
	
	/**
	 * 获取默认场景
	 * 
	 * @return
	 */
	public static BaseService getDefaultScene() {
		BaseService sceneItem = new BaseService();
		sceneItem.scene_id = "";
		sceneItem.scene_name = "";
		
		return sceneItem;
	}
	
	/**
	 * 判断场景依赖的设备是否都有效
	 * 
	 * @param service 联动对象
	 * @return true-是有效的场景；否则为无效的场景
	 */
	public static boolean isHomeWeatherServiceValid(BaseService service) {
		// Returns true for an empty dependency list. It stops at the first device that
		// DumpDevManager cannot find, and a device whose ctl_type is "99" also fails unless
		// hasSameAddrAirConditioner accepts it.
		for (DependentDevice dep_dev : service.depend_dev_list) {
			DumbDev dev = DumpDevManager.getDeviceById(dep_dev.dev_id);
			// 设备不存在
			if(dev == null) { 
				return false;
			}
			
			// 控制类型为"99"的设备还需额外校验
			if(dev.ctl_type.equals("99") && !DumpDevManager.hasSameAddrAirConditioner(dev)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 深度复制
	 * 
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public Object deepClone() throws IOException, ClassNotFoundException {  
        /* 写入字节流 */  
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Writes this object to a byte array and reads it back, so the lists and the actions in
        // the result are new objects that share no references with the original. The caller must
        // cast the result.
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);  
        /* 分配内存，写入原始对象，生成新对象 */  
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);  
        /* 返回生成的新对象 */  
        return ois.readObject();  
    }
	
	public void delDev(String dev_id) {
		// Removes at most the first match from each of the three lists. The break right after each
		// remove is what keeps the for-each loop from going on over a list it has just changed.
		for(DependentDevice device : depend_dev_list) {
        	if(device.dev_id.equals(dev_id)){
        		depend_dev_list.remove(device);
        		break;
        	}
        }

		for(BaseAction action : action_list) {
			// The int dev_id of an action is compared as text, so an action with dev_id 12 matches
			// the argument "12".
			if(String.valueOf(action.dev_id).equals(dev_id)){
				action_list.remove(action);
				break;
			}
		}
		
		// 删除该设备的联动关系
		for (RelationDev relationDev : scene_relationDev_list) {
			// A linkage is removed when the device is either its source (dev_id) or its executor
			// (uc_id).
			if (relationDev.dev_id.equals(dev_id) || relationDev.uc_id.equals(dev_id)) {
				scene_relationDev_list.remove(relationDev);
				break;
			}
		}
	}
	
	/**
	 * 超级钥匙和时间定时器
	 * 
	 * @param relation_dev_list
	 * @param relation_time_list
	 */
	public void getSuperkeyTimer(List<RelationDev> relation_dev_list, List<RelationTime> relation_time_list) {
		// 取出该场景的设备联动关系
		scene_relationDev_list = RelationDevMgr.getSceneRelations(relation_dev_list, scene_id);
		
		// 取出该场景的定时器
		scene_relationTime_list = RelationTimeHelper.getBySceneId(relation_time_list, scene_id);
	}
	
	public boolean isHomeWeatherService() {
		return (this.scene_type == 3);
	}
	
	public JSONObject toJson(String mobile) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("scene_id", scene_id);
			jsonObject.put("scene_name", scene_name);
			jsonObject.put("scene_type", scene_type);
			jsonObject.put("scene_logo", scene_logo);
			jsonObject.put("template_type", template_type);
			jsonObject.put("scene_status", scene_status);
			jsonObject.put("is_default", is_default);
			jsonObject.put("exec_mode", exec_mode);
			jsonObject.put("notify_url", notify_url);

			final int depend_dev_total = depend_dev_list.size();
			// When there are no dependent devices, the "depend_dev_list" key is left out entirely
			// rather than sent as an empty array.
			if(depend_dev_total > 0) {
				JSONArray depjsonArray = new JSONArray();
				for (int i = 0; i < depend_dev_total; i++) {
					depjsonArray.put(depend_dev_list.get(i).toJson());
				}
				jsonObject.put("depend_dev_list", depjsonArray);
			}
			
			// 拼接场景脚本
			JSONObject scriptObj = new JSONObject();
			scriptObj.put("reverse", reverse);
			
			int action_total = action_list.size();
			JSONArray actionArray = new JSONArray();
			for (int i = 0; i < action_total; i++) {
				actionArray.put(action_list.get(i).toJson());
			}
			// 设置SOS服务事件
			if(!ActionHelper.getSosMobiles(sos_action).isEmpty()) {
				action_total += 1;
				actionArray.put(sos_action.toJson());
			}
			
			scriptObj.put("action_count", action_total);
			scriptObj.put("actions", actionArray);
			// scene_script is the JSON text of the script object, Base64-encoded as one string
			// field.
			jsonObject.put("scene_script", Base64Codec.encode(scriptObj.toString()));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null instead of a partly filled object, so callers must check
			// for null.
			jsonObject = null;
		}
		
		return jsonObject;
	}

	@Override
	public String toString() {
		return "SceneItem [scene_id=" + scene_id + ", scene_name="
				+ scene_name + ", scene_type=" + scene_type + ", scene_logo="
				+ scene_logo + ", scene_status=" + scene_status + ", is_default="
				+ is_default + ", exec_mode=" + exec_mode + ", notify_url="
				+ notify_url + ", reverse=" + reverse + ", depend_dev_list="
				+ depend_dev_list + ", m_action_list=" + action_list + "]";
	}
}
