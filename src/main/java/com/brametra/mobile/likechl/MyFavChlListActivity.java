/*
 * Lists the user's liked channels and lets the user remove one. onCreate builds the views in
 * initViews, shows the progress area, asks LikeChannelManager.queryLikedChannels to post into
 * messageHandler and registers a receiver for the box online and offline broadcasts; onDestroy
 * releases the receiver and the TV-state listener. The handle methods take Messages whose obj
 * carries a channel list, an error text, a removed id or a toast text, and each of them hides the
 * progress area before it updates the list, empty hint or retry layout. Tapping an item opens a
 * detail screen for a result, and onActivityResult runs the query again when that screen reports a
 * change.
 */
package com.brametra.mobile.likechl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.mobile.ui.video.VideoDetailActivity;
import com.brametra.mobile.view.MorePopMenu;
import com.brametra.mobile.view.TVControlPopup;
import com.brametra.sdk.model.user.ChannelInfo;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 我的喜爱频道列表界面
 * 取消喜爱：确认取消喜爱后更新界面上的列表
 */
public class MyFavChlListActivity extends BaseActivity {
	private static final String TAG = "MyFavChlListActivity";
	// 收藏对话框
	MorePopMenu favLoader;
	/** 查询状态提示 */
	private RelativeLayout progressLayout;
	/** 收藏为空提示 */
	private RelativeLayout notFoundLayout;
	/** 重新加载视图 */
	private RelativeLayout reloadLayout;
	/** 频道列表 */
	private ListView listView;
	/** 提示对话框 */
	TVControlPopup progressDialog;
	// 频道列表适配器
	ChannelListAdapter adapter;
	// 电视状态回调
	private TVStateListener dataListener = new ChannelRefreshCallback(this);

	/** 消息处理器 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new ChannelMenuHandler(this);
	/** 取消喜爱处理器 */
	@SuppressLint("HandlerLeak")
	private Handler unFavHandler = new ChannelActionHandler(this);
	/** 频道列表滚动事件 */
	private AbsListView.OnScrollListener scrollListener = new ChannelScrollListener(this);
	/** 频道点击 */
	private AdapterView.OnItemClickListener itemClickListener = new ChannelItemClickListener(
			this);
	// 刷新按钮
	private Button refreshButton;
	// 喜爱的频道数
	private TextView countText;
	// 主机上下线广播接收器
	private FavChangedReceiver noticeReceiver;

	/** 处理查询喜爱频道/视频返回结果 */
	void handleRmdChlResult(final Message msg) {
		// The spinner and the retry layout are hidden first, so only the empty hint or the list
		// stays visible afterwards.
		setProgressVisible(false);
		reloadLayout.setVisibility(View.GONE);
		@SuppressWarnings("unchecked")
		List<ChannelInfo> channels = (List<ChannelInfo>) msg.obj;
		AppLogger.info(
				TAG,
				"load_rmdchl_succ() 1.---> 查询CP推荐频道列表="
						+ (channels != null ? "not null" : "null") + ", size="
						+ (channels == null ? 0 : channels.size()));
		// A null list and an empty list are handled the same way: the empty hint replaces the
		// list.
		if (channels == null || channels.size() == 0) {
			notFoundLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			// 加载全部频道到列表页
			if (adapter != null) {
				// The count is read back from the adapter after the list is set, so three channels
				// show "共3个频道".
				adapter.setChannels(channels);
				countText.setText("共" + String.valueOf(adapter.getCount())
						+ "个频道");
			}
		}
	}

