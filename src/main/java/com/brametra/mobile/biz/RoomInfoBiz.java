/*
 * Maintains the app's list of home rooms. queryRoomInfo builds the room query URL from the session
 * and stores a successful result in AppRuntime.roomList. fetchRoomInfo performs the GET and the
 * parsing. syncRoom applies pushed changes to that same list. registerRoomSync connects syncRoom
 * to home.sync push messages through RoomSyncListener.
 */
package com.brametra.mobile.biz;

import android.content.Intent;
import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.RoomInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class RoomInfoBiz {
    public static BizRet queryRoomInfo() {
        String url = AppEnv.ROOM_INFO_URL + "?eventID=qry.room";
        // UserSession.getUserInfo() must return a user here, or the call throws before any request
        // is made.
        url = ((((url + "&MOBILE=" + UserSession.getUserInfo().mobile) + "&HOME_ID=" + UserSession.getUserInfo().home_id) + "&APP_ID=" + AppEnv.m_app_id) + "&SID=" + UserSession.getSid()) + "&CID=" + AppEnv.m_channel_id;
        BizRet ret = fetchRoomInfo(url);
        if (ret.is_ok()) {
            // The whole list is replaced only on success; a failed query leaves the previous
            // roomList in place.
            AppRuntime.getInstance().roomList = (List) ret.m_biz_object;
        }
        return ret;
    }

    /**
     * Sets the biz code to the HTTP code when the request fails and 602 for an empty body. A
     * nonzero server ret is used as is. Unparseable JSON gives 600 with the message, and success
     * gives 0 with a List<RoomInfo>. Example:
     * {"ret":0,"room_list":[{"room_id":3,"room_name":"Hall"}]} gives code 0 and a one-element
     * list.
     */
    public static BizRet fetchRoomInfo(String roomQueryUrl) {
        BizRet ret = new BizRet();
        AppLogger.debug("RoomInfoBiz", "getAndParseRoomInfo() 查询家庭房间信息URL=" + roomQueryUrl);
        HttpRet httpRet = HttpUtils.get(roomQueryUrl);
        if (httpRet.is_ok()) {
            String contents = httpRet.m_http_content;
            if (contents == null || contents.equals("")) {
                AppLogger.error("RoomInfoBiz", "getAndParseRoomInfo() 查询房间返回内容为空！");
                ret.m_biz_code = 602;
            } else {
                int ret_code;
                List<RoomInfo> roomList = new ArrayList();
                try {
                    JSONObject obj = new JSONObject(contents);
                    ret_code = obj.getInt("ret");
                    if (ret_code != 0) {
                        AppLogger.error("RoomInfoBiz", "getAndParseRoomInfo() 查询房间信息异常ret=" + ret_code);
                        ret.m_biz_code = ret_code;
                    } else {
                        JSONArray array = obj.getJSONArray("room_list");
                        // A bad entry anywhere throws JSONException, so the rooms parsed so far
                        // are dropped and the code becomes 600.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject _obj = array.getJSONObject(i);
                            RoomInfo roomInfo = new RoomInfo();
                            roomInfo.room_id = _obj.getInt("room_id");
                            roomInfo.room_name = _obj.getString("room_name");
                            roomList.add(roomInfo);
                        }
                        ret.m_biz_code = ret_code;
                        ret.m_biz_object = roomList;
                        AppLogger.debug("RoomInfoBiz", "getRoomInfo() 查询房间数=" + roomList.size());
                    }
                } catch (JSONException e) {
                    AppLogger.error("RoomInfoBiz", "getRoomInfo() 查询房间信息异常=" + e.getMessage());
                    ret.m_biz_code = 600;
                    ret.m_biz_msg = e.toString();
                }
            }
        } else {
            AppLogger.error("RoomInfoBiz", "getAndParseRoomInfo() 查询房间异常ret=" + httpRet.m_http_code);
            ret.m_biz_code = httpRet.m_http_code;
        }
        return ret;
    }

    public static void syncRoom(JSONObject json) {
        if (json == null) {
            AppLogger.error("RoomInfoBiz", "room_sync() 同步房间信息，传入json为空");
            return;
        }
        AppRuntime sys = AppRuntime.getInstance();
        try {
            // optString returns an empty string for a missing cmd, which the isEmpty check
            // rejects.
            String cmd = json.optString("cmd");
            if (TextUtils.isEmpty(cmd)) {
                AppLogger.error("RoomInfoBiz", "room_sync() 同步房间信息，获取的cmd为空");
                return;
            }
            JSONObject cmdMsg;
            int room_id;
            String room_name;
            RoomInfo roomInfo;
            // Only add.room is acted on; any other command is ignored without logging.
            if (cmd.equals("add.room")) {
                cmdMsg = json.getJSONObject("cmd_content");
                room_id = cmdMsg.getInt("room_id");
                room_name = cmdMsg.getString("room_name");
                roomInfo = new RoomInfo(room_id, room_name);
                // The room is appended without a duplicate check, so a repeated push adds the same
                // room twice.
                sys.roomList.add(roomInfo);
                // Listeners learn of the change through a notice_room_data_refresh broadcast,
                // which is sent only when an app context exists.
                if (sys.appContext != null) {
                    Intent roomChangedIntent = new Intent();
                    roomChangedIntent.setAction("notice_room_data_refresh");
                    sys.appContext.sendBroadcast(roomChangedIntent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.errorException("RoomInfoBiz", e);
        }
    }

    public static void registerRoomSync() {
        PushPacketHandler.registerMsgHandler("home.sync", new RoomSyncListener());
    }
}
