/*
 * Shows a share screen for the ShareMsg carried in the launching Intent and sends it to friends
 * the user checks. startShareActivity stores the message under "share_msg", and onCreate reads it
 * back, builds the views, fills the preview and asks FriendDataProvider for the friend list.
 * updateFriendList puts the user's own home first, keeps only friends with the same v_source, and
 * refreshes FriendSelectAdapter, which holds the same displayedFriends list instance. shareMessage
 * reads the checked rows by position, builds a JSON payload shaped by the message type, shows the
 * progress overlay and posts the payload on a SharePostThread.
 */
package com.brametra.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.friend.FriendDataProvider;
import com.brametra.mobile.ui.friend.FriendSelectAdapter;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.StringUtil;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享界面：选择好友，将分享消息发送给选中的好友
 * 
 * @see #startShareActivity(ShareMsg)
 *
 */
public class ShareVideoActivity extends BaseActivity {
	
	/**
	 * Set to the activity itself in onCreate; used for toasts and for building the adapter.
	 */
	Context context;
	EditText commentEdit; //分享描述Edit
	FriendSelectAdapter friendAdapter;
	RelativeLayout progressLayout;//获取好友列表,提交数据到服务端时的转圈动画遮层
	
	private ShareMsg shareMsg; //分享的消息
	private View.OnClickListener shareCallback;
	private final int shareRequestCode = 1001;
	private final int friendRequestCode = 1002;
	private ImageView posterImage;	//视频封面图片
	private TextView titleText;		//分享的标题名称
	private TextView descText;	//分享的描述内容，一般是摘要
	TextView commentTipText; //超过可显示的文字提示
	private List<FriendHomeInfo> displayedFriends  = new ArrayList<FriendHomeInfo>(); //显示的列表，包含自己家庭，在最前面
	private List<FriendHomeInfo> friendList = new ArrayList<FriendHomeInfo>(); //远程获取的好友列表，不包含自己家庭
	
