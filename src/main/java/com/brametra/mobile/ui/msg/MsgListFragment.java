/*
 * Fragment that shows the signed-in user's share messages in pages of 50, capped at 10 pages.
 * Loads run off the UI thread through MsgLoadThread or ShareMsgUtil tasks that report to
 * dataHandler, and onMsgsAppended and onMsgsRefreshed apply a delivered list to the adapter. The
 * loading flag is cleared when a load starts and set again when a result is applied; deletes are
 * refused while it is false. currentPage, totalPages and footerState together decide which footer,
 * if any, is attached to the list. initData creates actionHelper and starts a 30-second refresh
 * timer; onDestroy undoes the listeners, receivers and timer.
 */
package com.brametra.mobile.ui.msg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.app.cache.DBManager;
import com.brametra.graphics.views.AnimatedView;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.likechl.LikeChannelManager;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.mobile.ui.slidelistview.SlideMenuListView;
import com.brametra.mobile.ui.video.ShareMsgVideoHelper;
import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.mobile.ui.videosubstription.VideoSubscriptionActivity;
import com.brametra.mobile.view.MorePopMenu;
import com.brametra.mobile.view.MsgActionHelper;
import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;
import java.util.Timer;

/**
 * 消息列表的Fragment类，主要负责：
 * <ul>
 * <li>查询消息列表，设置消息列表的Adapter</li>
 * <li>分页加载消息，维护列表的页脚</li>
 * <li>处理消息列表的点击事件，如：播放视频、分享、喜爱、删除消息等</li>
 * <li>显示消息项的操作菜单和滑动菜单</li>
 * </ul>
 * 
 * @see MsgAdapter
 */
@SuppressLint({"ShowToast","InflateParams"})
public final class MsgListFragment extends Fragment implements View.OnCreateContextMenuListener
{
	private static final String TAG = "MsgListFragment";

	// Set to the hosting activity in onCreateView and may be replaced by initData. The refresh
	// receiver is registered and unregistered on this object.
	Context context;
    /** 应用运行时环境对象 */
    private AppRuntime runtime;
    private View rootView;
	
	MsgAdapter adapter;
	
	private SlideMenuListView listView;
	MorePopMenu popupMenu;
	MsgActionHelper actionHelper;
	private View loadMoreFooter, loadMaxPageFooter;
	private RelativeLayout progressLayout;
	private RelativeLayout notLoginLayout;
	private RelativeLayout notFoundLayout;
	private AnimatedView notFoundLogo;
	private ImageView notFoundLogoBg;
	private TVStateListener tvListener;
	private LoginBroadcastReceiver refreshReceiver;
	private CenterDevChangeReceiver centerDevReceiver;
	private Timer refreshTimer;
	
	/** 为true时没有正在进行的消息加载 */
	boolean loading = true;
	/**
	 * 列表页脚的状态<br>
	 * 1：显示[加载更多...]，2：显示[已加载至最大页...]，0：隐藏（删除）页脚
	 */
	private  int footerState = 0;
	/** 当前已加载的消息页数 */
	int currentPage = 0;
	/** 总页数，加载的页数不超过总页数 */
	int totalPages = 0;
	public boolean autoLoad = true;
	public boolean needsRefresh = false;
	
	// Passed to popupMenu and actionHelper, so their menu selections arrive at MsgItemHandler.
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new MsgItemHandler(this);
	
	/** 接收子线程的查询结果，在主线程刷新界面的Handler */
	@SuppressLint("HandlerLeak")
	Handler dataHandler = new MsgResultHandler(this);
	
