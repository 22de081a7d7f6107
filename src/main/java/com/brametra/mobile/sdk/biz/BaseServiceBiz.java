/*
 * Sends scene-service requests to the scene endpoint and turns the query reply into model objects.
 * Each of the three static methods builds the same query string from the UserInfo fields (event
 * id, mobile, home, app, session, channel), logs it with the session id masked, and posts a JSON
 * body through HttpUtils.postBizRet. setService and delService return the BizRet they receive.
 * getBaseServiceList replaces a successful reply's JSON payload with a List of BaseService, using
 * HomeWeatherService for entries of scene_type 3. No state is kept between calls.
 */
package com.brametra.mobile.sdk.biz;

import android.text.TextUtils;

import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.DependentDevice;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class BaseServiceBiz {

    public static BizRet setService(UserInfo mobileUser,
            BaseService baseService) {
        String complete_url = AppEnv.SCENE_URL + "?eventID=set.svc";
        complete_url += "&MOBILE=" + mobileUser.mobile;
        complete_url += "&HOME_ID=" + mobileUser.home_id;
        complete_url += "&APP_ID=" + mobileUser.app_id;
        complete_url += "&SID=" + mobileUser.session_id;
        complete_url += "&CID=" + mobileUser.channel_id;
        // The replace swaps the session id for *** so it is not written to the log. It matches the
        // exact substring "&SID=" + session_id built above, so a change to how SID is appended
        // must be made in both places.
        AppLogger.debug("BaseServiceBiz", "setService() complete_url：" + complete_url.replace("&SID=" + mobileUser.session_id, "&SID=***"));
        BizRet ret = new BizRet();
        JSONObject json = null;
        // A scene_type of 3 is taken to mean the object is a HomeWeatherService. The cast throws
        // ClassCastException if a plain BaseService with that type is passed, and nothing in this
        // method catches it.
        if (baseService.scene_type == 3) {
            json = ((HomeWeatherService) baseService).toJson(mobileUser.mobile);
        } else {
            json = baseService.toJson(mobileUser.mobile);
        }
        AppLogger.debug("BaseServiceBiz", "setService() post_json：" + json);
        ret = HttpUtils.postBizRet(complete_url, json);
        return ret;
    }

    /**
     * The service is identified only by service_id, which is sent under the key scene_id. Any
     * exception while building or posting the body is logged and reported as biz code 130.
     */
    public static BizRet delService(UserInfo mobileUser, String service_id) {
        String complete_url = AppEnv.SCENE_URL + "?eventID=del.svc";
        complete_url += "&MOBILE=" + mobileUser.mobile;
        complete_url += "&HOME_ID=" + mobileUser.home_id;
        complete_url += "&APP_ID=" + mobileUser.app_id;
        complete_url += "&SID=" + mobileUser.session_id;
        complete_url += "&CID=" + mobileUser.channel_id;
        AppLogger.debug("BaseServiceBiz", "delService() complete_url：" + complete_url.replace("&SID=" + mobileUser.session_id, "&SID=***"));
        BizRet ret = new BizRet();
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobileUser.mobile);
            json.put("scene_id", service_id);
            AppLogger.debug("BaseServiceBiz", "delService() post_json：" + json);
            ret = HttpUtils.postBizRet(complete_url, json);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("BaseServiceBiz", e);
            ret.m_biz_code = 130;
        }
        return ret;
    }

    /**
     * Both filters are sent as strings, although each list entry's scene_type comes back as an
     * int. On a successful reply the returned BizRet carries a List<BaseService> in m_biz_object
     * instead of the raw JSON.
     */
    public static BizRet getBaseServiceList(UserInfo mobileUser, String scene_type, String scene_id) {
        String complete_url = AppEnv.SCENE_URL + "?eventID=qry.svc";
        complete_url += "&MOBILE=" + mobileUser.mobile;
        complete_url += "&HOME_ID=" + mobileUser.home_id;
        complete_url += "&APP_ID=" + mobileUser.app_id;
        complete_url += "&SID=" + mobileUser.session_id;
        complete_url += "&CID=" + mobileUser.channel_id;
        AppLogger.debug("BaseServiceBiz", "getBaseServiceList() complete_url：" + complete_url.replace("&SID=" + mobileUser.session_id, "&SID=***"));
        
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobileUser.mobile);
            json.put("scene_type", scene_type);
            json.put("scene_id", scene_id);
            AppLogger.debug("BaseServiceBiz", "getBaseServiceList() post_json：" + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent even if building the body threw, in which case the body holds only
        // the keys put before the exception.
        BizRet ret = HttpUtils.postBizRet(complete_url, json);
        AppLogger.debug("BaseServiceBiz", "getBaseServiceList() code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg
                + ",data=" + ret.m_biz_object);
        if (ret.is_ok()) {
            try {
                // The cast happens before m_biz_object is swapped for the list. A payload that is
                // not a JSONObject therefore keeps the raw object with code 130, while a missing
                // scene_list array leaves an empty list with code 130.
                JSONObject ret_json = (JSONObject) ret.m_biz_object;
                List<BaseService> list = new ArrayList<BaseService>();
                ret.m_biz_object = list;
                JSONArray JsonArray = ret_json.getJSONArray("scene_list");
                for (int i = 0; i < JsonArray.length(); i++) {
                    // Each entry is parsed in its own try. An entry with a missing or mistyped
                    // field is logged and left out, the remaining entries are still added, and the
                    // result code stays successful.
                    try {
                        JSONObject obj_json = JsonArray.getJSONObject(i);
                        int scene_type_int = obj_json.getInt("scene_type");
                        if (scene_type_int == 3) {
                            HomeWeatherService weather_service = new HomeWeatherService();
                            weather_service.scene_name = obj_json.getString("scene_name");
                            weather_service.scene_id = obj_json.getString("scene_id");
                            weather_service.scene_type = obj_json.getInt("scene_type");
                            weather_service.scene_logo = obj_json.getString("scene_logo");
                            weather_service.scene_status = obj_json.getInt("scene_status");
                            weather_service.is_default = obj_json.getInt("is_default");
                            weather_service.exec_mode = obj_json.getString("exec_mode");
                            weather_service.notify_url = obj_json.getString("notify_url");
                            weather_service.depend_dev_list.clear();
                            // Each dependent device needs both dev_id and main_flag as strings.
                            // getString throws otherwise, and the whole entry is dropped.
                            JSONArray depend_array = obj_json.getJSONArray("depend_dev_list");
                            for (int j = 0; j < depend_array.length(); j++) {
                                JSONObject depend_obj = depend_array.getJSONObject(j);
                                DependentDevice dependDev = new DependentDevice();
                                dependDev.dev_id = depend_obj.getString("dev_id");
                                dependDev.main_flag = depend_obj.getString("main_flag");
                                weather_service.depend_dev_list.add(dependDev);
                            }
                            // scene_script must be present, but it may be empty, in which case
                            // module, thresholds and reverse keep their defaults. Otherwise it is
                            // Base64 text that must decode to a JSON object.
                            String scene_script = obj_json.getString("scene_script");
                            if (!TextUtils.isEmpty(scene_script)) {
                                String scriptJson = Base64Codec.decode(scene_script);
                                JSONObject script_json_obj = new JSONObject(scriptJson);
                                // module and scene_content are each optional, but once either is
                                // present every field read from it is required.
                                if (script_json_obj.has("module")) {
                                    JSONObject module_obj = script_json_obj.getJSONObject("module");
                                    weather_service.dev_addr = module_obj.getString("dev_addr");
                                    weather_service.dev_id = module_obj.getInt("dev_id");
                                }
                                if (script_json_obj.has("scene_content")) {
                                    JSONObject scene_content_obj = script_json_obj
                                            .getJSONObject("scene_content");
                                    weather_service.temp_low = scene_content_obj.getInt("temp_low");
                                    weather_service.temp_high = scene_content_obj.getInt("temp_high");
                                    weather_service.humi_low = scene_content_obj.getInt("humi_low");
                                    weather_service.humi_high = scene_content_obj.getInt("humi_high");
                                }
                                // Unlike the generic branch, reverse is read with optInt here, so
                                // a script without it yields 0.
                                weather_service.reverse = script_json_obj.optInt("reverse");
                            }
                            list.add(weather_service);}
                        else {
                            BaseService base_service = new BaseService();
                            base_service.scene_name = obj_json.getString("scene_name");
                            base_service.scene_id = obj_json.getString("scene_id");
                            base_service.scene_type = obj_json.getInt("scene_type");
                            base_service.scene_logo = obj_json.getString("scene_logo");
                            base_service.scene_status = obj_json.getInt("scene_status");
                            // template_type is optional and becomes 0 when absent. A 0 is resolved
                            // to 1 or 2 further down.
                            base_service.template_type = obj_json.optInt("template_type");
                            base_service.is_default = obj_json.getInt("is_default");
                            base_service.exec_mode = obj_json.getString("exec_mode");
                            base_service.notify_url = obj_json.getString("notify_url");
                            
                            // Entries of scene_type 9 are added with the header fields only.
                            // Dependent devices and the script are not read, and template_type is
                            // kept as received, without the 0 resolution below.
                            if(scene_type_int == 9){
                                list.add(base_service);
                                continue;
                            }
                            
                            base_service.depend_dev_list.clear();
                            JSONArray depend_array = obj_json.getJSONArray("depend_dev_list");
                            for (int j = 0; j < depend_array.length(); j++) {
                                JSONObject depend_obj = depend_array.getJSONObject(j);
                                DependentDevice dev = new DependentDevice();
                                dev.dev_id = depend_obj.getString("dev_id");
                                dev.main_flag = depend_obj.getString("main_flag");
                                base_service.depend_dev_list.add(dev);
                            }
                            String scene_script = obj_json.getString("scene_script");
                            if (!TextUtils.isEmpty(scene_script)) {
                                String scriptJson = Base64Codec.decode(scene_script);
                                AppLogger.debug("BaseServiceBiz", "scene_script_str=" + scriptJson);

                                //解析服务脚本
                                JSONObject script_json_obj = new JSONObject(scriptJson);
                                // reverse and action_count are required in the generic script. A
                                // missing key throws and drops the entry.
                                base_service.reverse = script_json_obj.getInt("reverse");

                                //解析动作列表
                                int action_count = script_json_obj.getInt("action_count");
                                // With action_count 0 or less, the actions array is not read, so
                                // it may be absent, and action_list keeps whatever the new
                                // BaseService started with.
                                if(action_count > 0){
                                    base_service.action_list.clear();
                                    JSONArray action_array = script_json_obj.getJSONArray("actions");
                                    for (int j = 0; j < action_array.length(); j++) {
                                        JSONObject action_obj = action_array.getJSONObject(j);
                                        BaseAction action = new BaseAction();
                                        action.addr = action_obj.getString("addr");
                                        action.cmd = action_obj.getString("cmd");
                                        action.cmd_content = action_obj.getString("cmd_content");
                                        action.cmd_type = action_obj.getString("cmd_type");
                                        action.dev_id = action_obj.getInt("dev_id");
                                        action.dev_type = action_obj.getInt("dev_type");
                                        action.index = action_obj.getInt("index");
                                        action.product_code = action_obj.getInt("product_code");
                                        // Actions whose cmd_type is "mobile" become sos_action, so
                                        // if there are several, the last one wins. Any other
                                        // action is kept only when its int dev_id, turned into a
                                        // string, equals some dependent device's dev_id. For
                                        // example, dev_id 12 is kept only if depend_dev_list has
                                        // an entry "12"; unmatched actions are dropped.
                                        if(!"mobile".equals(action.cmd_type)){
                                            for(DependentDevice d_dev : base_service.depend_dev_list){
                                                if((""+action.dev_id).equals(d_dev.dev_id)){
                                                    base_service.action_list.add(action);
                                                    break;
                                                }
                                            }
                                        }else{
                                            base_service.sos_action = action;
                                        }
                                    }
                                }
                            }
                            
                            // A template_type of 0 is resolved from the SOS action: it becomes 2
                            // when ActionHelper.getSosMobiles returns a non-empty collection for
                            // it, and 1 otherwise. For example, an entry without template_type
                            // whose sos_action gives one element from getSosMobiles ends as type
                            // 2.
                            if(base_service.template_type==0){
                                if(!ActionHelper.getSosMobiles(base_service.sos_action).isEmpty()){
                                    base_service.template_type=2;
                                }
                                if(base_service.template_type!=2){
                                    base_service.template_type=1;
                                }
                            }
                            // Type 2 forces reverse to 0 whatever the script said, whether the 2
                            // came from the server or from the resolution above.
                            if(base_service.template_type == 2){
                                base_service.reverse=0;
                            }
                            
                            list.add(base_service);
                        }
                    } catch (Exception e) {
                        AppLogger.errorException("BaseServiceBiz", e);
                    }
                }
            } catch (final Exception e) {
                AppLogger.errorException("BaseServiceBiz", e);
                ret.m_biz_code = 130;
            }
        }
        return ret;
    }

}
