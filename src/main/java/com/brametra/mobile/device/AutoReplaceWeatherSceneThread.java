/*
 * Rebuilds a home weather scene in place and saves it to the server, all on a background thread.
 * It empties the scene's dependency and action lists and makes the main device the only master,
 * pointing the scene's address and id at it. When a replacement device is given, it is added as a
 * slave with an adjust action from ActionHelper. The result is sent with
 * BaseServiceBiz.setService. HomeWeatherSceneBiz.checkConstantTempHum starts it through
 * startAutoReplaceScene.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.sdk.model.DependentDevice;
import com.brametra.mobile.sdk.model.HomeWeatherService;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 自动替换家庭天气场景，线程处理 <br/>
 * <br/>
 * 替换原有场景的主从设备，原有动作不保留<br/>
 */
final class AutoReplaceWeatherSceneThread extends Thread
{
    final HomeWeatherService sceneItem;
    final DumbDev main_dev_hwt;
    final DumbDev replace_dev_ac;

    AutoReplaceWeatherSceneThread(HomeWeatherService service, DumbDev main_dev, DumbDev replace_dev)
    {
        super();
        this.sceneItem = service;
        this.main_dev_hwt = main_dev;
        this.replace_dev_ac = replace_dev;
    }

    @Override
    public void run()
    {
        ThreadUtil.lowerThreadPriority();
        // 移出原有依赖设备
        sceneItem.depend_dev_list.clear();
        sceneItem.action_list.clear();

        // 将该设备作为主设备加入到服务中
        DependentDevice depend = new DependentDevice();
        depend.dev_id = main_dev_hwt.dev_id+"";
        depend.main_flag = "1"; // 主设备
        sceneItem.depend_dev_list.add(depend);
        // 设置设备地址
        sceneItem.dev_addr = main_dev_hwt.addr_str;
        sceneItem.dev_id = main_dev_hwt.dev_id;

        // Without a replacement device the scene keeps only the master dependency and ends with no
        // actions.
        if (replace_dev_ac != null)
        {
            DependentDevice depend1 = new DependentDevice();

            depend1.dev_id = replace_dev_ac.dev_id+"";
            depend1.main_flag = "0"; // 从设备
            sceneItem.depend_dev_list.add(depend1);

            sceneItem.action_list.add(ActionHelper.createAdjustAction(replace_dev_ac));
        }

        UserInfo userInfo = UserSession.getUserInfo();
        BizRet ret = BaseServiceBiz.setService(userInfo, sceneItem);
        // The outcome is only logged; nothing is reported back to whoever started the thread.
        if (ret.is_ok())
        {
            AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "autoCreateHomeWeatherScene() 自动替换家庭天气场景成功");
        }
        else
        {
            AppLogger.debug("com.brametra.sdk.biz.BaseServiceBiz", "autoCreateHomeWeatherScene() 自动替换家庭天气场景失败，" + ret.m_biz_msg);
        }
    }
}