	private AbsListView.OnScrollListener scrollListener = new MsgScrollListener(this); 
	private AdapterView.OnItemClickListener itemClickListener = new MsgItemClickListener(this);
	// Deletes the message at list position i. It is refused while a load is running (loading
	// false) or when i is at or past the adapter's count. The delete and reload happen in
	// deleteMsg.
	void deleteMsgAt(int i)
	{
		if(!loading)
		{
			AppLogger.error(TAG, "delMsg() 正在加载消息中，不能进行删除消息操作");
			return;
		}
		if(i >= adapter.getCount())
		{
			AppLogger.error(TAG, "delMsg() 序号大于消息列表长度");
			return;
		}
		
		ShareMsg msg = adapter.getMessage(i);
		deleteMsg(msg);
	}
	
	/** 启动查询消息数据的子线程 */
	private void startLoad(int totalLoadCount, int page, int pageSize)
	{
		// Cleared before the thread starts, so deletes and further page loads are refused until a
		// result sets it back to true.
		loading = false;
		new MsgLoadThread(this, totalLoadCount, page, pageSize).start();
	}
	/**
	 * 消息列表查询数据成功后，将查询到的数据设置为列表的数据
	 * 
	 * @param msg 查询消息数据的Handler发送的消息对象
	 */
	void onMsgsAppended(Message msg)
	{
		// Set first so the list accepts new actions even when the adapter is gone and the method
		// returns early.
		loading = true;
		hideProgress();
		
		if(adapter == null)
		{
			return;
		}
		
		// msg.obj must be a List of ShareMsg. The whole list replaces the adapter's contents
		// rather than adding to them.
		List<ShareMsg> msgList = (List<ShareMsg>) msg.obj;
		// 直接重置消息列表数据
		adapter.replaceMessages(msgList);
		
		// 当前消息列表数据不为空，隐藏无数据提示
		if (adapter.hasMessages())
		{
			if(notFoundLayout != null)
				notFoundLayout.setVisibility(View.GONE);
		} else {
			showEmptyView();
			
			removeFooter();
		}
		
		// 已经登录
		if (UserSession.isLoggedIn())
		{
			setNotLoginVisible(false);
		} else {
			setNotLoginVisible(true);
		}

		updateListViewFooter();
	}
    private void initViews(LayoutInflater inflater)
    {
    	// The adapter is obtained through MsgAdapter.getInstance and gets a MsgOperationHandler as
    	// its listener; both are given dataHandler.
    	adapter = MsgAdapter.getInstance(context, dataHandler);
    	MsgOperationHandler mh = new MsgOperationHandler(context, dataHandler, adapter);
		adapter.setListener(mh);

        popupMenu = new MorePopMenu(context, uiHandler);

		progressLayout = (RelativeLayout) rootView.findViewById(R.id.progress);
		ViewUtil.disableTouch(progressLayout);
        
		notLoginLayout = (RelativeLayout) rootView.findViewById(R.id.not_login_layout);
		notFoundLayout = (RelativeLayout) rootView.findViewById(R.id.not_found_layout);
		
		TextView tv = (TextView) rootView.findViewById(R.id.not_logged_in_text);
		tv.setText(R.string.my_msg_not_logged_in);
		notFoundLogo = (AnimatedView) rootView.findViewById(R.id.not_find_logo);
		notFoundLogo.setVisibility(View.GONE);
		
		notFoundLogoBg = (ImageView) rootView.findViewById(R.id.not_find_logo_bg);
		tv = (TextView) rootView.findViewById(R.id.not_find_text);
		tv.setText(R.string.my_msg_not_found);
		// Both footers are inflated here, but only loadMoreFooter is attached now, and it starts
		// hidden. updateListViewFooter swaps the two later.
		loadMoreFooter = inflater.inflate(R.layout.channel_listview_load_more, null);
		loadMoreFooter.setVisibility(View.GONE);
		loadMaxPageFooter = inflater.inflate(R.layout.channel_listview_load_maxpage, null);
		footerState = 1;
		
		listView = (SlideMenuListView) rootView.findViewById(R.id.my_msg_list);
		// removeFooter and updateListViewFooter keep footerState in step with whichever footer is
		// attached to listView.
		listView.addFooterView(loadMoreFooter);
		// Set after the footer is added; on Android versions before 4.4, addFooterView after
		// setAdapter is not allowed.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
    }
    /**
     * 处理删除消息操作<br>
	 * 从本地数据库删除消息，再根据总页数重新查询当前已加载页数的消息列表
	 * 
	 * @param msg 要删除的消息对象
	 */
    void deleteMsg(ShareMsg msg)
    {
    	if(msg == null)
    	{
    		AppLogger.error(TAG, "handleDelMsg() 传入的删除消息为空");
    		return;
    	}
    	// The progress overlay stays until the reload started below delivers its result.
    	showProgress();
    	
		// The row is removed from the local database first, so the page count read next already
		// excludes it.
		DBManager.deleteShareMsg(msg);
		
		totalPages = DBManager.getShareMsgPageCount(listInitialCount, UserSession.getCurrentUser().home_id, UserSession.getCurrentUser().mobile);
		// 根据总页数修正当前页序号
		currentPage = ShareMsgUtil.clamp(currentPage, totalPages);
		
		// 当前页序号为0时，至少加载一页
		if(currentPage == 0)
		{
			// An empty result still leads to a reload of one page, so the call below always asks
			// for at least one page.
			currentPage = 1;
		}
		
		// Example: with currentPage 3 the call is startLoad(3, 0, 150). That is a single query
		// from page 0, sized to cover the three loaded pages of 50.
		int totalMsgCount = currentPage * listInitialCount;

		startLoad(currentPage, 0, totalMsgCount);
    }
    /**
     * 根据消息ID删除消息
     * @param _id 要删除的消息的ID
     */
    void deleteMsgById(final String _id)
	{
		if(TextUtils.isEmpty(_id))
		{
			AppLogger.error(TAG, "delMsg() 要删除的消息的_id为空，_id=" + _id);
			return;
		}
		
		// Same guard as deleteMsgAt: no delete while a load is running.
		if(!loading)
		{
			AppLogger.error(TAG, "delMsg() 正在加载消息中，不能进行删除消息操作");
			return;
		}
		
		if(!adapter.hasMessages())
		{
			return;
		}
		
		// 根据ID查询消息，消息不存在不执行删除操作
    	ShareMsg msg = null;
    	// Linear search of the adapter's list. The first message whose non-empty _id equals the
    	// argument is deleted, and later duplicates are left alone.
    	for(int i = 0; i < adapter.vList.size(); i++)
    	{
    		ShareMsg s = adapter.vList.get(i);
    		if(s != null && !TextUtils.isEmpty(s._id) && _id.equals(s._id))
    		{
    			msg = s;
    			break;
    		}
    	}
    	if(msg == null)
    	{
    		AppLogger.error(TAG, "delMsg() 根据ID删除消息，获取的消息为空");
    		return;
    	}
    	deleteMsg(msg);
	}
    /**
     * 确认非智能设备失败：提示错误信息，删除对应的消息，并发送刷新消息的广播
     */
    void onConfirmDumbDevFailed(String msgId, int errCode, String errMsg)
    {
    	hideProgress();
    	// A non-empty errMsg from the caller wins. Otherwise AppErr maps errCode, with the given
    	// default text as fallback.
    	String text = TextUtils.isEmpty(errMsg)
    			? AppErr.getErrMsg(errCode, "确认非智能设备异常") : errMsg;
    	Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    	// The message for the failed device is removed locally, notification id 123 is cancelled,
    	// and a local broadcast asks other listeners to refresh.
    	deleteMsgById(msgId);
    	AppNotification.cancelNotification(AppRuntime.getInstance().appContext, 123);
    	PushPacketHandler.sendLocalBroadcast("brametra.refresh.msg");
    }
    /**
     * 加载下一页消息，已达到最大页数或者没有更多消息时不再加载
     */
    void loadNextPage(boolean reload)
    {
    	UserInfo ui = UserSession.getCurrentUser();
    	// Cleared up front. It is restored at once when no page is left; otherwise it stays false
    	// while the started task runs.
    	loading = false;
		// 获取消息总页数
		totalPages = DBManager.getShareMsgPageCount(listInitialCount, ui.home_id, ui.mobile);
    	// Stops when the next page would pass both the stored page count and the cap of 10.
    	// Examples: totalPages 3 with currentPage 3 gives 4 > 3, so no load. totalPages 12 with
    	// currentPage 10 gives 11 > 10, so no load. totalPages 0 never stops, so an empty database
    	// still gets a first query.
    	if(currentPage + 1 > Math.min(totalPages, maxPageCount) && totalPages != 0)
    	{
    		loading = true;
    	}
    	else
    	{
    		currentPage += 1;
    		showProgress();
    		
    		// currentPage is already advanced, so the task asks for the new page number at 50 per
    		// page; reload is passed through unchanged.
    		ShareMsgUtil.startMissingMsgTask(dataHandler, currentPage, listInitialCount, reload);
    	}
    }
    
