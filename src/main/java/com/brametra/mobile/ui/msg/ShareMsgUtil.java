/*
 * Turns the server's reply about missed messages into ShareMsg and SysMsg objects, decides which
 * of them are shown, stores them, and advances the per-user latest message time. It also sends
 * health-data confirmations whose outcome goes back to a Handler. getMissingMsg fetches the raw
 * reply and passes it to handleMissingMsg, which fills one map through parseShareMsgs, then
 * parseSysMsgs, then putLastTime; callers read the lists and times from that map under fixed
 * string keys. Routing rests on the static type lists and on the cmd_type to msg_type table from
 * getShowMsgTypes, which is matched against each message's Base64 json_data. The start methods
 * only launch worker threads that report through a Handler, and the two share-message save methods
 * share the class lock.
 */
package com.brametra.mobile.ui.msg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.SysMsg;
import com.brametra.sdk.biz.HealthDataBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;
import org.ixvarex.codec.base64.Base64Codec;

public class ShareMsgUtil {

    /**
     * msg_type values that parseSysMsgs sends to parseSysMsg and keeps in the sys_msg list as
     * SysMsg objects rather than ShareMsg. The list is public, static and mutable, so any change
     * is seen by every later parse.
     */
    public static List<String> sysMsgTypes = new ArrayList<>();
    static {
        sysMsgTypes.add("1");
        sysMsgTypes.add("2");
        sysMsgTypes.add("3");
    }

    /**
     * msg_type values that parseSysMsgs filters through isShowableMsg and also drops when
     * isOvertime2 finds them too old; "10" and "wise.req" are among the types notifyNewShareMsg
     * stores without a tab refresh.
     */
    public static List<String> shareMsgTypes = new ArrayList<>();
    static {
        shareMsgTypes.add("10");
        shareMsgTypes.add("wise.req");
        shareMsgTypes.add("bp.confirm");
        shareMsgTypes.add("weight.confirm");
    }

    /**
     * Holds the add, delete, reset and modify types for dump and wise. The dev.sync entry in
     * getShowMsgTypes is a separate list that has no modify types and adds low_v, so editing this
     * list does not change what is shown.
     */
    public static List<String> devSyncTypes = new ArrayList<>();
    static {
        devSyncTypes.add("dump.del");
        devSyncTypes.add("dump.reset");
        devSyncTypes.add("wise.del");
        devSyncTypes.add("wise.reset");

        devSyncTypes.add("dump.add");
        devSyncTypes.add("wise.add");

        devSyncTypes.add("dump.modify");
        devSyncTypes.add("wise.modify");
    }


    /**
     * 返回不超过上限的消息数量，上限最大为10
     */
    public static int clamp(int msg_count, int bulkLoadVolume) {
        // Caps the limit first, then takes the smaller value: clamp(25, 15) makes the limit 10 and
        // returns 10, and clamp(3, 15) returns 3. Negative inputs pass through unchanged.
        bulkLoadVolume = bulkLoadVolume > 10 ? 10 : bulkLoadVolume;
        int count = msg_count > bulkLoadVolume ? bulkLoadVolume : msg_count;
        return count;
    }


    /**
     * 根据上次消息发送时间，查询遗漏的消息并解析
     *
     * @param last_msg_time
     *            上一次查询的最后消息发送时间
     * @return 返回遗漏的消息结果
     */
    public static BizRet getMissingMsg(String last_msg_time) {
        BizRet result_missing_msg = new BizRet();

        // The reply's m_biz_object is read as the raw JSON text of the missed messages. On failure
        // only the code is copied and m_biz_object of the result stays unset, so callers check
        // is_ok before reading the map.
        BizRet ret = MsgApi.queryMissingMsg(last_msg_time);
        if (!ret.is_ok()) {
            AppLogger.error("MsgBiz", "getMissingMsg() 查询遗漏消息结果=" + ret.m_biz_code);
            result_missing_msg.m_biz_code = ret.m_biz_code;
        } else {
            // The map holds share_msg and sys_msg lists plus msg_count, sys_count and last_time.
            // It holds last_share_msg_id only when msg_count is above 0, and sys_msg_last_time
            // only when a system message had a send time. After a parse error it holds just what
            // was added before it.
            Map<String, Object> result = handleMissingMsg((String) ret.m_biz_object);

            result_missing_msg.m_biz_code = ret.m_biz_code;
            result_missing_msg.m_biz_object = result;
        }

        return result_missing_msg;
    }

    /**
     * 解析分享消息
     */
    public static ShareMsg parseShareMsg(JSONObject json_msg) {
        // Every field uses optString, so an absent key gives an empty string and this method never
        // throws on missing fields.
        AppLogger.debug("MsgBiz", "parseShareMsg() json_msg=" + json_msg.toString());

        ShareMsg share_msg = new ShareMsg();
        share_msg.msg_id = json_msg.optString("msg_id");
        share_msg.src_mobile = json_msg.optString("src_mobile");
        share_msg.src_home_id = json_msg.optString("src_home_id");
        share_msg.src_home_name = json_msg.optString("src_home_name");
        share_msg.src_user_name = json_msg.optString("src_user_name");
        share_msg.src_user_icon = json_msg.optString("src_user_icon");

        // The title prefers ios_msg_title, then msg_title, then an empty string.
        share_msg.title = json_msg.optString("ios_msg_title", json_msg.optString("msg_title", ""));
        // desc and user_comment always end with the same text: ios_msg_content, else user_comment.
        // A present but empty value, or both keys absent, falls through to msg_desc below.
        share_msg.desc = share_msg.user_comment = json_msg.optString("ios_msg_content", json_msg.optString("user_comment", ""));
        if(TextUtils.isEmpty(share_msg.desc)){
            share_msg.user_comment = share_msg.desc = json_msg.optString("msg_desc", "");
        }

        share_msg.type = json_msg.optString("msg_type");

        share_msg.url = json_msg.optString("msg_url");
        share_msg.pic_url = json_msg.optString("pic_url");

        // json_data is kept as received, without the Base64 decoding that getJsonData applies.
        share_msg.json_data = json_msg.optString("json_data");

        share_msg.send_time = json_msg.optString("send_time");

        return share_msg;
    }

