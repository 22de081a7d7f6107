package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

import java.util.List;

/**
 * Saves the scene after a logo change; a connection error is reported like any other failure. A
 * template 2 scene also has its SOS mobiles registered after the save succeeds.
 */
class SceneSaveAfterLogoThread extends Thread {
    final SceneLogoCallback logoCallback;

    SceneSaveAfterLogoThread(SceneLogoCallback scenelogocallback) {
        super();
        this.logoCallback = scenelogocallback;
    }

	@Override
	public void run() {
	    ThreadUtil.lowerThreadPriority();
	    logoCallback.activity.postRefresh();
	    BizRet bizRet = null;
	    //联网保存场景
	    bizRet = SceneBiz.saveScene(logoCallback.activity.scene);
	    if (!bizRet.is_ok()) {
		    // postUpdate runs on both branches. On success it runs only after the SOS step.
		    logoCallback.activity.postUpdate();
		    //保存失败
		    logoCallback.activity.handler.post(new SceneSaveFailToast(this, bizRet.m_biz_code));
		} else {
		    if(logoCallback.activity.scene.template_type == 2){
			    List<String> mobiles = ActionHelper.getSosMobiles(logoCallback.activity.scene.sos_action);
			    // Registration is skipped when the SOS action holds no numbers.
			    if(!mobiles.isEmpty()){
				    bizRet = ActionHelper.addSosUsers(UserSession.getUserInfo(), mobiles);
				}						
			}
		    logoCallback.activity.postUpdate();
		    if (!bizRet.is_ok()) {
			    logoCallback.activity.handler.post(new SceneSaveFailToast(this, bizRet.m_biz_code));
		    } else {
			    //保存完毕，打印Toast
			    logoCallback.activity.handler.post(new SceneSaveSuccessToast(this));
		    }
		}
	}
}