	/** 显示消息项的操作菜单，再次点击同一项时隐藏菜单 */
	void showMsgMenu(Message msg)
	{
        // arg1 carries the item position, arg2 the operation kind and obj the anchor view. Tapping
        // the position whose menu is open closes it instead of reopening it.
        if(popupMenu.getSelectedPosition() == msg.arg1)
        {
        	popupMenu.dismiss();
        }
		else
        {
            View layout = (View) msg.obj;
            int operation = msg.arg2;
            int index = msg.arg1;
            // Operation 1 offers only delete (code 6) and operation 2 only share (code 2). Any
            // other value offers share plus favorite (codes 2 and 3). The codes are handed to
            // popupMenu with each entry.
            if(operation == 1)
            {
            	int[] iconsIds = { R.drawable.ic_del, 0, 0, 0, 0 };
                String[] names = { "删除" };
                int[] codes = { 6, 0, 0, 0, 0 };
                popupMenu.show(index, iconsIds, names, codes, layout, 38, 35 );
            }
            else if(operation == 2)
            {
                int[] iconsIds = { R.drawable.ic_share2, 0, 0, 0 };
                String[] names = { "分享" };
                int[] codes = { 2, 0, 0, 0, 0 };
                popupMenu.show(index, iconsIds, names, codes, layout, 55, 35);
            }
            else
            {
                int[] iconsIds = { R.drawable.ic_share2, R.drawable.fav_chl, 0, 0, 0 };
                String[] names = { "分享", "喜爱" };
                int[] codes = { 2, 3, 0, 0, 0 };
                popupMenu.show(index, iconsIds, names, codes, layout, 130, 35);
            }
        }
	}
	/** 播放消息中的视频 */
	void playVideo(ShareMsg msg)
	{
		// Only portal_video and user_video start playback; other types just close the menus.
		// actionHelper must already exist, so initData has to run first.
		if(msg == null)
		{
			Toast.makeText(context, R.string.public_can_not_play_video, Toast.LENGTH_SHORT).show();
			AppLogger.error(TAG, "handleMessage() 播放视频，获取分享视频的消息为空");
			return;
		}
		if(TextUtils.isEmpty(msg.type))
		{
			AppLogger.error(TAG, "handleMessage() 消息视频类型为空");
			return;
		}
		// Portal videos play from the embedded video_info starting at 0; a missing video_info is
		// only logged.
		if(msg.type.equals("portal_video"))// 门户视频
		{
			showProgress();
			VideoInfo video = msg.video_info;
			if(video != null)
			{
				VideoPlayBiz.playVideoInfo(dataHandler, video, 0);
			}
			else
			{
				AppLogger.error(TAG, "play_share_video() " +
						"播放分享视频消息异常，消息中的视频对象为空！");
			}
		}
		else if(msg.type.equals("user_video"))// 用户视频
		{
			showProgress();
			VideoPlayBiz.playUserVideo(context, dataHandler, msg);
		}

		actionHelper.hideMenu();
		popupMenu.dismiss();
	}
	private void setNotLoginVisible(boolean visible)
	{
		// The layout may still be null if this runs before onCreateView has found it.
		if (notLoginLayout != null) 
		{
			if(visible)
			    notLoginLayout.setVisibility(View.VISIBLE); 
			else
				notLoginLayout.setVisibility(View.GONE); 
		}
	}
	/**
	 * 处理确认新设备成功的结果
	 * 
	 * @param result Handler消息对象（Message），obj为新添加的设备
	 */
	void handleDumbDevAdded(Message result)
	{
		DumbDev dev = null;
		// instanceof also rejects a null obj, so both cases end in the log-and-return branch.
		if(result.obj instanceof DumbDev)
		{
			dev = (DumbDev) result.obj;
		}
		if(dev == null)
		{
			AppLogger.error(TAG, "confirm_dumbdev_succ() 确认非智能设备成功返回的设备为空");
			return;
		}
		
		Toast.makeText(context, "添加新设备成功", Toast.LENGTH_LONG).show();
		
		hideProgress();
		
		// Two-channel device types open the subscription screen with the new dev_id and
		// from=join_up before the list is notified.
		if(DumpDevManager.isTwoChannelDevType(dev.dev_type))
		{
			Intent intent = new Intent(context, VideoSubscriptionActivity.class);
			intent.putExtra("dev_id", dev.dev_id);
			intent.putExtra("from", "join_up");
			startActivity(intent);
		}
		
		// The device is reposted to dataHandler as message 1055, after the toast and any
		// navigation.
		Message deviceMsg = dataHandler.obtainMessage(1055, dev);
		dataHandler.sendMessage(deviceMsg);
	}

