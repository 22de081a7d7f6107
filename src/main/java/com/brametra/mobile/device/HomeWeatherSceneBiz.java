/*
 * Static helpers for home weather scenes (scene_type 3) and the local lists of scenes and their
 * device and time relations. They fill a scene with a master device and default thresholds, find
 * scenes, query the server for temperature, humidity and weather state, and keep the lists in step
 * after updates or deletes. checkConstantTempHum deletes home weather scenes whose single
 * dependency is not a valid master device. For a valid scene with an air conditioner at the same
 * address, it starts AutoReplaceWeatherSceneThread to rebuild that scene. Several methods read
 * AppRuntime's shared services list rather than the list passed in.
 */
package com.brametra.mobile.device;

import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.DependentDevice;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.mobile.sdk.model.SceneWeatherState;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;
import org.ixvarex.codec.base64.Base64Codec;

public class HomeWeatherSceneBiz
{
    /**
     * Fills the passed scene in place and returns the same object; with a null scene or device it
     * returns the scene untouched. The name is the device location plus a fixed suffix, and the
     * device becomes the sole master dependency. The thresholds come from buildDefaultConditions:
     * 25 to 27 for temperature and 50 to 70 for humidity.
     */
    static public HomeWeatherService fillHomeWeatherScene(HomeWeatherService sceneItem,DumbDev ctl_dev)
    {
        // 日志信息
        AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "createHomeWeatherScene() 创建家庭天气场景 , sceneItem=" + sceneItem + ", ctl_dev="	+ ctl_dev);

        if (sceneItem == null || ctl_dev == null)
        {
            return sceneItem;
        }
        // 为服务设置名字和类型
        sceneItem.scene_name = ctl_dev.dev_locate + "家庭天气";
        sceneItem.scene_type = 3;

        // 构造关联设备
        DependentDevice depend = new DependentDevice();
        depend.dev_id = ctl_dev.dev_id+"";
        depend.main_flag = "1"; // 主设备
        // Clearing first leaves the device as the only dependency even when the scene object
        // already held others.
        sceneItem.depend_dev_list.clear();
        sceneItem.depend_dev_list.add(depend);

