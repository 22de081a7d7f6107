/*
 * Routes play and stop taps for videos, channels and shared messages either straight to TVMgr or
 * through a popup menu anchored on the tapped play button. The menu path applies when
 * WiseDevMgr.isCenterTv() is false and a TV device is configured. There, the button's play status
 * (2 or 3) and whether the tapped item is the one TVMgr is playing decide between a power/play
 * menu and a power/stop menu. The remaining methods check login and the center device, report
 * failures to a handler as what=102, and otherwise start a background thread. Every menu method
 * works on the one static MorePopMenu2.
 */
package com.brametra.mobile.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoType;
import com.brametra.mobile.view.MenuItemSelectListener;
import com.brametra.mobile.view.MorePopMenu2;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.media.VideoDetailInfo;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.media.VideoPlayUrl;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.ui.StyledDialogBuilder;

import org.ixvarex.env.app.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayBiz
{
  /**
   * One menu is shared by every call. It is rebuilt whenever the caller's context changes and
   * otherwise reused, and its selected index decides whether a tap shows it or resets it.
   */
  static MorePopMenu2 popupMenu = null;

  /**
   * Held weakly so that remembering the menu's screen does not keep a closed one in memory; it is
   * only compared by identity to decide when to rebuild.
   */
  private static WeakReference<Context> menuContext = null;

  private static void ensurePopupMenu(Context context)
  {
    // Rebuilds when there is no menu, no stored reference, the stored context has been collected,
    // or a different context is passed; the same context reuses the menu and its selected index.
    if ((popupMenu == null) || (menuContext == null) || (menuContext.get() != context))
    {
      popupMenu = new MorePopMenu2(context);
      menuContext = new WeakReference<Context>(context);
    }
  }

  /**
   * Every menu's first item comes from here with the command "open" and the current TV device;
   * menus differ only in their second item.
   */
  private static MenuItemSelectListener createToggleItem(DumbDev tvDev, String command)
  {
	return new TvToggleListener(command, tvDev);
  }

  /**
   * In the menu branch, playButton must be a VideoPlayButton or the cast throws.
   */
  public static void playVideo(Context context, int position, View playButton, VideoInfo videoInfo, VideoType videoType)
  {
    // The TV device is read at tap time, so the menu items capture whichever device is current
    // when the menu is built.
    DumbDev tvDev = DeviceManager.currentTvDevice;
    if ((!WiseDevMgr.isCenterTv()) && (tvDev != null))
    {
      int playStatus = ((VideoPlayButton)playButton).getPlayStatus();
      // For example, status 3 with TVMgr.getVideoId() equal to videoInfo.id opens the stop menu,
      // while status 3 for another id, or any status other than 2 or 3, opens the play menu.
      if (((playStatus != 3) && (playStatus != 2)) || (TVMgr.getVideoId() != videoInfo.id))
        showPlayMenu(context, position, playButton, tvDev, videoInfo, videoType);
      else
        showStopMenu(context, position, playButton, tvDev, videoInfo, videoType);
    }else
    {
      // Here playButton is not cast, so any View is accepted on this path.
      TVMgr.playVideo(videoInfo, videoType);
    }
  }

  public static void playVideoByTv(Context context, int position, View playButton, ChannelInfo channelInfo, VideoType videoType)
  {
    DumbDev tvDev = DeviceManager.currentTvDevice;
    if ((!WiseDevMgr.isCenterTv()) && (tvDev != null))
    {
      int playStatus = ((VideoPlayButton)playButton).getPlayStatus();
      // The stop menu appears only when status is 2 or 3 and chl_id equals the playing channel id
      // rendered with String.valueOf, e.g. chl_id "12" against 12.
      if (((playStatus != 3) && (playStatus != 2)) || ((!channelInfo.chl_id.equals(String.valueOf(TVMgr.getPlayingChlId()))) && (!channelInfo.chl_id.equals(String.valueOf(TVMgr.getPlayingChlId())))))
        showChannelPlayMenu(context, position, playButton, tvDev, channelInfo, videoType);
      else
        showStopChannelMenu(context, position, playButton, tvDev, channelInfo, videoType);
      AppLogger.info("VideoPlayMgrBiz", "playVideoByTv() 单击视频播放按钮-是否配置了电视设备=" + (tvDev == null) + ", 是否支持开机服务=" + (tvDev != null ? tvDev.can_support_open_tv_service : false));
    }
    else
    {
      // With the center acting as TV, or no TV device set, the channel plays directly without a
      // menu.
      TVMgr.playChannel(channelInfo);
    }
  }

  public static void playChannelVideo(Context context, int position, View playButton, ChannelInfo channelInfo, VideoInfo videoInfo, VideoType videoType, int videoPosition)
  {
    DumbDev tvDev = DeviceManager.currentTvDevice;
    if ((!WiseDevMgr.isCenterTv()) && (tvDev != null))
    {
      int playStatus = ((VideoPlayButton)playButton).getPlayStatus();
      // No id is compared here, unlike the other entry points: status 2 or 3 alone picks the stop
      // menu, whichever channel video is playing.
      if ((playStatus != 3) && (playStatus != 2))
        showChannelVideoMenu(context, position, playButton, tvDev, channelInfo, videoInfo, videoType, videoPosition);
      else
        showStopChannelVideoMenu(context, position, playButton, tvDev, channelInfo, videoInfo, videoType, videoPosition);
      AppLogger.info("VideoPlayMgrBiz", "playVideoByTv() 单击视频播放按钮-是否配置了电视设备=" + (tvDev == null) + ", 是否支持开机服务=" + (tvDev != null ? tvDev.can_support_open_tv_service : false));
    }
    else
    {
      // videoPosition is forwarded unchanged.
      TVMgr.playChannelVideo(channelInfo, videoInfo, videoPosition);
    }
  }

  /**
   * position is the tapped row. Tapping the row that already owns the menu resets the selection
   * instead of showing it again.
   */
  private static void showPlayMenu(Context context, int position, View playButton, DumbDev tvDev, VideoInfo videoInfo, VideoType videoType)
  {
    ensurePopupMenu(context);
    // The menu object survives between calls, but its items are replaced on every call, so the
    // listeners always belong to the latest tap.
    ArrayList items = new ArrayList();
    items.add(createToggleItem(tvDev, "open"));
    items.add(new PlayVideoTypeListener(videoInfo, videoType));
    popupMenu.setItems(items);
    if (popupMenu.getSelectedIndex() != position)
    {
      String[] labels = new String[2];
      labels[0] = "开/关电视";
      labels[1] = "播放视频";
      int noIcon = 0;
      // Five slots match the five icon entries, but only the first two are filled (1 and 2); the
      // rest stay 0 like the unused icons.
      int[] positions = new int[5];
      positions[0] = 1;
      positions[1] = 2;
      popupMenu.show(position, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_play, noIcon, noIcon, noIcon }, labels, positions, playButton, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  private static void showChannelPlayMenu(Context context, int position, View playButton, DumbDev tvDev, ChannelInfo channelInfo, VideoType videoType)
  {
    ensurePopupMenu(context);
    ArrayList items = new ArrayList();
    items.add(createToggleItem(tvDev, "open"));
    items.add(new PlayChannelListener(channelInfo));
    popupMenu.setItems(items);
    // Same toggle rule as showPlayMenu; the play item is a PlayChannelListener for the channel.
    if (popupMenu.getSelectedIndex() != position)
    {
      String[] labels = new String[2];
      labels[0] = "开/关电视";
      labels[1] = "播放视频";
      int noIcon = 0;
      int[] positions = new int[5];
      positions[0] = 1;
      positions[1] = 2;
      popupMenu.show(position, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_play, noIcon, noIcon, noIcon }, labels, positions, playButton, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * This uses the same layout; videoPosition goes to PlayChannelVideoListener unchanged.
   */
  private static void showChannelVideoMenu(Context context, int position, View playButton, DumbDev tvDev, ChannelInfo channelInfo, VideoInfo videoInfo, VideoType videoType, int videoPosition)
  {
    ensurePopupMenu(context);
    ArrayList items = new ArrayList();
    items.add(createToggleItem(tvDev, "open"));
    items.add(new PlayChannelVideoListener(channelInfo, videoInfo, videoPosition));
    popupMenu.setItems(items);
    if (popupMenu.getSelectedIndex() != position)
    {
      String[] labels = new String[2];
      labels[0] = "开/关电视";
      labels[1] = "播放视频";
      int noIcon = 0;
      int[] positions = new int[5];
      positions[0] = 1;
      positions[1] = 2;
      popupMenu.show(position, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_play, noIcon, noIcon, noIcon }, labels, positions, playButton, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * Same two-item layout as showPlayMenu, with a ShareMsgPlayListener as the play entry.
   */
  private static void showShareMsgMenu(Context context, int position, View playButton, DumbDev tvDev, ShareMsg shareMsg)
  {
    ensurePopupMenu(context);
    ArrayList items = new ArrayList();
    items.add(createToggleItem(tvDev, "open"));
    items.add(new ShareMsgPlayListener(shareMsg));
    popupMenu.setItems(items);
    if (popupMenu.getSelectedIndex() != position)
    {
      String[] labels = new String[2];
      labels[0] = "开/关电视";
      labels[1] = "播放视频";
      int noIcon = 0;
      int[] positions = new int[5];
      positions[0] = 1;
      positions[1] = 2;
      popupMenu.show(position, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_play, noIcon, noIcon, noIcon }, labels, positions, playButton, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  public static void playShareMsg(Context context, int position, View playButton, ShareMsg shareMsg)
  {
    DumbDev tvDev = DeviceManager.currentTvDevice;
    if ((!WiseDevMgr.isCenterTv()) && (tvDev != null))
    {
      int playStatus = ((VideoPlayButton)playButton).getPlayStatus();
      // video_info is dereferenced only when the status is 2 or 3, thanks to short-circuit
      // evaluation; the stop menu then needs its id to equal TVMgr.getVideoId().
      if (((playStatus != 3) && (playStatus != 2)) || (shareMsg.video_info.id != TVMgr.getVideoId()))
        showShareMsgMenu(context, position, playButton, tvDev, shareMsg);
      else
        showStopShareMsgMenu(context, position, playButton, tvDev, shareMsg);
      AppLogger.info("VideoPlayMgrBiz", "playVideoByTv() ---> 是否配置了电视设备=" + (tvDev == null) + ", 是否支持开机服务=" + (tvDev != null ? tvDev.can_support_open_tv_service : false));
    }
    else
    {
      TVMgr.playShareMsg(shareMsg);
    }
  }

  /**
   * Checks run in order: null arguments throw, a logged-out user gets what=102 with msg_id in the
   * message data, a missing center device gets the bind dialog, and only then does SharePlayThread
   * start.
   */
  public static void playUserVideo(Context context, Handler handler, ShareMsg shareMsg)
  {
    if ((context == null) || (handler == null) || (shareMsg == null))
      throw new IllegalArgumentException("play_user_video(...) 参数不能为null. ctx=" + context + ", handler=" + handler + ", share_msg=" + shareMsg + ", msg_id=" + (shareMsg == null ? null : shareMsg._id));
    if (!UserSession.isLoggedIn())
    {
      Bundle data = new Bundle();
      data.putString("msg_id", shareMsg._id);
      Message message = Message.obtain();
      message.what = 102;
      message.setData(data);
      message.obj = "播放失败，您已经离线啦！";
      handler.sendMessage(message);
      return;
    }
    // A null center device means nothing is bound: the user sees a dialog, and the handler still
    // receives a 102 message.
    if (WiseDevMgr.getCenterDev() == null)
    {
      showBindDialog(context, handler, shareMsg._id);
      return;
    }
    new SharePlayThread(handler, shareMsg).start();
  }

  /**
   * Only "portal_video" and "user_video" are acted on; any other type is logged and ignored.
   * Portal messages go to playVideoInfo with playType, and user messages go to playUserVideo,
   * which takes no playType.
   */
  public static void playMsg(Context context, Handler handler, ShareMsg shareMsg, int playType)
  {
    AppLogger.debug("VideoPlayMgrBiz", "msg_data.type = " + shareMsg.type);
    if (shareMsg.type.equals("portal_video"))
      playVideoInfo(handler, shareMsg.video_info, playType);
    else
    if (shareMsg.type.equals("user_video"))
      playUserVideo(context, handler, shareMsg);
  }

  /**
   * The 102 message is sent right after show() returns, without waiting for the user to press the
   * button, and it carries msgId so the receiver can match it to its row.
   */
  private static void showBindDialog(Context context, Handler handler, String msgId)
  {
    new StyledDialogBuilder(context).setTitle("播放错误").setMessage("请先绑定播放设备.").setPositiveButton("确定", new DismissClickListener()).build().show();
    Message message = handler.obtainMessage();
    message.what = 102;
    Bundle data = new Bundle();
    data.putString("msg_id", msgId);
    message.setData(data);
    message.obj = "未绑定播放设备.";
    handler.sendMessage(message);
  }

  /**
   * Starts a StopPlayThread with the handler and returns at once; any result comes back through
   * that handler.
   */
  public static void loadChannels(Handler handler)
  {
    new StopPlayThread(handler).start();
  }

  public static void playVideoDetail(Handler handler, VideoDetailInfo videoDetailInfo, String episode, int playType)
  {
    // Obtained before the checks so the same instance either carries the what=102 error or is
    // passed with the handler to PlayDetailThread.
    Message message = handler.obtainMessage();
    if (!UserSession.isLoggedIn())
    {
      message.what = 102;
      message.obj = "播放失败，您已经离线啦！";
      handler.sendMessage(message);
      return;
    }
    if (WiseDevMgr.getCenterDev() == null)
    {
      message.what = 102;
      message.obj = "播放失败，主机不存在！";
      handler.sendMessage(message);
      return;
    }
    new PlayDetailThread(videoDetailInfo, episode, playType, message, handler).start();
  }

  /**
   * Same checks and error texts as playVideoDetail; when both pass, PlayVideoThread receives the
   * prepared message and the handler.
   */
  public static void playVideoInfo(Handler handler, VideoInfo videoInfo, int playType)
  {
    Message message = handler.obtainMessage();
    if (!UserSession.isLoggedIn())
    {
      message.what = 102;
      message.obj = "播放失败，您已经离线啦！";
      handler.sendMessage(message);
      return;
    }
    if (WiseDevMgr.getCenterDev() == null)
    {
      message.what = 102;
      message.obj = "播放失败，主机不存在！";
      handler.sendMessage(message);
      return;
    }
    new PlayVideoThread(videoInfo, playType, message, handler).start();
  }

  /**
   * Starts a StopPlayByIdThread for the id with no login or device checks.
   */
  public static void fetchVideoDetail(Handler handler, String id)
  {
    new StopPlayByIdThread(id, handler).start();
  }

  private static void showStopMenu(Context context, int position, View playButton, DumbDev tvDev, VideoInfo videoInfo, VideoType videoType)
  {
    ensurePopupMenu(context);
    ArrayList items = new ArrayList();
    items.add(createToggleItem(tvDev, "open"));
    // Each of the four stop menus uses its own stop listener class: TvStopThirdListener here,
    // TvStopAltListener, TvStopListener and TvStopSecondListener in the others.
    items.add(new TvStopThirdListener());
    popupMenu.setItems(items);
    if (popupMenu.getSelectedIndex() != position)
    {
      String[] labels = new String[2];
      labels[0] = "开/关电视";
      labels[1] = "停止播放";
      int noIcon = 0;
      int[] positions = new int[5];
      positions[0] = 1;
      positions[1] = 2;
      // The stop menus keep the play menus' layout and toggle rule; only the second icon and label
      // change.
      popupMenu.show(position, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_stop, noIcon, noIcon, noIcon }, labels, positions, playButton, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  private static void showStopChannelMenu(Context context, int position, View playButton, DumbDev tvDev, ChannelInfo channelInfo, VideoType videoType)
  {
    ensurePopupMenu(context);
    ArrayList items = new ArrayList();
    items.add(createToggleItem(tvDev, "open"));
    items.add(new TvStopAltListener());
    popupMenu.setItems(items);
    if (popupMenu.getSelectedIndex() != position)
    {
      String[] labels = new String[2];
      labels[0] = "开/关电视";
      labels[1] = "停止播放";
      int noIcon = 0;
      int[] positions = new int[5];
      positions[0] = 1;
      positions[1] = 2;
      popupMenu.show(position, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_stop, noIcon, noIcon, noIcon }, labels, positions, playButton, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  private static void showStopChannelVideoMenu(Context context, int position, View playButton, DumbDev tvDev, ChannelInfo channelInfo, VideoInfo videoInfo, VideoType videoType, int videoPosition)
  {
    ensurePopupMenu(context);
    ArrayList items = new ArrayList();
    items.add(createToggleItem(tvDev, "open"));
    items.add(new TvStopListener());
    popupMenu.setItems(items);
    if (popupMenu.getSelectedIndex() != position)
    {
      String[] labels = new String[2];
      labels[0] = "开/关电视";
      labels[1] = "停止播放";
      int noIcon = 0;
      int[] positions = new int[5];
      positions[0] = 1;
      positions[1] = 2;
      popupMenu.show(position, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_stop, noIcon, noIcon, noIcon }, labels, positions, playButton, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  private static void showStopShareMsgMenu(Context context, int position, View playButton, DumbDev tvDev, ShareMsg shareMsg)
  {
    ensurePopupMenu(context);
    ArrayList items = new ArrayList();
    items.add(createToggleItem(tvDev, "open"));
    items.add(new TvStopSecondListener());
    popupMenu.setItems(items);
    if (popupMenu.getSelectedIndex() != position)
    {
      String[] labels = new String[2];
      labels[0] = "开/关电视";
      labels[1] = "停止播放";
      int noIcon = 0;
      int[] positions = new int[5];
      positions[0] = 1;
      positions[1] = 2;
      popupMenu.show(position, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_stop, noIcon, noIcon, noIcon }, labels, positions, playButton, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  // Stores a single-quality play url and its description as the TV's current play info.
  static void setTvPlayInfo(String title, String desc, String msgType, String msgUrl, String picUrl)
  {
    // Android's JSONObject.put drops a key whose value is null, so a null desc yields no "desc"
    // entry, and no exception is raised for it.
    JSONObject playInfo = new JSONObject();
    try
    {
      playInfo.put("title", title);
      playInfo.put("desc", desc);
      playInfo.put("msg_type", msgType);
      playInfo.put("msg_url", msgUrl);
      playInfo.put("pic_url", picUrl);
      playInfo.put("json_data", "");
    }catch (JSONException e)
    {
      e.printStackTrace();
    }
    // One VideoPlayUrl is built, so the TV sees a single quality whose url is msgUrl.
    ArrayList playUrls = new ArrayList();
    VideoPlayUrl playUrl = new VideoPlayUrl();
    playUrl.qxd = "标准";
    playUrl.playurl = msgUrl;
    playUrls.add(playUrl);
    // Index 0 points at that single entry; the four TVMgr fields are written together after the
    // list is built so they describe the same source.
    TVMgr.curQualityIndex = 0;
    TVMgr.curPlayUrl = msgUrl;
    TVMgr.playUrls = playUrls;
    TVMgr.playInfo = playInfo;
  }
}