    /**
     * 解析设备发送的分享消息，消息字段缺失时从解码后的json_data中补充
     */
    private static ShareMsg parseDevShareMsg(JSONObject json_msg, JSONObject json_data, String msgType) throws JSONException {
        // Fields are taken from the message itself first. Empty ones are later filled from the
        // decoded json_data, and the last step may discard the whole message.
        ShareMsg msg = new ShareMsg();
        msg.msg_id = json_msg.optString("msg_id");
        msg.src_home_id = json_msg.optString("src_home_id");
        // An empty source home id is replaced by the fixed value "10000", and so is an empty
        // source mobile below.
        if (TextUtils.isEmpty(msg.src_home_id))
            msg.src_home_id = "10000";
        // getString throws JSONException when the key is absent, so src_mobile and the three src_
        // fields after it are required. The exception propagates through parseMsg and parseSysMsgs
        // to handleMissingMsg, which then stops parsing the rest of the reply.
        msg.src_mobile = json_msg.getString("src_mobile");
        if (TextUtils.isEmpty(msg.src_mobile))
            msg.src_mobile = "10000";
        msg.src_home_name = json_msg.getString("src_home_name");
        msg.src_user_name = json_msg.getString("src_user_name");
        msg.src_user_icon = json_msg.getString("src_user_icon");

        msg.dest_mobile = json_msg.optString("dest_mobile");
        msg.dest_home_id = json_msg.optString("dest_home_id");

        // Uses the same title and text preference as parseShareMsg, except the fallbacks here are
        // msg_title and msg_content, with no msg_desc step.
        msg.title = json_msg.optString("ios_msg_title", json_msg.optString("msg_title"));
        msg.desc = msg.user_comment = json_msg.optString("ios_msg_content", json_msg
                .optString("msg_content"));

        // The type is the one parseMsg chose, which may be a remapped name such as dev_msg rather
        // than the raw msg_type.
        msg.type = msgType;

        msg.url = json_msg.optString("msg_url");
        msg.pic_url = json_msg.optString("pic_url");
        msg.product_code = json_msg.optString("product_code");
        msg.product_name = json_msg.optString("product_name");

        msg.send_time = json_msg.optString("send_time");

        // Only fields the message left empty are filled from the decoded json_data, so message
        // fields take precedence.
        if(TextUtils.isEmpty(msg.product_code))
            msg.product_code = json_data.optString("product_code");
        if(TextUtils.isEmpty(msg.product_name))
            msg.product_name = json_data.optString("product_name");
        if(TextUtils.isEmpty(msg.title))
            msg.title = json_data.optString("ios_msg_title");
        if(TextUtils.isEmpty(msg.desc)) {
            msg.desc = json_data.optString("ios_msg_content");
            msg.user_comment= msg.desc;
        }
        if (TextUtils.isEmpty(msg.dev_name))
            msg.dev_name = json_data.optString("dev_name");
        // An absent or empty dev_type becomes 0 before it is converted to an integer.
        String dev_type = json_data.optString("dev_type");
        if (TextUtils.isEmpty(dev_type))
            dev_type = "0";
        msg.dev_type = Integer.valueOf(dev_type);
        // dev_addr comes from json_data here; for health.msg, fillHealthData overwrites it with
        // the nested value.
        msg.dev_addr = json_data.optString("dev_addr");
        msg.old_addr = json_data.optString("old_addr");
        msg.trans_id = json_data.optString("trans_id");
        msg.trigger_type = json_data.optString("trigger_type");
        msg.trigger_src = json_data.optString("trigger_src");
        msg.net_mode = json_data.optString("net_mode");
        msg.is_wifi = json_data.optInt("is_wifi");

        // A null return means a health message without nested data, and callers skip null results.
        return fillHealthData(json_data, msgType, msg) ? msg : null;
    }

