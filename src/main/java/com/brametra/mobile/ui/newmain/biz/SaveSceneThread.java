/*
 * Saves a new or edited scene off the main thread in up to three network steps: the scene itself,
 * then its timers, then its superkey relations, each run only when its flag asks for it. An empty
 * scene_id marks a new scene, and the id the server returns in the first step is the one the timer
 * and relation steps use. The first failing step reports through the callback and ends the thread,
 * so later steps are skipped. Success is reported only after every requested step has passed.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.mobile.sdk.biz.RelationTimeBiz;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.RelationTime;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.util.ThreadUtil;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

final class SaveSceneThread extends Thread {

    /**
     * The scene being saved; run may replace its null scene_relationDev_list with an empty list on
     * this same object.
     */
    final BaseService service;

    final boolean sceneChanged;

    final boolean timeChanged;

    final boolean superkeyChanged;

    /**
     * May be null, in which case no result is reported.
     */
    final PlayCallback callback;

    SaveSceneThread(BaseService service, boolean sceneChanged,
                    boolean timeChanged, boolean superkeyChanged,
                    PlayCallback callback) {
        this.service = service;
        this.sceneChanged = sceneChanged;
        this.timeChanged = timeChanged;
        this.superkeyChanged = superkeyChanged;
        this.callback = callback;
    }

    /**
     * Chooses one of four callback methods: a new scene reports onPlayStart or
     * onPlayError(message), and an edited one reports onPlayPause or onPlayUrl(message); neither
     * success call receives the message.
     */
    private void notifyResult(boolean isAdd, boolean ok, String message) {

        if (callback != null) {
            if (isAdd) {
                if (ok) {
                    callback.onPlayStart();
                } else {
                    callback.onPlayError(message);
                }
            } else {
                if (ok) {
                    callback.onPlayPause();
                } else {
                    callback.onPlayUrl(message);
                }
            }
        }
    }

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        // Computed once, before saving, so a new scene is still reported as an add after sceneId
        // takes the server's id.
        boolean isAdd = TextUtils.isEmpty(service.scene_id);
        String sceneId = service.scene_id;
        if (sceneChanged || isAdd) {
            // Read before setService so the SOS comparison below compares the previously stored
            // scene with the edited one.
            BaseService oldService = HomeWeatherSceneBiz.findSceneById(
                    AppRuntime.getInstance().services, sceneId);
            BaseService newService = this.service;
            BizRet ret = BaseServiceBiz.setService(UserSession.getSession(), this.service);
            if (!ret.is_ok()) {
                AppLogger.error("SceneModuleBiz",
                        "saveSceneSetting() BaseServiceBiz.setService 出错，code="
                                + ret.m_biz_code + ", msg="
                                + ret.m_biz_msg);
                // Wording depends on add or edit and on a connection error or a server code; for
                // example, an edit rejected with code 5 reports the edit-failure text ending in
                // code=5.
                notifyResult(isAdd, false,
                        isAdd
                                ? ret.isHttpConnErr()
                                ? "场景添加失败，网络异常"
                                : "场景添加失败, code=" + ret.m_biz_code
                                : ret.isHttpConnErr()
                                ? "场景修改失败，网络异常"
                                : "场景修改失败, code=" + ret.m_biz_code);
                return;
            }

            // A successful call carries the server reply as a JSONObject whose "ret" field is 0
            // when the save was accepted.
            JSONObject json = (JSONObject) ret.m_biz_object;
            try {
                int add_code = json.getInt("ret");
                if (add_code != 0) {
                    notifyResult(isAdd, false,
                            isAdd
                                    ? "场景添加失败, code="
                                    + add_code
                                    : "场景修改失败, code="
                                    + add_code);
                    return;
                }
                // Timers and relations are bound to this id below; for a new scene it is the first
                // id the scene has.
                sceneId = json.getString("scene_id");
                BaseAction oldSOSAction = ActionHelper
                        .findSosAction(oldService);
                BaseAction newSOSAction = ActionHelper
                        .findSosAction(newService);
                ActionHelper.compareSosUsers(UserSession.getSession(), oldSOSAction, newSOSAction);
            } catch (Exception e) {
                // A missing reply field or an error in the SOS comparison is only logged, and the
                // thread continues to the timer and relation steps with whatever sceneId it holds.
                AppLogger.errorException("SceneModuleBiz", e);
            }
        }
        // Follows the same per-timer rules as SceneBiz.saveRelationTimes, but uses the new sceneId
        // and reports the first failure through the callback.
        if (timeChanged && !this.service.scene_relationTime_list.isEmpty()) {
            for (int i = 0; i < this.service.scene_relationTime_list.size(); i++) {
                RelationTime time = this.service.scene_relationTime_list
                        .get(i);
                BizRet ret = new BizRet();
                if (TextUtils.isEmpty(time.cron_tab)
                        && !TextUtils.isEmpty(time.timer_id)) {
                    ret = RelationTimeBiz.delRelationTime(UserSession.getSession(), time.timer_id);
                } else if (!TextUtils.isEmpty(time.cron_tab)
                        && !TextUtils.isEmpty(time.timer_id)
                        || !TextUtils.isEmpty(time.cron_tab)
                        && TextUtils.isEmpty(time.timer_id)) {
                    ret = RelationTimeBiz.modRelationTime(UserSession.getSession(),
                            time.timer_id, null, sceneId,
                            time.cron_tab, time.param
                    );
                }
                // The loop stops at the first failed timer, and timers handled before it stay
                // changed on the server.
                if (!ret.is_ok()) {
                    AppLogger.error("SceneModuleBiz", "saveSceneSetting() 时间关联 " + ret.m_biz_msg);
                    notifyResult(isAdd, false,
                            isAdd
                                    ? ret.isHttpConnErr()
                                    ? "场景添加时间失败，网络异常"
                                    : "场景添加时间失败，code=" + ret.m_biz_code
                                    : ret.isHttpConnErr()
                                    ? "场景修改时间失败，网络异常"
                                    : "场景修改时间失败，code=" + ret.m_biz_code);
                    return;
                }
            }
        }

        if (superkeyChanged) {
            if (this.service.scene_relationDev_list == null)
                this.service.scene_relationDev_list = new ArrayList<RelationDev>();

            BizRet ret = RelationDevMgr.setRelationsForScene(sceneId, null,
                    this.service.scene_relationDev_list);

            if (!ret.is_ok()) {
                AppLogger.error("SceneModuleBiz", "saveSceneSetting() 超键关联 " + ret.m_biz_msg);
                notifyResult(isAdd, false,
                        isAdd
                                ? ret.isHttpConnErr()
                                ? "场景添加关联超键失败，网络异常"
                                : "场景添加关联超键失败，code="
                                + ret.m_biz_code
                                : ret.isHttpConnErr()
                                ? "场景修改关联超键失败，网络异常"
                                : "场景修改关联超键失败，code="
                                + ret.m_biz_code);
                return;
            }
        }

        // Also reached when no flag is set on an existing scene, which then reports success
        // without any network call.
        notifyResult(isAdd, true, isAdd ? "场景添加成功" : "场景修改成功");
    }
}