	void shareVideo(ShareMsg msg)
	{
		// Null messages, and portal videos without video_info, cannot be shared. Other types go to
		// ShareVideoActivity even without video_info.
		if(msg == null || ("portal_video".equals(msg.type) && msg.video_info == null))
		{
			Toast.makeText(context, R.string.public_can_not_share_info, Toast.LENGTH_SHORT).show();
			AppLogger.error(TAG, "handleMessage() 视频信息异常，无法分享");
			return;
		}
		else
		{
			ShareVideoActivity.startShareActivity(msg);
		}
		// 隐藏所有已弹出的菜单界面
		actionHelper.hideMenu();
		popupMenu.dismiss();
	}
	void onMsgsRefreshed(Message msg)
	{
		loading = true;
		
		if(adapter != null)
		{
			// arg1 == 1 means replace: clear first, then append. Any other value appends to what
			// is already shown.
			boolean isClear = (msg.arg1 == 1);
			if(isClear)
			{
				adapter.clear();
			}
			// obj must be a non-null list. An empty list changes nothing but still runs the
			// empty-state check.
			List<ShareMsg> msgList = (List<ShareMsg>) msg.obj;
			
			int size = msgList.size();
			
			if(size > 0)
			{
				// 更新消息列表
				adapter.appendMessages(msgList);
			}
			
			updateEmptyState();
		}
		
		if (UserSession.isLoggedIn()) 
		{ 
			setNotLoginVisible(false);
		}
		else
		{
			setNotLoginVisible(true);
		}

		updateListViewFooter();
		hideProgress();
	}
	private void updateEmptyState()
	{
		// A null or empty backing list shows the empty view and drops the footer; otherwise the
		// empty view is hidden.
		if(adapter.vList == null || adapter.vList.size() == 0)
		{
			showEmptyView();
			
			removeFooter();
		}
		else
		{
			if(notFoundLayout != null)
				notFoundLayout.setVisibility(View.GONE); 
		}
	}
	private void showEmptyView()
	{
		if(notFoundLayout != null)
			notFoundLayout.setVisibility(View.VISIBLE); 
		
		if(notFoundLogoBg != null)
			notFoundLogoBg.setVisibility(View.VISIBLE); 
	}
	void favoriteVideo(ShareMsg msg)
	{
		if(msg == null)
		{
			Toast.makeText(context, R.string.public_can_not_favorite_videos, Toast.LENGTH_SHORT).show();
			AppLogger.error(TAG, "handleMessage() 视频信息不全，无法收藏 ");
			return;
		}
		else if(msg.type.equals("user_video"))
		{
			showProgress();
			ShareMsgVideoHelper.favVideo(dataHandler, msg);
		}
		else if(msg.type.equals("portal_video") || msg.type.equals("chl_video"))
		{
			// Portal videos need video_info and channel videos need channelInfo. Either gap shows
			// the same toast as a null message.
			if((msg.type.equals("portal_video") && msg.video_info == null)
					|| msg.type.equals("chl_video") && msg.channelInfo == null)
			{
				Toast.makeText(context, R.string.public_can_not_favorite_videos, Toast.LENGTH_SHORT).show();
				AppLogger.error(TAG, "handleMessage() 视频信息不全，无法收藏 ");
				return;
			}
			
			showProgress();
			
			// With the qq source, a channel is liked as a VideoInfo built from it: qqcid from
			// chl_id, videoType 2, and zid from chl_type as text.
			if("qq".equals(AppEnv.v_source))
			{
				if(msg.type.equals("portal_video"))
				{
					LikeChannelManager.addLikeVideo(dataHandler, msg.video_info);
				}
				else if(msg.type.equals("chl_video"))
				{
					VideoInfo video = new VideoInfo();
					video.qqcid = msg.channelInfo.chl_id;
					video.videoType = 2;
					video.zid = String.valueOf(msg.channelInfo.chl_type);
					LikeChannelManager.addLikeVideo(dataHandler, video);
				}
			}
			else
			{
				if(msg.type.equals("portal_video"))
				{
					LikeChannelManager.addLikeVideo(dataHandler, msg.video_info);
				}
				else if(msg.type.equals("chl_video"))
				{
					// Outside the qq source, only channels of chl_type 20 are liked; others just
					// close the menus.
					if(msg.channelInfo.chl_type == 20)
					{
						LikeChannelManager.addLikeChannel(dataHandler, msg.channelInfo.chl_id);
					}
				}
			}
		}
		
		actionHelper.hideMenu();
		popupMenu.dismiss();
	}
	private void registerTvListener()
	{
		// 添加电视状态变化监听，刷新列表数据
		tvListener = new MsgListRefresher(this);
		// Kept in tvListener so onDestroy can remove the same instance.
		TVMgr.addListener(tvListener);
	}