    /**
     * 填充健康数据，健康消息缺少json_data时返回false
     */
    private static boolean fillHealthData(JSONObject json_data, String msgType, ShareMsg msg) {
        // Only cmd_type health.msg is handled. Any other value, including an empty one, returns
        // true with msg unchanged.
        String cmdStr = json_data.optString("cmd_type");
        if(!TextUtils.isEmpty(cmdStr) && cmdStr.equals("health.msg")) {
            JSONObject dataJson=null;
            try {
                // The nested json_data must be a JSON object. If it is absent or of another type,
                // getJSONObject throws, the exception is caught, dataJson stays null and false is
                // returned.
                if(json_data.has("json_data"))
                    dataJson = json_data.getJSONObject("json_data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(dataJson == null)
                return false;
            msg.dev_addr = dataJson.optString("dev_addr");
            String water,fat,bone,musule,obesity,bmr,amr;
            String heart_rate,high_blood_pressure,low_blood_pressure,measure_time;
            // msgType arrives from parseMsg, which only remaps user.sync, alarm and dev.sync, so
            // health messages still carry weight.confirm or bp.confirm here.
            if(msgType.equals("weight.confirm")) {
                String weight = dataJson.optString("weight", "0");
                water = dataJson.optString("water", "0");
                fat = dataJson.optString("fat", "0");
                bone = dataJson.optString("bone", "0");
                musule = dataJson.optString("musule", "0");
                obesity = dataJson.optString("obesity", "0");
                bmr = dataJson.optString("bmr", "0");
                amr = dataJson.optString("amr", "0");
                measure_time = dataJson.optString("measure_time", "0");

                // user_comment becomes ten comma-separated fields with trans_id first. For
                // example, trans_id t1 and weight 62.5 with the rest absent give
                // "t1,62.5,0,0,0,0,0,0,0,0". confirmHealthData reads indexes 1 to 9 of this layout
                // back when json_data is empty.
                msg.user_comment = msg.trans_id + "," + weight + "," + water + "," + fat
                        + "," + bone + "," + musule + "," + obesity + "," + bmr
                        + "," + amr + "," + measure_time;
            }else if(msgType.equals("bp.confirm")) {
                heart_rate = dataJson.optString("bpm", "0");
                high_blood_pressure = dataJson.optString("sbp", "0");
                low_blood_pressure = dataJson.optString("dbp", "0");
                measure_time = dataJson.optString("measure_time", "0");
                // Blood pressure uses five fields: trans_id, bpm, sbp, dbp and measure_time, each
                // "0" when absent. For example, t2 with 70, 120 and 80 and no time gives
                // "t2,70,120,80,0".
                msg.user_comment = msg.trans_id + "," + heart_rate + "," + high_blood_pressure + "," + low_blood_pressure
                        + "," + measure_time;
            }
        }

        // A health.msg carrying any other msg type only gets dev_addr replaced and still returns
        // true.
        return true;
    }

    /**
     * 定义各cmd_type下应该显示的消息类型，未定义在此处的消息类型不显示
     */
    public static Map<String, List<String>> getShowMsgTypes() {
        // A new map is built on each call, so a caller may change it without affecting others.
        // Keys are decoded cmd_type values, each list holds the msg_type values shown for that
        // cmd_type, and isShowableMsg rejects any pair not listed.
        Map<String, List<String>> needHandleMsgTypes = new HashMap<String, List<String>>();

        List<String> shareMsgNeedHandle = new ArrayList<String>();
        shareMsgNeedHandle.add("share_msg");
        needHandleMsgTypes.put("share_msg", shareMsgNeedHandle);

        List<String> sosNeedHandle = new ArrayList<String>();
        sosNeedHandle.add("sos");
        needHandleMsgTypes.put("sos", sosNeedHandle);

        List<String> noticeNeedHandle = new ArrayList<String>();
        noticeNeedHandle.add("notice");
        needHandleMsgTypes.put("notice", noticeNeedHandle);

        List<String> healthNeedHandle = new ArrayList<String>();
        healthNeedHandle.add("weight.confirm");
        healthNeedHandle.add("bp.confirm");
        // health.msg admits only the two confirm types that fillHealthData encodes into
        // user_comment.
        needHandleMsgTypes.put("health.msg", healthNeedHandle);

        List<String> alarmNeedHandle = new ArrayList<String>();
        alarmNeedHandle.add("clear.all");
        alarmNeedHandle.add("clear");
        needHandleMsgTypes.put("alarm", alarmNeedHandle);

        // dev.sync lets add, del and reset through for both dump and wise, plus low_v; modify
        // types are not shown.
        List<String> devSyncNeedHandle = new ArrayList<String>();
        devSyncNeedHandle.add("dump.add");
        devSyncNeedHandle.add("dump.del");
        devSyncNeedHandle.add("dump.reset");

        devSyncNeedHandle.add("wise.add");
        devSyncNeedHandle.add("wise.del");
        devSyncNeedHandle.add("wise.reset");

        devSyncNeedHandle.add("low_v");
        needHandleMsgTypes.put("dev.sync", devSyncNeedHandle);

        // new_dev here and new_wise below each admit only msg_type "10".
        List<String> dumpAddNeedHandle = new ArrayList<String>();
        dumpAddNeedHandle.add("10");
        needHandleMsgTypes.put("new_dev", dumpAddNeedHandle);


        List<String> wiseAddNeedHandle = new ArrayList<String>();
        wiseAddNeedHandle.add("10");
        needHandleMsgTypes.put("new_wise", wiseAddNeedHandle);


        List<String> userSyncSyncNeedHandle = new ArrayList<String>();
        userSyncSyncNeedHandle.add("add");
        userSyncSyncNeedHandle.add("mod");
        userSyncSyncNeedHandle.add("del");
        needHandleMsgTypes.put("user.sync", userSyncSyncNeedHandle);

        return needHandleMsgTypes;
    }

    /**
     * Starts a MissingMsgTask thread with the Handler, counts and refresh flag. It runs off the
     * caller's thread, so its results can only come back through the Handler.
     */
    public static void startMissingMsgTask(Handler handler, int msgCount, int size, boolean refresh) {
        new MissingMsgTask(handler,  msgCount, size, refresh).start();
    }


    /**
     * Starts a SosConfirmThread with the list index, the message and the Handler.
     */
    public static void startShareMsgTask(Handler handler, int index, ShareMsg msg) {
        new SosConfirmThread(index, msg, handler).start();
    }

    /**
     * 根据发送消息类型，发送相应的消息
     * @param handler
     * @param msgWhat 发送类型
     * @param msg 发送消息内容
     */
    public static void sendMsg(Handler handler, int msgWhat, String msg){
        // obj stays null for a null or empty text, so receivers test obj for null rather than for
        // an empty string.
        Message message = handler.obtainMessage(msgWhat);
        if (msg != null && !msg.equals("")) {
            message.obj = msg;
        }
        handler.sendMessage(message);
    }

    /**
     * Starts a BpConfirmThread for the family member and message.
     */
    public static void startFamilyShareTask(Handler handler, FamilyMemberInfo familyMember, ShareMsg msg) {
        new BpConfirmThread(familyMember, msg, handler).start();
    }

    /**
     * Starts a MemberArchiveThread with the refresh flag, member, Handler and message.
     */
    public static void startFamilyMsgTask(Handler handler, FamilyMemberInfo memInfo, ShareMsg msg, boolean refresh) {
        new MemberArchiveThread(refresh, memInfo, handler, msg).start();
    }

    /**
     * Starts a FamilyMemberSyncThread with the autoRetry flag, member, Handler and message.
     */
    public static void startFamilyMsgRetryTask(Handler handler, FamilyMemberInfo memInfo, ShareMsg msg,
                                               boolean autoRetry) {
        new FamilyMemberSyncThread(autoRetry, memInfo, handler, msg).start();
    }

    public static void saveSysMsg(SysMsg missingSysMsg) {
        if (missingSysMsg == null)
            return;

        // The latest time is updated before the duplicate check, so it advances even when the
        // message is already stored.
        saveLatestMsgTime(missingSysMsg.send_time);
        // The duplicate key is msg_id plus dest_mobile, so the same msg_id for another receiver is
        // still inserted.
        boolean isExist = DBManager.hasSysMsg(missingSysMsg.msg_id, missingSysMsg.dest_mobile);// 接收者电话号码为当前用户
        if (!isExist) {
            DBManager.insertSysMsg(missingSysMsg);
        }
    }

    /**
     * Synchronized, as saveMissingShareMsg is, so the exist check, delete and insert are not
     * interleaved with another save of the same message (a push and the missed-message pull).
     * A row's dest_mobile is the user's mobile, which the exist check therefore looks for.
     */
    synchronized public static void saveShareMsg(ShareMsg missingShareMsg, UserInfo user) {
        if (missingShareMsg == null)
            return;

        // As in saveSysMsg, this runs before the duplicate check, so a repeated message can still
        // move the latest time forward.
        saveLatestMsgTime(missingShareMsg.send_time);

        boolean isExist = DBManager.hasShareMsg(missingShareMsg.msg_id, user.mobile);
        if (!isExist) {
            // This runs only for a msg_id not yet stored. Rows with the same product_code and
            // chip_id are deleted before the insert, leaving the new message as the one kept for
            // that pair.
            boolean exist = DBManager.hasShareMsgByProduct(missingShareMsg.product_code, missingShareMsg.chip_id);
            if (exist) {
                // 根据产品代码和设备识别码删除旧的记录
                AppLogger.debug("MsgBiz",
                        "addShareMsg() "+"同一个设备的发现新设备消息删除旧的数据，保留最新的数据");
                DBManager.deleteShareMsgByProductChip(missingShareMsg.product_code, missingShareMsg.chip_id);
            }

            DBManager.insertShareMsg(missingShareMsg, user);
            // A refresh is posted only for inserted messages, so duplicates cause no UI update.
            notifyNewShareMsg(missingShareMsg);
        }
    }

    public static void notifyNewShareMsg(ShareMsg missingShareMsg){
        // Types "10", "wise.req" and "trigger" are stored without a refresh; all others post
        // RefreshMsgTabRunnable. A Handler on the main Looper is built on each call, so this may
        // be called from a worker thread and the runnable still runs on the UI thread.
        if(!missingShareMsg.type.equals("10") && !missingShareMsg.type.equals("wise.req") && !missingShareMsg.type.equals("trigger")) {
            new Handler(Looper.getMainLooper()).post(new RefreshMsgTabRunnable());
        }
    }

    /**
     * <ul>
     * <li>1、将传入的消息发送时间与本地保存的最新发送时间进行比较</li>
     * <li>2、最新时间发生变化时，保存二者之间较新的时间</li>
     * </ul>
     *
     * @param sendTime
     *
     */
    public static void saveLatestMsgTime(String sendTime) {
        // Empty times are ignored. Otherwise the stored value is kept per mobile of the current
        // user, so each account has its own, and UserSession must have a current user.
        if (TextUtils.isEmpty(sendTime)) {
            AppLogger.error("MsgBiz", "saveLatesMsgTime() 保存最后消息发送时间，传入的消息时间为空");
            return;
        }
        // 取出本地保存的最后消息发送时间
        String original_send_time = AppPreferences.getMsgLastTimestamp(UserSession.getCurrentUser().mobile);

        // pickLatest chooses between the incoming and the stored time. The write happens only when
        // the choice differs from the stored value, so an older or equal time leaves preferences
        // untouched.
        String getLatestTime = DateUtils.pickLatest(new String[]{sendTime, original_send_time});

        if (!getLatestTime.equals(original_send_time)) {
            // 保存最新的消息发送时间
            AppPreferences.setMsgLastTimestamp(UserSession.getCurrentUser().mobile, getLatestTime);
            AppLogger.debug("MsgBiz", "saveLatesMsgTime() send_time=" + sendTime
                    + ", local_send_time=" + original_send_time
                    + ", 保存消息时间=" + getLatestTime);
        }
    }


    /**
     * 解析分享消息列表，并记录最后一个分享消息的msg_id
     *
     * @param missing_msg_map
     * @param analysis_json
     * @throws org.json.JSONException
     */
    private static void parseShareMsgs(HashMap<String, Object> missing_msg_map, JSONObject analysis_json) throws JSONException {
        // Appends into the list that handleMissingMsg put under share_msg, so that key must exist
        // before this call.
        @SuppressWarnings("unchecked")
        List<ShareMsg> msg_list = (List<ShareMsg>) missing_msg_map.get("share_msg");

        String last_share_msg_id = "";// 分享消息最后一个查询返回的遗漏消息消息id
        // msg_count is required, since getInt throws when it is absent. It is stored before the
        // zero check because putLastTime unboxes it later.
        int msg_count = analysis_json.getInt("msg_count");// 分享消息总个数
        missing_msg_map.put("msg_count", msg_count);

        // With a count of 0 the msgs array is not read and last_share_msg_id is not put in the
        // map.
        if (msg_count == 0)// 分享消息数量为0
        {
            AppLogger.error("MsgBiz", "parseShareMsg() 分享消息数量msg_count=0" );
            return;
        }

        JSONArray msgs = analysis_json.getJSONArray("msgs");// 分享消息列表
        // Messages keep array order, and unlike in parseSysMsgs no showable or age filter applies
        // to them.
        for (int index = 0; index < msgs.length(); index++) {
            JSONObject jsonObject = msgs.getJSONObject(index);
            ShareMsg missing_share_msg = parseShareMsg(jsonObject);

            // last_share_msg_id is the msg_id of the last array element, not the newest by time;
            // with three messages it is the third one's id.
            if ((index == (msgs.length() - 1)))// 最后一个消息的msg_id
            {
                last_share_msg_id = missing_share_msg.msg_id;
            }

            msg_list.add(missing_share_msg);
        }

        missing_msg_map.put("last_share_msg_id", last_share_msg_id);

        AppLogger.debug("MsgBiz", "parseShareMsg() 查询返回遗漏的内容分享消息size=" + msg_list.size());
    }


    /**
     * 解析系统消息列表，系统消息加入sys_msg列表，需要显示的分享类消息加入share_msg列表
     *
     * @param missing_msg_map
     * @param analysis_json
     * @throws org.json.JSONException
     */
    private static void parseSysMsgs(HashMap<String, Object> missing_msg_map, JSONObject analysis_json) throws JSONException {
        AppLogger.debug("MsgBiz", "parseSysMsg() json=" + analysis_json.toString());
        // Both lists are shared with parseShareMsgs, so share messages found here are appended
        // after those from the msgs array.
        List<ShareMsg> msg_list = (List<ShareMsg>) missing_msg_map.get("share_msg");// 系统消息中的分享消息
        List<SysMsg> sys_msg_list = (List<SysMsg>) missing_msg_map.get("sys_msg");// 系统消息

        // sys_count is required and is stored before the zero check, because putLastTime relies on
        // it.
        int sys_count = analysis_json.getInt("sys_count");
        missing_msg_map.put("sys_count", sys_count);
        // Returning here or at the null check below also skips the sort at the end, so the
        // share_msg list then keeps array order.
        if (sys_count == 0)// 系统消息数量为0
        {
            AppLogger.error("MsgBiz", "parse_sys_msg() 解析返回的系统该消息sys_count=" + sys_count);
            return;
        }

        if(analysis_json.isNull("sys_msgs")) {
            AppLogger.error("MsgBiz", "parse_sys_msg() 查询遗漏消息，系统消息列表为空");
            return;
        }

        JSONArray sys_msgs = analysis_json.getJSONArray("sys_msgs");
        int total_list_size = sys_msgs.length();// 系统消息数量
        int over_time_size = 0;
        for (int i = 0; i < total_list_size; i++) {

            JSONObject json_msg = sys_msgs.getJSONObject(i);

            // The value is overwritten by each message with a non-empty send_time, so it ends as
            // the last such message in array order.
            String sendtime = json_msg.optString("send_time");
            if(!TextUtils.isEmpty(sendtime))
                missing_msg_map.put("sys_msg_last_time", sendtime);

            String msg_type = json_msg.optString("msg_type");
            if(TextUtils.isEmpty(msg_type)){
                AppLogger.error("MsgBiz", "parse_sys_msg() 消息类型为空=" + json_msg.toString());
                continue;
            }

            Map<String, List<String>> needHandleMsgTypes = ShareMsgUtil.getShowMsgTypes();
            // sysMsgTypes become SysMsg. shareMsgTypes must pass isShowableMsg, parse to a
            // non-null result and not be overtime. user.join_home is taken without any filter.
            // Anything else must only be showable and parse to non-null, with no age check. For
            // example, bp.confirm with decoded cmd_type health.msg passes the filter but is
            // dropped if sent more than an hour ago.
            if (sysMsgTypes.contains(msg_type)) {
                //一般的提示消息在这里解析
                SysMsg missing_sys_msg = parseSysMsg(json_msg);
                // parseSysMsg uses getString, so one malformed system message throws and ends
                // parsing of the whole reply.
                sys_msg_list.add(missing_sys_msg);
            } else if (shareMsgTypes.contains(msg_type)) {
                if(isShowableMsg(json_msg, needHandleMsgTypes)) {
                    ShareMsg missing_share_msg = parseMsg(json_msg);
                    if (missing_share_msg != null) {
                        if (!isOvertime2(missing_share_msg)) {
                            msg_list.add(missing_share_msg);
                        } else {
                            // Overtime messages are only counted, for the log line below.
                            over_time_size++;
                        }
                    }
                }
            } else {
                if (msg_type.equals("user.join_home")) {
                    // 用户被邀请加入家庭
                    ShareMsg invite_member_msg = parseInviteMsg(json_msg);
                    msg_list.add(invite_member_msg);
                } else if(isShowableMsg(json_msg, needHandleMsgTypes)) {
                    ShareMsg missing_share_msg = parseMsg(json_msg);
                    if (missing_share_msg != null) {
                        msg_list.add(missing_share_msg);
                    }
                }
            }
        }

        // Sorts all share messages, from both msgs and sys_msgs, with ShareMsgTimeComparator. The
        // cast relies on the list being the ArrayList created in handleMissingMsg.
        Collections.sort((ArrayList<ShareMsg>) missing_msg_map.get("share_msg"),
                new ShareMsgTimeComparator());

        AppLogger.debug("MsgBiz", "parse_sys_msg() " + "sys_list_size=" + total_list_size + "," + " 过期消息数=" + over_time_size);
    }

    /**
     * 汪汪设备消息限时3分钟，健康数据限时1小时
     * @param shareMsg
     * @return
     */
    public static boolean isOvertime2(ShareMsg shareMsg) {
        // A null message, or one whose time cannot be read, counts as not overtime, so such
        // messages are kept.
        if(shareMsg == null) {
            AppLogger.error("MsgBiz", "isOvertime() 检查消息是否超时，输入的消息对象为空");
            return false;
        }

        long currenttime_millis = DateUtils.truncatedNowMillis();
        String create_time;
        // create_time is used when set; otherwise send_time is used.
        if (!TextUtils.isEmpty(shareMsg.create_time))
        {
            create_time = shareMsg.create_time;
        } else {
            create_time = shareMsg.send_time;
        }
        long creattime_millis = 0;
        creattime_millis = DateUtils.parseMillis(create_time);

        // A parseMillis result of 0 is treated as no time.
        if (creattime_millis == 0) {
            AppLogger.error("MsgBiz", "isOvertime() 消息的时间为空create_time=" + create_time);
            return false;
        } else {
            long over_time = currenttime_millis - creattime_millis;
            // The limit is 180000 ms (3 minutes) for "10" and "wise.req" and 3600000 ms (1 hour)
            // for the two confirm types; every other type gets 0, meaning no limit. For example, a
            // wise.req sent 200 seconds ago gives 200000 > 180000, so it is overtime. At exactly
            // 180000 it is not, because the test is strict.
            long delay_time = 180000;
            if (shareMsg.type.equals("10") || shareMsg.type.equals("wise.req")) {
                delay_time = 180000;
            } else if (shareMsg.type.equals("bp.confirm") || shareMsg.type.equals("weight.confirm")) {
                delay_time = 60 * 60 * 1000;
            } else {
                delay_time = 0;
            }
            if (delay_time == 0) {
                AppLogger.error("MsgBiz", "isOvertime() 消息的过期时长为空overtime=" + delay_time);
                return false;
            }
            return over_time > delay_time;
        }
    }


    public static boolean isShowableMsg(JSONObject json_msg,Map<String, List<String>> needHandleMsgTypes){
        // A missing json_data or undecodable content hides the message. The lookup key is the
        // decoded cmd_type and the checked value is the outer msg_type. For example, cmd_type
        // dev.sync with msg_type dump.modify is hidden, since that list holds no modify types.
        JSONObject jsonObject = getJsonData(json_msg);
        if(jsonObject == null) {
            return false;
        }else{
            String cmd_type_id = jsonObject.optString("cmd_type");
            String msgid = json_msg.optString("msg_type");
            List<String> needHandle = needHandleMsgTypes.get(cmd_type_id);
            if(needHandle == null || !needHandle.contains(msgid)){
                AppLogger.error("MsgBiz", "parseShareMsg2() 该消息类型为不显示类型cmd_type=" + cmd_type_id + ", msg_type=" + msgid);
                return false;
            }
        }

        return true;
    }
    /**
     * 根据查询到的遗漏消息，获取所有消息的最新接受时间，便于下一次查询
     *
     * @param missingMsgMap
     * @param json
     * @return
     */
    private static String getMsgListLastTime(HashMap<String, Object> missingMsgMap, JSONObject json) {


        // Times are gathered from both arrays, so the result covers share and system messages
        // alike.
        List<String> list = new ArrayList<>();

        try {
            JSONArray msgs = json.optJSONArray("msgs");// 分享消息列表
            if (msgs != null) {
                for (int index = 0; index < msgs.length(); index++) {
                    // Each time goes through formatSendTime so that dashed and plain forms are
                    // compared as digit strings of one length.
                    String send_time = ((JSONObject) msgs.get(index)).optString("send_time", "");
                    if (!TextUtils.isEmpty(send_time))
                        list.add(formatSendTime(send_time));
                }
            }
            JSONArray sysMsgs = json.optJSONArray("sys_msgs");// 系统消息列表
            if (sysMsgs != null) {
                for (int index = 0; index < sysMsgs.length(); index++) {
                    String send_time = ((JSONObject) sysMsgs.get(index)).optString("send_time", "");
                    if (!TextUtils.isEmpty(send_time))
                        list.add(formatSendTime(send_time));
                }
            }
        } catch (JSONException e) {
            // On a JSON error, the times gathered before it are still used.
            e.printStackTrace();
            AppLogger.errorException("MsgBiz", e);
        }

        // An empty string is returned when no message carries a send time, and putLastTime stores
        // it as last_time.
        if (list.size() == 0) {
            AppLogger.error("MsgBiz", "getMissingMsgLastTime() 消息时间列表为空");
            return "";
        } else {
            // After sorting with LongStringComparator, the last element is taken as the latest
            // time.
            Collections.sort(list, new LongStringComparator());
            return list.get(list.size() - 1);
        }
    }

    /**
     * 从base64格式的json_data中解析出json内容
     *
     * @param json_obj
     * @return
     */
    private static JSONObject getJsonData(JSONObject json_obj) {
        // Returns null for a null message, an empty json_data, or decoded text that is not valid
        // JSON. Callers treat null as not showable or as no message.
        if (json_obj == null) {
            AppLogger.error("MsgBiz", "getJsonData() 输入内容为空");
            return null;
        }
        String data = json_obj.optString("json_data");
        if(TextUtils.isEmpty(data)){
            AppLogger.error("MsgBiz", "getJsonData() json_data字段内容为空");
            return null;
        }
        // json_data holds Base64 text whose decoded form is expected to be a JSON object.
        String json_data = Base64Codec.decode(data);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json_data);
        } catch (JSONException e) {
            AppLogger.errorException("MsgBiz", e);
        }
        return jsonObject;
    }

