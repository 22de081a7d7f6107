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

/**
 * Routes play requests straight to TVMgr, or through a two-item popup (TV power plus play or stop)
 * when a TV device is set and direct play is off.
 */
public class VideoPlayBiz
{
  /**
   * One menu is shared by every call. It is rebuilt whenever the caller's context changes and
   * otherwise reused, and its selected index decides whether a tap shows it or resets it.
   */
  static MorePopMenu2 popupMenu = null;

  private static WeakReference<Context> menuContext = null;

  private static void ensurePopupMenu(Context paramContext)
  {
    if ((popupMenu == null) || (menuContext == null) || (menuContext.get() != paramContext))
    {
      popupMenu = new MorePopMenu2(paramContext);
      menuContext = new WeakReference<Context>(paramContext);
    }
  }

  /**
   * This builds the TV power item; every menu here passes "open".
   */
  private static MenuItemSelectListener createToggleItem(DumbDev paramDumbDev, String paramString)
  {
	return new TvToggleListener(paramString, paramDumbDev);
  }

  /**
   * In the menu branch, paramView must be a VideoPlayButton or the cast throws.
   */
  public static void playVideo(Context paramContext, int paramInt, View paramView, VideoInfo paramVideoInfo, VideoType paramVideoType)
  {
    DumbDev localDumbDev = DeviceManager.currentTvDevice;
    if ((!WiseDevMgr.isCenterTv()) && (localDumbDev != null))
    {
      int j = ((VideoPlayButton)paramView).getPlayStatus();
      // The stop menu appears only when status is 2 or 3 and the playing id equals this video's
      // id. For example, status 3 with another video playing still offers play.
      if (((j != 3) && (j != 2)) || (TVMgr.getVideoId() != paramVideoInfo.id))
        showPlayMenu(paramContext, paramInt, paramView, localDumbDev, paramVideoInfo, paramVideoType);
      else
        showStopMenu(paramContext, paramInt, paramView, localDumbDev, paramVideoInfo, paramVideoType);
    }else
    {
      // Direct play, or having no TV device, skips the menu entirely.
      TVMgr.playVideo(paramVideoInfo, paramVideoType);
    }
  }

  public static void playVideoByTv2(Context context, int paramInt, View paramView, ChannelInfo paramChannelInfo, VideoType paramVideoType)
  {
    DumbDev localDumbDev = DeviceManager.currentTvDevice;
    if ((!WiseDevMgr.isCenterTv()) && (localDumbDev != null))
    {
      int j = ((VideoPlayButton)paramView).getPlayStatus();
      // chl_id must equal the string form of the playing channel id exactly for the stop menu.
      if (((j != 3) && (j != 2)) || ((!paramChannelInfo.chl_id.equals(String.valueOf(TVMgr.getPlayingChlId()))) && (!paramChannelInfo.chl_id.equals(String.valueOf(TVMgr.getPlayingChlId())))))
        showChannelPlayMenu(context, paramInt, paramView, localDumbDev, paramChannelInfo, paramVideoType);
      else
        showStopChannelMenu(context, paramInt, paramView, localDumbDev, paramChannelInfo, paramVideoType);
      AppLogger.info("VideoPlayMgrBiz", "playVideoByTv() 单击视频播放按钮-是否配置了电视设备=" + (localDumbDev == null) + ", 是否支持开机服务=" + (localDumbDev != null ? localDumbDev.can_support_open_tv_service : false));
    }
    else
    {
      TVMgr.playChannel(paramChannelInfo);
    }
  }

  public static void playChannelVideo(Context context, int paramInt1, View paramView, ChannelInfo paramChannelInfo, VideoInfo paramVideoInfo, VideoType paramVideoType, int paramInt2)
  {
    DumbDev localDumbDev = DeviceManager.currentTvDevice;
    if ((!WiseDevMgr.isCenterTv()) && (localDumbDev != null))
    {
      int j = ((VideoPlayButton)paramView).getPlayStatus();
      // No id is compared here: any status of 2 or 3 offers stop, whichever video is playing.
      if ((j != 3) && (j != 2))
        showChannelVideoMenu(context, paramInt1, paramView, localDumbDev, paramChannelInfo, paramVideoInfo, paramVideoType, paramInt2);
      else
        showStopChannelVideoMenu(context, paramInt1, paramView, localDumbDev, paramChannelInfo, paramVideoInfo, paramVideoType, paramInt2);
      AppLogger.info("VideoPlayMgrBiz", "playVideoByTv() 单击视频播放按钮-是否配置了电视设备=" + (localDumbDev == null) + ", 是否支持开机服务=" + (localDumbDev != null ? localDumbDev.can_support_open_tv_service : false));
    }
    else
    {
      // paramInt2 is forwarded unchanged.
      TVMgr.playChannelVideo(paramChannelInfo, paramVideoInfo, paramInt2);
    }
  }