	/** 跳转到频道详情 */
	void openChannel(final ChannelInfo info) {
		Intent intent = null;
		// Every branch gets the same bundle with the channel under "rmdchl". The request code
		// tells onActivityResult which extra to read back.
		Bundle bundle = new Bundle();
		bundle.putString("fire_from", "fav_chl_list");
		bundle.putString("tag", "fav_chl_list");
		bundle.putSerializable("rmdchl", info);
		// Type 19 opens MyFavVideoActivity with request code 1, and that screen returns
		// "unlike_count".
		if (info.chl_type == 19) {
			intent = new Intent(hostActivity, MyFavVideoActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			return;
		}
		// Types 20 and 21 open ChannelDetailActivity. Every other type opens VideoDetailActivity
		// with the channel's v_info as "video_info". Both use request code 2, whose result carries
		// "is_change".
		if (info.chl_type == 20 || info.chl_type == 21) {
			intent = new Intent(hostActivity, ChannelDetailActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
		} else {
			intent = new Intent(hostActivity, VideoDetailActivity.class);
			intent.putExtra("video_info", info.v_info);
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
		}
	}

	private void initViews() {
		// The menu is given unFavHandler, so its actions go to the unfavourite handler and not to
		// messageHandler.
		progressDialog = new TVControlPopup(hostActivity);
		// 电影和频道收藏对话框公用
		favLoader = new MorePopMenu(hostActivity, unFavHandler);
		TextView titleText = (TextView) findViewById(R.id.sub_title_bar_title);
		titleText.setText("我的频道");
		// 顶部标题默认返回图标
		RelativeLayout reloadButton = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		// The title bar logo works as the back button.
		reloadButton.setOnClickListener(new BackClickListener(this));
		// 查询进度提示
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		// 没有找到的提示
		notFoundLayout = (RelativeLayout) findViewById(R.id.not_found_layout);
		notFoundLayout.setVisibility(View.GONE);
		// 重新加载按钮
		reloadLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		reloadLayout.setVisibility(View.GONE);

		// 频道列表
		listView = (ListView) findViewById(R.id.lv_likechl);
		// 点击频道进入频道详情
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		// Long clicks are cleared, so the list reacts only to taps and scrolling.
		listView.setOnItemLongClickListener(null);
		// 初始化频道列表适配器
		adapter = new ChannelListAdapter(this, messageHandler,
				new ArrayList<ChannelInfo>());
		listView.setAdapter(adapter);
		// 喜爱频道/视频数
		countText = (TextView) findViewById(R.id.txt_fav_count);
		// 重试按钮
		refreshButton = (Button) findViewById(R.id.refresh_img_button);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		// 重置频道变化标志
		LikeChannelManager.resetFavoriteChanged();
		RelativeLayout favoriteButton = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout2);
		favoriteButton.setVisibility(View.VISIBLE);
		favoriteButton.setOnClickListener(new ChannelBoxClickListener(this));
		// The listener is removed again in onDestroy, and the two calls must stay paired.
		TVMgr.addListener(dataListener);
	}

	/** 处理加载频道错误时处理 */
	void handleLoadError(final Message msg) {
		setProgressVisible(false);
		// obj is expected to be a String or null. A null or empty text skips the toast, but the
		// retry layout is still shown.
		String errorMsg = (String) msg.obj;
		if (!TextUtils.isEmpty(errorMsg)) {
			Toast.makeText(hostActivity, errorMsg, Toast.LENGTH_SHORT).show();
		}
		reloadLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 取消喜爱频道/视频请求
	 * 
	 * @param info
	 *            要取消喜爱的频道
	 */
	void unFavChannel(final ChannelInfo info) {
		// A null channel is logged and ignored, so no dialog opens.
		if (info == null) {
			AppLogger.error(TAG, "unFavChl() 确认取消喜爱，输入频道对象为空");
			return;
		}
		AppLogger.debug(TAG, "unFavChl() 取消喜爱频道/视频chl_type=" + info.chl_type);
		// Nothing is removed here. Removal happens only after the user confirms in the dialog,
		// through callback, and this method changes no list state.
		UnFavChannelCallback callback = new UnFavChannelCallback(this);
		String confirm = LikeChannelManager
				.getCancelLikeHint(info.chl_name);
		LikeChannelManager.showConfirmDialog(hostActivity, "取消喜爱", confirm,
				info, callback);
		// The menu closes at once, before the user answers the dialog.
		favLoader.dismiss();
	}

	/** 注册广播接收器 侦听中心设备在线或下线 */
	private void registerNoticeReceiver() {
		// The receiver is created once and reused on later registrations.
		if (noticeReceiver == null) {
			noticeReceiver = new FavChangedReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brametra.notice.box_online");
		filter.addAction("com.brametra.notice.box_offline");
		// This registration must be matched by unregisterNoticeReceiver in onDestroy.
		hostActivity.registerReceiver(noticeReceiver, filter);
	}

	/** 处理取消喜欢结果 */
	void handleUnFavResult(final Message msg) {
		String kid = null;
		// obj comes in one of two shapes. It is either a HashMap whose "chl_id" holds the id or
		// the id as a plain String, so {"chl_id":"42"} and "42" both remove channel 42.
		if (msg.obj != null && (msg.obj instanceof HashMap<?, ?>)) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			kid = map.get("chl_id");
		} else {
			kid = (String) msg.obj;
		}
		AppLogger.info(TAG, "handleUnFavSucc() 取消喜欢频道/视频成功后返回内容msg.obj="
				+ kid);
		if (adapter != null) {
			adapter.removeChannel(kid);
		}
		// When the last channel is removed, the empty hint replaces the list.
		if (adapter.getCount() == 0) {
			notFoundLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		String success = "已成功将视频从“我的频道”中删除";
		if (!TextUtils.isEmpty(success)) {
			Toast.makeText(hostActivity, success, Toast.LENGTH_SHORT).show();
		}
		// The count is rewritten from the adapter, so going from 3 channels to 2 shows "共2个频道".
		countText.setText("共" + adapter.getCount() + "个频道");
		setProgressVisible(false);
	}

	/** 注销广播接收器 */
	private void unregisterNoticeReceiver() {
		try {
			// The field is set to null after unregistering, so a second call does nothing. An
			// IllegalArgumentException from a receiver that is not registered is logged and does
			// not escape onDestroy.
			if (noticeReceiver != null) {
				hostActivity.unregisterReceiver(noticeReceiver);
				noticeReceiver = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
			AppLogger.error(TAG, "unregisterCenterDevModBcReceiver() 注销主机上下线广播监听异常");
		} catch (Exception ee) {
			ee.printStackTrace();
			AppLogger.errorException(TAG, ee);
		}
	}

	/** 处理提示信息 */
	final void handleToastMessage(final Message msg) {
		String result = "";
		// An obj that is not a String leaves result empty, so no toast is shown, but the progress
		// area is still hidden.
		if (msg.obj != null && (msg.obj instanceof String)) {
			result = (String) msg.obj;
		}
		if (!TextUtils.isEmpty(result)) {
			Toast.makeText(hostActivity, result, Toast.LENGTH_SHORT).show();
		}
		setProgressVisible(false);
	}

	/**
	 * 显示/隐藏进度
	 * 
	 * @param visible
	 */
	public void setProgressVisible(boolean visible) {
		// progressLayout is null until initViews runs, and this guard makes an early call
		// harmless.
		if (progressLayout != null) {
			progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/** 通知刷新我喜爱的视频列表 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 returns from MyFavVideoActivity. The list is queried again only if at
		// least one video was unliked there, and adapter.refresh runs in every case.
		if (requestCode == 1) {
			// 取消我喜爱的视频数
			int unlike_count = data.getIntExtra("unlike_count", 0);
			AppLogger.debug(TAG, "onActivityResult() 取消我喜爱的视频数unlike_count="
					+ unlike_count);
			if (unlike_count > 0) {
				// 查询喜爱的频道列表
				setProgressVisible(true);
				LikeChannelManager.queryLikedChannels(messageHandler);
			}
			// 返回后重新设置列表
			adapter.refresh();
		} else if (requestCode == 2) {
			// Request code 2 returns from a detail screen. Its "is_change" flag decides whether
			// the liked channels are queried again.
			boolean is_change = data.getBooleanExtra("is_change", false);
			AppLogger.debug(TAG, "onActivityResult() 在频道详情中是否修改喜爱状态="
					+ is_change);
			// 修改了频道后重新设置列表
			if (is_change) {
				// 查询喜爱的频道列表
				setProgressVisible(true);
				LikeChannelManager.queryLikedChannels(messageHandler);
			}
			// 返回后重新设置列表
			adapter.refresh();
		}
	}

	/** 界面入口 */
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_chl_list);
		// hostActivity must be set before initViews, because the popups and menus there are built
		// with it.
		hostActivity = this;
		initViews();
		// Progress is shown before the query starts, so the spinner stays visible until a handler
		// method hides it.
		setProgressVisible(true);
		// 查询喜爱的频道列表
		LikeChannelManager.queryLikedChannels(messageHandler);
		// 注册广播接收器 侦听中心设备在线或下线
		registerNoticeReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver and the TV listener are released here, mirroring onCreate.
		unregisterNoticeReceiver();
		TVMgr.removeListener(dataListener);
	}
}
