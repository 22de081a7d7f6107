/*
 * Starts each call through ThreadUtil.runInThread and reports back only by messages on the given
 * handler, so results arrive on the handler's thread, not the caller's. getCates makes two calls
 * in order, first the available categories and then the device's subscribed channels. It stops at
 * the first failure and sends both results together in one map only if both succeed. Every path
 * sends exactly one message, and without a logged-in user nothing is queried.
 */
package com.brametra.mobile.ui.videosubstription;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.VideoSubCmd;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video subscription calls of a smart remote over VideoSubCmd, run off the UI thread. Results go
 * to the handler: 15 (obj = map of "cates" and "subscribeds") or 16 (error text) for getCates, 17
 * (success text) or 18 (error text) for saveSubscribed.
 */
class VideoSubscriptionApi {

    static void getCates(final Handler handler, final int devId) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                // The login is read on the worker thread when the task runs; null sends the
                // failure code 16 and skips both queries.
                UserInfo user = UserSession.getUserInfo();
                if (user == null) {
                    send(handler, 16, "您还没有登录，请先登录 ！");
                    return;
                }
                int productCode = WiseDevMgr.getProductCode();
                BizRet cates = VideoSubCmd.queryVideoSubscriptions(user, productCode);
                // The subscribed query runs only after the category query succeeds; each error
                // text comes from AppErr for that call's biz code.
                if (!cates.is_ok()) {
                    send(handler, 16, AppErr.getErrMsg(cates.m_biz_code, "查询可订阅节目异常"));
                    return;
                }
                BizRet subscribeds = VideoSubCmd.querySubscribedChannels(user, devId, productCode);
                if (!subscribeds.is_ok()) {
                    send(handler, 16, AppErr.getErrMsg(subscribeds.m_biz_code, "查询已订阅节目异常"));
                    return;
                }
                // The keys cates and subscribeds are what the receiver of message 15 gets, each
                // holding that call's m_biz_object unchanged.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("cates", cates.m_biz_object);
                map.put("subscribeds", subscribeds.m_biz_object);
                send(handler, 15, map);
            }
        });
    }

    static void saveSubscribed(final Handler handler, final List<String> codes, final int devId) {
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                UserInfo user = UserSession.getUserInfo();
                if (user == null) {
                    send(handler, 18, "您还没有登录，请先登录 ！");
                    return;
                }
                // The product code is read when the task runs, not when saveSubscribed was called;
                // codes is passed as given.
                BizRet ret = VideoSubCmd.subscribeChannels(user, devId, WiseDevMgr.getProductCode(), codes);
                if (ret.is_ok()) {
                    send(handler, 17, "订阅成功");
                } else {
                    send(handler, 18, AppErr.getErrMsg(ret.m_biz_code, "订阅节目失败"));
                }
            }
        });
    }

    private static void send(Handler handler, int what, Object obj) {
        // obtainMessage binds the message to this handler, so sendMessage delivers it on the
        // handler's looper.
        Message msg = handler.obtainMessage(what);
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
