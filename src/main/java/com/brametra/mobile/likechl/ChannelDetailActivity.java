/*
 * Shows the details of one liked channel. readIntentParams takes the ChannelInfo and its origin
 * from the launching Intent, initViews binds the layout, and onCreate asks
 * LikeChannelManager.loadChannelDetail for full details, with handler as the reply target. The
 * on...(Message) methods apply the replies: each hides the progress panel, then fills the header
 * and clip grid, shows the error panel, or flips the like button and sets isChanged. The like
 * button's text, icon and click listener are always switched together by showFavState or
 * showUnfavState. On back, exitPage hands isChanged to the caller only when the page was opened
 * from the favourites list.
 */
package com.brametra.mobile.likechl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.TVControlPopup;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.StringUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailActivity extends BaseActivity {
	// 常量
	private final String TAG = "ChannelDetailActivity";

	// 入参
	ChannelInfo channelInfo;
	/**
	 * Value of the fire_from extra; together with the tag extra it decides isFavorite.
	 */
	private String fireFrom;
	/**
	 * True when the page was opened from the favourites list. It picks the first state of the like
	 * button and decides whether exitPage sets a result.
	 */
	private boolean isFavorite = false;

	// 当前状态
	private boolean isChanged = false; 

	// UI 等组件
	private RelativeLayout contentLayout, progressLayout;
	private RelativeLayout errorLayout; // 错误显示面板
	private TextView errorMessage;

	private GridView videoGrid; // 片花列表
	private VideoListAdapter videoAdapter;
	private TextView emptyView;

	private ImageView videoImage;
	private TextView titleView, directorLabel, directorValue, artistLabel;
	private LinearLayout artistLayout;
	private LinearLayout directorLayout;
	private TextView artistValue;
	private TextView scoreLabel;
	private StarRateView scoreBar;
	private TextView scoreValue;

	private LinearLayout shareLayout, favLayout;
	private TextView favText;
	private ImageView favIcon;

	TVControlPopup loadingDialog; 
	private TextView titleBarText;

	public ChannelDetailActivity() {
	}

	/**
	 * 处理异步消息体和回调等
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ChannelDetailHandler(this);
	/**
	 * 分享按钮点击回调
	 */
	private View.OnClickListener shareClickListener = new ShareChannelClickListener(this);
	/**
	 * 收藏按钮点击回调
	 */
	private View.OnClickListener favClickListener = new ChannelDetailSubscribeClickListener(this);

	/**
	 * 喜爱状态下，取消按钮点击（确认后由 channelCallback 发出取消请求）
	 */
	private View.OnClickListener unfavClickListener = new ChannelDetailCancelLikeClickListener(this);

	ResultCallback channelCallback = new ChannelDetailLoginCallback(this);

	/**
	 * Only a page opened from the favourites list finishes with result code 2 and an is_change
	 * flag, so that caller can tell whether a like was added or removed here. Otherwise the page
	 * finishes with no result set.
	 */
	final void exitPage() {
		if ( isFavorite ) {
			Intent intent = new Intent();
			intent.putExtra("is_change", isChanged);
			this.setResult(2, intent);
			finish();
		}
		else {
			finish();
		}
	}

	// ******************** ****************** 回调响应部分 ******************** //
	/**
	 * 节目信息加载成功
	 * 
	 * @param msg
	 *            Message
	 */
	void onChannelInfoLoaded(Message msg) {
		this.showProgress(false);
		// If the reply carries no ChannelInfo, the object from the Intent stays in use and is
		// shown as it came.
		if (msg != null && msg.obj != null && msg.obj instanceof ChannelInfo) {
			channelInfo = (ChannelInfo) msg.obj;
		}

		// 显示节目的信息
		showChannelInfo();

		// 3-显示电影的片花列表
		List<VideoInfo> videos = channelInfo.videoList;
		// A null videoList counts as a failed query and opens the error dialog. An empty list
		// shows the no-videos text instead of the grid. A non-empty list goes into the adapter
		// that initViews created.
		if (videos != null) {
			if (videoAdapter != null && videos.size() > 0) {
				emptyView.setVisibility(View.GONE);
				videoAdapter.setVideos(videos);
				videoGrid.setVisibility(View.VISIBLE);
			} else if (videos.size() == 0) {
				// 显示无数据
				emptyView.setVisibility(View.VISIBLE);
				videoGrid.setVisibility(View.GONE);
			}
		} else {
			// 查询出现异常!
			showLoadErrorDialog();
		}
	}

	/**
	 * 节目信息加载失败的处理
	 * 
	 * @param msg
	 *            错误消息体
	 */
	void onVideoInfoError(Message msg) {
		this.showProgress(false);
		int retCode = msg.arg1;

		// 显示错误提示界面
		errorLayout.setVisibility(View.VISIBLE);
		String errMsg;
		// Text carried in msg.obj wins. Otherwise AppErr supplies the message for the return code
		// in arg1, and a fixed text is used if that is empty too.
		if (msg != null && msg.obj != null && msg.obj instanceof String) {
			errMsg = (String) msg.obj;
		} else {
			errMsg = AppErr.getErrMsg(retCode, "查询视频详情异常");
		}
		if (TextUtils.isEmpty(errMsg)) {
			errMsg = "查询视频详情返回结果异常!";
		}
		errorMessage.setText(errMsg);
	}

	/**
	 * 收藏或跟踪导致的服务端结果信息
	 * 
	 * @param msg
	 */
	void onFavActionResult(Message msg) {
		this.showProgress(false);

		// 1-弹出相关信息
		String retMsg = "";
		if (msg != null && msg.obj != null && msg.obj instanceof String) {
			retMsg = (String) msg.obj;
		}
		if (!TextUtils.isEmpty(retMsg)) {
			Toast.makeText(this.hostActivity, retMsg, Toast.LENGTH_SHORT)
					.show();
		}

		// 2-设置状态发生改变的标志
        if (msg.what == 2001 
        		|| msg.what == 2003 ) {
			// Only codes 2001 and 2003 mark the favourite state as changed and switch the button
			// to "取消喜爱"; others just show their message.
			showUnfavState();
			// isChanged is reported back through exitPage only when the page came from the
			// favourites list.
			isChanged = true;
        }
	}

	/**
	 * 取消收藏的异步结果
	 * 
	 * @param msg
	 */
	final void onRemoveChannelResult(Message msg) {
		this.showProgress(false);
		
		// 1-弹出相关信息
		String retMsg;
		// For 2007 a fixed success text replaces whatever msg.obj holds. Other codes show the
		// server text, if there is any.
		if(msg.what == 2007){
			retMsg = "已成功将视频从“我的频道”中删除";
		} else {
			retMsg = "";
			if (msg != null && msg.obj != null && msg.obj instanceof String) {
				retMsg = (String) msg.obj;
			}
		}
		if (!TextUtils.isEmpty(retMsg)) {
			Toast.makeText(this.hostActivity, retMsg, Toast.LENGTH_SHORT)
					.show();
		}
		
		// Only 2007 switches the button back to 喜爱 and marks the state as changed.
		if(msg.what == 2007){
			this.showFavState();
			isChanged = true;
		}
	}

	/**
	 * 删除视频结果数据
	 * 
	 * @param msg
	 */
	void onRemoveVideoResult(Message msg) {
		this.showProgress(false);
		// 1-弹出相关信息
		String retMsg;
		// Same pattern as the channel removal: 2005 gets a fixed success text, and any other code
		// shows the text carried in msg.obj.
		if (msg.what == 2005) {
			retMsg = "已成功将视频从“我的频道”中删除";
		} else {
			retMsg = "";
			if (msg != null && msg.obj != null && msg.obj instanceof String) {
				retMsg = (String) msg.obj;
			}
		}
		if (!TextUtils.isEmpty(retMsg)) {
			Toast.makeText(this.hostActivity, retMsg, Toast.LENGTH_SHORT)
					.show();
		}

		// Only 2005 switches the button back to 喜爱 and marks the state as changed.
		if (msg.what == 2005) {
			this.showFavState();
			isChanged = true;
		}
	}

	// ******************** ****************** UI 显示界面刷新部分 ******************** //
	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 0-标题栏配置
		// a-"分享"按钮的添加 (右上角位置)
		RelativeLayout titleShareLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout2);
		titleShareLayout.setVisibility(View.VISIBLE);
		// 返回按钮
		RelativeLayout logoLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		logoLayout.setOnClickListener(new ChannelDetailRetryClickListener(this));

		// 1.5-错误提示面板
		errorLayout = (RelativeLayout) findViewById(R.id.layout_err_view);
		errorMessage = (TextView)findViewById(R.id.txt_err_msg);
		// Tapping the error panel hides it and repeats the same detail request, so a failed load
		// can be retried without leaving the page.
		errorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1-隐藏错误提示界面
				errorLayout.setVisibility(View.GONE);

				// 2-显示进度框
				showProgress(true);

				// 3-重新请求查询视频详情
				LikeChannelManager.loadChannelDetail(handler, channelInfo);
			}
		});

		// b-标题文字
		titleBarText = (TextView) findViewById(R.id.sub_title_bar_title);
		titleBarText.setText("详细信息");

		// c-标题栏右上角(电视遥控)
		titleShareLayout.setOnClickListener(new ChannelDetailShareClickListener(this));

		// 1-获取正文内容面板
		contentLayout = (RelativeLayout) this.findViewById(R.id.mainContent);
		progressLayout = (RelativeLayout) this.findViewById(R.id.progress);

		// 2- 初始化界面
		// 2.1-电影标题
		titleView = (TextView) findViewById(R.id.video_title);
		// 2.2-电影宣传图片
		videoImage = (ImageView) findViewById(R.id.video_img);
		// 2.3-导演信息
		directorLabel = (TextView) findViewById(R.id.video_director_label);
		directorValue = (TextView) findViewById(R.id.video_director_value);
		// 2.4-主演信息
		artistLabel = (TextView) findViewById(R.id.video_atrist_label);
		artistValue = (TextView) findViewById(R.id.video_atrist_value);
		// 2.5-评分信息
		scoreLabel = (TextView) findViewById(R.id.video_score_label);
		scoreBar = (StarRateView) findViewById(R.id.video_score_rb);
		scoreValue = (TextView) findViewById(R.id.video_score_value);
		// 小计信息汇总面板
		artistLayout = (LinearLayout) findViewById(R.id.atrist_layout);
		directorLayout = (LinearLayout) findViewById(R.id.director_layout);

		// 2.6-分享面板
		shareLayout = (LinearLayout) findViewById(R.id.layout_share);
		shareLayout.setOnClickListener(shareClickListener);
		// 2.7-订阅面板
		favLayout = (LinearLayout) findViewById(R.id.layout_fav);
		favText = (TextView) findViewById(R.id.txt_fav);
		favIcon = (ImageView) findViewById(R.id.img_fav);

		// 3-显示电影的片花列表
		videoGrid = (GridView) findViewById(R.id.gv_video_list);
		
		// 添加qq平台的特殊处理
		if("qq".equals(AppEnv.v_source)){
			// On the qq source the clip grid uses two columns. Other sources keep the column count
			// set by the layout.
			videoGrid.setNumColumns(2);
		}
		
		// The adapter starts empty and is filled by onChannelInfoLoaded. videoItemListener is set
		// by its field initialiser, so it already holds a value when onCreate runs.
		videoAdapter = new VideoListAdapter(this, new ArrayList<VideoInfo>(), videoItemListener);
		videoGrid.setAdapter(videoAdapter);

		// 没有数据显示
		emptyView = (TextView) findViewById(R.id.txt_not_videos);
		// Stays hidden until a load returns an empty clip list.
		emptyView.setVisibility(View.GONE);
	}

	/** 显示片花的点击监听 */
	private OnVideoClickListener videoItemListener = new ChannelDetailVideoClickCallback(this);
	
	/**
	 * 显示“喜爱”状态下的按钮
	 */
	private void showFavState() {
		// Not-liked state: the button offers 喜爱, and a click goes to favClickListener.
		favText.setText("喜爱");
		ImageLoader.setImageResource(favIcon, R.drawable.video_detail_fav);
		favLayout.setOnClickListener(favClickListener);
	}

	/**
	 * 加载过程中出现异常的错误退出
	 */
	private void showLoadErrorDialog() {
		StyledDialogBuilder builder = new StyledDialogBuilder(hostActivity);

		builder.setTitle("提示信息");
		builder.setMessage("获取影片信息失败！");
		builder.setPositiveButton("确定", new ChannelDetailDialogClickListener(this));
		builder.build().show();
	}

	/**
	 * 格式化评分，单个数字补一位小数
	 */
	private String formatScore(String score) {
		// Examples: null or an empty string gives "0", "8" gives "8.0", and "7.5" is returned
		// unchanged. Only one-character input gets the extra decimal.
		if (TextUtils.isEmpty(score)) {
			score = "0";
		} else {
			if (score.length() == 1) {
				score += ".0";
			}
		}
		return score;
	}

	/**
	 * 显示当前频道订阅信息对象中的所有内容信息
	 */
	private void showChannelInfo() {
		// 2-显示当前页的内容
		if(channelInfo == null){
			// The error is only logged, so every view keeps its layout defaults.
			AppLogger.error(TAG, "showChannelInfo() 要显示的推荐频道信息对象为空!");
	
		} else {
			// 0-剧名
			if(!TextUtils.isEmpty(channelInfo.chl_name)){
				titleView.setText(channelInfo.chl_name);
			} else {
				titleView.setText("影片信息");
			}
			
			// 1-节目海报图片
			if(!TextUtils.isEmpty(channelInfo.chl_logo)){
				// A poster URL is loaded into the image. Without one, the movie placeholder
				// drawable is shown.
				ImageLoader.loadImage(videoImage, channelInfo.chl_logo);
			} else {
				ImageLoader.setImageResource(videoImage, R.drawable.common_movie_place_holder);
			}
			
			// 2-腾讯平台导演主演格式特别处理
			if("qq".equals(AppEnv.v_source)){
				// a-导演信息
				directorLabel.setText("导演：");

				// A missing director or actor text is shown as 无.
				String director = channelInfo.directors;
				if(TextUtils.isEmpty(director)){
					director = "无";
				}
				directorValue.setText(director);

				// b-主演显示
				artistLabel.setText("演员：");
				
				String artist = channelInfo.actors;
				if(TextUtils.isEmpty(artist)){
					artist = "无";
				}
				artistValue.setText(artist);

				// c-评分信息
				scoreLabel.setText("网友评分：");
				
				String chl_rate = channelInfo.mark;
				// A mark that is empty or exactly "0" hides both the number and the stars. For
				// example, "8" shows 8.0, and the bar is set from the parsed value of "8".
				if(TextUtils.isEmpty(chl_rate) || "0".equals(chl_rate)){
					scoreValue.setVisibility(View.GONE);
					scoreBar.setVisibility(View.GONE);
				} else {
					scoreValue.setVisibility(View.VISIBLE);
					scoreBar.setVisibility(View.VISIBLE);
					scoreValue.setText(formatScore(chl_rate));
					scoreBar.setCurrentRate(StringUtil.parseFloatOrZero(chl_rate));
				}				
			} else {
				// 类型
				artistLayout.setVisibility(View.VISIBLE);
				// Outside qq, the director row is reused for the category and the artist row for
				// the source, and both rows are made visible. A missing value or the literal text
				// "null" shows as --. The qq branch leaves the visibility of these rows as it is.
				directorLabel.setText("栏目：");
				if(!TextUtils.isEmpty(channelInfo.cate_name)
						&& !channelInfo.cate_name.equals("null")){
					directorValue.setText(channelInfo.cate_name);
				} else {
					directorValue.setText("--");
				}

				// 片源地
				artistLabel.setText("来源：");
				directorLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(channelInfo.chl_src)
						&& !channelInfo.chl_src.equals("null")){
					artistValue.setText(channelInfo.chl_src);
				} else {
					artistValue.setText("--");
				}

				// 4-影片评分
				scoreBar.setCurrentRate(channelInfo.chl_rate);
			}
		}
	}

	/**
	 * 按照当前的喜爱状态显示按钮
	 */
	private void refreshFavState() {
		if ( !isFavorite ) {
			showFavState();
		}
		else {
			showUnfavState();
		}
	}
	
	/**
	 * 显示“取消喜爱状态”下的按钮
	 */
	private void showUnfavState() {
		// Liked state: the button offers 取消喜爱, and a click goes to unfavClickListener.
		favText.setText("取消喜爱");
		ImageLoader.setImageResource(favIcon, R.drawable.video_detail_unfav);
		favLayout.setOnClickListener(unfavClickListener);
	}
	
	// ************************* *************************** //
	/**
	 * 从intent中读取参数信息
	 */
	private void readIntentParams() {
		Intent intent = this.getIntent();
		// The rmdchl extra holds the serialized ChannelInfo. It may be null, which onCreate turns
		// into the error panel instead of a request.
		this.channelInfo = (ChannelInfo) intent.getSerializableExtra("rmdchl");
		fireFrom = intent.getStringExtra("fire_from");
		
		String tag =intent.getStringExtra("tag");
		// Either the tag extra or the fire_from extra equal to fav_chl_list is enough to mark the
		// page as favourite.
		if("fav_chl_list".equals(tag)|| "fav_chl_list".equals(fireFrom)){
			isFavorite = true;
		}

		if (channelInfo == null) {
			AppLogger.error(TAG, "getIntentParams() 传入的频道信息为空!");
		}
	}

	/** 显示或隐藏加载进度 */
	public void showProgress(boolean visible) {
		// progressLayout is bound in initViews. The null check covers calls made before that has
		// run.
		if (progressLayout != null) {
			progressLayout.setVisibility(visible ? View.VISIBLE: View.GONE);
		}
	}

	/**
	 * 对影片详情数据进行加载
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rmdchl_detail);
		hostActivity = this;
		appRuntime = AppRuntime.getInstance();

		// 加载对话框
		loadingDialog = new TVControlPopup(hostActivity);
		
		// Order matters: readIntentParams sets isFavorite and channelInfo, initViews binds the
		// button views, and only then can refreshFavState draw the like button.
		this.readIntentParams();
		this.initViews();
		
		// 显示当前喜爱状态
		this.refreshFavState();

		// 若频道信息没有，则不再查询，而是显示错误提示
		if (channelInfo == null) {
			// Without a channel no request is sent. The content is hidden and the error panel is
			// shown instead.
			contentLayout.setVisibility(View.GONE);
			errorMessage.setText("查询视频详情异常，请重新进入！");
			errorLayout.setVisibility(View.VISIBLE);

		} else {
			// The progress panel stays visible until one of the on...(Message) methods hides it.
			showProgress(true);
			// 请求查询视频详情
			LikeChannelManager.loadChannelDetail(handler, channelInfo);
		}
	}

	/**
	 * 隐藏加载进度
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.showProgress(false);
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press is consumed and routed through exitPage so the result gets set. Other
		// keys return false without calling the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitPage();
			return true;
		}

		return false;
	}
}
