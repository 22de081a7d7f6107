/*
 * Screen that lists the local play history in a slide-menu list. Tapping a row opens a channel or
 * video detail page; slide-menu actions delete, share or like entries. Results of deletes and
 * likes come back as messages to PlayHistoryHandler, which shows them through showDeleteResult,
 * and a TVMgr listener is registered in onCreate and removed in onDestroy. Back closes the TV
 * control popup first and otherwise leaves the page.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.likechl.ChannelDetailActivity;
import com.brametra.mobile.likechl.LikeChannelManager;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.mobile.ui.slidelistview.SlideMenuListView;
import com.brametra.mobile.ui.video.VideoDetailActivity;
import com.brametra.mobile.view.MorePopMenu;
import com.brametra.mobile.view.ShareVideoActivity;
import com.brametra.mobile.view.TVControlPopup;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.ShareMsg;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**视频播放历史页*/
public class PlayHistoryActivity extends BaseActivity {

	private RelativeLayout progressLayout;// 进度条
	private RelativeLayout noDataLayout;// 无数据
	private TextView noDataText;// 无数据文字提示
	private SlideMenuListView historyList;// 播放历史列表
	PlayHistoryAdapter historyAdapter;
	private View loadMoreView;// 加载更多
	/**
	 * Package-visible so back handling and helper classes can reach the popup.
	 */
	TVControlPopup tvControlPopup;
	/**
	 * Read by PlayHistoryHandler to show or reset the more-menu and dismissed after share or like.
	 */
	MorePopMenu sharePopupMenu;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener added in onCreate, so TVMgr stops calling into a finished page.
		TVMgr.removeListener(tvStateListener);
	}
	
	/** 预定义消息*/
	@SuppressLint("HandlerLeak")
	Handler handler = new PlayHistoryHandler(this);

	/** 内部通用消息*/
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new PlayHistoryHandler2(this);

	/**本地缓存回调*/
	PlayHistoryCallback<List<PlayHistoryInfo>> historyCallback = new PlayHistoryCallbackPoster(this);

	/** 
	 * 生命周期之初始化
	 *  界面到达状态：初始、加载中、加载完成，查询异常
	 *  数据到达状态：无数据、有数据
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there depends on it.
		setContentView(R.layout.activity_play_history);
		// 初始化UI
		initViews();
		// query local
		TVMgr.addListener(tvStateListener);
		// Runs after initViews because showHistory uses the list, the adapter and the status
		// views.
		loadHistory();
	}

	/**
	 * As a field initializer this exists before onCreate registers it, and the same instance is
	 * removed in onDestroy.
	 */
	private TVStateListener tvStateListener = new PlayHistoryStateListener(this);

	/**查询历史播放*/
	private void loadHistory() {
		// A non-empty list returned directly is shown at once. A null or empty result leaves the
		// screen as initViews set it, and historyCallback is handed to PlayHistoryDataMgr.
		List<PlayHistoryInfo> items = PlayHistoryDataMgr.getPlayHistory(historyCallback);
		if (items != null && items.size() > 0) {
			showHistory(items);
		}
	}

	/** 初始化布局*/
	@SuppressLint("InflateParams")
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(hostActivity);

		// 标题
		TextView titleText = (TextView) this.findViewById(R.id.sub_title_bar_title);
		titleText.setText("播放历史");
		RelativeLayout tvMenuButton = (RelativeLayout) this.findViewById(R.id.sub_title_bar_button_layout2);
		// The second title-bar button is made visible and serves as the clear action.
		tvMenuButton.setVisibility(View.VISIBLE);

		// 返回
		RelativeLayout logoButton = (RelativeLayout) this.findViewById(R.id.sub_title_bar_logo);
		logoButton.setOnClickListener(new FinishClickListener(this));
		tvMenuButton.setOnClickListener(new ClearClickListener(this));
		
		// TV控制窗口
		tvControlPopup = new TVControlPopup(hostActivity);

		// 进度条
		progressLayout = (RelativeLayout) this.findViewById(R.id.progress);
		// Progress and no-data views both start hidden until a result arrives.
		progressLayout.setVisibility(View.GONE);
		// 无数据
		noDataLayout = (RelativeLayout) this.findViewById(R.id.layout_no_data);
		noDataLayout.setVisibility(View.GONE);
		noDataText = (TextView) this.findViewById(R.id.tv_content);

		// 右击弹出
		sharePopupMenu = new MorePopMenu(hostActivity, messageHandler);
		// 播放历史列表
		loadMoreView = inflater.inflate(R.layout.channel_listview_load_more, null);
		// The load-more footer is inflated and kept hidden.
		loadMoreView.setVisibility(View.GONE);
		historyList = (SlideMenuListView) this.findViewById(R.id.lv_history);
		historyList.setOnItemClickListener(itemClickListener);
		historyList.setOnScrollListener(scrollListener);
		// Long-press is turned off; row actions go through the slide menu.
		historyList.setOnItemLongClickListener(null);
		// Starts with an empty list so the ListView has a valid adapter before any history loads.
		historyAdapter = new PlayHistoryAdapter(hostActivity,new ArrayList<PlayHistoryInfo>());
		historyList.setAdapter(historyAdapter);
		// 菜单
		initMenu();
	}

	/**滚动加载监听*/
	private AbsListView.OnScrollListener scrollListener = new ScrollLoadListener(this);

	/** 列表项点击回调*/
	private AdapterView.OnItemClickListener itemClickListener = new PlayHistoryItemClickListener(this);

	/**
	 * 删除播放历史记录
	 * 
	 * @param position
	 */
	void deleteHistory(int position) {
		// A null adapter or a position at or past the end is logged and ignored. Otherwise the
		// entry is read from the adapter and the outcome goes to DeleteResultCallback.
		if (historyAdapter == null) {
			AppLogger.error("PlayHistoryActivity", "delPlayHistory() 删除播放历史记录，适配器为空");
			return;
		}
		if (position >= historyAdapter.getCount()) {
			AppLogger.error("PlayHistoryActivity", "delPlayHistory() 要删除的记录索引大于或等于集合长度pos="+ position
					+ ", size="+ historyAdapter.getCount());
			return;
		}
		PlayHistoryInfo info = (PlayHistoryInfo) historyAdapter.getItem(position);
		PlayHistoryBiz.deletePlayHistory(info, new DeleteResultCallback(this));
	}
	
	/**显示删除结果*/
	void showDeleteResult(Message msg) {
		// msg.obj is shown as a toast only when it is a non-empty String. The progress bar is
		// hidden in every case.
		String message = "";
		if (msg.obj != null && msg.obj instanceof String) {
			message = (String)msg.obj;
		}
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
		}
		setProgressVisible(false);
	}

	/**
	 * 播放历史
	 */
	void playHistory(PlayHistoryInfo info) {
		Intent intent = null;
		Bundle bundle = new Bundle();
		bundle.putString("fire_from","play_history_list");
		bundle.putString("tag", "play_history_list");
		// Type 2 opens channel detail with the ChannelInfo under "rmdchl"; any other type opens
		// video detail with the VideoInfo. Both carry "play_history_list" as fire_from and tag.
		if (2 == info.getVidoeType()) {
			// 播放频道
			bundle.putSerializable("rmdchl", info .getChlInfo());
			// 跳转到频道详情页
			intent = new Intent(hostActivity, ChannelDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {// 播放视频
			bundle.putSerializable("video_info", info.getVideoInfo());
			intent = new Intent(hostActivity, VideoDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**显示历史播放*/
	void showHistory(List<PlayHistoryInfo> playHistoryList) {
		// The progress bar is hidden first. A null or empty list shows the no-data text and hides
		// the list; otherwise the no-data view is cleared and the adapter gets the new list.
		setProgressVisible(false);
		int size = playHistoryList == null ? 0 : playHistoryList.size();
		AppLogger.info("PlayHistoryActivity", "loadPlayHistorySucc() 查询播放历史记录="
				+ (playHistoryList != null ? "not null" : "null") + ", size=" + size);

		if (playHistoryList == null || size == 0) {
			setNoDataVisible(true, "您还没有视频播放历史记录。");
			historyList.setVisibility(View.GONE);
		} else {
			setNoDataVisible(false, "");
			historyList.setVisibility(View.VISIBLE);
			if (historyAdapter != null) {
				historyAdapter.setData(playHistoryList);
			}
		}
	}

	/**查询播放历史失败*/
	final void onLoadFailed(String message) {
		// A failure toasts its message when there is one and then shows fixed error text in the
		// no-data view.
		setProgressVisible(false);
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
		}
		setNoDataVisible(true, "查询播放历史记录异常。");
	}

	/**显示进度条*/
	void setProgressVisible(boolean visible) {
		if (progressLayout != null) {
			progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void setNoDataVisible(boolean visible, String text) {
		if (noDataLayout != null) {
			noDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (noDataText != null) {
				// Empty text clears the label so an earlier message is not left behind.
				if(!TextUtils.isEmpty(text)){
					noDataText.setText(text);
				}else{
					noDataText.setText("");
				}
			}
		}
	}

	private void exitPage(){
		// 清除界面定时器任务
		if(AppRuntime.serviceHandler != null){
			// All pending callbacks and messages on the shared service handler are removed and the
			// handler is cleared before the page finishes.
			AppRuntime.serviceHandler.removeCallbacksAndMessages(null);
			AppRuntime.serviceHandler = null;
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		// Back on key-down first closes the TV control popup if it is showing, and otherwise
		// leaves the page. It returns true so default back handling does not run; any other key
		// returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(tvControlPopup.popupWindow != null && tvControlPopup.popupWindow.isShowing()){
				tvControlPopup.popupWindow.dismiss();
			} else{
				exitPage();
			}
			isHandle = true;
		}
		return isHandle;
	}

	/** 初始化菜单*/
	private void initMenu(){
		// 创建滑动Item
		SlideMenuCreator creator = new SlideMenuCreator(this);
		// 设置ListView进入创建
		historyList.setMenuCreator(creator);
		// 设置菜单点击事件监听器
		historyList.setOnMenuItemClickListener(new SlideMenuItemClickListener(this));
	}

	/**播放历史分享*/
	void sharePlayHistory(PlayHistoryInfo info){
		// A null entry is logged and nothing is shared.
		if (info == null) {
			AppLogger.error("PlayHistoryActivity", "sharePlayHistory() 要分享的播放历史信息为空");
			return;
		}
		// 解析数据
		ShareMsg shareMsg = new ShareMsg();
		// Channel entries (type 2) are shared as "chl_video" with the ChannelInfo. All others are
		// shared as "portal_video" with the VideoInfo.
		if (info.getVidoeType() == 2) {// 频道
			shareMsg.type = "chl_video";
			shareMsg.channelInfo = info.getChlInfo();
		} else {// 视频
			shareMsg.type = "portal_video";
			shareMsg.video_info = info.getVideoInfo();
		}
		// 信息完整性检查
		if ((info.getVidoeType() == 2 && info.getChlInfo() == null)
				|| (info.getVidoeType() == 1 && info.getVideoInfo() == null)) {
			// Reached when a type 2 entry has no channel or a type 1 entry has no video. The popup
			// stays open in that case; other types are not checked.
			Toast.makeText(hostActivity, "频道信息不全，无法分享  ", Toast.LENGTH_SHORT).show();
			AppLogger.error("PlayHistoryActivity", "handleMessage() 频道信息不全，无法分享 ");
			return;
		}
		// The popup closes only after the share screen is started.
		ShareVideoActivity.startShareActivity(shareMsg);
		sharePopupMenu.dismiss();
	}
	
	/**喜爱，取消喜爱*/
	void favVideo(PlayHistoryInfo info) {
		if (info == null) {
			// On null nothing is liked and the popup stays open.
			AppLogger.error("PlayHistoryActivity", "favVideo() 确认取消喜爱，输入频道对象为空");
		} else {
			// Video entries are liked directly. For channels under the "qq" source, a temporary
			// VideoInfo is built with the channel id as qqcid, the channel type as zid and
			// videoType 2; other sources like the channel by id. Each call is given handler, a
			// PlayHistoryHandler.
			if (info.getVidoeType() == 1) {// 视频
				LikeChannelManager.addLikeVideo(handler, info.getVideoInfo());
			} else {
				// 频道
				ChannelInfo chl = info.getChlInfo();
				// The constant comes first, so a null AppEnv.v_source simply gives false.
				if ("qq".equals(AppEnv.v_source)) {
					//qq平台
					VideoInfo tmpInfo = new VideoInfo();
					tmpInfo.qqcid = chl.chl_id;
					tmpInfo.zid = String.valueOf(chl.chl_type);
					tmpInfo.videoType = 2;
					LikeChannelManager.addLikeVideo(handler, tmpInfo);
				} else {
					LikeChannelManager.addLikeChannel(handler,chl.chl_id);
				}
			}
			sharePopupMenu.dismiss();
		}
	}

}
