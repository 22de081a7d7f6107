/*
 * Keeps TVMgr in step with app broadcasts. On a data refresh it compares TVMgr.dumbDev before and
 * after refreshDumbDev, then either starts the playing-status query or logs listeners out. A video
 * exit resets the play state to stopped. The user-offline, host-online and host-offline notices
 * each call onLogout on every TV listener.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class TVBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 刷新设备
            if (action.equals("com.brametra.data.refresh")) {
                // The old device is read before the refresh, because the three cases below compare
                // the values before and after.
                DumbDev lastDumbDev = TVMgr.dumbDev;
                TVMgr.refreshDumbDev();
                // 1、初始化视频设备列表
                if (lastDumbDev == null & TVMgr.dumbDev != null) {
                    TVMgr.startPlayingStatusQuery();
                }
                // 2、第一个视频设备被删除
                else if (lastDumbDev != null & TVMgr.dumbDev == null) {
                    for (TVStateListener listener : TVMgr.listeners) {
                        listener.onLogout();
                    }
                }
                // 3、第一个视频设备变化
                else if (lastDumbDev != null && TVMgr.dumbDev != null && !lastDumbDev.addr_str.equals(TVMgr.dumbDev.addr_str)) {
                    TVMgr.startPlayingStatusQuery();
                }
            }
            // 退出视频通知
            else if (action.equals("brametra.video.exit")) {
                AppLogger.debug(AppLogger.specialTag, "action.equals(AppConfig.BC_VIDEO_EXIT) setPlayState");
                // The stopped state uses an empty channel, video id -1 and episode "0", the same
                // values the play handlers use.
                TVMgr.setPlayingInfo(TVMgr.VideoPlayState.STATE_STOP_PLAY, "", -1, "0", "");
            }
            // 用户离线
            else if (action.equals("com.brametra.notice.user_offline")) {
                for (TVStateListener listener : TVMgr.listeners) {
                    listener.onLogout();
                }
            }
            // 主机上线
            else if (action.equals("com.brametra.notice.box_online")) {
                for (TVStateListener listener : TVMgr.listeners) {
                    listener.onLogout();
                }
            }
            // 主机离线
            else if (action.equals("com.brametra.notice.box_offline")) {
                for (TVStateListener listener : TVMgr.listeners) {
                    listener.onLogout();
                }
            }

        }

    }
