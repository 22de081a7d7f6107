/*
 * Tracks on the phone what the TV box is playing and sends play requests to it. All six play entry
 * points run the same guard chain: missing input, user offline, center device offline, then a
 * previous request still in STATE_PLAY_PREPARE. Most then only reload channels when the target
 * already plays; otherwise they mark the state PLAY_PREPARE, hand the request to VideoPlayBiz or
 * LikeChannelManager with the main-thread handler, and record play history. queryPlayingStatus
 * posts a query command, copies the reply into one shared BizResult and moves the state to PLAYING
 * or STOP_PLAY. All state is static, so init must run before any play call.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.likechl.LikeChannelManager;
import com.brametra.mobile.ui.newmain.update.SceneOrder;
import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.mobile.ui.video.playhistory.PlayHistoryInfo;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.media.VideoDetailInfo;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

public class TVMgr {
    /**
     * Each init call registers a new instance and overwrites this reference, so only the latest
     * one can be unregistered by release.
     */
    private static TVBroadcastReceiver statusReceiver;
    static Context appContext;
    /**
     * Volatile so a device stored by refreshDumbDev on one thread is visible to readers on others.
     */
    static volatile DumbDev dumbDev;
    /**
     * videoId, playingQqcid, playingChlId and playingEpisode form the identity of the current
     * item; setPlayingInfo compares all of them and the same-video checks of the play methods read
     * them.
     */
    private static int videoId;
    private static String playingQqcid;
    private static String playingChlId;
    private static String playingEpisode;
    /**
     * Set to STATE_STOP_PLAY by init; while it is STATE_PLAY_PREPARE every play method refuses
     * with a toast.
     */
    private static VideoPlayState playState;
    /**
     * Holds only the most recent record; each recordPlayHistory call that passes its checks
     * replaces it.
     */
    static PlayHistoryInfo playHistory;

    /**
     * Copy-on-write list, so the notification loops iterate over a snapshot and adding or removing
     * during a callback throws no ConcurrentModificationException.
     */
    static List<TVStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One instance filled in place by applyPlayingStatus and handed out by getPlayingStatus and
     * addSource, so holders see later queries' values.
     */
    private static BizResult playingStatus = new BizResult();
    /**
     * Created on the main looper by init; every play and channel call passes it on, so replies
     * arrive on the UI thread.
     */
    private static Handler mainHandler;
    // Play info of the last shared message sent to the box, set by VideoPlayBiz.setTvPlayInfo.
    public static int curQualityIndex;
    public static String curPlayUrl;
    public static List<com.brametra.sdk.model.media.VideoPlayUrl> playUrls;
    public static JSONObject playInfo;

    /**
     * Passes the fixed string "box.exit" with the handler; before init the handler is still null.
     */
    public static synchronized void sendBoxExit() {
        VideoPlayBiz.fetchVideoDetail(mainHandler, "box.exit");
    }

    /**
     * Must run before any other call, because the toasts use appContext and all requests use
     * mainHandler.
     */
    public static void init(Context context) {
        appContext = context;
        mainHandler = new VideoMsgHandler(Looper.getMainLooper());
        playState = VideoPlayState.STATE_STOP_PLAY;
        registerStatusReceiver(context);
    }

    /**
     * Listens for five broadcasts covering data refresh, video exit, user offline and box online
     * or offline.
     */
    private static void registerStatusReceiver(Context context) {
        statusReceiver = new TVBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametra.data.refresh");
        filter.addAction("brametra.video.exit");
        filter.addAction("com.brametra.notice.user_offline");
        filter.addAction("com.brametra.notice.box_online");
        filter.addAction("com.brametra.notice.box_offline");
        context.registerReceiver(statusReceiver, filter);
    }

    /**
     * A failure from unregisterReceiver, such as a receiver that is not registered, is ignored so
     * release never throws.
     */
    private static void unregisterStatusReceiver() {
        if (appContext != null && statusReceiver != null) {
            try {
                appContext.unregisterReceiver(statusReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the new state only if at least one of the five values differs, and notifies listeners
     * only in that case; repeating the same values is a no-op.
     */
    public static synchronized void setPlayingInfo(VideoPlayState state, String chlId, int videoId, String episode, String qqcid) {
        if (playState != state || TVMgr.videoId != videoId || !playingEpisode.equals(episode) || !playingChlId.equals(chlId) || !playingQqcid.equals(qqcid)) {
            playState = state;
            playingChlId = chlId;
            TVMgr.videoId = videoId;
            playingEpisode = episode;
            playingQqcid = qqcid;
            AppLogger.debug("TVMgr", "setPlayingInfo(), state=" + playState + ", videoId=" + TVMgr.videoId
                    + ", episode=" + playingEpisode + ", qqcid=" + playingQqcid + ", chlid=" + playingChlId);
            // Each listener's onOffline callback is the change notification here, called
            // synchronously while the class lock is held.
            for (TVStateListener val : listeners) {
                val.onOffline();
            }
        }
    }

    /**
     * May be called from a listener callback; a notification already running does not see the
     * new listener.
     */
    public static void addListener(TVStateListener listener) {
        listeners.add(listener);
    }

    /**
     * After the guards, marks PREPARE with an empty channel id and the numeric type written into
     * the episode slot, then asks VideoPlayBiz to play.
     */
    public static synchronized void playVideoDetail(VideoDetailInfo video_info, String vid, int type, String episode) {
        if (video_info == null) {
            Toast.makeText(appContext, "视频信息补全，无法播放", 0).show();
        } else if (!UserSession.isOnline()) {
            Toast.makeText(appContext, "您已经离线啦……", 0).show();
        } else if (!WiseDevMgr.isCenterOnline()) {
            // The main UI is refreshed before the toast so the offline center device is shown.
            WiseDevMgr.refreshMainUi();
            Toast.makeText(appContext, "主机已经离线啦……", 0).show();
        } else if (playState == VideoPlayState.STATE_PLAY_PREPARE) {
            Toast.makeText(appContext, "上个播放操作未完成，请稍后再试……", 0).show();
        } else {
            setPlayingInfo(VideoPlayState.STATE_PLAY_PREPARE, "", video_info.id, type + "", video_info.qqcid);
            TVPlayHandler playHandler = new TVPlayHandler();
            // A null or empty episode makes the video's qqcid the episode argument; otherwise the
            // given episode is passed.
            if (episode == null || episode.equals("")) {
                VideoPlayBiz.playVideoDetail(playHandler, video_info, video_info.qqcid, type);
            } else {
                VideoPlayBiz.playVideoDetail(playHandler, video_info, episode, type);
            }
            recordPlayHistory(video_info.getBaseVideoInfo());
        }
    }

    /**
     * Does nothing for null input; with no user info it logs and returns, leaving the previous
     * playHistory in place.
     */
    public static void recordPlayHistory(VideoInfo info) {
        if (info != null) {
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo == null) {
                AppLogger.error("TVMgr", "initPlayHis() 当前用户信息为空");
                return;
            }
            // Kind 1 marks a video record; its key is qqcid for source "qq", else the numeric id
            // as text, e.g. id 42 from another source gives "42".
            playHistory = new PlayHistoryInfo(userInfo.home_id, userInfo.mobile, "qq".equals(info.v_source) ? info.qqcid : String.valueOf(info.id), 1, info.toJSON().toString());
        }
    }

    /**
     * Unlike playVideoDetail, this first checks whether the box already plays the same item and
     * then only reloads channels.
     */
    public static synchronized void playVideo(VideoInfo video_info, VideoType videoType) {
        if (video_info == null) {
            Toast.makeText(appContext, "视频信息补全，无法播放", 0).show();
        } else if (!UserSession.isOnline()) {
            Toast.makeText(appContext, "您已经离线啦……", 0).show();
        } else if (!WiseDevMgr.isCenterOnline()) {
            WiseDevMgr.refreshMainUi();
            Toast.makeText(appContext, "主机已经离线啦……", 0).show();
        } else if (playState == VideoPlayState.STATE_PLAY_PREPARE) {
            Toast.makeText(appContext, "上个播放操作未完成，请稍后再试……", 0).show();
        } else {
            boolean isActive = playState == VideoPlayState.STATE_PLAYING;
            // Mode -1 only for source "qq" with videoType 2 or zid "2"; e.g. a qq video with zid
            // "2" sends -1, any non-qq video sends 0.
            int playMode = "qq".equals(video_info.v_source) && (video_info.videoType == 2 || "2".equals(video_info.zid)) ? -1 : 0;
            boolean isSameVideo;
            // Non-qq items match by numeric id; qq items match their qqcid against the playing
            // qqcid or the playing channel id, and a qq item without qqcid never matches.
            if (!"qq".equals(video_info.v_source)) {
                isSameVideo = video_info.id == videoId;
            } else if (!TextUtils.isEmpty(video_info.qqcid)) {
                isSameVideo = video_info.qqcid.equals(getPlayingQqcid()) || video_info.qqcid.equals(getPlayingChlId());
            } else {
                isSameVideo = false;
            }
            // Returns without touching playState, so the current PLAYING state stays.
            if (isActive && isSameVideo) {
                VideoPlayBiz.loadChannels(mainHandler);
                return;
            }
            setPlayingInfo(VideoPlayState.STATE_PLAY_PREPARE, "", video_info.id, "0", video_info.qqcid);
            ShareMsg msg = new ShareMsg();
            msg._id = Integer.toString(video_info.id);
            msg.video_info = video_info;
            msg.url = video_info.play_url;
            msg.pic_url = video_info.img;
            msg.title = video_info.title;
            // A null videoType keeps the type carried by the video; otherwise one of the two fixed
            // type strings is used.
            if (videoType == null) {
                msg.type = video_info.type;
            } else {
                switch (videoType) {
                    case PORTAL_VIDEO:
                        msg.type = "portal_video";
                        break;
                    case USER_VIDEO:
                        msg.type = "user_video";
                        break;
                }
            }
            // The chosen mode travels with the message built above; history is recorded only after
            // the request is handed off.
            VideoPlayBiz.playMsg(appContext, mainHandler, msg, playMode);
            recordPlayHistory(video_info);
        }
    }

    /**
     * Same checks as the VideoInfo overload, but keyed by channel id with kind 2.
     */
    public static void recordPlayHistory(ChannelInfo info) {
        if (info != null) {
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo == null) {
                AppLogger.error("TVMgr", "initPlayHis() 当前用户信息为空");
                return;
            }
            playHistory = new PlayHistoryInfo(userInfo.home_id, userInfo.mobile, info.chl_id, 2, info.toJson().toString());
        }
    }

    public static synchronized void playChannelVideo(ChannelInfo channelInfo, VideoInfo videoInfo, int type) {
        boolean isSameVideo;
        if (channelInfo == null || videoInfo == null) {
            Toast.makeText(appContext, "视频信息补全，无法播放", 0).show();
        } else if (!UserSession.isOnline()) {
            Toast.makeText(appContext, "您已经离线啦……", 0).show();
        } else if (!WiseDevMgr.isCenterOnline()) {
            WiseDevMgr.refreshMainUi();
            Toast.makeText(appContext, "主机已经离线啦……", 0).show();
        } else if (playState == VideoPlayState.STATE_PLAY_PREPARE) {
            Toast.makeText(appContext, "上个播放操作未完成，请稍后再试……", 0).show();
        } else {
            boolean isActive = playState == VideoPlayState.STATE_PLAYING;
            // Any of three tests marks the same item: equal non-empty channel id, equal non-zero
            // video id, or equal non-empty qqcid for a qq-source video.
            if (TextUtils.isEmpty(playingChlId)) {
                isSameVideo = false;
            } else {
                isSameVideo = channelInfo.chl_id.equals(playingChlId);
            }
            if (videoInfo.id != 0) {
                isSameVideo = isSameVideo || videoInfo.id == videoId;
            }
            if (AppEnv.VIDEO_SOURCE_QQ.equals(videoInfo.v_source) && !TextUtils.isEmpty(videoInfo.qqcid)) {
                isSameVideo = isSameVideo || videoInfo.qqcid.equals(playingQqcid);
            }
            if (isActive && isSameVideo) {
                VideoPlayBiz.loadChannels(mainHandler);
                return;
            }
            String chlId = channelInfo.chl_id;
            // Only channel type 19 keeps the video id as the tracked id; any other type stores 0.
            int detailId = channelInfo.chl_type == 19 ? videoInfo.id : 0;
            setPlayingInfo(VideoPlayState.STATE_PLAY_PREPARE, chlId, detailId, "0", videoInfo.qqcid);
            LikeChannelManager.playChannelAt(mainHandler, channelInfo, type);
            recordPlayHistory(channelInfo);
        }
    }

    /**
     * video_info must be present; the playing check uses the numeric id when non-zero, else the
     * qqcid.
     */
    public static synchronized void playShareMsg(ShareMsg msg) {
        if (msg == null || msg.video_info == null) {
            Toast.makeText(appContext, "视频信息补全，无法播放", 0).show();
        } else if (!UserSession.isOnline()) {
            Toast.makeText(appContext, "您已经离线啦……", 0).show();
        } else if (!WiseDevMgr.isCenterOnline()) {
            WiseDevMgr.refreshMainUi();
            Toast.makeText(appContext, "主机已经离线啦……", 0).show();
        } else if (playState == VideoPlayState.STATE_PLAY_PREPARE) {
            Toast.makeText(appContext, "上个播放操作未完成，请稍后再试……", 0).show();
        } else {
            boolean isChangeChl = false;
            // With a non-zero id the qqcid is not looked at, even when the ids differ.
            if (msg.video_info.id != 0) {
                isChangeChl = msg.video_info.id == videoId && playState == VideoPlayState.STATE_PLAYING;
            } else if (msg.video_info.qqcid != null && msg.video_info.qqcid.equals(getPlayingQqcid()) && playState == VideoPlayState.STATE_PLAYING) {
                isChangeChl = true;
            }
            if (isChangeChl) {
                VideoPlayBiz.loadChannels(mainHandler);
                return;
            }
            // Mode 0 is always sent here; the share message itself carries type and URLs.
            setPlayingInfo(VideoPlayState.STATE_PLAY_PREPARE, "", msg.video_info.id, "0", msg.video_info.qqcid);
            VideoPlayBiz.playMsg(appContext, mainHandler, msg, 0);
            if (msg.video_info != null) {
                recordPlayHistory(msg.video_info);
            } else if (msg.channelInfo != null) {
                recordPlayHistory(msg.channelInfo);
            }
        }
    }

    /**
     * Copies the box's reply into the shared playingStatus; a missing required key throws
     * JSONException, which is caught, and fields assigned before it keep their new values.
     */
    private static void applyPlayingStatus(JSONObject result) {
        try {
            boolean tvVedioPlaying = result.optBoolean("b_player", false);
            TVMgr.playingStatus.playerOn = tvVedioPlaying;//是否正在播放
            int playingStatus = result.getInt("volume");
            int highStatus = result.getInt("max_volume");
            // Volume becomes a percentage clamped to 0..100; e.g. volume 7 with max_volume 15
            // gives 700 / 15 = 46.
            TVMgr.playingStatus.volume = (playingStatus * 100) / highStatus;
            TVMgr.playingStatus.volume = TVMgr.playingStatus.volume < 0 ? 0 : TVMgr.playingStatus.volume;
            TVMgr.playingStatus.volume = TVMgr.playingStatus.volume > 100 ? 100 : TVMgr.playingStatus.volume;//音量
            if (TVMgr.playingStatus.playerOn) {
                int duration;
                // Progress arrives in milliseconds and is truncated to whole minutes, e.g. 125000
                // gives 2.
                int currentPos = (int) ((((float) result.getInt("progress")) / 1000.0f) / 60.0f);
                int total = result.getInt("real_duration");
                total = total < 0 ? 0 : total;//当前播放总时长

                // A position beyond the total makes both zero, so the stored progress falls to 0.
                if (currentPos > total) {
                    currentPos = 0;
                    total = 0;
                }
                TVMgr.playingStatus.currentMinutes = currentPos;
                TVMgr.playingStatus.totalMinutes = total;
                if (total == 0) {
                    duration = 0;
                } else {
                    // Integer percentage, e.g. 30 of 90 minutes gives 33; a zero total gives 0 and
                    // avoids division by zero.
                    duration = (currentPos * 100) / total;
                }
                TVMgr.playingStatus.progress = duration;
                // b_play is required, while the fields after it fall back to empty strings or 0.
                TVMgr.playingStatus.playing = result.getBoolean("b_play");
                TVMgr.playingStatus.videoType = result.optString("video_type", "");
                TVMgr.playingStatus.title = result.optString("title", "");
                TVMgr.playingStatus.imageUrl = result.optString("img", "");
                TVMgr.playingStatus.operator = result.optString("operator", "");
                TVMgr.playingStatus.qxd = result.optString("qxd", "");
                TVMgr.playingStatus.src = result.optString("src", "");
                TVMgr.playingStatus.tid = String.valueOf(result.optInt("tid", 0));
                TVMgr.playingStatus.vid = result.optString("vid", "");
                TVMgr.playingStatus.episode = String.valueOf(result.optInt("episode", 0));
                TVMgr.playingStatus.chlId = result.optString("chl_id", "");
                TVMgr.playingStatus.chlType = result.optInt("chl_type", 0);
                TVMgr.playingStatus.qqVid = result.optString("qq_vid", "");
                TVMgr.playingStatus.mainCid = result.optString("main_cid", "");
                // Unless tid is 4 or main_cid is present, qq_cid is used, and it becomes an empty
                // string when absent; otherwise main_cid is used.
                if (result.optInt("tid", 1) != 4 && TextUtils.isEmpty(TVMgr.playingStatus.mainCid)) {
                    TVMgr.playingStatus.qqCid = result.optString("qq_cid");
                } else {
                    TVMgr.playingStatus.qqCid = TVMgr.playingStatus.mainCid;
                }
            } else {
                // With the player off only playing is cleared; the title, ids and times keep the
                // values from the last query.
                TVMgr.playingStatus.playing = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.errorException("TVMgr", e);
        }
    }

    /**
     * Re-reads the current TV device; call again after the device list changes.
     */
    public static void refreshDumbDev() {
        dumbDev = DeviceManager.getCurrentTvDevice();
    }

    /**
     * Each call starts a new TVReleaseThread.
     */
    public static void startPlayingStatusQuery() {
        new TVReleaseThread().start();
    }

    public static void removeListener(TVStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Blocking HTTP round trip, so it runs on the caller's thread; returns code 116 when no user
     * is logged in, otherwise the server's ret.
     */
    public static BizRet queryPlayingStatus() {
        BizRet ret = new BizRet();
        BizRet ret2 = new BizRet();
        UserInfo cur_user = UserSession.getUserInfo();
        if (cur_user == null) {
            AppLogger.error("TVMgr", "doQueryTVPlayingStatus() 当前用户信息不可用");
            ret.m_biz_code = 116;
        } else {
            // Query parameters carry user, center device, home, app, session and channel ids built
            // from the session's user info.
            String action = AppEnv.MOBILE_CMD_URL + "?eventID=ctl.cmd";
            action = action + "&MOBILE=" + UserSession.getUserInfo().mobile;
            action = action + "&DEVICE_ID=" + WiseDevMgr.getCenterDevId();
            action = action + "&HOME_ID=" + UserSession.getUserInfo().home_id;
            action = action + "&APP_ID=" + AppEnv.m_app_id;
            String sid = UserSession.getSessionId();
            action = action + "&SID=" + sid;
            action = action + "&CID=" + AppEnv.m_channel_id;
            try {
                JSONObject cmd_json = new JSONObject();
                cmd_json.put("cmd_type", "qry");
                cmd_json.put("cmd", "video");
                cmd_json.put("cmd_content", "");
                cmd_json.put("addr", "");
                cmd_json.put("mobile", cur_user.mobile);
                cmd_json.put("cid", cur_user.channel_id);
                JSONObject json_obj = new JSONObject();
                // The command JSON is Base64-encoded into the single json_data field of the posted
                // body.
                json_obj.put("json_data", Base64Codec.encode(cmd_json.toString()));
                HttpRet httpRet = HttpUtils.postJson(action, json_obj);
                // the session id is masked in the logged URL
                AppLogger.debug("TVMgr", "doQueryTVPlayingStatus() 查询电视播放状态URL=" + action.replace("&SID=" + sid, "&SID=***") + ", 参数=" + json_obj.toString());
                JSONObject result = new JSONObject(httpRet.m_http_content);
                AppLogger.debug("TVMgr", "doQueryTVPlayingStatus() 查询电视播放状态返回内容=" + httpRet.m_http_content);
                // Two reply shapes are accepted: a plain object with ret, or a Base64 json_data
                // wrapping it; any other reply has no ret and the getInt below throws into the
                // catch.
                if (result.has("ret")) {
                    result.getInt("ret");
                } else if (result.has("json_data")) {
                    String content = Base64Codec.decode(result.optString("json_data"));
                    result = new JSONObject(content);
                    AppLogger.debug("TVMgr", "doQueryTVPlayingStatus() 查询电视播放状态返回内容=" + content);
                } else {
                    ret2.m_biz_code = 600;
                }
                // A missing ret throws JSONException, so no listener is told and the state is not
                // updated.
                ret.m_biz_code = result.getInt("ret");
                if (ret.is_ok()) {
                    applyPlayingStatus(result);
                    // On success every listener receives the same shared playingStatus instance.
                    for (TVStateListener val : listeners) {
                        val.addSource(TVMgr.playingStatus);
                    }
                } else {
                    for (TVStateListener val2 : listeners) {
                        val2.onStateChange("查询TV播放状态失败 " + ret.m_biz_msg);
                    }
                    AppLogger.error("TVMgr", "doQueryTVPlayingStatus() 查询播放内容异常ret=" + ret.m_biz_code);
                }
                // This runs even after a failed ret, so playerOn left by an earlier query can
                // still set PLAYING; with the player off, a pending PREPARE is kept so a request
                // in flight is not reset.
                if (playingStatus.playerOn) {
                    setPlayingInfo(VideoPlayState.STATE_PLAYING, playingStatus.chlId, SceneOrder.toInt(playingStatus.vid, -1), playingStatus.episode, playingStatus.qqCid);
                } else if (playState != VideoPlayState.STATE_PLAY_PREPARE) {
                    setPlayingInfo(VideoPlayState.STATE_STOP_PLAY, "", -1, "0", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret2.m_biz_code = 600;
                AppLogger.errorException("TVMgr", e);
            }
        }
        return ret;
    }

    /**
     * Treats the channel as playing when its id equals the tracked video id or channel id while in
     * PLAYING, and then only reloads channels.
     */
    public static synchronized void playChannel(ChannelInfo channelInfo) {
        if (channelInfo == null) {
            Toast.makeText(appContext, "视频信息补全，无法播放", 0).show();
        } else if (!UserSession.isOnline()) {
            Toast.makeText(appContext, "您已经离线啦……", 0).show();
        } else if (!WiseDevMgr.isCenterOnline()) {
            WiseDevMgr.refreshMainUi();
            Toast.makeText(appContext, "主机已经离线啦……", 0).show();
        } else if (playState == VideoPlayState.STATE_PLAY_PREPARE) {
            Toast.makeText(appContext, "上个播放操作未完成，请稍后再试……", 0).show();
        } else if ((channelInfo.chl_id.equals(String.valueOf(videoId)) || channelInfo.chl_id.equals(String.valueOf(playingChlId))) && playState == VideoPlayState.STATE_PLAYING) {
            VideoPlayBiz.loadChannels(mainHandler);
        } else {
            String chlId = channelInfo.chl_id;
            // Tracks the channel id with video id -1 and an empty qqcid, so later video matches by
            // id or qqcid fail.
            setPlayingInfo(VideoPlayState.STATE_PLAY_PREPARE, chlId, -1, "0", "");//清空vid
            LikeChannelManager.playChannel(mainHandler, channelInfo);
            recordPlayHistory(channelInfo);
        }
    }

    /**
     * Has no already-playing check; the request is always sent once the guards pass.
     */
    public static synchronized void playChannelWithVideo(ChannelInfo channelInfo, VideoInfo videoInfo, int type) {
        if (channelInfo == null || videoInfo == null) {
            Toast.makeText(appContext, "视频信息补全，无法播放", 0).show();
        } else if (!UserSession.isOnline()) {
            Toast.makeText(appContext, "您已经离线啦……", 0).show();
        } else if (!WiseDevMgr.isCenterOnline()) {
            WiseDevMgr.refreshMainUi();
            Toast.makeText(appContext, "主机已经离线啦……", 0).show();
        } else if (playState == VideoPlayState.STATE_PLAY_PREPARE) {
            Toast.makeText(appContext, "上个播放操作未完成，请稍后再试……", 0).show();
        } else {
            String chlId = channelInfo.chl_id;
            int detailId = videoInfo.id;
            // Types 20 and 21 keep the channel id with id 0, type 19 keeps both, and any other
            // type clears both, e.g. type 5 stores "" and 0.
            if (channelInfo.chl_type != 20 && channelInfo.chl_type != 21) {
                if (channelInfo.chl_type != 19) {
                    chlId = "";
                    detailId = 0;
                }
            } else {
                detailId = 0;
            }
            setPlayingInfo(VideoPlayState.STATE_PLAY_PREPARE, chlId, detailId, "0", videoInfo.qqcid);
            LikeChannelManager.playChannelAt(mainHandler, channelInfo, type);
            recordPlayHistory(channelInfo);
        }
    }

    /**
     * Returns the live shared object, not a snapshot; later queries change its fields.
     */
    public static BizResult getPlayingStatus() {
        return playingStatus;
    }

    public static int getVideoId() {
        return videoId;
    }

    public static String getPlayingQqcid() {
        return playingQqcid;
    }

    public static String getPlayingChlId() {
        return playingChlId;
    }

    public static String getPlayingEpisode() {
        return playingEpisode;
    }

    public static VideoPlayState getPlayState() {
        return playState;
    }

    /**
     * Clears listeners and the receiver only; playState, the tracked ids and the handler keep
     * their values.
     */
    public static void release() {
        unregisterStatusReceiver();
        listeners.clear();
    }

    /**
     * PREPARE is set by every play method before sending and blocks further requests until a query
     * or another setPlayingInfo call leaves it.
     */
    public enum VideoPlayState {
        //停止播放
        STATE_STOP_PLAY,
        //播放准备中
        STATE_PLAY_PREPARE,
        //正在播放
        STATE_PLAYING
    }

    /**
     * Selects the fixed message type string in playVideo; null keeps the video's own type.
     */
    public enum VideoType {
        PORTAL_VIDEO,
        USER_VIDEO
    }
}