	/**
	 * 启动分享界面 
	 * 
	 * @param shareMsg
	 * */
	public static void startShareActivity(ShareMsg shareMsg){
		// Starts from the application context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK
		// is required; the "share_msg" key must match the one read in readIntentParams.
		Intent intent = new Intent(AppRuntime.getInstance().appContext, ShareVideoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("share_msg", shareMsg);
		AppRuntime.getInstance().appContext.startActivity(intent);
	}

	/**
	 * Created while the activity is constructed and holds a reference to this activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new ShareVideoHandler(this);

	/**
	 * Rebuilds displayedFriends in place rather than replacing it, so the adapter built in
	 * initViews keeps the same list instance. Row positions in displayedFriends are the positions
	 * collectSelectedFriends later reads from the adapter. It needs friendAdapter and
	 * progressLayout, so initViews must have run first.
	 */
	void updateFriendList(List<FriendHomeInfo> list) {
		this.friendList = list;
		
		// Cleared first so a repeated load does not duplicate rows or the own-home entry.
		displayedFriends.clear();

		//判断是否已经登录了，若已经登录则显示登入信息中的家庭名称
		if(UserSession.isLoggedIn()){
			//已经登录了
			FriendHomeInfo localFriend = new FriendHomeInfo();
			// The synthetic own-home row is built from the session user and the current home's
			// video source, so it always passes the same-source test that friends must meet.
			localFriend.friend_home_id = UserSession.getCurrentUser().home_id; //家庭的id
			localFriend.friend_mobile = UserSession.getCurrentUser().mobile;
			localFriend.friend_home_type = UserSession.getCurrentUser().user_type;
			// collectSelectedFriends tests this exact name to recognise the own-home row.
			localFriend.friend_home_name = "自己家"; 
			localFriend.icon_path = UserSession.getCurrentUser().home_icon;
			localFriend.v_source = HomeDataManager.getHomeInfo().getVSource(); //当前家庭的视频源
			displayedFriends.add(localFriend);//自己家庭添加到最前面
		}

		//筛选 friendList
		friendList = sortFriendsByVSource(friendList);
		//好友队列加入
		if(friendList.size() > 0){
			// Friends come after the own-home row, so when logged in, friend k sits at position
			// k+1.
			displayedFriends.addAll(friendList); //添加所有好友
		}

		//更新界面
		friendAdapter.setFriendHomeList(displayedFriends);
		
		//停止转圈圈动画
		progressLayout.setVisibility(View.GONE);
	}

	//根据v_source 筛选，只保留与当前家庭同源的好友；视频源为空时原样返回
	private List<FriendHomeInfo> sortFriendsByVSource(List<FriendHomeInfo> friendList) {
		// Filters rather than reorders: only friends whose v_source equals the current home's are
		// kept. For example, with current source "a" and friends with sources a, b, a, the result
		// holds the first and third friend.
		List<FriendHomeInfo> sortList = new ArrayList<FriendHomeInfo>();
		List<FriendHomeInfo> likeList = new ArrayList<FriendHomeInfo>(); //同源列表
		List<FriendHomeInfo> unlikeList = new ArrayList<FriendHomeInfo>();

		String v_source = HomeDataManager.getHomeInfo().getVSource();
		// With no current video source, no filtering is done and the input list comes back
		// unchanged after an error log.
		if(v_source == null || v_source.equals("")){
			AppLogger.error("ShareVideoActivity", "sortFriendHomeList() 当前家庭视频源为空v_source=" + v_source);
		}else{
			
			FriendHomeInfo home;
			for(int i = 0; i < friendList.size(); i ++){
				 home = friendList.get(i);
				 // Calls equals on the non-null current source, so a friend with a null v_source
				 // simply counts as a mismatch.
				 if(v_source.equals(home.v_source)){
					 likeList.add(home);
				 }else{
					 unlikeList.add(home);
				 }
			}
			
			//只返回同源的好友
			sortList.addAll(likeList);
			return sortList;
		}	
		return friendList;
	}

	/** Friend list results go to uiHandler (FriendListCallback). */
	private Callback<List<FriendHomeInfo>> friendListCallback = new FriendListCallback(this);
	
	/**
	 * Builds the payload sent for the selected homes, and may fill in shareMsg.video_info or
	 * shareMsg.channelInfo as a side effect. It returns null when a video or channel message has
	 * neither json_data nor the object needed to make it, and shareMessage treats that as bad
	 * content. A JSON error here propagates to shareMessage's catch.
	 */
	private JSONObject buildShareContent(JSONArray selectedHome) throws JSONException{
		/** 组装分享数据
		 * 分享头部信息
		 * 1. 当前登录用户的名字，类型，头像路径，家庭名称
		 * 2.分享的好友个数
		 * 3.分享的好友列表
		 * 4.分享的评论
		 * */
		JSONObject data = new JSONObject();
		data.put("user_name",  UserSession.getCurrentUser().name);
		data.put("user_type",  UserSession.getCurrentUser().user_type);
		data.put("icon_path", UserSession.getCurrentUser().icon_path);
		data.put("home_name", UserSession.getCurrentUser().home_name);
		
		// The count is taken from the same array that is stored next, so the two always agree.
		data.put("friend_count", selectedHome.length());
		data.put("friend_list", selectedHome);
		String userComment = commentEdit.getText().toString();
		//分享的评论
		if(!TextUtils.isEmpty(userComment))
			data.put("user_comment", userComment);
		else
			data.put("user_comment", "");
		
		//根据分享消息的类型组装消息体
		if(shareMsg.type.equals("song")){
			//在线歌曲
			data.put("msg_type", "song");
			//歌名，演唱者，歌曲来源，json数据
			data.put("title", shareMsg.title);
			data.put("desc", shareMsg.desc);
			data.put("src_mobile", shareMsg.src_mobile);
			data.put("src_user_name", shareMsg.src_user_name);
			data.put("src_user_icon", shareMsg.src_user_icon);
			data.put("json_data", shareMsg.json_data);
			
		} else if(shareMsg.type.equals("portal_video")){
			//门户视频
			data.put("msg_type", "portal_video");
			//优先使用已有的json_data，否则由video_info生成
			if(!TextUtils.isEmpty(shareMsg.json_data)){
				data.put("json_data", shareMsg.json_data);
			}else if(shareMsg.video_info != null){ 
				JSONObject dicJSON = shareMsg.video_info.toJSON();
				// play_url is blanked in the copy before it is Base64-encoded into json_data, so
				// the encoded video info never carries a play address.
				dicJSON.put("play_url", "");//清空 play_url 字段
				String videoApiBase64 = Base64Codec.encode(dicJSON.toString());
				data.put("json_data", videoApiBase64);
			}else{
				return null;
			}
			if(shareMsg.video_info == null){
				// When only json_data was given, video_info is rebuilt from it so the title,
				// banben and img fields below can be read.
				shareMsg.video_info = VideoInfo.getVideoInfo(shareMsg.json_data);
			}
			//title 取得视频的name
			data.put("title", shareMsg.video_info.title);
			//desc
			data.put("desc", shareMsg.video_info.banben);
			//pic_url
			data.put("pic_url", shareMsg.video_info.img);
			
		} else if(shareMsg.type.equals("chl_video")){
			//综合频道
			data.put("msg_type", "chl_video");
			//优先使用已有的json_data，否则由channelInfo生成
			JSONObject zhJSON;
			if(!TextUtils.isEmpty(shareMsg.json_data)){
				data.put("json_data", shareMsg.json_data);
			}else{
				if(shareMsg.channelInfo == null){
					return null;
				}
				zhJSON = shareMsg.channelInfo.toJson();
				// The product code from WiseDevMgr is added to the channel JSON before encoding.
				zhJSON.put("product_code", WiseDevMgr.getProductCode());
				String videoApiBase64 = Base64Codec.encode(zhJSON.toString());
				data.put("json_data", videoApiBase64);
			}
			if(shareMsg.channelInfo == null){
				//由json_data还原频道信息
				String jsonHome = Base64Codec.decode(shareMsg.json_data.toString());
				shareMsg.channelInfo = ChannelInfo.fromJson(new JSONObject(jsonHome));
			}
			
			//title 取得频道的name
			data.put("title", shareMsg.channelInfo.chl_name);
			//desc
			data.put("desc", "共有" + shareMsg.channelInfo.v_cnt + "个视频");
			data.put("pic_url", shareMsg.channelInfo.chl_logo);
			
		} else {
			//其他类型
			data.put("msg_type", shareMsg.type);
			data.put("title", shareMsg.title);
			data.put("desc", shareMsg.desc);
			data.put("pic_url", shareMsg.pic_url);
			data.put("msg_url", shareMsg.url);
			data.put("json_data", shareMsg.json_data);
		}
		return data;
	}
	
	/**
	 * Toasts and returns early when nothing is checked or the content cannot be built; those paths
	 * keep the screen open. After a post, or after any exception (which is only logged), it falls
	 * through to the close callback when one is set.
	 */
	void shareMessage(View view){
		try {	
			//获取所有被选中的分享部分
			JSONArray selectedHome = collectSelectedFriends();
			
			//分享
			if(selectedHome.length() == 0){
				//没有选中的
				Toast.makeText(context, "没有好友被选中，请选择！ ", Toast.LENGTH_SHORT).show();
				return;
			}else{
				AppLogger.debug("ShareVideoActivity", "shareMessage() 有  " +  selectedHome.length() + " 个好友选中 ");
				//组装分享内容
				JSONObject data = buildShareContent(selectedHome);
				
				if(data == null){
					//视频有异常
					Toast.makeText(context, "分享视频内容异常", Toast.LENGTH_SHORT).show();
					return;
				}
				progressLayout.setVisibility(View.VISIBLE); //转圈圈加载动画
				// The overlay is shown before the thread starts, so it is already covering the
				// screen while the post runs.
				postShareRequest(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("ShareVideoActivity", e);
		}

		//关闭分享界面
		if (shareCallback != null) {
			View.OnClickListener closeCallback = shareCallback;
			closeCallback.onClick(view);
		}
	};
	
	private void  postShareRequest(JSONObject data){
		 new SharePostThread(this, data).start();
	}

	//读取启动过来的参数
	private boolean readIntentParams (){
		boolean isOK = true;
		Intent intent = this.getIntent();
		
		// Reads the message as a Serializable under the key used by startShareActivity; a missing
		// extra makes the method return false.
		this.shareMsg = (ShareMsg) intent.getSerializableExtra("share_msg");
		if(shareMsg == null){
			isOK = false;
			AppLogger.error("ShareVideoActivity", "getIntentParams() 分享界面，获取分享消息为空");
		}
		
		return isOK;	
	}
	
	//收集所有被选中的
	private JSONArray collectSelectedFriends() throws JSONException{
		// Walks displayedFriends by index and relies on friendAdapter.checkedStates and getItem
		// using the same positions.
		JSONArray columnShareInfos = new JSONArray();
		JSONObject rowShareInfo;
		for(int i = 0; i < displayedFriends.size(); i ++){
			boolean checked = friendAdapter.checkedStates.get(i);
			
			if(checked){
				FriendHomeInfo check = (FriendHomeInfo)friendAdapter.getItem(i);
				FriendHomeInfo friend = check;
				
				// Both branches serialise the row the same way, so the own-home row and friend
				// rows produce the same JSON shape.
				if(friend.friend_home_name.equals("自己家")){
					rowShareInfo = friend.toJSON();
				}else{
					rowShareInfo = friend.toJSON();
				}
				columnShareInfos.put(rowShareInfo);
			}
		}
		return columnShareInfos;
	}
	
	private boolean isEmptyText(String str){
		// Logs, then delegates the emptiness test to StringUtil.isBlankOrZero.
		AppLogger.debug("ShareVideoActivity", "isEmpty() 判断字符串是否为空str=" + str);
		return StringUtil.isBlankOrZero(str);
	}
	
	public boolean isAsciiChar(char c){
		// char is unsigned, so integer division by 128 gives 0 exactly when the code is below 128,
		// which is the ASCII range.
		return c / 128 == 0;
	}
	
	//可显示的中文算两个字符，Ascii算一个字符
	public int countDisplayWidth(String str){
		// Counts ASCII characters as 1 and every other character as 2. For example, "ab中" counts 1
		// + 1 + 2 = 4, and null or "" counts 0.
		int len = 0;
		if(!TextUtils.isEmpty(str)){
			char[] cs = str.toCharArray();
			for(int i = 0; i < cs.length; i++){
				if(isAsciiChar(cs[i])){
					len += 1; //英文算一个字符
				}else{
					len += 2;//中文算两个字符
				}
			}
		}
		
		return len;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_share_window);
		
		context = this;
		
		// Read before initViews, but applied only after it, because bindShareMsg writes into views
		// that initViews looks up.
		boolean isIntetParamOK = readIntentParams();
		
		//初始化界面
		initViews();
		
		//设置分享消息类型字段
		if(isIntetParamOK){
			bindShareMsg(shareMsg);
		}else{
			//过来的分享信息体为空
			Toast.makeText(context, "分享信息为空，请重新分享！", Toast.LENGTH_SHORT).show();
			// finish only ends the activity later, so the friend list is still requested below.
			finish();
		}
		
		//加载好友列表
		FriendDataProvider.loadFriendHome(friendListCallback);
	}
	
	/**
	 * 绑定分享消息到界面视图，
	 * */
	private void bindShareMsg(ShareMsg shareMsg){
		// The type strings checked here are the same as in buildShareContent, except "user_video",
		// which is only displayed here; an unmatched type leaves the preview views untouched.
		if(shareMsg.type.equals("portal_video")){
			//门户视频
			if(shareMsg.video_info != null){
				// The literal string "null" is treated like an empty image address and shows the
				// placeholder.
				if(TextUtils.isEmpty(shareMsg.video_info.img) || "null".equals(shareMsg.video_info.img))
					ImageLoader.setImageResource(posterImage, R.drawable.common_movie_place_holder);
				else
					ImageLoader.loadImage(posterImage, shareMsg.video_info.img);
				titleText.setText(shareMsg.video_info.title);
				String descStr = "";
				// The description takes the first non-empty value among banben, qxd, qxd_cn and
				// dur, in that order.
				if (!isEmptyText(shareMsg.video_info.banben)){
					AppLogger.error("ShareVideoActivity", "-------------->1");
					descStr =  shareMsg.video_info.banben;
				}else if (!isEmptyText(shareMsg.video_info.qxd)){
					AppLogger.error("ShareVideoActivity", "-------------->2");
					descStr =  shareMsg.video_info.qxd;
				}else if(!isEmptyText(shareMsg.video_info.qxd_cn)){
					AppLogger.error("ShareVideoActivity", "-------------->3");
					descStr =  shareMsg.video_info.qxd_cn;
				}else if (!isEmptyText(shareMsg.video_info.dur)){
					AppLogger.error("ShareVideoActivity", "-------------->4");
					int time;
					// For v_source "qq", dur is parsed (0 when unparsable) and divided by 60 to
					// give the 分钟 figure. For example, "150" gives 2 and "2分钟", while "45" gives 0
					// and an empty description.
					if ("qq".equals(shareMsg.video_info.v_source)){
						time = StringUtil.parseIntOrZero(shareMsg.video_info.dur);
						time = time/60;
						if (time == 0)
							descStr =  "";
						else
							descStr =  time + "分钟";
					}else
						descStr =  "" +"分钟";
				}

				descText.setText(descStr);
			}
		}else if(shareMsg.type.equals("user_video")){
			//用户视频
			ImageLoader.loadImage(posterImage, shareMsg.video_info.img);
			titleText.setText(shareMsg.title);
			//desc 以逗号分隔：格式,大小
			if(shareMsg.desc != null){
				// A desc of "mp4,20M" shows "格式: mp4 大小: 20M"; with fewer than two comma parts,
				// descText keeps its current text.
				String[] settings = shareMsg.desc.split(",");
				if(settings.length >= 2){
					descText.setText("格式: " + settings[0] + " 大小: " + settings[1]);
				}
			}
		}else if(shareMsg.type.equals("song")){
			//歌曲
			titleText.setText(shareMsg.title);
			//desc 以逗号分隔：歌名,演唱者
			if(shareMsg.desc != null){
				// With two or more parts, the first two are used. Otherwise the title and the
				// whole desc are shown instead.
				String[] settings = shareMsg.desc.split(",");
				if(settings.length >= 2){
					descText.setText("歌名: " + settings[0] + " 演唱者: " + settings[1]);
				}else{
					descText.setText("歌名: " + shareMsg.title + " 演唱者: " + shareMsg.desc);
				}
			}
		}else if(shareMsg.type.equals("chl_video")){
			//综合频道
			if(shareMsg.channelInfo != null){
				// A chl_video message with no channelInfo leaves the title and description unset.
				titleText.setText(shareMsg.channelInfo.chl_name);
				descText.setText(shareMsg.channelInfo.chl_name + " 视频个数：" + shareMsg.channelInfo.v_cnt);
			}
		}
	}
	
	/**
	 * 初始化界面
	 * */
	public void initViews(){
		//标题栏
		TextView titleTxt = (TextView) findViewById(R.id.sub_title_bar_title);
		titleTxt.setText("分享信息");
		
		//取消关闭
		RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		closeLayout.setOnClickListener(new CancelClickListener(this));
		
		//右按钮
		RelativeLayout button2Layout = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout12);
		button2Layout.setVisibility(View.VISIBLE);
		TextView button2Txt = (TextView) findViewById(R.id.main_title_bar_save_txt);
		button2Txt.setText("确定");
		button2Txt.setTextColor(Color.parseColor("#000000"));
		button2Layout.setOnClickListener(new ShareClickListener(this));

		//设定视频封面、视频名称等信息
		posterImage = (ImageView)findViewById(R.id.img_poster);
		titleText = (TextView)findViewById(R.id.txt_title);
		descText = (TextView)findViewById(R.id.txt_descr);
		
		//转圈圈加载动画，遮住主界面，不让后续操作
		progressLayout = (RelativeLayout)findViewById(R.id.progress);
		// Giving the overlay a click listener makes it clickable, so while it is visible it
		// consumes taps meant for the views beneath it.
		progressLayout.setOnClickListener(new NoOpClickListener(this));
		progressLayout.setVisibility(View.GONE);

		//评论输入框
		commentEdit = (EditText)findViewById(R.id.edit_user_comment);
		commentEdit.addTextChangedListener(new RemainingCharWatcher(this));
		commentTipText = (TextView)findViewById(R.id.edit_text_tip);
		//加载本地暂存的评论信息
		if (!TextUtils.isEmpty(AppRuntime.selectedPath)){
			commentEdit.setText(AppRuntime
					.selectedPath);
		}
		
		//加载好友列表到视图
		ListView listView = (ListView) findViewById(R.id.popwindow_friend_list);
				
		// The adapter receives displayedFriends itself, which is why updateFriendList rebuilds
		// that list in place.
		friendAdapter = new FriendSelectAdapter(context, displayedFriends);
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so this listener exists when
	 * initViews attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

	
}
