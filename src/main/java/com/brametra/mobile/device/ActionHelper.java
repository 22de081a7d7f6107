/*
 * Builds, reads and describes BaseAction objects for devices and sos contacts. describeAction
 * turns an action into display text by testing cmd and dev_type in a fixed order. For LED adjust
 * actions it uses findLedMode and its three matchers, for dev_type 10003 opens it uses
 * describeAirStatus, and for multi-channel controls it uses channel names from DeviceManager.
 * buildDevAction, createSosAction and createAdjustAction make default actions from a DumbDev, the
 * family list or the home admin. The sos helpers share one JSON format in cmd_content, a user_list
 * array of objects with a mobile key, and compareSosUsers posts contacts found by its diff through
 * addSosUsers.
 */
package com.brametra.mobile.device;

import android.text.TextUtils;

import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.model.dumb_dev.LEDModeList;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.UserInfo;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionHelper {

    /**
     * Parallel with modeNames by index: describeAirStatus finds the index of a code here and shows
     * modeNames at the same index, so both arrays must keep the same length and order.
     */
    public static final String[] modeCodes;
    public static final String[] modeNames;
    /**
     * Index 0 is the cmd buildDevAction gives dev_type 10001. describeAction maps each entry to
     * its own label.
     */
    public static final String[] playCmds;

    static {
        playCmds = new String[]{"play.newmsg", "play.favorite"};
        modeNames = new String[]{"制冷", "除湿", "扫风", "制热"};
        modeCodes = new String[]{"1", "2", "3", "4"};
    }

    public ActionHelper() {
        super();
    }

    /**
     * Builds an sos action whose only contact is the mobile of HomeDataManager.getAdmin(). Any
     * exception while building, including a null admin, is logged and leaves cmd_content as "".
     * The action is still returned.
     */
    public static BaseAction createSosAction() {
        BaseAction action = new BaseAction();
        // dev_type 20002 is the same type buildDevAction turns into an sos action. The cmd_content
        // built below has the user_list format that getSosMobiles and compareSosUsers read.
        action.dev_type = 20002;
        action.cmd = "sos";
        action.cmd_type = "mobile";
        action.cmd_content = "";
        try {
            JSONObject contentJson = new JSONObject();
            contentJson.put("user_count", 1);
            JSONArray userArray = new JSONArray();
            JSONObject userJson = new JSONObject();
            userJson.put("mobile", HomeDataManager.getAdmin().mobile);
            userArray.put(userJson);
            contentJson.put("user_list", userArray);
            action.cmd_content = contentJson.toString();
        } catch (Exception e) {
            AppLogger.errorException("com.brametra.sdk.biz.ActionMgr", e);
        }
        return action;
    }

    /**
     * Chooses a matcher by dev_type. Types 24 and 38 match one w value, 26 matches r, g, b and w,
     * and 39 matches w and temp. Any other type, or a null or empty mode list, gives null.
     */
    private static LEDMode findLedMode(BaseAction action, LEDModeList modeList) {
        LEDMode mode;
        if (modeList == null || modeList.led_mode_list == null || modeList.led_mode_list.isEmpty()) {
            mode = null;
        } else {
            mode = null;
            // Prefixing "" turns a null cmd_content into the one part "null" instead of throwing.
            // For example "255,0,0,80" splits into four parts.
            String[] parts = ("" + action.cmd_content).split(",");
            switch (action.dev_type) {
                case 24: {
                    mode = findLedModeByW(parts, modeList);
                    break;
                }
                case 26: {
                    mode = findLedModeByRgbw(parts, modeList);
                    break;
                }
                case 38: {
                    mode = findLedModeByW(parts, modeList);
                    break;
                }
                case 39: {
                    mode = findLedModeByWTemp(parts, modeList);
                    break;
                }
            }
        }
        return mode;
    }

    /**
     * Returns the first mode whose led_r, led_g, led_b and led_w, as strings, equal the four parts
     * in that order. For example ["255","0","0","80"] matches a mode with r 255, g 0, b 0 and w
     * 80. Any part count other than four returns null.
     */
    private static LEDMode findLedModeByRgbw(String[] colorParts, LEDModeList modeList) {
        LEDMode mode;
        if (colorParts.length == 4) {
            int i;
            for (i = 0; i < modeList.led_mode_list.size(); ++i) {
                mode = modeList.led_mode_list.get(i);
                if (!colorParts[0].equals("" + mode.led_r) || !colorParts[1].equals("" + mode.led_g) || !colorParts[2].equals("" + mode.led_b) || !colorParts[3].equals("" + mode.led_w)) {
                    continue;
                }
                return mode;
            }
            mode = null;
        } else {
            mode = null;
        }
        return mode;
    }

    /**
     * Needs exactly two parts, w then temp, and returns the first mode whose string forms equal
     * both. For example ["50","3000"] needs led_w 50 and led_temp 3000.
     */
    private static LEDMode findLedModeByWTemp(String[] colorParts, LEDModeList modeList) {
        LEDMode mode;
        if (colorParts.length == 2) {
            int i;
            for (i = 0; i < modeList.led_mode_list.size(); ++i) {
                mode = modeList.led_mode_list.get(i);
                if (!colorParts[0].equals("" + mode.led_w) || !colorParts[1].equals("" + mode.led_temp)) {
                    continue;
                }
                return mode;
            }
            mode = null;
        } else {
            mode = null;
        }
        return mode;
    }

    /**
     * Needs exactly one part and returns the first mode whose led_w, as a string, equals it.
     * Otherwise it returns null.
     */
    private static LEDMode findLedModeByW(String[] colorParts, LEDModeList modeList) {
        LEDMode mode;
        if (colorParts.length == 1) {
            int i;
            for (i = 0; i < modeList.led_mode_list.size(); ++i) {
                mode = modeList.led_mode_list.get(i);
                if (!colorParts[0].equals("" + mode.led_w)) {
                    continue;
                }
                return mode;
            }
            mode = null;
        } else {
            mode = null;
        }
        return mode;
    }

    /**
     * Returns the first action in action_list whose cmd is "sos". It returns null when the service
     * or its list is null, or when nothing matches.
     */
    public static BaseAction findSosAction(BaseService baseSrv) {
        if (baseSrv != null && baseSrv.action_list != null) {
            Iterator<BaseAction> iter = baseSrv.action_list.iterator();
            BaseAction action_iter;
            do {
                if (!iter.hasNext()) {
                    return null;
                }
                action_iter = iter.next();
            } while (!"sos".equals(action_iter.cmd));
            return action_iter;
        }
        return null;
    }

    /**
     * Reads the level only when cmd_content is one part of the form adjust:value. For example
     * "adjust:60" gives "60", while "adjust:60,x" and "open:60" both give "0". cmd_content must
     * not be null, because split is called on it directly.
     */
    public static String getAdjustValue(BaseAction action) {
        String val = "0";
        String[] cmdParts = action.cmd_content.split(",");
        if (cmdParts != null && cmdParts.length == 1) {
            String[] spliceLevel = cmdParts[0].split(":");
            if (spliceLevel != null && spliceLevel.length == 2 && spliceLevel[0].equals("adjust")) {
                val = spliceLevel[1];
            }
        }
        return val;
    }

    /**
     * Only devices whose ctl_type equals the fixed label also checked in buildDevAction get an
     * action. That action is an air_c adjust with dev_type 10003 and empty content. Every other
     * device gets null, and ctl_type must be non-null.
     */
    public static BaseAction createAdjustAction(DumbDev device) {
        BaseAction action;
        if (device.ctl_type.equals("空调")) {
            action = new BaseAction();
            action.product_code = device.product_code;
            action.addr = device.addr_str;
            action.dev_id = device.dev_id;
            action.dev_type = 10003;
            action.cmd = "adjust";
            action.cmd_type = "air_c";
            action.cmd_content = "";
        } else {
            action = null;
        }
        return action;
    }

    /**
     * Tests cmd for open, close, sos and adjust first, then dev_type 43 and 50, then the music
     * commands. A dev_type 43 or 50 action with cmd open or close therefore gets the plain open or
     * close text, not channel text. Any case not matched keeps "unknow", and action.cmd must be
     * non-null.
     */
    public static String describeAction(BaseAction action, LEDModeList ledList) {
        String desc = "unknow";
        if (action.cmd.equals("open")) {
            desc = "打开";
            // For dev_type 10003 the plain open text is replaced by describeAirStatus, whose
            // result also begins with that same open text.
            if (action.dev_type == 10003) {
                desc = describeAirStatus(action.cmd_content);
            }
        } else if (action.cmd.equals("close")) {
            desc = "关闭";
        } else if (action.cmd.equals("sos")) {
            desc = "通知联系人";
        } else if (action.cmd.equals("adjust")) {
            // An adjust action whose dev_type is not 9 or one of the four LED types keeps
            // "unknow".
            switch (action.dev_type) {
                case 9: {
                    // For example, content "adjust:60" yields the prefix, then "60", then "%".
                    // Content in any other form shows "0" through getAdjustValue.
                    desc = "开合比例" + getAdjustValue(action) + "%";
                    break;
                }
                case 24:
                case 26:
                case 38:
                case 39: {
                    // getModeName returns "" when no LED mode matches, so only the prefix text is
                    // left.
                    desc = "打开" + getModeName(action, ledList);
                    break;
                }
            }
        } else if (action.dev_type == 43) {
            if (TextUtils.isEmpty(action.cmd_content)) {
                desc = "无动作";
            } else {
                // dev may be null. getChannelLabel then uses the numbered fallback labels.
                DumbDev dev = DeviceManager.findDeviceById(action.dev_id);
                String channels = "";
                String[] parts = action.cmd_content.split(",");
                boolean allClosed = true;
                boolean allOpen = true;
                // Each part is expected as no_N:state. State 1 appends the channel's on text and
                // clears allClosed, state 0 appends its off text and clears allOpen, and any other
                // key or state appends nothing.
                for (String part : parts) {
                    String[] pair = part.split(":");
                    if (pair[0].equals("no_1")) {
                        if (pair[1].equals("1")) {
                            channels = channels + getChannelLabel(dev, 1) + "开,";
                            allClosed = false;
                        } else if (pair[1].equals("0")) {
                            channels = channels + getChannelLabel(dev, 1) + "关,";
                            allOpen = false;
                        }
                    } else if (pair[0].equals("no_2")) {
                        if (pair[1].equals("1")) {
                            channels = channels + getChannelLabel(dev, 2) + "开,";
                            allClosed = false;
                        } else if (pair[1].equals("0")) {
                            channels = channels + getChannelLabel(dev, 2) + "关,";
                            allOpen = false;
                        }
                    } else if (pair[0].equals("no_3")) {
                        if (pair[1].equals("1")) {
                            channels = channels + getChannelLabel(dev, 3) + "开";
                            allClosed = false;
                        } else if (pair[1].equals("0")) {
                            channels = channels + getChannelLabel(dev, 3) + "关";
                            allOpen = false;
                        }
                    }
                }
                // Only with exactly three parts is the per-channel text replaced by the allOpen or
                // allClosed string. For example "no_1:1,no_2:1,no_3:1" gives the allOpen string,
                // while "no_1:1,no_2:0" keeps its two entries. If no part matches, both flags stay
                // true and allOpen wins.
                if (parts.length == 3) {
                    if (allOpen) {
                        channels = "全部打开";
                    } else if (allClosed) {
                        channels = "全部关闭";
                    }
                }
                // Removes the single trailing comma that a channel 1 or 2 entry leaves when it is
                // the last text appended.
                desc = channels.endsWith(",") ? channels.substring(0, channels.length() - 1) : channels;
            }
        } else if (action.dev_type == 50) {
            if (TextUtils.isEmpty(action.cmd_content)) {
                desc = "无动作";
            } else {
                DumbDev dev = DeviceManager.findDeviceById(action.dev_id);
                String channels = "";
                String[] parts = action.cmd_content.split(",");
                boolean allClosed = true;
                boolean allOpen = true;
                for (String part : parts) {
                    String[] pair = part.split(":");
                    if (pair[0].equals("no_1")) {
                        if (pair[1].equals("1")) {
                            channels = channels + getChannelLabel(dev, 1) + "开,";
                            allClosed = false;
                        } else if (pair[1].equals("0")) {
                            channels = channels + getChannelLabel(dev, 1) + "关,";
                            allOpen = false;
                        }
                    } else if (pair[0].equals("no_2")) {
                        if (pair[1].equals("1")) {
                            channels = channels + getChannelLabel(dev, 2) + "开,";
                            allClosed = false;
                        } else if (pair[1].equals("0")) {
                            channels = channels + getChannelLabel(dev, 2) + "关,";
                            allOpen = false;
                        }
                    }
                }
                if (parts.length == 2) {
                    if (allOpen) {
                        channels = "全部打开";
                    } else if (allClosed) {
                        channels = "全部关闭";
                    }
                }
                desc = channels.endsWith(",") ? channels.substring(0, channels.length() - 1) : channels;
            }
        } else if (action.cmd.equals("favorite")) {
            desc = "播放收藏夹音乐";
        } else if (!action.cmd.equals("daily.recommend")) {
            if (!action.cmd.equals("-10001")) {
                if (!action.cmd.equals("xiami.rank")) {
                    if (!action.cmd.equals("-10002")) {
                        if (action.cmd.equals("relax")) {
                            desc = "播放轻松舒缓电台";
                        } else if (action.cmd.equals("ktv")) {
                            desc = "播放KTV热门电台";
                        } else if (action.cmd.equals("classic")) {
                            desc = "播放经典老歌电台";
                        } else if (action.cmd.equals("new")) {
                            desc = "播放新歌推荐电台";
                        } else if (action.cmd.equals("foreign")) {
                            desc = "播放欧美金曲电台";
                        } else if (action.cmd.equals("music")) {
                            desc = "播放轻音乐电台";
                        } else if (action.cmd.equals("romantic")) {
                            desc = "播放甜蜜约会电台";
                        } else if (action.cmd.equals(playCmds[0])) {
                            desc = "播放最新分享";
                        } else if (action.cmd.equals(playCmds[1])) {
                            desc = "播放我的频道";
                        } else if ((action.dev_type == 27 || action.dev_type == WiseDevType.SPEAKER) && action.cmd.equals("pause")) {
                            desc = "关闭播放";
                        } else if (action.cmd.equals("exit_close")) {
                            desc = "关闭";
                        }
                    } else {
                        desc = "播放热门排行电台";
                    }
                } else {
                    desc = "播放热门排行电台";
                }

            } else {
                desc = "播放每日精选电台";
            }
        } else {
            desc = "播放每日精选电台";
        }
        return desc;

    }

    // Falls back to a numbered label when the device is unknown.
    private static String getChannelLabel(DumbDev dev, int channel) {
        // Any channel number other than 1 or 2 falls to the third numbered label.
        return dev == null ? channel == 1 ? "1路" : channel == 2 ? "2路" : "3路" : dev.getChannelName(channel);
    }

    /**
     * Expects four comma parts, the mode code first and the temperature second. For example
     * "1,26,1,0" gives the open text, "26", the degree sign and modeNames[0]. A code missing from
     * modeCodes gives the unknown-mode text. Any other part count, including a null input that
     * becomes "null", returns only the open text.
     */
    public static String describeAirStatus(String cmd_content) {
        String desc = "打开";
        String[] parts = ("" + cmd_content).split(",");
        if (parts.length == 4) {
            int i = 0;
            String modeName;
            while (true) {
                if (i >= ActionHelper.modeCodes.length) {
                    modeName = "未知模式";
                    break;
                } else {
                    if (ActionHelper.modeCodes[i].equals(parts[0])) {
                        modeName = ActionHelper.modeNames[i];
                        break;
                    }
                    ++i;
                }
            }
            desc += parts[1] + "℃" + modeName;
        }
        return desc;
    }

    /**
     * Returns an empty list for a null action, a non-sos cmd or empty content. Otherwise it
     * returns every mobile in user_list, without checking user_count. A JSON error stops the
     * reading, and the mobiles collected so far are still returned. A non-null action must have a
     * non-null cmd.
     */
    public static List<String> getSosMobiles(BaseAction action) {
        JSONArray userArray;
        List<String> mobileList = new ArrayList<>();
        if (action == null || !action.cmd.equals("sos") || TextUtils.isEmpty(action.cmd_content)) {
            return mobileList;
        }
        try {
            userArray = new JSONObject(action.cmd_content).getJSONArray("user_list");
            for (int i = 0; i < userArray.length(); i++) {
                mobileList.add(userArray.getJSONObject(i).getString("mobile"));
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return mobileList;
    }

    private static String getModeName(BaseAction action, LEDModeList ledList) {
        LEDMode mode = findLedMode(action, ledList);
        return mode == null ? "" : mode.name;
    }

    /**
     * Null actions are treated as empty, and the comparison runs when either action is sos.
     * addList collects mobiles present in oldAction but absent from newAction. Only those are sent
     * to addSosUsers. With nothing to send, the default BizRet is returned. Code 130 means
     * neither action was sos or parsing failed.
     */
    public static BizRet compareSosUsers(UserInfo currentUser, BaseAction newAction, BaseAction oldAction) {
        if (newAction == null) {
            newAction = new BaseAction();
        }
        if (oldAction == null) {
            oldAction = new BaseAction();
        }
        BizRet result = new BizRet();
        if ("sos".equals(newAction.cmd) || "sos".equals(oldAction.cmd)) {
            String newAddrStr = newAction.cmd_content;
            String oldAddrStr = oldAction.cmd_content;
            try {
                List newList = new ArrayList();
                List oldList = new ArrayList();
                // user_count must be present and above zero before user_list is read. Content with
                // user_count 0 therefore counts as having no contacts, even if its list has
                // entries.
                if (!TextUtils.isEmpty(newAddrStr)) {
                    JSONObject newUserCountJson = new JSONObject(newAddrStr);
                    if (newUserCountJson.has("user_count") && newUserCountJson.getInt("user_count") > 0) {
                        JSONArray newUserArray = newUserCountJson.getJSONArray("user_list");
                        for (int i = 0; i < newUserArray.length(); i++) {
                            newList.add(newUserArray.getJSONObject(i).getString("mobile"));
                        }
                    }
                }
                if (!TextUtils.isEmpty(oldAddrStr)) {
                    JSONObject oldUserCountJson = new JSONObject(oldAddrStr);
                    if (oldUserCountJson.has("user_count") && oldUserCountJson.getInt("user_count") > 0) {
                        JSONArray oldUserArray = oldUserCountJson.getJSONArray("user_list");
                        for (int i = 0; i < oldUserArray.length(); i++) {
                            oldList.add(oldUserArray.getJSONObject(i).getString("mobile"));
                        }
                    }
                }

                List<String> addList = new ArrayList<>();
                List deList = new ArrayList();
                // Nested linear scans compare each old mobile against every new one. For example,
                // old [A,B] and new [B,C] give addList [A]. A duplicate old mobile that is missing
                // from the new list is added once per copy.
                Iterator it = oldList.iterator();

                while (it.hasNext()) {
                    String mobile = (String) it.next();
                    boolean isOld = false;
                    Iterator it_1 = newList.iterator();
                    // Breaks at the first match or when the inner iterator runs out. continue
                    // jumps to the true condition, so the loop moves on to the next element.
                    do {
                        if (it_1.hasNext()) {
                            if (!mobile.equals(it_1.next())) {
                                continue;
                            }
                            isOld = true;
                        }
                        break;
                    } while (true);

                    if (!isOld) {
                        addList.add(mobile);
                    }
                }
                it = newList.iterator();

                while (it.hasNext()) {
                    String mobile = (String) it.next();
                    boolean isNew = false;
                    Iterator it_1 = oldList.iterator();
                    do {
                        if (it_1.hasNext()) {
                            if (!mobile.equals(it_1.next())) {
                                continue;
                            }
                            isNew = true;
                        }
                        break;
                    } while (true);

                    if (!isNew) {
                        deList.add(mobile);
                    }
                }
                if (!addList.isEmpty()) {
                    result = addSosUsers(currentUser, addList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.errorException("com.brametra.sdk.biz.ActionMgr", e);
                result.m_biz_code = 130;
            }
        } else {
            AppLogger.debug("com.brametra.sdk.biz.ActionMgr", "CompareSosUser() 比较的数据不是紧急通知联系人动作");
            result.m_biz_code = 130;
        }
        return result;
    }

    /**
     * Puts currentUser's mobile, home, app, session and channel ids in the query string of
     * SERVICE_SOS_URL. It then posts a JSON body of notify_msg, user_count and user_list through
     * HttpUtils.postBizRet. An exception while building or posting sets code 130. A result that is
     * not ok is logged with its code and still returned. currentUser must be non-null, because it
     * is used before the try.
     */
    public static BizRet addSosUsers(UserInfo currentUser, List<String> userList) {
        BizRet result;
        String url = AppEnv.SERVICE_SOS_URL;
        url = url + "?eventID=user_bind.notify";
        url = url + "&MOBILE=" + currentUser.mobile;
        url = url + "&HOME_ID=" + currentUser.home_id;
        url = url + "&APP_ID=" + currentUser.app_id;
        url = url + "&SID=" + currentUser.session_id;
        url = url + "&CID=" + currentUser.channel_id;
        // keep the session id out of the log
        String logUrl = url.replace("&SID=" + currentUser.session_id, "&SID=***");
        AppLogger.debug("com.brametra.sdk.biz.ActionMgr", "addSosUsers() complete_url：" + logUrl);
        result = new BizRet();
        try {
            JSONObject postJson = new JSONObject();
            postJson.put("notify_msg", "来自" + currentUser.name + "的求助");
            // user_count is always set from the list size, so it matches the number of user_list
            // entries built below.
            postJson.put("user_count", userList.size());
            JSONArray userArray = new JSONArray();
            for (int i = 0; i < userList.size(); i++) {
                String user = userList.get(i);
                JSONObject userJson = new JSONObject();
                userJson.put("mobile", user);
                userArray.put(userJson);
            }
            postJson.put("user_list", userArray);
            AppLogger.debug("com.brametra.sdk.biz.ActionMgr", "addSosUsers() post_json：" + postJson);
            result = HttpUtils.postBizRet(url, postJson);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("com.brametra.sdk.biz.ActionMgr", e);
            result.m_biz_code = 130;
        }
        if (!result.is_ok()) {
            AppLogger.error("com.brametra.sdk.biz.ActionMgr", "addSosUsers() 添加通知联系人失败：" + result.m_biz_code);
        }
        return result;
    }

    /**
     * Returns the mobiles in action_2 that are missing from action_1, in action_2's order. For
     * example, action_1 [A,B] and action_2 [B,C] give [C]. A null or non-sos action counts as
     * having no contacts, and a duplicate missing mobile appears once per copy.
     */
    public static List<String> diffSosMobiles(BaseAction action_1, BaseAction action_2) {
        List<String> diffMobileList = new ArrayList<>();
        List<String> srcList = getSosMobiles(action_1);
        List<String> tarList = getSosMobiles(action_2);
        Iterator<String> it = tarList.iterator();

        while (it.hasNext()) {
            String mobile = it.next();
            boolean isOld = false;
            Iterator<String> it_1 = srcList.iterator();
            do {
                if (it_1.hasNext()) {
                    if (!mobile.equals(it_1.next())) {
                        continue;
                    }
                    isOld = true;
                }
                break;
            } while (true);

            if (!isOld) {
                diffMobileList.add(mobile);
            }
        }
        return diffMobileList;
    }

    /**
     * For dev_type 20002 it builds an sos action. Non-wise devices get a cmd chosen by dev_type,
     * and a ctl_type match overrides it with an air_c open. dev_type 27 and SPEAKER get music
     * commands. Any other wise device gets a bare BaseAction with no fields set here.
     */
    public static BaseAction buildDevAction(DumbDev dev, List<FamilyMemberInfo> familyList) {
        BaseAction action = new BaseAction();
        if (dev.dev_type == 20002) {
            action.cmd = "sos";
            action.cmd_type = "mobile";
            action.cmd_content = "";

            // Only the first family member with user_type "1" is used. The break after the try
            // leaves the loop even if building the JSON failed. If no member matches, cmd_content
            // stays "". familyList and each user_type must be non-null.
            for (FamilyMemberInfo fm : familyList) {
                if (!fm.user_type.equals("1")) {
                    continue;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("user_count", 1);
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject_ = new JSONObject();
                    jsonObject_.put("mobile", fm.mobile);
                    jsonArray.put(jsonObject_);
                    jsonObject.put("user_list", jsonArray);
                    action.cmd_content = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            action.dev_type = dev.dev_type;
            action.dev_id = dev.dev_id;

        } else if (!DumbDevType.isWiseDev(dev.dev_type)) {
            // A dev_type not listed below leaves cmd and cmd_type unset, but still gets the
            // addressing fields copied after the switch.
            switch (dev.dev_type) {
                case 9: {
                    action.cmd = "open";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    break;
                }
                case 10:
                case 44: {
                    action.cmd = "open";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    break;
                }
                case 21: {
                    action.cmd = "open";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    break;
                }
                case 23: {
                    action.cmd = "open";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    break;
                }
                case 24: {
                    action.cmd = "open";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    break;
                }
                case 26: {
                    action.cmd = "open";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    break;
                }
                case 38: {
                    action.cmd = "open";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    break;
                }
                case 39: {
                    action.cmd = "open";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    break;
                }
                case 43: {
                    action.cmd = "control";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    // Turns all three channels on, in the no_N:state form that describeAction
                    // parses for dev_type 43.
                    action.cmd_content = "no_1:1,no_2:1,no_3:1";
                    break;
                }
                case 50: {
                    action.cmd = "control";
                    action.cmd_type = DumbDevType.get_cmd_type(dev.dev_type, dev.product_code);
                    // Both channels on, in the two-channel form describeAction parses for dev_type
                    // 50.
                    action.cmd_content = "no_1:1,no_2:1";
                    break;
                }
                case 10001: {
                    action.cmd = playCmds[0];
                    action.cmd_type = "video";
                    break;
                }
            }
            // Runs after the switch, so for a matching ctl_type it replaces cmd, cmd_type and
            // content whatever dev_type set. describeAirStatus reads "1,26,1,0" as mode code 1 at
            // 26.
            if (dev.ctl_type.equals("空调")) {
                action.cmd = "open";
                action.cmd_type = "air_c";
                action.cmd_content = "1,26,1,0";
            }

            // These fields are copied for every non-wise device, including types the switch did
            // not handle.
            action.product_code = dev.product_code;
            action.addr = dev.addr_str;
            action.dev_id = dev.dev_id;
            action.dev_type = dev.dev_type;

        } else if (dev.dev_type == 27) {
            // describeAction shows this command with the same label as -10001, the command used
            // for SPEAKER below.
            action.cmd = "daily.recommend";
            action.cmd_type = "music_box";
            action.addr = dev.addr_str;
            action.dev_id = dev.dev_id;
            action.dev_type = dev.dev_type;
            action.product_code = dev.product_code;

        } else if (dev.dev_type == WiseDevType.SPEAKER) {
            action.cmd = "-10001";
            action.cmd_type = "music_box";
            action.addr = dev.addr_str;
            action.dev_id = dev.dev_id;
            action.dev_type = dev.dev_type;
            action.product_code = dev.product_code;

        }

        return action;
    }
}