    static void confirmHealthData(Handler handler, FamilyMemberInfo memInfo, ShareMsg srcMsg, UserInfo share_child) throws JSONException {
        // The member's user_id and mobile are passed to confirmWeightData as the sign id and the
        // passport.
        String sign_id = memInfo.user_id;
        String passport = memInfo.mobile;
        String dev_addr = srcMsg.dev_addr;
        BizRet r;
        // The same values come from one of two sources: the JSON in json_data when it is set,
        // otherwise the comma layout that fillHealthData writes into user_comment. Both paths send
        // weight figures.
        if (!TextUtils.isEmpty(srcMsg.json_data)) {
            // If json_data is not valid JSON, the JSONException propagates to the caller before
            // any Handler message is sent.
            JSONObject json = new JSONObject(srcMsg.json_data);
            String weight = json.optString("weight");
            String water = json.optString("water");
            String fat = json.optString("fat");
            String bone = json.optString("bone");
            String musule = json.optString("musule");
            String obesity = json.optString("obesity");
            String bmr = json.optString("bmr");
            String amr = json.optString("amr");
            String measure_time = json.optString("measure_time");
            r = HealthDataBiz.confirmWeightData(share_child,sign_id, passport, srcMsg.trans_id,
                    dev_addr, weight, measure_time, water, fat, bone,
                    musule, obesity, bmr, amr);
        } else {
            // Index 0 holds trans_id, which is taken from srcMsg.trans_id instead; indexes 1 to 9
            // follow the weight.confirm layout, so user_comment needs at least ten fields. For
            // example, "t1,62.5,0,0,0,0,0,0,0,0" gives weight "62.5" and measure_time "0".
            String[] weightDatas = srcMsg.user_comment.split(",");
            String weight = weightDatas[1];
            String water = weightDatas[2];
            String fat = weightDatas[3];
            String bone = weightDatas[4];
            String musule = weightDatas[5];
            String obesity = weightDatas[6];
            String bmr = weightDatas[7];
            String amr = weightDatas[8];
            String measure_time = weightDatas[9];
            r = HealthDataBiz.confirmWeightData(share_child,sign_id, passport, srcMsg.trans_id,
                    dev_addr, weight, measure_time, water, fat, bone,
                    musule, obesity, bmr, amr);
        }

        // The result goes back as what 1062 with an error text on failure, or what 1061 with a
        // success text. Both carry the message's local _id as arg1, which must parse as an int.
        if (!r.is_ok()) {
            Message msg = handler.obtainMessage();
            msg.what = 1062;
            msg.obj = AppErr.getErrMsg(r.m_biz_code, "确认体重健康数据异常");
            msg.arg1 = Integer.parseInt(srcMsg._id);
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 1061;
            msg.obj = "体重数据已成功加入到 " + memInfo.sign_name + " 的档案";
            msg.arg1 = Integer.parseInt(srcMsg._id);
            handler.sendMessage(msg);
        }
    }


