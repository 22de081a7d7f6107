/*
 * Shows the videos the user likes, held as the video list of one ChannelInfo, and offers play,
 * share and unlike for each video. onCreate builds the views, installs messageHandler as the
 * shared AppRuntime.serviceHandler, reads the channel from the "rmdchl" extra and calls
 * loadFavVideos. That method asks LikeChannelManager.loadChannelDetail to post the result to
 * messageHandler. handleVideoResult then replaces or appends adapter contents depending on page,
 * and it updates the list footer through the three states in footerState. Unlikes are confirmed in
 * a dialog, and finishWithResult returns result code 1 with unlikeCount so MyFavChlListActivity
 * can query again.
 */
package com.brametra.mobile.likechl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.mobile.ui.video.VideoPlayBiz;
import com.brametra.mobile.view.MorePopMenu;
import com.brametra.mobile.view.MsgActionHelper;
import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.mobile.view.TVControlPopup;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/*
 * 我喜爱的视频列表界面
 * 取消喜爱：确认取消喜爱后更新界面上的列表
 * 分享视频：弹出分享界面
 */
@SuppressLint("InflateParams")
public class MyFavVideoActivity extends BaseActivity implements
		View.OnCreateContextMenuListener {
	final private String TAG = "MyFavVideoActivity";
	/** 频道信息 */
	ChannelInfo channelInfo;
	/** 页码 */
	private int page;
	/** 是否已加载到数据 */
	boolean hasData;
	/** 搜索关键字 */
	private String query;
	/** 保留当前所有视频 */
	List<VideoInfo> videoList;
	/** 主机上下线消息接收器 */
	private MyFavVideoReceiver noticeReceiver;
	/** 进度加载中 */
	RelativeLayout progressLayout;
	/** 没有收藏提示 */
	RelativeLayout notFoundLayout;
	/** 重新加载按钮 */
	RelativeLayout reloadLayout;
	/** 视频分页列表 */
	ListView listView;
	/** 分页列表脚部视图. */
	private View footerView;
	/** 已经到达最多分页 */
	private View maxPageFooter;
	/** 标题栏中间文本 */
	private TextView titleText;
	/** 喜爱的视频适配器 */
	MyFavVideoAdapter adapter;
	// 影视收藏对话框，和喜欢频道共用
	MorePopMenu favLoader;
	// 电视状态回调
	private TVStateListener dataListener;
	// 分享操作助手
	MsgActionHelper shareHelper;
	// 频道进度对话框
	TVControlPopup progressDialog;
	// 重试
	private Button refreshButton;
	// 喜爱的视频数
	private TextView countText;
	/** 当前脚部状态: 0 无脚部, 1 加载更多, 2 已达最多分页. 防止重复设置. */
	private int footerState = 0;
	/** 最大分页数 */
	private int maxPagesPerState = 8;
	/** 总页数 */
	private int totalPages = 1;
	/** 记录取消喜爱数 */
	int unlikeCount = 0;

	/** 消息处理器 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new VideoMessageHandler(this);
	/** 取消喜爱处理器 */
	@SuppressLint("HandlerLeak")
	private Handler unFavHandler = new VideoActionHandler(this);
	/** 视频点击 */
	private AdapterView.OnItemClickListener itemClickListener = new MyFavVideoItemClickListener(
			this);
	/** 视频长按 */
	public AdapterView.OnItemLongClickListener itemLongClickListener = new MyFavVideoItemLongClickListener(
			this);
	/** 视频列表滚动事件 */
	private AbsListView.OnScrollListener scrollListener = new VideoScrollListener(this);

	/** 处理查询喜爱影视返回数据 */
	void handleVideoResult(Message msg) {
		// An obj that is not a ChannelInfo keeps the channel read from the intent. channelInfo
		// must be non-null here, because the next line reads it.
		if (msg.obj != null && (msg.obj instanceof ChannelInfo)) {
			channelInfo = (ChannelInfo) msg.obj;
		}
		videoList = channelInfo.videoList;
		// A null list is swapped for an empty one for the adapter calls, while the empty-state
		// check below still looks at videoList itself.
		List<VideoInfo> shown = videoList != null ? videoList : new ArrayList<VideoInfo>();
		// loadFavVideos sets page to 1, so the first result replaces the adapter contents and
		// later pages append. updateFooterView advances page after this.
		if (page < 2) {
			adapter.setVideoList(channelInfo, shown, query,
					shown.size());
		} else {
			adapter.addVideos(shown, query, shown.size());
		}
		// The count comes from the adapter, so appended pages add up; for example, 20 plus 20
		// videos shows "共40个视频".
		countText.setText("共" + String.valueOf(adapter.getCount()) + "个视频");
		// 设置分页脚部视图.
		updateFooterView();
		// 设置提示界面
		if (videoList == null || videoList.size() == 0) {
			// In the empty case, progress is hidden and the hint is shown. The list keeps the
			// visibility loadFavVideos gave it.
			progressLayout.setVisibility(View.GONE);
			notFoundLayout.setVisibility(View.VISIBLE);
			AppLogger.error(TAG, "handleMessage() 查询我的喜爱成功，但无数据!");
		} else {
			notFoundLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// hasData is set only when videos arrived, and loadFavVideos clears it before each
			// load.
			hasData = true;
		}
	}

	void shareVideo(final VideoInfo video_info) {
		// A null video is logged and nothing opens.
		if (video_info == null) {
			AppLogger.error(TAG, "shareMyFavVideo() 视频信息为空");
			return;
		}
		ShareMsg msg = buildShareMsg(video_info);
		// If the message or its video is missing, a toast is shown and the method stops before the
		// share screen opens.
		if (msg == null || msg.video_info == null) {
			Toast.makeText(hostActivity, "视频信息不全，无法分享"+"  ", Toast.LENGTH_SHORT)
					.show();
			AppLogger.error(TAG, "shareMyFavVideo() 视频信息不全，无法分享 ");
			return;
		}
		// 启动分享界面
		ShareVideoActivity.startShareActivity(msg);
		// Both popups are dismissed after the share screen is started.
		shareHelper.dismiss();
		// 关闭显示的菜单窗口
		favLoader.dismiss();
	}

	/** 开始加载视频. */
	final void loadFavVideos() {
		// Without a usable user, nothing is reset and the current list stays as it is.
		if (!UserSession.isUserAvailable()) {
			AppLogger.error(TAG, "getFavVideos() 当前用户不可用。");
			return;
		}
		// page is reset so the coming result replaces the list in handleVideoResult, and it is not
		// appended.
		page = 1;
		// 隐藏掉查询重试界面
		reloadLayout.setVisibility(View.GONE);
		notFoundLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		setProgressVisible(true);
		hasData = false;
		// 查询喜爱影视的列表，都放在一个channel里面
		LikeChannelManager.loadChannelDetail(messageHandler, channelInfo);
	}

	/** 更新列表脚部视图. */
	private void updateFooterView() {
		// Without a list, page and the footer are left unchanged.
		if (videoList == null) {
			AppLogger.error(TAG, "setFooterView() 当前喜爱列表为空。");
			return;
		}
		if (videoList.size() > maxPagesPerState * 50) {

		}
		// 页总数加1
		page++;
		// 当前分页大于总页数处理
		if (page > totalPages) {
			// totalPages keeps its initial value of 1 in this class. page therefore goes from 1 to
			// 2 and is clamped back to 1, which equals totalPages, so the "load more" footer added
			// in initViews (state 1) is removed and the state becomes 0.
			page = totalPages;
		}
		try {
			// 显示分页脚部.
			if (page > 50) {
				// footerState records which footer is attached, so each add is matched by exactly
				// one remove.
				if (footerState == 1) {
					footerState = 2;
					this.listView.removeFooterView(footerView);
					this.listView.addFooterView(maxPageFooter);
				} else if (footerState != 2) {
					footerState = 2;
					this.listView.removeFooterView(maxPageFooter);
				}
			} else if (page == totalPages) {
				// 当前已到最大页
				if (footerState == 1) {
					// On the last page, whichever footer is attached is removed.
					footerState = 0;
					this.listView.removeFooterView(footerView);
				} else if (footerState == 2) {
					footerState = 0;
					this.listView.removeFooterView(maxPageFooter);
				}
			} else {
				// 其它情况，显示加载更多
				if (footerState == 0) {
					// If more pages remain, "load more" is shown, and it replaces the max-page
					// footer if that one is attached.
					footerState = 1;
					this.listView.addFooterView(footerView);
				} else if (footerState == 2) {
					footerState = 1;
					this.listView.removeFooterView(maxPageFooter);
					this.listView.addFooterView(footerView);
				}
			}
		} catch (Exception e) {
			// Footer errors are logged here, so they do not escape handleVideoResult.
			e.printStackTrace();
			AppLogger.error(TAG,
					"setFooterView() 设置列表页脚异常="
							+ AppRuntime.stackTraceToString(e));
		}
	}

	/** 取消喜爱视频 */
	void unFavVideo(VideoInfo video, int position) {
		// The video goes to the callback, and the favourites container channelInfo goes to the
		// dialog.
		UnFavVideoCallback callback = new UnFavVideoCallback(this, video);
		String confirm = LikeChannelManager.getCancelLikeHint(video.title);
		LikeChannelManager.showConfirmDialog(hostActivity, "取消喜爱", confirm,
				channelInfo, callback);
	}

	/** 显示进度 */
	void setProgressVisible(boolean visible) {
		// progressLayout is null before initViews, and this guard covers that case.
		if (progressLayout != null) {
			progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** 创建消息. */
	private ShareMsg buildShareMsg(VideoInfo video_info) {
		if (video_info == null) {
			return null;
		}
		ShareMsg msg = new ShareMsg();
		// The type is fixed to "portal_video", and the id is the video's numeric id as text.
		msg.type = "portal_video";
		msg._id = String.valueOf(video_info.id);
		msg.video_info = video_info;
		return msg;
	}

	/** 播放视频. */
	final void playVideo(final VideoInfo video_info, int position) {
		// A null video returns early, and the popups stay open.
		if (video_info == null) {
			return;
		}

		ShareMsg msg = buildShareMsg(video_info);
		if (msg != null) {
			// buildShareMsg sets the type to "portal_video", which selects
			// VideoPlayBiz.playVideoInfo with messageHandler.
			setProgressVisible(true);
			if (msg.type.equals("portal_video")) {
				VideoPlayBiz.playVideoInfo(messageHandler, video_info, position);
			} else if (msg.type.equals("user_video")) {
				VideoPlayBiz.playUserVideo(this, messageHandler, msg);
			}
		}
		// Both popups are dismissed whether or not playback started.
		shareHelper.dismiss();
		// 关闭显示的菜单窗口
		favLoader.dismiss();
	}

	/** 初始化控件. */
	private void initViews() {
		// Both menus post their actions to unFavHandler.
		shareHelper = new MsgActionHelper(hostActivity, unFavHandler);
		favLoader = new MorePopMenu(hostActivity, unFavHandler);
		// 主界面顶部导航条设置
		RelativeLayout favoriteButton = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout2);
		favoriteButton.setVisibility(View.VISIBLE);
		RelativeLayout reloadButton = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		// 返回
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		// 标题栏文本
		titleText = (TextView) findViewById(R.id.sub_title_bar_title);
		titleText.setText("我喜爱的电影");
		countText = (TextView) findViewById(R.id.txt_video_count);
		// 进度对话框
		progressDialog = new TVControlPopup(hostActivity);
		favoriteButton.setOnClickListener(new VideoBoxClickListener(this));
		reloadLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		// 重试按钮
		refreshButton = (Button) findViewById(R.id.refresh_img_button);
		refreshButton.setOnClickListener(new VideoRetryClickListener(this));
		notFoundLayout = (RelativeLayout) findViewById(R.id.not_found_layout);
		TextView notFind = (TextView) findViewById(R.id.not_find_text);
		notFind.setText("您还没有喜爱的视频！");
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		// Progress starts hidden until loadFavVideos shows it. The no-op click listener absorbs
		// taps on the progress area.
		progressLayout.setVisibility(View.GONE);
		// 点击进度区失效
		progressLayout.setOnClickListener(new NoOpClickListener(this));
		listView = (ListView) findViewById(R.id.lv_channel_list);
		// 设置最后一行占位符界面
		footerView = getLayoutInflater().inflate(
				R.layout.channel_listview_load_more, null);
		// The "load more" footer is attached before setAdapter, and footerState is set to 1 below
		// to match it.
		listView.addFooterView(footerView);
		listView.setOnCreateContextMenuListener(this);

		maxPageFooter = getLayoutInflater().inflate(
				R.layout.channel_listview_load_maxpage, null);
		// 当前脚部为加载更多状态
		footerState = 1;

		// The adapter starts with no channel and an empty list, and handleVideoResult supplies
		// both.
		adapter = new MyFavVideoAdapter(this, messageHandler, null,
				new ArrayList<VideoInfo>());
		listView.setAdapter(adapter);
		// 视频点击
		listView.setOnItemClickListener(itemClickListener);
		// 视频长按：播放、分享、取消喜爱的菜单
		listView.setOnItemLongClickListener(itemLongClickListener);
		// 滚动到最后动态增加分页
		listView.setOnScrollListener(scrollListener);
		// 电视播放回调接口
		dataListener = new VideoRefreshCallback(this);
		// 注册电视状态监听
		TVMgr.addListener(dataListener);
	}

	/** 通知刷新我喜爱的电影列表 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is handled. A change reloads the list and counts one more unlike for
		// the result sent back to the caller.
		if (requestCode == 2) {
			boolean is_change = data.getBooleanExtra("is_change", false);
			AppLogger.debug(TAG, "onActivityResult() 在频道详情中是否修改喜爱状态="
					+ is_change);
			// 修改了喜爱状态后重新加载列表
			if (is_change) {
				loadFavVideos();
				unlikeCount++;
			}
			// 返回后重新设置列表
			adapter.refresh();
		}
	}

	/** 读前面的activity传过来的参数 */
	private void readChannelExtra() {
		Intent intent = getIntent();
		// The channel was put under "rmdchl" by MyFavChlListActivity.openChannel, and
		// loadFavVideos uses it.
		channelInfo = (ChannelInfo) intent.getSerializableExtra("rmdchl");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		TitleBarLayouts.prepareActivity(this);
		hostActivity = this;
		// page and query are set before the views are built and the first load starts.
		page = 1;
		query = "";
		initViews();

		if (AppRuntime.serviceHandler != null) {
			// Pending messages of the previous shared handler are dropped before it is replaced,
			// so they do not arrive after the switch.
			AppRuntime.serviceHandler.removeCallbacksAndMessages(null);
			AppRuntime.serviceHandler = null;
		}
		// 保存当前的消息Handler
		AppRuntime.serviceHandler = messageHandler;
		// 读取频道参数
		readChannelExtra();
		// 加载影视列表
		loadFavVideos();
		// 电视状态同步
		if (UserSession.isLoggedIn() && WiseDevMgr.getCenterDev() != null
				&& WiseDevMgr.isCenterOnline()) {
			// The playing-status query starts only when the user is logged in and a center device
			// exists and is online.
			TVMgr.startPlayingStatusQuery();
		}
		// 注册广播接收器 侦听中心设备在线或下线
		registerNoticeReceiver();
	}

	@Override
	public void onDestroy() {
		// The listener and the receiver are released here, mirroring onCreate.
		super.onDestroy();
		// 删除电视播放状态监听器
		TVMgr.removeListener(dataListener);
		// 注销广播接收器
		unregisterNoticeReceiver();
	}

	/** 注册广播接收器 侦听中心设备在线或下线 */
	private void registerNoticeReceiver() {
		// The receiver is created once and reused.
		if (noticeReceiver == null) {
			noticeReceiver = new MyFavVideoReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brametra.notice.box_online");
		filter.addAction("com.brametra.notice.box_offline");
		hostActivity.registerReceiver(noticeReceiver, filter);
	}

	/** 注销广播接收器 */
	private void unregisterNoticeReceiver() {
		try {
			if (noticeReceiver != null) {
				hostActivity.unregisterReceiver(noticeReceiver);
				// The field is set to null so a repeated call skips unregistering.
				noticeReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
		}
	}

	/** 返回时调用 */
	final void finishWithResult() {
		Intent data = new Intent();
		// Result code 1 carries unlike_count. MyFavChlListActivity started this screen with
		// request code 1 and queries again when the count is above 0.
		data.putExtra("unlike_count", unlikeCount);
		setResult(1, data);
		// If the progress popup is showing, only the popup is dismissed and the shared handler is
		// kept. Otherwise the shared handler is cleared. The activity finishes in both cases.
		if (progressDialog.popupWindow != null) {
			if (progressDialog.popupWindow.isShowing()) {
				progressDialog.popupWindow.dismiss();
			} else {
				if (AppRuntime.serviceHandler != null) {
					AppRuntime.serviceHandler.removeCallbacksAndMessages(null);
					AppRuntime.serviceHandler = null;
				}
			}
		} else {
			if (AppRuntime.serviceHandler != null) {
				AppRuntime.serviceHandler.removeCallbacksAndMessages(null);
				AppRuntime.serviceHandler = null;
			}
		}
		finish();
	}

	/** 侦听返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key down is handled and consumed. Other keys return false without calling
		// super.
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finishWithResult();
			ret = true;
		}
		return ret;
	}
}