        // 设置设备地址
        sceneItem.dev_addr = ctl_dev.addr_str;
        sceneItem.dev_id = ctl_dev.dev_id;
        // 触发条件
        JSONObject conditions = buildDefaultConditions();
        // A JSONException is only logged; the scene is still returned with whatever thresholds
        // were set before the failure.
        try
        {
            sceneItem.temp_low = conditions.getInt("temp_low");
            sceneItem.temp_high = conditions.getInt("temp_high");
            sceneItem.humi_low = conditions.getInt("humi_low");
            sceneItem.humi_high = conditions.getInt("humi_high");
        }
        catch (JSONException e)
        {
            AppLogger.errorException("com.brametra.sdk.biz.BaseServiceBiz", e);
        }
        return sceneItem;
    }

    /*
     * 获取特定设备的家庭天气场景
     */
    static public HomeWeatherService findHomeWeatherScene(DumbDev thismDevice)
    {
        // Scans AppRuntime's services for scene_type 3 with a dependency whose device, looked up
        // by DeviceManager, has dev_type 13 and the same dev_locate as the argument. The break
        // exits only the inner loop, so scanning goes on and the last matching service in list
        // order is returned, or null if none matches. A dev_id that is not an integer makes
        // parseInt throw NumberFormatException.
        HomeWeatherService homeweatherService = null;
        for (BaseService baseService : AppRuntime.getInstance().services)
        {
            if (baseService.scene_type==3 && !baseService.depend_dev_list.isEmpty())
            {
                for(int k = 0; k < baseService.depend_dev_list.size();k++)
                {
                    int thisdev_id = Integer.parseInt(baseService.depend_dev_list.get(k).dev_id);
                    DumbDev dev = DeviceManager.findDeviceById(thisdev_id);
                    if (dev!=null && dev.dev_type == 13 && dev.dev_locate.equals(thismDevice.dev_locate))
                    {
                        homeweatherService = (HomeWeatherService)baseService;
                        break;
                    }
                }
            }
        }
        return homeweatherService;
    }

    /**
     * 查询温湿度和家庭天气状态接口
     *
     * @param sceneId
     *            家庭天气场景ID
     *
     * @return ret结构体返回；如果成功，m_biz_object对象为List<SceneWeatherState>类型
     */
    public static BizRet queryTempHumStatus(UserInfo userInfo, String sceneId)
    {
        // 拼接URL
        String complete_url = AppEnv.HOME_WEATHER_URL + "?eventID=qry.biz_status";
        // Identity fields travel in the URL query, while the scene id goes in the JSON body posted
        // below.
        complete_url += "&MOBILE=" + userInfo.mobile;
        complete_url += "&HOME_ID=" + userInfo.home_id;
        complete_url += "&APP_ID=" + userInfo.app_id;
        complete_url += "&SID=" + userInfo.session_id;
        complete_url += "&CID=" + userInfo.channel_id;

        // 日志中不输出会话ID
        AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "queryTempHum() complete_url：" + complete_url.replace("&SID=" + userInfo.session_id, "&SID=***"));
        // 拼接JSON参数
        JSONObject json_req = new JSONObject();
        // If building the body fails, the error is only logged and the request is still posted
        // with whatever fields were set.
        try
        {
            json_req.put("mobile", userInfo.mobile);
            json_req.put("scene_id", sceneId);
            AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "queryTempHum() json_req：" + json_req);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.BaseServiceBiz", e);
        }
        // 发送请求到服务器
        BizRet ret = HttpUtils.postBizRet(complete_url, json_req);
        // A failed request returns ret exactly as HttpUtils produced it; only on success is
        // m_biz_object replaced by the parsed list.
        if (ret.is_ok())
        {
            // 请求成功，解析返回数据到ret对象
            JSONObject json_ret;
            try
            {
                json_ret = (JSONObject)ret.m_biz_object;

                // count only decides whether scene_biz_list is read at all; the loop runs over the
                // array's actual length. With count 0 the result is an empty list, not null.
                int count = json_ret.getInt("count");
                AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "queryTempHum() 查询温湿度和家庭天气状态返回个数：" + count);
                List<SceneWeatherState> sceneList = new ArrayList<SceneWeatherState>();
                if (count > 0)
                {
                    JSONArray scene_list = json_ret.getJSONArray("scene_biz_list");
                    for (int i = 0; i < scene_list.length(); i++)
                    {
                        JSONObject scene_js = scene_list.getJSONObject(i);

                        String tmp_sceneId = scene_js.getString("scene_id");
                        String tmp_biz_status = scene_js.getString("biz_status");

                        // Entries with an empty biz_status are skipped, so the list can be shorter
                        // than the array. A non-empty value is Base64 text holding a JSON object
                        // with weather_state, temp, humi and, optionally, update_time.
                        if (!TextUtils.isEmpty(tmp_biz_status))
                        {
                            tmp_biz_status = Base64Codec.decode(tmp_biz_status);
                            JSONObject json_biz_status = new JSONObject(tmp_biz_status);
                            //解析家庭天气状态
                            int weather_state = json_biz_status.getInt("weather_state");
                            String tmp_temp = json_biz_status.getString("temp");
                            String tmp_humi = json_biz_status.getString("humi");
                            //数据添加到列表
                            SceneWeatherState sceneState = new SceneWeatherState();
                            sceneState.sceneId = tmp_sceneId;
                            sceneState.weatherState = weather_state;
                            sceneState.temp = tmp_temp;
                            sceneState.humi = tmp_humi;
                            //天气状态更新时间
                            if (json_biz_status.has("update_time"))
                            {
                                // When the field is absent, updateTime stays at its default.
                                sceneState.updateTime = json_biz_status.getString("update_time");
                            }
                            sceneList.add(sceneState);
                        }
                    }
                }
                //List<SceneWeatherState> 类型返回结果
                ret.m_biz_object = sceneList;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                AppLogger.errorException("com.brametra.sdk.biz.BaseServiceBiz", e);
                // Any parse error sets m_biz_code to 130. The list is assigned only at the end of
                // the try block, so m_biz_object still holds the raw JSON reply.
                ret.m_biz_code = 130;
                return ret;
            }
        }
        return ret;
    }

    /**
     * 某个场景更新完成后，更新本地场景列表的接口
     */
    public static BizRet replaceScene(String comment, List<BaseService> oldServiceList, String sceneId)
    {
        // Fetches one scene with BaseServiceBiz.getBaseServiceList and swaps it into the caller's
        // list. A failed query or an empty result leaves the list untouched and returns ret as is.
        UserInfo userInfo = UserSession.getUserInfo();
        // 从服务器查询该场景数据
        BizRet ret = BaseServiceBiz.getBaseServiceList(userInfo, comment, sceneId);
        if (ret.is_ok())
        {
            @SuppressWarnings("unchecked")
            List<BaseService> newServiceList = (List<BaseService>) ret.m_biz_object;
            if (newServiceList == null || newServiceList.size() <= 0)
            {
                return ret;
            }

            // 如果以前的列表中存在该服务，删除以前的服务
            for (int j = 0; j < oldServiceList.size(); j++)
            {
                // Only the first entry with a matching scene_id is removed, and the loop stops
                // right after remove, so the shifted indexes never matter. The first element of
                // the server result is then appended, which moves the scene to the end of the
                // list.
                BaseService oldServiceItem = oldServiceList.get(j);
                if (oldServiceItem.scene_id.equals(sceneId))
                {
                    oldServiceList.remove(j);
                    break;
                }
            }

            // 更新到列表
            oldServiceList.add(newServiceList.get(0));
        }
        return ret;
    }

    /**
     * 构造默认触发条件 25~27℃ / 50~70%RH
     */
    private static JSONObject buildDefaultConditions()
    {
        // Builds a new object on each call, or returns null if building throws;
        // fillHomeWeatherScene reads the four keys from it.
        JSONObject conditions = null;
        try
        {
            // 创建一个触发条件
            conditions = new JSONObject();
            conditions.put("temp_low", 25);
            conditions.put("temp_high", 27);
            conditions.put("humi_low", 50);
            conditions.put("humi_high", 70);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLogger.error("com.brametra.sdk.biz.BaseServiceBiz", e.toString());
            conditions = null;
        }
        return conditions;
    }

    /**
     * 当删除一个设备后，将该设备从服务中删除
     */
    public static void removeDevFromAllServices(List<BaseService> serviceList, String dev_id)
    {
        // Calls delDev with dev_id on every service held by AppRuntime's singleton; what each
        // service drops is decided inside delDev.
        for (BaseService baseService : AppRuntime.getInstance().services)
        {
            baseService.delDev(dev_id + "");
        }
    }

    /**
     * 启动线程，替换为新的家庭天气场景
     */
    private static boolean startAutoReplaceScene(List<BaseService> serviceList, HomeWeatherService service, DumbDev main_dev_hwt, DumbDev replace_dev_ac)
    {
        // Returns true at once, without waiting for the server result; the thread goes on to
        // change the passed service object.
        AutoReplaceWeatherSceneThread thread = new AutoReplaceWeatherSceneThread(service, main_dev_hwt, replace_dev_ac);
        thread.start();

        return true;
    }

    /**
     * 设置服务状态
     */
    public static boolean setSceneStatus(List<BaseService> serviceList, String sceneId, int sceneStatus)
    {
        // Updates only the first service whose scene_id matches, and returns true even when none
        // matches.
        for (BaseService baseService : serviceList)
        {
            if (baseService.scene_id.equals(sceneId))
            {
                baseService.scene_status = sceneStatus;
                break;
            }
        }
        return true;
    }

    /**
     * 根据服务ID，删除该服务的设备触发条件和时间触发条件<br/>
     * 不检查场景是否存在<br/>
     * 同步删除内存中该服务的关联关系和时间触发
     */
    public static boolean delSceneRelations(List<RelationDev> coll_relation_dev,List<RelationTime> coll_relation_time, String serviceId)
    {
        // A null or empty id removes nothing. Otherwise every device relation and time relation
        // whose uc_scene_id equals the id is dropped. Removal goes through the iterators, so the
        // lists can shrink during the walk without a ConcurrentModificationException. The result
        // is always true.
        if (!TextUtils.isEmpty(serviceId))
        {
            AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "delSceneRelationBySceneID() scene_id:" + serviceId);
            // 在内存删除该服务在其他列表的影子
            // 设备触发条件
            Iterator<RelationDev> devIterator = coll_relation_dev.iterator();
            while (devIterator.hasNext())
            {
                RelationDev dev = devIterator.next();
                if (serviceId.equals(dev.uc_scene_id))
                {
                    AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "delSceneRelationBySceneID() 场景scene_id=" + serviceId + "将被删除，需清除该设备关联关系" + dev);
                    devIterator.remove();
                }
            }

            // 场景触发时间
            Iterator<RelationTime> timeIterator = coll_relation_time.iterator();
            while (timeIterator.hasNext())
            {
                RelationTime time = timeIterator.next();
                if (serviceId.equals(time.uc_scene_id))
                {
                    AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "delSceneRelationBySceneID() 场景scene_id=" + serviceId + "将被删除，需清除该时钟关联关系" + time);
                    timeIterator.remove();
                }
            }
        }
        return true;
    }

    public static boolean delSceneBySceneId(List<BaseService> coll, List<RelationDev> coll_relation_dev,List<RelationTime> coll_relation_time, String sceneId)
    {
        AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "delSceneBySceneId() 同步服务，从本地内存删除场景scene_id:" + sceneId);
        // Relations are removed before the scene itself, and only for the first scene with a
        // matching id. A null coll or no match logs an error and returns false.
        boolean isExists = false;
        for (int i = 0; coll != null && i < coll.size(); i++)
        {
            if (coll.get(i).scene_id.equals(sceneId))
            {
                delSceneRelations(coll_relation_dev,coll_relation_time, sceneId);
                coll.remove(i);

                isExists = true;
                break;
            }
        }
        if (!isExists)
        {
            AppLogger.error("com.brametra.sdk.biz.BaseServiceBiz", "delSceneBySceneId() 该场景不存在scene_id:" + sceneId);
            return false;
        }
        return true;
    }



    /**
     * 本方法不请求服务器
     *
     * @param id
     *            场景唯一ID标识
     * @return 返回null为无效指针
     */
    public static BaseService findSceneById(List<BaseService> coll, String id)
    {
        // A null or empty id returns null without touching coll. Otherwise the first scene with an
        // equal scene_id is returned, or null if none matches.
        if (TextUtils.isEmpty(id))
        {
            return null;
        }
        Iterator<BaseService> it_sysUser = coll.iterator();
        while (it_sysUser.hasNext())
        {
            BaseService item_sysuser = it_sysUser.next();
            if (item_sysuser.scene_id.equals(id))
            {
                return item_sysuser;
            }
        }
        return null;
    }

    /**
     * 检测所有场景，为家庭天气恒温恒湿过程 <br/>
     *
     * @return 为true表示总的业务执行拉，无论内部过程服务器成功还是失败
     */
    public static boolean checkConstantTempHum(List<BaseService> serviceList,List<RelationDev> coll_relation_dev,
                                                List<RelationTime> coll_relation_time, List<DumbDev> devList)
    {
        // Walks serviceList with an explicit iterator so invalid home weather scenes can be
        // removed during the walk. Scenes of other types, and those with two or more dependencies,
        // are left unchanged.
        Iterator<BaseService> iterator = serviceList.iterator();
        // main_dev_hwt is always set for the current scene on the path that reaches the
        // air-conditioner search, because every other branch continues first.
        DumbDev main_dev_ac = null;
        DumbDev main_dev_hwt = null;
        while (iterator.hasNext())
        {
            BaseService client = iterator.next();
            // 家庭天气
            if (client.scene_type == 3)
            {
                HomeWeatherService service = (HomeWeatherService) client;
                AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "checkConstantTempHum() 家庭天气检查");
                // 家庭天气场景没有主设备，移出列表，删除该场景
                if (service.depend_dev_list.size() == 0)
                {
                    // The scene's relations are cleared before the scene is removed from
                    // serviceList.
                    AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "checkConstantTempHum() 家庭天气场景没有主设备，需要删除scene_id:" + service.scene_id);
                    delSceneRelations(coll_relation_dev,coll_relation_time, service.scene_id);
                    iterator.remove();
                    continue;
                }
                // 家庭天气只有一个依赖设备，检查是否为恒温恒湿设备
                else if (service.depend_dev_list.size() == 1)
                {
                    DependentDevice dependentDevice = service.depend_dev_list.get(0);
                    // The single dependency counts only if it is in devList, has dev_type 13 and
                    // ctl_type "99", and its address equals the scene's dev_addr. Any other case
                    // deletes the scene, as with an empty list. A non-integer dev_id throws
                    // NumberFormatException out of this method.
                    int dep_dev_id = Integer.parseInt(dependentDevice.dev_id);
                    DumbDev relationDev = DumpDevManager.findDeviceInList(devList, dep_dev_id);
                    if (relationDev != null && relationDev.dev_type == 13 && relationDev.ctl_type.equals("99") && service.dev_addr.equals(relationDev.addr_str))
                    {
                        AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "checkConstantTempHum() 家庭天气场景只有恒温恒湿设备");
                        main_dev_hwt = relationDev;
                    }
                    else
                    {
                        AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "checkConstantTempHum() 家庭天气场景没有主设备，需要删除scene_id:" + service.scene_id);
                        delSceneRelations(coll_relation_dev,coll_relation_time, service.scene_id);
                        iterator.remove();
                        continue;
                    }
                }
                else
                {
                    continue;
                }
                // 家庭天气只有一个恒温恒湿关联设备，检查是否有关联的空调，找到后替换场景
                if (main_dev_hwt != null)
                {
                    // The first device at the master's address with ctl_type "空调" starts an
                    // asynchronous rebuild with that device as slave, and the search stops. When
                    // no such device exists, the scene stays as it is.
                    for (DumbDev ctl_Device : devList)
                    {
                        if (ctl_Device.addr_str.equals(main_dev_hwt.addr_str) && ctl_Device.ctl_type.equals("空调"))
                        {
                            AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "checkConstantTempHum() 恒温恒湿设备关联的空调在设备列表中存在，但是在场景依赖设备中不存在，添加场景中的动作");
                            main_dev_ac = ctl_Device;
                            startAutoReplaceScene(serviceList, service, main_dev_hwt, main_dev_ac);// 开线程处理
                            break;
                        }
                    }
                }
            }
        }
        return true;
    }

}