    private static ShareMsg parseMsg(JSONObject msg) throws JSONException {
        JSONObject jdata = getJsonData(msg);
        if(jdata == null)
            return null;
        // Three cmd_type values replace msg_type with a local name. Others keep msg_type, which
        // fillHealthData needs in order to see weight.confirm and bp.confirm.
        String cmdStr = jdata.optString("cmd_type", "");
        String msgType = msg.optString("msg_type", "");
        if(cmdStr.equals("user.sync"))
            msgType = "user_msg";
        if(cmdStr.equals("alarm"))
            msgType = "security_state_msg";
        if(cmdStr.equals("dev.sync"))
            msgType = "dev_msg";
        // May return null through fillHealthData, and a JSONException from required fields
        // propagates to the caller.
        ShareMsg p = parseDevShareMsg(msg, jdata, msgType);
        return p;
    }

    /**
     * 对查询到的遗漏消息结果进行分解，获取到系统消息，分享消息以及遗漏的消息时间
     *
     * @param content 服务器返回遗漏消息的内容
     * @return 返回遗漏的消息列表，包括分享消息，系统消息，以及系统消息时间
     */
    private static Map<String, Object> handleMissingMsg(String content) {
        AppLogger.debug("MsgBiz", "handleMissingMsg() content=" + content);

        // The lists are placed in the map first, so the parse methods can append to them by key.
        HashMap<String, Object> missing_msg_map = new HashMap<String, Object>();
        List<ShareMsg> msg_list = new ArrayList<ShareMsg>();
        List<SysMsg> sys_msg_list = new ArrayList<SysMsg>();
        missing_msg_map.put("share_msg", msg_list);
        missing_msg_map.put("sys_msg", sys_msg_list);

        try {
            JSONObject analysis_json = new JSONObject(content);

            // The order matters: parseShareMsgs stores msg_count and parseSysMsgs stores
            // sys_count, and putLastTime reads both. Any JSONException skips the later steps, and
            // the map is returned with whatever was added.
            parseShareMsgs(missing_msg_map, analysis_json);

            parseSysMsgs(missing_msg_map,analysis_json);

            putLastTime(missing_msg_map, analysis_json);
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.errorException("MsgBiz", e);
        }

        return missing_msg_map;
    }