  /**
   * paramInt is the tapped row. Tapping the row that already owns the menu resets the selection
   * instead of showing it again.
   */
  private static void showPlayMenu(Context paramContext, int paramInt, View paramView, DumbDev paramDumbDev, VideoInfo paramVideoInfo, VideoType paramVideoType)
  {
    ensurePopupMenu(paramContext);
    // Item order must match the labels and icons: index 0 is the power toggle and index 1 is the
    // play action.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(createToggleItem(paramDumbDev, "open"));
    localArrayList.add(new PlayVideoTypeListener(paramVideoInfo, paramVideoType));
    popupMenu.setItems(localArrayList);
    if (popupMenu.getSelectedIndex() != paramInt)
    {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "开/关电视";
      arrayOfString[1] = "播放视频";
      int j = 0;
      // Only the first two slots are set. The other three stay 0, matching the zero icons in the
      // same positions.
      int[] arrayOfInt1 = new int[5];
      arrayOfInt1[0] = 1;
      arrayOfInt1[1] = 2;
      popupMenu.show(paramInt, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_play, j, j, j }, arrayOfString, arrayOfInt1, paramView, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * This uses the same layout as showPlayMenu, but the play item starts the whole channel.
   */
  private static void showChannelPlayMenu(Context paramContext, int paramInt, View paramView, DumbDev paramDumbDev, ChannelInfo paramChannelInfo, VideoType paramVideoType)
  {
    ensurePopupMenu(paramContext);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(createToggleItem(paramDumbDev, "open"));
    localArrayList.add(new PlayChannelListener(paramChannelInfo));
    popupMenu.setItems(localArrayList);
    if (popupMenu.getSelectedIndex() != paramInt)
    {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "开/关电视";
      arrayOfString[1] = "播放视频";
      int j = 0;
      int[] arrayOfInt1 = new int[5];
      arrayOfInt1[0] = 1;
      arrayOfInt1[1] = 2;
      popupMenu.show(paramInt, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_play, j, j, j }, arrayOfString, arrayOfInt1, paramView, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * This uses the same layout; paramInt2 goes to PlayChannelVideoListener unchanged.
   */
  private static void showChannelVideoMenu(Context paramContext, int paramInt1, View paramView, DumbDev paramDumbDev, ChannelInfo paramChannelInfo, VideoInfo paramVideoInfo, VideoType paramVideoType, int paramInt2)
  {
    ensurePopupMenu(paramContext);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(createToggleItem(paramDumbDev, "open"));
    localArrayList.add(new PlayChannelVideoListener(paramChannelInfo, paramVideoInfo, paramInt2));
    popupMenu.setItems(localArrayList);
    if (popupMenu.getSelectedIndex() != paramInt1)
    {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "开/关电视";
      arrayOfString[1] = "播放视频";
      int j = 0;
      int[] arrayOfInt1 = new int[5];
      arrayOfInt1[0] = 1;
      arrayOfInt1[1] = 2;
      popupMenu.show(paramInt1, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_play, j, j, j }, arrayOfString, arrayOfInt1, paramView, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * Share-message variant; the play item receives the whole ShareMsg.
   */
  private static void showShareMsgMenu(Context paramContext, int paramInt, View paramView, DumbDev paramDumbDev, ShareMsg paramShareMsg)
  {
    ensurePopupMenu(paramContext);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(createToggleItem(paramDumbDev, "open"));
    localArrayList.add(new ShareMsgPlayListener(paramShareMsg));
    popupMenu.setItems(localArrayList);
    if (popupMenu.getSelectedIndex() != paramInt)
    {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "开/关电视";
      arrayOfString[1] = "播放视频";
      int j = 0;
      int[] arrayOfInt1 = new int[5];
      arrayOfInt1[0] = 1;
      arrayOfInt1[1] = 2;
      popupMenu.show(paramInt, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_play, j, j, j }, arrayOfString, arrayOfInt1, paramView, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * In the menu branch, video_info must be non-null because its id is compared with the playing
   * video.
   */
  public static void playShareMsg(Context paramContext, int paramInt, View paramView, ShareMsg paramShareMsg)
  {
    DumbDev localDumbDev = DeviceManager.currentTvDevice;
    if ((!WiseDevMgr.isCenterTv()) && (localDumbDev != null))
    {
      int j = ((VideoPlayButton)paramView).getPlayStatus();
      if (((j != 3) && (j != 2)) || (paramShareMsg.video_info.id != TVMgr.getVideoId()))
        showShareMsgMenu(paramContext, paramInt, paramView, localDumbDev, paramShareMsg);
      else
        showStopShareMsgMenu(paramContext, paramInt, paramView, localDumbDev, paramShareMsg);
      AppLogger.info("VideoPlayMgrBiz", "playVideoByTv() ---> 是否配置了电视设备=" + (localDumbDev == null) + ", 是否支持开机服务=" + (localDumbDev != null ? localDumbDev.can_support_open_tv_service : false));
    }
    else
    {
      // Direct play hands the whole message to TVMgr without a menu.
      TVMgr.playShareMsg(paramShareMsg);
    }
  }

  /**
   * Throws IllegalArgumentException on any null argument. After that, failures reach the caller as
   * what 102 with msg_id in the data bundle.
   */
  public static void playUserVideo(Context paramContext, Handler paramHandler, ShareMsg paramShareMsg)
  {
    if ((paramContext == null) || (paramHandler == null) || (paramShareMsg == null))
      throw new IllegalArgumentException("play_user_video(...) 参数不能为null. ctx=" + paramContext + ", handler=" + paramHandler + ", share_msg=" + paramShareMsg + ", msg_id=" + (paramShareMsg == null ? null : paramShareMsg._id));
    if (!UserSession.isLoggedIn())
    {
      // msg_id in the bundle lets the receiver match the failure to its message.
      Bundle localBundle2 = new Bundle();
      localBundle2.putString("msg_id", paramShareMsg._id);
      Message localMessage2 = Message.obtain();
      localMessage2.what = 102;
      localMessage2.setData(localBundle2);
      localMessage2.obj = "播放失败，您已经离线啦！";
      paramHandler.sendMessage(localMessage2);
      return;
    }
    // With no host, the user sees a dialog and the handler still receives the same 102 failure.
    if (WiseDevMgr.getCenterDev() == null)
    {
      showBindDialog(paramContext, paramHandler, paramShareMsg._id);
      return;
    }
    new SharePlayThread(paramHandler, paramShareMsg).start();
  }

  /**
   * Only "portal_video" and "user_video" are handled; any other type does nothing, and a null type
   * throws.
   */
  public static void playMsg(Context context, Handler paramHandler, ShareMsg paramShareMsg, int paramInt)
  {
    AppLogger.debug("VideoPlayMgrBiz", "msg_data.type = " + paramShareMsg.type);
    if (paramShareMsg.type.equals("portal_video"))
      playVideoInfo(paramHandler, paramShareMsg.video_info, paramInt);
    else
    if (paramShareMsg.type.equals("user_video"))
      playUserVideo(context, paramHandler, paramShareMsg);
  }

  private static void showBindDialog(Context context, Handler paramHandler, String paramString)
  {
    // The dialog needs a context that can show windows; the failure message is sent right after it
    // is shown.
    new StyledDialogBuilder(context).setTitle("播放错误").setMessage("请先绑定播放设备.").setPositiveButton("确定", new DismissClickListener()).build().show();
    Message localMessage = paramHandler.obtainMessage();
    localMessage.what = 102;
    Bundle localBundle = new Bundle();
    localBundle.putString("msg_id", paramString);
    localMessage.setData(localBundle);
    localMessage.obj = "未绑定播放设备.";
    paramHandler.sendMessage(localMessage);
  }

  public static void loadChannels(Handler paramHandler)
  {
    new StopPlayThread(paramHandler).start();
  }

  /**
   * Login is checked before the host, and each failure sends what 102 with a text. On success, the
   * already obtained message is handed to the thread.
   */
  public static void playVideoDetail(Handler paramHandler, VideoDetailInfo videoDetailInfo, String msg, int paramInt2)
  {
    Message localMessage = paramHandler.obtainMessage();
    if (!UserSession.isLoggedIn())
    {
      localMessage.what = 102;
      localMessage.obj = "播放失败，您已经离线啦！";
      paramHandler.sendMessage(localMessage);
      return;
    }
    if (WiseDevMgr.getCenterDev() == null)
    {
      localMessage.what = 102;
      localMessage.obj = "播放失败，主机不存在！";
      paramHandler.sendMessage(localMessage);
      return;
    }
    new PlayDetailThread(videoDetailInfo, msg, paramInt2, localMessage, paramHandler).start();
  }

  /**
   * This follows the same checks, order and failure codes as playVideoDetail.
   */
  public static void playVideoInfo(Handler paramHandler, VideoInfo videoInfo, int paramInt2)
  {
    Message localMessage = paramHandler.obtainMessage();
    if (!UserSession.isLoggedIn())
    {
      localMessage.what = 102;
      localMessage.obj = "播放失败，您已经离线啦！";
      paramHandler.sendMessage(localMessage);
      return;
    }
    if (WiseDevMgr.getCenterDev() == null)
    {
      localMessage.what = 102;
      localMessage.obj = "播放失败，主机不存在！";
      paramHandler.sendMessage(localMessage);
      return;
    }
    new PlayVideoThread(videoInfo, paramInt2, localMessage, paramHandler).start();
  }

  public static void fetchVideoDetail(Handler paramHandler, String id)
  {
    new StopPlayByIdThread(id, paramHandler).start();
  }

  /**
   * Stop variant: the second item stops playback and shows the stop icon.
   */
  private static void showStopMenu(Context paramContext, int paramInt, View paramView, DumbDev paramDumbDev, VideoInfo paramVideoInfo, VideoType paramVideoType)
  {
    ensurePopupMenu(paramContext);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(createToggleItem(paramDumbDev, "open"));
    localArrayList.add(new TvStopThirdListener());
    popupMenu.setItems(localArrayList);
    if (popupMenu.getSelectedIndex() != paramInt)
    {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "开/关电视";
      arrayOfString[1] = "停止播放";
      int j = 0;
      int[] arrayOfInt1 = new int[5];
      arrayOfInt1[0] = 1;
      arrayOfInt1[1] = 2;
      popupMenu.show(paramInt, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_stop, j, j, j }, arrayOfString, arrayOfInt1, paramView, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * This is the stop variant used while a channel is playing.
   */
  private static void showStopChannelMenu(Context paramContext, int paramInt, View paramView, DumbDev paramDumbDev, ChannelInfo paramChannelInfo, VideoType paramVideoType)
  {
    ensurePopupMenu(paramContext);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(createToggleItem(paramDumbDev, "open"));
    localArrayList.add(new TvStopAltListener());
    popupMenu.setItems(localArrayList);
    if (popupMenu.getSelectedIndex() != paramInt)
    {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "开/关电视";
      arrayOfString[1] = "停止播放";
      int j = 0;
      int[] arrayOfInt1 = new int[5];
      arrayOfInt1[0] = 1;
      arrayOfInt1[1] = 2;
      popupMenu.show(paramInt, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_stop, j, j, j }, arrayOfString, arrayOfInt1, paramView, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * This is the stop variant for a channel video, using the stop icon.
   */
  private static void showStopChannelVideoMenu(Context paramContext, int paramInt1, View paramView, DumbDev paramDumbDev, ChannelInfo paramChannelInfo, VideoInfo paramVideoInfo, VideoType paramVideoType, int paramInt2)
  {
    ensurePopupMenu(paramContext);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(createToggleItem(paramDumbDev, "open"));
    localArrayList.add(new TvStopListener());
    popupMenu.setItems(localArrayList);
    if (popupMenu.getSelectedIndex() != paramInt1)
    {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "开/关电视";
      arrayOfString[1] = "停止播放";
      int j = 0;
      int[] arrayOfInt1 = new int[5];
      arrayOfInt1[0] = 1;
      arrayOfInt1[1] = 2;
      popupMenu.show(paramInt1, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_stop, j, j, j }, arrayOfString, arrayOfInt1, paramView, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  /**
   * This is the stop variant for a share message whose video is playing.
   */
  private static void showStopShareMsgMenu(Context paramContext, int paramInt, View paramView, DumbDev paramDumbDev, ShareMsg paramShareMsg)
  {
    ensurePopupMenu(paramContext);
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(createToggleItem(paramDumbDev, "open"));
    localArrayList.add(new TvStopSecondListener());
    popupMenu.setItems(localArrayList);
    if (popupMenu.getSelectedIndex() != paramInt)
    {
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "开/关电视";
      arrayOfString[1] = "停止播放";
      int j = 0;
      int[] arrayOfInt1 = new int[5];
      arrayOfInt1[0] = 1;
      arrayOfInt1[1] = 2;
      popupMenu.show(paramInt, new int[] { R.drawable.play_menu_power, R.drawable.play_menu_stop, j, j, j }, arrayOfString, arrayOfInt1, paramView, 120, 35);
    }
    else
    {
      popupMenu.resetSelection();
    }
  }

  // Stores a single-quality play url and its description as the TV's current play info.
  static void setTvPlayInfo(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    // A JSONException is only printed, so playInfo can be left partly filled.
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("title", paramString1);
      localJSONObject.put("desc", paramString2);
      localJSONObject.put("msg_type", paramString3);
      localJSONObject.put("msg_url", paramString4);
      localJSONObject.put("pic_url", paramString5);
      // json_data is stored as an empty string rather than left out.
      localJSONObject.put("json_data", "");
    }catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    ArrayList localArrayList = new ArrayList();
    VideoPlayUrl localVideoPlayUrl = new VideoPlayUrl();
    localVideoPlayUrl.qxd = "标准";
    localVideoPlayUrl.playurl = paramString4;
    localArrayList.add(localVideoPlayUrl);
    // Index 0 points at the single entry built above.
    TVMgr.curQualityIndex = 0;
    TVMgr.curPlayUrl = paramString4;
    TVMgr.playUrls = localArrayList;
    TVMgr.playInfo = localJSONObject;
  }
}
