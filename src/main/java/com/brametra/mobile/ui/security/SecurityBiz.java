/*
 * Wraps the security and camera server calls in blocking static methods that each return a BizRet.
 * Query methods build a GET URL from session and app values and replace the JSON in m_biz_object
 * with parsed model objects, setting code 600 when parsing fails. Write methods POST a JSON body
 * and report 601 when building or sending it throws. The open and close commands go through
 * CommandSender, update device availability and set SecurityMgr's active flag. Only the *Async
 * methods change threads, by handing a runnable to ThreadUtil.runInThread.
 */
package com.brametra.mobile.ui.security;

import android.text.TextUtils;

import com.brametra.mobile.biz.BizCallback;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;
import org.ixvarex.security.encode.password.PasswordEncoder;

public class SecurityBiz {

    /**
     * 查询所有的小超人设备信息
     */
    public static BizRet querySecurityDevices() {
        // Every query URL carries the session's mobile number, home ID and session ID plus the
        // AppEnv app and channel IDs as plain query parameters.
        String url = AppEnv.SENSOR_CONTROL_URL + "?eventID=qry.ultra_snapshot";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&HOME_ID=" + UserSession.getUserInfo().home_id;
        url += "&APP_ID=" + AppEnv.m_app_id;
        url += "&SID=" + UserSession.getSessionId();
        url += "&CID=" + AppEnv.m_channel_id;
        BizRet ret = HttpUtils.getBizRet(url);
        AppLogger.debug("SecurityBiz", "queryDevInfos url=" + url + ", ret=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg);
        // A failed request is logged and returned unchanged, with m_biz_object left as HttpUtils
        // set it.
        if (!ret.is_ok()) {
            AppLogger.error("SecurityBiz", "queryDevInfo() error : " + AppErr.getTediousErrStr(ret));
        } else {
            try {
                JSONObject json = (JSONObject) ret.m_biz_object;
                AppLogger.debug("SecurityBiz", "queryDevInfos() json = " + json.toString());
                List<SecurityDevInfo> dev_infos = new ArrayList<SecurityDevInfo>();
                // m_biz_object is swapped to the result list before parsing, so on success callers
                // receive a List of SecurityDevInfo instead of the raw JSON.
                ret.m_biz_object = dev_infos;

                JSONArray dev_array = json.getJSONArray("sensors");
                for (int i = 0; i < dev_array.length(); i++) {
                    json = dev_array.getJSONObject(i);
                    SecurityDevInfo dev_info = new SecurityDevInfo();
                    // Numeric fields arrive as strings, and Integer.valueOf throws
                    // NumberFormatException on a non-numeric value, which the catch below turns
                    // into code 600.
                    dev_info.dev_id = Integer.valueOf(json.getString("dev_id"));
                    dev_info.dev_type = Integer.valueOf(json.getString("dev_type"));
                    dev_info.dev_addr = json.getString("dev_addr");
                    dev_info.dev_name = json.getString("dev_name");
                    dev_info.dev_locate = json.getString("dev_locate");
                    // The server's "status" becomes dev_trigger and "send_time" becomes last_time.
                    dev_info.dev_trigger = Integer.valueOf(json.getString("status"));
                    dev_info.last_time = json.getString("send_time");
                    dev_infos.add(dev_info);
                }

                // Related devices that the server snapshot did not mention are appended with
                // defaults, so the list covers every related device. For example, server sensors 3
                // and 5 with related devices 3 and 7 give 3, 5, 7, where 7 has dev_trigger 0 and
                // last_time null.
                List<DumbDev> sec_devs = SecurityMgr.getRelatedDevices();

                for (DumbDev dev : sec_devs) {

                    boolean contain = false;
                    for (SecurityDevInfo dev_info : dev_infos) {
                        // Matching uses dev_id only; type and address are not compared.
                        if (dev_info.dev_id == dev.dev_id) {
                            contain = true;
                            break;
                        }
                    }

                    if (!contain) {
                        SecurityDevInfo dev_info = new SecurityDevInfo();
                        dev_info.dev_id = dev.dev_id;
                        dev_info.dev_type = dev.dev_type;
                        dev_info.dev_addr = dev.addr_str;
                        dev_info.dev_name = dev.dev_name;
                        dev_info.dev_locate = dev.dev_locate;
                        dev_info.dev_trigger = 0;
                        dev_info.last_time = null;

                        dev_infos.add(dev_info);
                    }
                }
            } catch (Exception e) {
                AppLogger.errorException("SecurityBiz", e);
                // Any parse or merge failure becomes code 600 with the message cleared, so callers
                // must check is_ok() before casting m_biz_object.
                ret.m_biz_code = 600;
                ret.m_biz_msg = null;
            }
        }

        return ret;
    }

    /*
   * 设置是否启用小超人服务
   */
    public static BizRet openSecurity() {
        // Sends the "open" security command synchronously and waits for its reply.
        BizRet ret = CommandSender.sendCommandSync("security", "open", "", "", "", 0);

        if (ret.is_ok()) {
            JSONObject jo = (JSONObject) ret.m_biz_object;

            try {
                int server_ret = jo.getInt("ret");

                // A successful command can still carry a nonzero "ret" in the reply. That value
                // replaces the business code, and the method returns before touching devices or
                // the active flag.
                if (server_ret != 0) {
                    ret.m_biz_code = server_ret;
                    ret.m_biz_msg = jo.optString("msg");
                    return ret;
                }

                JSONArray jsonArr = jo.getJSONArray("dev_list");

                for(int i = 0; i < jsonArr.length(); i++){
                    JSONObject json = jsonArr.getJSONObject(i);
                    String address = json.getString("dev_addr");
                    // Each dev_list entry reports a per-device result: 0 marks the matching local
                    // device available and anything else marks it unavailable. Addresses with no
                    // known device are skipped.
                    int e_ret = Integer.valueOf(json.getInt("ret"));

                    DumbDev dev = DeviceManager.getDeviceByAddr(address);
                    if ( null == dev )
                        continue;

                    if (0 == e_ret)
                        dev.b_available = true;
                    else
                        dev.b_available = false;
                }

            } catch (JSONException e) {
                AppLogger.debug("SecurityBiz", "processHttpResonse() 解析打开/关闭安保返回结果报错=" + e.getMessage());
                // A malformed reply sets code 600, but execution still continues to the
                // active-flag update below.
                ret.m_biz_code = 600;
            }

            // Reached after the device loop or after a parse error; only a failed command or a
            // nonzero reply "ret" skips it.
            SecurityMgr.setActive(true);
        }

        return ret;
    }

    /*
      * 设置是否启用小超人服务
      */
    public static BizRet closeSecurity() {
        // Same flow as openSecurity with the "close" command; only the final active flag differs.
        BizRet ret = CommandSender.sendCommandSync("security", "close", "", "", "", 0);

        if (ret.is_ok()) {
            JSONObject jo = (JSONObject) ret.m_biz_object;

            try {
                int server_ret = jo.getInt("ret");

                if (server_ret != 0) {
                    ret.m_biz_code = server_ret;
                    ret.m_biz_msg = jo.optString("msg");
                    return ret;
                }

                JSONArray jsonArr = jo.getJSONArray("dev_list");

                for(int i = 0; i < jsonArr.length(); i++){
                    JSONObject json = jsonArr.getJSONObject(i);
                    String address = json.getString("dev_addr");
                    int e_ret = Integer.valueOf(json.getInt("ret"));

                    DumbDev dev = DeviceManager.getDeviceByAddr(address);
                    if ( null == dev )
                        continue;

                    if (0 == e_ret)
                        dev.b_available = true;
                    else
                        dev.b_available = false;
                }

            } catch (JSONException e) {
                AppLogger.debug("SecurityBiz", "processHttpResonse() 解析打开/关闭安保返回结果报错=" + e.getMessage());
                ret.m_biz_code = 600;
            }

            SecurityMgr.setActive(false);
        }

        return ret;
    }

    /*
     * 查询小超人服务是否启用
     */
    public static BizRet getSecurityService() {
        List<BaseService> list_svc;
        // Only the first service in the returned list is used.
        BizRet ret = BaseServiceBiz.getBaseServiceList(UserSession.getUserInfo(), "9", null);

        if (ret.is_ok()) {
            list_svc = (List<BaseService>) ret.m_biz_object;

            // A null or empty list turns a successful call into code -1 with a not-found message,
            // so callers see a failure instead of a missing object.
            if (null == list_svc || list_svc.isEmpty()) {
                ret.m_biz_code = -1;
                ret.m_biz_msg = "安保服务不存在";
            } else {
                BaseService base_service = list_svc.get(0);
                // scene_status 1 marks security active and any other value marks it inactive. The
                // BaseService then replaces the list in m_biz_object.
                SecurityMgr.setActive(base_service.scene_status == 1);

                ret.m_biz_object = base_service;
            }
        }
        return ret;
    }

    /**
     * 清除某一个传感器当前的警报蜂鸣
     */
    public static BizRet clearUltraAlarm(String dev_uuid) {
        String url = AppEnv.SENSOR_CONTROL_URL + "?eventID=clear.ultra";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&HOME_ID=" + UserSession.getUserInfo().home_id;
        url += "&APP_ID=" + AppEnv.m_app_id;
        url += "&SID=" + UserSession.getSessionId();
        url += "&CID=" + AppEnv.m_channel_id;
        // TextUtils.isEmpty covers both null and "", and in either case the DEV_ID parameter is
        // left out of the request entirely.
        if (!TextUtils.isEmpty(dev_uuid)) {
            url += "&DEV_ID=" + dev_uuid;
        }

        // The reply is returned as is, with no parsing of m_biz_object.
        BizRet ret = HttpUtils.getBizRet(url);
        AppLogger.debug("SecurityBiz", "alarmClear() , url = " + url + ", code=" + ret.m_biz_code
                + ", msg=" + ret.m_biz_msg);
        return ret;
    }

    /**
     * 清除智能锁当前的报警
     */
    public static BizRet clearAlarm(String smartlock_uuid) {
        // Unlike clearUltraAlarm, this URL carries no HOME_ID or CID; DEV_ID follows the same
        // empty-check rule.
        String url = AppEnv.SVC_SMART_LOCK_URL + "?eventID=clear.alarm";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&APP_ID=" + AppEnv.m_app_id;
        url += "&SID=" + UserSession.getSessionId();
        if (!TextUtils.isEmpty(smartlock_uuid)) {
            url += "&DEV_ID=" + smartlock_uuid;
        }
        BizRet ret = HttpUtils.getBizRet(url);
        AppLogger.debug("SecurityBiz", "alarmClear() , url = " + url + ", code=" + ret.m_biz_code
                + ", msg=" + ret.m_biz_msg);
        return ret;
    }


    /**
     * Returns at once; SensorHistoryTask receives the ID and callback and runs on the thread
     * started by ThreadUtil.runInThread.
     */
    public static void clearUltraAlarmAsync(String dev_uuid, BizCallback callback) {
        ThreadUtil.runInThread(new SensorHistoryTask(dev_uuid, callback));
    }

    /**
     * Same pattern, with OpenLockRecordTask as the runnable.
     */
    public static void clearAlarmAsync(String dev_uuid, BizCallback callback) {
        ThreadUtil.runInThread(new OpenLockRecordTask(dev_uuid, callback));
    }

    /**
     * Same pattern, with LockAlertRecordTask as the runnable.
     */
    public static void deleteCameraAsync(String dev_uuid, BizCallback callback) {
        ThreadUtil.runInThread(new LockAlertRecordTask(dev_uuid, callback));
    }

    /**
     * 添加摄像头
     */
    public static BizRet addCamera(String id,String camera_name,String user_name,String password) {
        // Unlike the query methods, APP_ID, SID and CID come from the user info object rather than
        // from AppEnv and UserSession.getSessionId().
        String url = AppEnv.LEJIA_CAMERA_LIST_URL + "?eventID=add.camera";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&APP_ID=" + UserSession.getUserInfo().app_id;
        url += "&SID=" + UserSession.getUserInfo().session_id;
        url += "&CID=" + UserSession.getUserInfo().channel_id;

        // Created up front so the catch has a BizRet to mark with 601 when building the body or
        // posting throws.
        BizRet ret=new BizRet();

       try{
           JSONObject json=new JSONObject();
           // The camera fields go in the POST body, not the query string.
           json.put("id",id);
           json.put("camera_name",camera_name);
           json.put("user_name",user_name);
           json.put("password",password);

           ret=HttpUtils.postBizRet(url,json);
       }catch(Exception ex) {
           ret.m_biz_code = 601;
           AppLogger.errorException("SecurityBiz", ex);
       }

        return ret;
    }

    /**
     * 编辑摄像头
     */
    public static BizRet editCamera(String id,String camera_name,String user_name,String password) {
        // Same request shape as addCamera under the edit event, and all four fields are sent
        // again, not only the changed ones.
        String url = AppEnv.LEJIA_CAMERA_LIST_URL + "?eventID=edit.camera";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&APP_ID=" + UserSession.getUserInfo().app_id;
        url += "&SID=" + UserSession.getUserInfo().session_id;
        url += "&CID=" + UserSession.getUserInfo().channel_id;

        BizRet ret=new BizRet();

        try{
            JSONObject json=new JSONObject();
            json.put("id",id);
            json.put("camera_name",camera_name);
            json.put("user_name",user_name);
            json.put("password",password);

            ret=HttpUtils.postBizRet(url,json);
        }catch(Exception ex){
            ret.m_biz_code=601;
            AppLogger.errorException("SecurityBiz",ex);
        }

        return ret;
    }

    /**
     * 删除摄像头
     */
    public static BizRet deleteCamera(String id) {
        // Only the camera ID goes in the body, and a thrown exception yields code 601.
        String url = AppEnv.LEJIA_CAMERA_LIST_URL + "?eventID=del.camera";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&APP_ID=" + UserSession.getUserInfo().app_id;
        url += "&SID=" + UserSession.getUserInfo().session_id;
        url += "&CID=" + UserSession.getUserInfo().channel_id;

        BizRet ret=new BizRet();

        try{
            JSONObject json=new JSONObject();
            json.put("id",id);

            ret=HttpUtils.postBizRet(url,json);
        }catch(Exception ex){
            ret.m_biz_code=601;
            AppLogger.errorException("SecurityBiz",ex);
        }

        return ret;
    }

    /**
     * 查询乐家品牌摄像头列表
     */
    public static BizRet queryLejiaCameras() {
        String url = AppEnv.LEJIA_CAMERA_LIST_URL + "?eventID=qry.camera_list";
        url += "&MOBILE=" + UserSession.getUserInfo().mobile;
        url += "&HOME_ID=" + UserSession.getUserInfo().home_id;
        url += "&APP_ID=" + AppEnv.m_app_id;
        url += "&SID=" + UserSession.getSessionId();
        url += "&CID=" + AppEnv.m_channel_id;

        BizRet ret = HttpUtils.getBizRet(url);
        AppLogger.debug("SecurityBiz","queryLejiaCameraInfos url=" + url +
                "code="+ ret.m_biz_code +
                ", msg="+ ret.m_biz_msg) ;

        if(ret.is_ok()){

            try{
                JSONObject json = (JSONObject)ret.m_biz_object;
                List<LejiaCamera> datas=new ArrayList<LejiaCamera>();
                // The result list replaces the JSON before parsing, and the catch resets it to
                // null, so code 600 always comes with a null m_biz_object rather than a partial
                // list.
                ret.m_biz_object=datas;

                JSONArray camArray=json.getJSONArray("camera_list");
                for(int i=0;i<camArray.length();i++){
                    json=camArray.getJSONObject(i);
                    String id=json.getString("id");
                    String camera_name=json.getString("camera_name");
                    String user_name=json.getString("user_name");
                    // getString throws when any of the four keys is missing, so one bad entry
                    // fails the whole query instead of being skipped.
                    String password=json.getString("password");

                    LejiaCamera camera=new LejiaCamera(id,camera_name,user_name,password);
                    datas.add(camera);
                }
            }catch(Exception ex){
                AppLogger.errorException("SecurityBiz",ex);
                ret.m_biz_code = 600 ;
                ret.m_biz_object = null;
                ret.m_biz_msg=null;
            }
        }

        return ret;
    }

    /**
     * 获取第三方摄像头apk的相关列表
     */
    public static BizRet queryCameraApps(){
        String url=AppEnv.CAMERA_APP_LIST_URL + "?eventID=qry.camera";
        url+="&MOBILE=" + UserSession.getUserInfo().mobile;
        url+="&HOME_ID="+UserSession.getUserInfo().home_id;
        url+="&APP_ID="+AppEnv.m_app_id;
        url+="&SID="+UserSession.getSessionId();
        url+="&CID="+AppEnv.m_channel_id;
        //机型：ANDROID:1
        url+="&OS_TYPE=1";

        BizRet ret=HttpUtils.getBizRet(url);

        AppLogger.debug("SecurityBiz","queryCameraAppsInfo url=" + url +
                ", code="+ ret.m_biz_code +
                ", msg="+ ret.m_biz_msg +
                ", content=" + ret.m_biz_object) ;
        if(ret.is_ok()){

            try{
                JSONObject json = (JSONObject)ret.m_biz_object;
                List<CameraItem> items=new ArrayList<CameraItem>();
                ret.m_biz_object=items;

                JSONArray camArray=json.getJSONArray("cam_list");
                for(int i=0;i<camArray.length();i++){
                    json=camArray.getJSONObject(i);

                    String name=json.getString("name");
                    String packName=json.getString("pack_name");
                    String activityName=json.getString("class_name");
                    String actionStr=json.getString("url");
                    // Only jump_browser equal to 1 gives true; 0 or any other integer gives false.
                    boolean jumpBrowser=json.getInt("jump_browser")==1;
                    CameraItem item=new CameraItem(name,packName,activityName,actionStr,jumpBrowser);

                    items.add(item);
                }
            }catch(Exception ex){
                AppLogger.errorException("SecurityBiz",ex);
                // Same failure shape as queryLejiaCameras: code 600 with both object and message
                // null.
                ret.m_biz_code = 600 ;
                ret.m_biz_object=null;
                ret.m_biz_msg=null;
            }
        }
        return ret;
    }

    /**
     * 获取第三方摄像头sdk秘钥
     */
    public static BizRet fetchCameraSecretKey(){
        // Code 601 means the request body could not be built and nothing was sent, while 600 means
        // a reply arrived but "secretKey" could not be read from it.
        BizRet ret=new BizRet();

        String url=AppEnv.CAMERA_SECRETKEY_URL+"?eventID=login.camera";
        JSONObject json=new JSONObject();
        try{
            json.put("mobile",UserSession.getUserInfo().mobile);
            // The session password is encoded with PasswordEncoder and lower-cased, and only that
            // encoded form is sent.
            json.put("passwd", PasswordEncoder.encode(UserSession.getUserInfo().password).toLowerCase());
        }catch(JSONException ex){
            AppLogger.errorException("SecurityBiz",ex);
            ret.m_biz_code=601;
            return ret;
        }

        try{
            ret=HttpUtils.postBizRet(url,json);

            AppLogger.debug("SecurityBiz","queryCameraSecretKey url=" + url +
                    ", code=" + ret.m_biz_code +
                    ", msg=" + ret.m_biz_msg);

            if(ret.is_ok()){
                JSONObject jo=(JSONObject)ret.m_biz_object;
               String secretKey=jo.getString("secretKey");
                // On success the key is cached in the session's user info and also returned as a
                // String in m_biz_object.
                UserSession.getUserInfo().secretKey=secretKey;

                ret.m_biz_object=secretKey;
            }
        }catch(JSONException ex){
            AppLogger.errorException("SecurityBiz",ex);
            ret.m_biz_code=600;
            return ret;
        }

        return ret;
    }

}