    private static void putLastTime(HashMap<String, Object> missing_msg_map, JSONObject analysis_json) {
        // Both counts are unboxed, so this must only run after the two parse steps have stored
        // them.
        int share_count = (Integer)missing_msg_map.get("msg_count");
        int sys_count = (Integer)missing_msg_map.get("sys_count");
        // last_time is empty when both counts are 0, even if the arrays hold items; the counts
        // decide, not the arrays.
        if(share_count == 0 && sys_count == 0){
            missing_msg_map.put("last_time", "");//没有查询到遗漏内容
        }else{
            String last_time = getMsgListLastTime(missing_msg_map, analysis_json);
            missing_msg_map.put("last_time", last_time);
            AppLogger.info("MsgBiz", "getMsgListLastTime() " + "查询遗漏消息，" +"share_count=" + share_count
                    + ", sys_count=" + sys_count + ", last_time=" + last_time);
        }
    }

    /**
     * Normalises a send time to a digit string, and a null or empty value gives "".
     */
    public static String formatSendTime(String send_time) {
        if (TextUtils.isEmpty(send_time))
        {
            send_time = "";
        }else {
            // 去掉日期时间中的分隔符
            if (send_time.indexOf("-") >= 0) {
                // Separators are removed only when a '-' is present, so "YYYY-MM-DD HH:MM:SS"
                // becomes 14 digits, while a string with ':' but no '-' keeps its colons.
                send_time = send_time.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
            }
            // 补齐到17位
            if (send_time.length() == 14) {
                // A 14-character value gains "000" and a 16-character one gains "0", making 17
                // characters; other lengths pass unchanged.
                send_time += "000";
            } else if(send_time.length() == 16){
                send_time += "0";
            }
        }
        return send_time;
    }