	// The creator builds each row's slide menu, and MsgSlideItemListener handles taps on it.
	// listView must already exist from initViews.
	private void initSwipeMenu()
	{
		// step 1. create a MenuCreator
		MsgSlideMenuCreator creator = new MsgSlideMenuCreator(this);
        
		// set creator
		listView.setMenuCreator(creator);
		
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new MsgSlideItemListener(this));
	}

	private void updateLoginState()
	{
		// 已经登录
		if (UserSession.isLoggedIn())
		{
			setNotLoginVisible(false);
		}
		else
		{
			setNotLoginVisible(true);
			
			// The logged-out state also shows the empty-list logo background.
			if (null != notFoundLogoBg) 
			{
				notFoundLogoBg.setVisibility(View.VISIBLE);
			}
		}
	}
	/** 删除当前显示的页脚 */
	private void removeFooter()
	{
    	// footerState tells which footer to remove; both branches reset it to 0, and a removal
    	// error is only printed.
    	try
    	{
    		if (footerState == 1)
    		{
    			footerState = 0;
    			listView.removeFooterView(loadMoreFooter);
    		}
    		else if(footerState == 2)
    		{
    			footerState = 0;
    			listView.removeFooterView(loadMaxPageFooter);
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	}
    /** 显示进度条 */
    final void showProgress()
    {
    	ViewUtil.setVisibilityIfChanged(progressLayout, View.VISIBLE);
    }
    /** 隐藏进度条 */
    final void hideProgress()
    {
    	ViewUtil.setVisibilityIfChanged(progressLayout, View.GONE);
    }
	/** 注册[刷新消息]的广播接收者，响应广播事件 */
	private void registerRefreshReceiver()
	{
		// Registered on context and unregistered on the same object; unregisterRefreshReceiver
		// clears the reference, so a second call does nothing.
		refreshReceiver = new LoginBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectionTask.resultAction);
		context.registerReceiver(refreshReceiver, intentFilter);
	}
	private void unregisterRefreshReceiver()
	{
    	if (refreshReceiver != null) 
    	{
    		context.unregisterReceiver(refreshReceiver);
    		refreshReceiver = null;
    	}
	}
	// Uses the application context, which unregisterCenterDevReceiver must match. The receiver
	// object is reused if it already exists.
	private void registerCenterDevReceiver()
	{
		// 中心设备切换的广播接受者
		if (centerDevReceiver == null) 
		{
			centerDevReceiver = new CenterDevChangeReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("center_dev_change_bc");
		runtime.appContext.registerReceiver(centerDevReceiver, intentFilter);
	}
	private void unregisterCenterDevReceiver() 
	{
		// 取消注册 中心设备切换的广播接受者
		if (centerDevReceiver != null) 
		{
			runtime.appContext.unregisterReceiver(centerDevReceiver);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// context and runtime are set before initViews and the register calls that need them.
		// initSwipeMenu comes last because it needs listView.
		context = getActivity();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  


		rootView = inflater.inflate(R.layout.msg_list, container, false);

        runtime = AppRuntime.getInstance();
		// 初始化消息列表的界面
		initViews(inflater);
		// 注册电视状态变化监听者
		registerTvListener();
		// 注册刷新消息的广播接受者，响应广播事件
		registerRefreshReceiver();
		// 注册 中心设备切换的广播接受者
		registerCenterDevReceiver();
		// 初始化滑动菜单的创建与菜单项的事件
		initSwipeMenu();

		return rootView;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		// Undoes each registration made in onCreateView and stops the refresh timer started by
		// initData.
		TVMgr.removeListener(tvListener);
		unregisterRefreshReceiver();
		unregisterCenterDevReceiver();
		if(refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}
	/** 当前消息列表每页显示的消息条数 */
	private static final int listInitialCount = 50;
	/** 查询出的最大页数 */
	private static final int maxPageCount = 10;
	
	/** 重新登录后清空列表，重新查询第一页消息 */
	public void loadDataForReLogin()
	{
		AppLogger.info(TAG, "loadDataForReLogin() 重新登录后重新查询消息数据……");
		
		// The footer goes first so no stale footer stays under an emptied list.
		removeFooter();
		
		if(listView != null)
		{
			listView.smoothScrollToPosition(0);
		}
		if(adapter != null)
		{
			adapter.clear();
		}
		
		if (!UserSession.isLoggedIn())
		{
			setNotLoginVisible(true);
		}
		else
		{
			setNotLoginVisible(false);
			showProgress();
			// A fresh load of one page of 50 from page 0. When logged out, nothing is loaded and
			// the list stays cleared.
			startLoad(1, 0, listInitialCount);
		}
	}
	
	public void initData(Context context, AppRuntime runtime)
	{
		this.context = context;
		// playVideo, shareVideo and favoriteVideo use actionHelper, so they rely on initData
		// having run.
		actionHelper = new MsgActionHelper(this.context, uiHandler);
		
		// Any earlier timer is cancelled, so repeated initData calls keep a single refresh
		// schedule.
		if(refreshTimer != null)
		{
			refreshTimer.cancel();
		}
		refreshTimer = new Timer();
		// MsgRefreshTask runs at once and then every 30000 ms (30 s), and is given dataHandler.
		refreshTimer.schedule(new MsgRefreshTask(dataHandler), 0, 30000);
		
		// Only an empty adapter triggers a load. currentPage is reset to 0 so loadNextPage fetches
		// page 1; otherwise the shown list is kept and marked idle.
		if(adapter != null && adapter.getCount() == 0)
		{
			currentPage = 0;
			// 列表为空时，查询消息数据
			loadNextPage(true);
		}
		else
		{
			loading = true;
			hideProgress();
		}
		
		updateLoginState();
		
		AppLogger.info(TAG, "initData() 初始化消息列表");
	}
	
	public void clearMsgs()
	{
		if(adapter != null)
		{
			adapter.clear();
		}
	}

	/**
	 * 收到刷新消息的广播后，重新查询当前已加载页数的消息列表
	 */
	public void refreshByBroadcast()
	{
		AppLogger.info(TAG, "refreshByBroadcast() 根据收到的广播[BC_REFRESH_MSG]重新查询消息数据……");
		
		// With nothing loaded yet, one page is fetched; otherwise the same number of pages as
		// before is reloaded.
		if(currentPage == 0)
		{// 没查询过消息列表，检查当前页序号
			currentPage = 1;
		}
		else
		{// 检查消息的总页数，最多按最大页数计算
			totalPages = DBManager.getShareMsgPageCount(listInitialCount, UserSession.getCurrentUser().home_id, UserSession.getCurrentUser().mobile);
			// Caps totalPages at 10: for example, 14 stored pages become 10 while 7 stay 7.
			// currentPage itself is not changed here.
			if(totalPages > Math.min(totalPages, maxPageCount))
			{
				totalPages = Math.min(totalPages, maxPageCount);
			}
		}
		showProgress();
		
		// Example: currentPage 2 gives startLoad(2, 0, 100).
		int msgCount = currentPage * listInitialCount;
		startLoad(currentPage, 0, msgCount);
	}
	/** 设置页脚 */
	public void updateListViewFooter()
	{
		if(listView == null)
		{
			AppLogger.error(TAG, "updateListViewFooter() 设置页脚，列表为空");
			return;
		}
		try
		{
			// Three outcomes. At 10 or more loaded pages, the max-page footer shows; at the last
			// stored page, no footer shows; otherwise the load-more footer shows. footerState is
			// updated with each add or remove so it names the attached footer.
			if(currentPage >= maxPageCount)
			{// 已经查询了最大页数
				if (footerState == 1) 
				{
					// 当前页脚是[加载更多]，需删除，替换为[最大页]
					listView.removeFooterView(loadMoreFooter);
				}
				
				if(footerState != 2)
				{// 避免多次加载最大页的页脚
					footerState = 2;
					listView.addFooterView(loadMaxPageFooter);
				}
			}
			else
			{
				// Example: currentPage 3 with totalPages 3 drops whichever footer is attached,
				// while currentPage 2 of 3 makes sure load-more is attached.
				if(currentPage == totalPages)
				{// 已经是最后一页，删除页脚
					if (footerState == 1) 
					{
						footerState = 0;
						listView.removeFooterView(loadMoreFooter);
					}
					else if(footerState == 2)
					{
						footerState = 0;
						listView.removeFooterView(loadMaxPageFooter);
					}
				}
				else
				{
					if (footerState == 0)
					{
						footerState = 1;
						listView.addFooterView(loadMoreFooter);
					}
					else if(footerState == 2)
					{// 从最大页改为可加载更多时，删除最大页的页脚，添加加载更多
						footerState = 1;
						listView.removeFooterView(loadMaxPageFooter);
						
						listView.addFooterView(loadMoreFooter);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			AppLogger.errorException(TAG, e);
		}
	}
}