    private static SysMsg parseSysMsg(JSONObject json_msg) throws JSONException {
        // Every field except msg_id and ios_msg_content is read with getString, so any missing key
        // throws JSONException.
        SysMsg sys_msg = new SysMsg();
        // 源消息加入者
        sys_msg.src_home_id = json_msg.getString("src_home_id");
        sys_msg.src_home_name = json_msg.getString("src_home_name");
        sys_msg.src_home_icon = json_msg.getString("src_home_icon");
        sys_msg.src_mobile = json_msg.getString("src_mobile");
        sys_msg.src_user_name = json_msg.getString("src_user_name");
        sys_msg.src_user_icon = json_msg.getString("src_user_icon");

        // 目的消息加入者
        sys_msg.dest_home_id = json_msg.getString("dest_home_id");
        sys_msg.dest_home_name = json_msg.getString("dest_home_name");
        sys_msg.dest_home_icon = json_msg.getString("dest_home_icon");
        sys_msg.dest_mobile = json_msg.getString("dest_mobile");
        sys_msg.dest_user_name = json_msg.getString("dest_user_name");
        sys_msg.dest_user_icon = json_msg.getString("dest_user_icon");

        sys_msg.msg_id = json_msg.optString("msg_id");
        sys_msg.type = json_msg.getString("msg_type");
        sys_msg.send_time = json_msg.getString("send_time");

        sys_msg.user_comment = json_msg.optString("ios_msg_content", "您好，我是" + sys_msg.src_user_name);

        return sys_msg;
    }


    /**
     * 解析用户邀请加入家庭的消息
     *
     * @param json_msg
     */
    private static ShareMsg parseInviteMsg(JSONObject json_msg) throws JSONException {
        // All fields are required through getString. The invite is returned without isShowableMsg
        // or age checks and carries no json_data.
        ShareMsg share_msg = new ShareMsg();
        share_msg.type = json_msg.getString("msg_type");
        share_msg.msg_id = json_msg.getString("msg_id");
        share_msg.title = json_msg.getString("msg_title");
        share_msg.send_time = json_msg.getString("send_time");

        share_msg.user_comment = json_msg.getString("msg_content");

        share_msg.src_home_id = json_msg.getString("src_home_id");
        share_msg.src_mobile = json_msg.getString("src_mobile");
        share_msg.src_user_name = json_msg.getString("src_user_name");
        share_msg.src_user_icon = json_msg.getString("src_user_icon");

        share_msg.dest_home_id = json_msg.getString("dest_home_id");
        share_msg.dest_mobile = json_msg.getString("dest_mobile");

        AppLogger.debug("MsgBiz", "parseUserInviteMsg json_msg=" + json_msg.toString());
        return share_msg;
    }

    static void confirmEarTemp(Handler handler, FamilyMemberInfo memInfo,
                               ShareMsg srcMsg, UserInfo share_child) {
        // Confirms by msg_id and the member's user_id only; no measurement values are sent.
        BizRet r = HealthDataBiz.confirmEarTempData(share_child,memInfo.user_id, srcMsg.msg_id);
        AppLogger.debug("MsgBiz", "confirmEarTemp -- 确认耳温数据返回：" + r.is_ok());
        // Uses the same what codes 1061 and 1062, and the same arg1 rule, as confirmHealthData.
        if (!r.is_ok()) {
            Message msg = handler.obtainMessage();
            msg.what = 1062;
            msg.obj = AppErr.getErrMsg(r.m_biz_code, "确认耳温健康数据异常");
            msg.arg1 = Integer.parseInt(srcMsg._id);
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 1061;
            msg.obj = "体温数据已成功加入到" + memInfo.sign_name + " 的档案";
            msg.arg1 = Integer.parseInt(srcMsg._id);
            handler.sendMessage(msg);
        }
    }

    /**
     * Unlike saveSysMsg, this does not touch the stored latest message time.
     */
    public static void saveMissingSysMsg(SysMsg missingSysMsg) {
        if (missingSysMsg == null)
            return;

        boolean isExist = DBManager.hasSysMsg(missingSysMsg.msg_id, missingSysMsg.dest_mobile);// 接收者电话号码为当前用户
        if (!isExist) {
            DBManager.insertSysMsg(missingSysMsg);
            AppLogger.debug("MsgBiz", "addMissingSysMsg() 保存遗漏系统消息msg_id=" + missingSysMsg.msg_id);
        }
    }

    /**
     * Shares the class lock with saveShareMsg. Unlike saveShareMsg, it skips the latest-time
     * update, the product and chip cleanup and the tab refresh, and it also rejects a null user.
     */
    synchronized public static void saveMissingShareMsg(ShareMsg missingShareMsg, UserInfo user) {
        if (missingShareMsg == null || user == null) {
            AppLogger.error("MsgBiz", "addMissingShareMsg() 保存遗漏的分享消息，消息为空或者当前用户为空！");
            return;
        }

        boolean isExist = DBManager.hasShareMsg(missingShareMsg.msg_id, user.mobile);
        if (!isExist) {
            DBManager.insertShareMsg(missingShareMsg, user);
            AppLogger.debug("MsgBiz", "addMissingShareMsg() 保存遗漏分享消息msg_id="
                    + missingShareMsg.msg_id + ", title=" + missingShareMsg.title);
        }
    }

}
