/*
 * Supplies the rows of a message list backed by vList, a list of ShareMsg items whose type string
 * selects one of nine row layouts. getView maps each message to a view type through
 * getMessageType, then either inflates a layout and builds a holder or takes the holder from a
 * recycled view's tag. It stores that holder in the matching adapter field and calls the bind
 * method for that type. The bind and play-state methods read that field rather than taking the
 * holder as a parameter, so they depend on getView having set it just before. Video rows also
 * check login state, the central device and the TV manager to choose a play-button status.
 * appendMessages, replaceMessages and clear change vList and redraw through refresh.
 */
package com.brametra.mobile.ui.msg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.graphics.views.AnimatedView;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.health.HealthRecordActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVMgr.VideoPlayState;
import com.brametra.mobile.ui.newmain.customview.StarRateView;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.ImageLoader;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.language.datatype.StringUtils;
import org.ixvarex.timeutil.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Row adapter for a ListView of ShareMsg items. The lint suppression covers the SimpleDateFormat
 * that cacheTime builds without a Locale.
 */
@SuppressLint("SimpleDateFormat")
public class MsgAdapter extends BaseAdapter {
	
	/**
	 * Backing list, public and mutable. appendMessages and replaceMessages swap in a new ArrayList
	 * on empty input, so a reference taken earlier from getMessages can end up pointing at a list
	 * the adapter no longer reads.
	 */
	public List<ShareMsg> vList = new ArrayList<ShareMsg>();
	/**
	 * Used to obtain the inflater and to start HealthRecordActivity from startHealthRecord.
	 */
	Context mContext;
	private LayoutInflater inflater;

	/**
	 * One holder field per view type, 0 through 8. getView overwrites the matching field each time
	 * it prepares a row, so each field points at the row currently being bound, not at a fixed
	 * row.
	 */
	private PortalVideoHolder pHd;
	private UserVideoHolder uHd;
	private ChlVideoHolder cvHd;
	private MusicHolder musicHd;
	private DeviceConfirmHolder deviceConfirmHolder;
	private HealthConfirmHolder healthConfirmHolder;
	private NoticeHolder mNoticeHolder;
	private HealthNoticeHolder mHealthNoticeHolder;
	private UserInviteHolder mInviteHolder;
	
	Handler mHandler;
	/**
	 * Set through setListener and null until then.
	 */
	MsgItemListener listener;
	
	/**
	 * Holds the adapter most recently created by getInstance; every call replaces it.
	 */
	private static MsgAdapter instance;
	
	/**
	 * Protected so that instances normally come from getInstance. The context must supply a
	 * LayoutInflater, because getView inflates every row through it.
	 */
	protected MsgAdapter(Context context,Handler handler) {
		mContext = context;
		mHandler = handler;
		
		inflater = (LayoutInflater) mContext
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        // 确认按钮的闪烁动画
        mAnimation = new AnimationSet(true);
        // Fades from transparent to opaque over 1000 ms. A repeat count of -1 repeats without end,
        // so the blink runs until clearAnimation is called on the view. This single AnimationSet
        // is shared by every device-confirm row.
        AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
        a.setRepeatCount(-1);
        a.setDuration(1000);
        mAnimation.addAnimation(a);
	}
	
	/**
	 * Maps the message's type string to a view type from 0 to 8, which must stay within
	 * getViewTypeCount. Several strings share one type: bp.confirm and weight.confirm both give 4,
	 * for example. share.type must be non-null because equals is called on it.
	 */
	int getMessageType(ShareMsg share) {
	    // The starting value 6 serves both the listed notice strings and any unknown string, so an
	    // unrecognized message is logged below and still renders as a notice row.
	    int type = 6;
        // 特色分享消息
        if (share.type.equals("portal_video")) {
            type = 0;
        }
        // 频道分享消息
        else if (share.type.equals("chl_video")) {
            type = 2;
        }
        // 用户分享
        else if (share.type.equals("user_video")) {
            type = 1;
        }
        // 音乐分享
        else if (share.type.equals("song")) {
            type = 3;
        }
        // 体检数据确认消息
        else if (share.type.equals("bp.confirm")
                || share.type.equals("step.confirm")
                || share.type.equals("weight.confirm")
                || share.type.equals("temp.confirm")) {
            type = 4;
        }
        // 新设备确认消息
        else if (share.type.equals("wise.req")
                || share.type.equals("10")
                || share.type.equals("sos")) {
            type = 5;
        }
        // 通知类消息
        else if (share.type.equals("sos.user_bind") 
        		|| share.type.equals("sos.user_unbind") 
        		|| share.type.equals("vol.low") 
        		|| share.type.equals("low_v") 
        		|| share.type.equals("dev_msg") 
        		|| share.type.equals("user_msg") 
        		|| share.type.equals("security_state_msg")
        		|| share.type.equals("system")) {
            type = 6;
        }
        else if (share.type.equals("weight.notify")
                || share.type.equals("temp.notify")
                || share.type.equals("bp.notify")) {
            type = 7;
        }
        else if (share.type.equals("user.join_home")) {
            type = 8;
        }
        else {
            AppLogger.error("MsgAdapter",
                    "getItemViewType() 未知的消息类型=" + share.toString());
        }
	    return type;
	}
	
	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds in the default time zone. Any
	 * failure, including null or a string in another pattern, is logged and returns 0.
	 * showHealthConfirm treats 0 as "not cached yet".
	 */
	private long cacheTime(String time_str) {
	    long millisecond = 0;
	    try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time_str);
            millisecond = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            millisecond = 0;
            AppLogger.error("MsgAdapter", "cacheTime() Error:"
                    + AppRuntime.stackTraceToString(e));
        }
	    return millisecond;
	}

	/**
	 * Builds a fresh adapter on every call and records it in the static field; a previous instance
	 * is not reused.
	 */
	public static MsgAdapter getInstance(Context context, Handler handler) {
		instance = new MsgAdapter(context, handler);
		return instance;
	}

	/**
	 * Looks up the device-confirm row's views once, when the row is inflated, so that later binds
	 * of a recycled view skip findViewById.
	 */
	private DeviceConfirmHolder createDeviceConfirmHolder(View convertView) {
	    DeviceConfirmHolder mHolder = new DeviceConfirmHolder(this);
	    
        mHolder.dataLayout = (RelativeLayout) convertView.findViewById(R.id.msg_data_layout);
        mHolder.listLayout = (RelativeLayout) convertView.findViewById(R.id.msglist_layout);
        mHolder.icon = (ImageView) convertView.findViewById(R.id.device_icon);
        mHolder.titleText = (TextView) convertView.findViewById(R.id.device_text);
        mHolder.timeText = (TextView) convertView.findViewById(R.id.device_msg_time);
        mHolder.contentText = (TextView) convertView.findViewById(R.id.device_content);
        mHolder.buttonBg = (ImageView) convertView.findViewById(R.id.device_button_bg);
        mHolder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.device_button_layout);
        mHolder.cancelLayout = (RelativeLayout) convertView.findViewById(R.id.device_cancel_layout);
        mHolder.okText = (TextView) convertView.findViewById(R.id.device_ok_text);
        mHolder.cancelText = (TextView) convertView.findViewById(R.id.device_cancel_text);
        return mHolder;
	}

	/**
	 * Binds a type 5 row through deviceConfirmHolder, which getView has just set. New accept and
	 * clear listeners carrying this position replace the ones a recycled view held for its
	 * previous row.
	 */
	private void showDeviceRequestMsg(int position,ShareMsg share){
		DeviceConfirmHolder holder = deviceConfirmHolder;
		
		// Stops any animation left over from the row this view showed before, so the
		// startAnimation call below starts the blink again from transparent.
		holder.buttonBg.clearAnimation();
		ImageLoader.setImageResource(holder.icon, R.drawable.msg_icon_sos);
		holder.okText.setText("确认接收");
		holder.cancelText.setText("清除");
		
		String time = DateUtils.formatSmartDate(DateUtils.parseDate(share.send_time));
		holder.timeText.setText(time);
		holder.dataLayout.setVisibility(View.VISIBLE);
		holder.titleText.setText(share.title);
		holder.contentText.setText(share.user_comment);
		if (time != null) {
			holder.timeText.setText(time);
		}
		
		// 确认按钮背景闪烁
		holder.buttonBg.startAnimation(mAnimation);
		//确认
		holder.buttonLayout.setOnClickListener(new DeviceConfirmAcceptListener(this, position));
		holder.cancelLayout.setOnClickListener(new DeviceConfirmClearListener(this, position));
	}
	
	/**
	 * Collects the invite row's views, including the separate accept and ignore buttons.
	 */
	private UserInviteHolder createUserInviteHolder(View convertView) {
	    UserInviteHolder mHolder = new UserInviteHolder(this);
	    mHolder.icon = (ImageView)convertView.findViewById(R.id.msg_icon);
	    mHolder.nameText = (TextView)convertView.findViewById(R.id.msg_name);
        mHolder.titleText = (TextView)convertView.findViewById(R.id.msg_title);
        mHolder.timeText = (TextView)convertView.findViewById(R.id.msg_pv_send_time);
        mHolder.contentText = (TextView)convertView.findViewById(R.id.msg_content);
        mHolder.ignoreButton = (Button)convertView.findViewById(R.id.btn_ignore);
        mHolder.acceptButton = (Button)convertView.findViewById(R.id.btn_accept);
	    
	    return mHolder;
	}
	
	/**
	 * Binds a type 8 row through mInviteHolder. The subtitle is always the fixed family-invite
	 * label. The accept and ignore listeners both receive this row's index.
	 */
	private void bindUserInvite(int index, ShareMsg share) {
	    UserInviteHolder holder = mInviteHolder;
	    
	    String timeStr = DateUtils.formatSmartDate(DateUtils.parseDate(share.send_time));
	    holder.timeText.setText(timeStr);
	    
	    // 用户头像
	    String user_icon = share.src_user_icon;
        // The check lowercases first, so "null", "NULL" and "Null" all count as no avatar. A real
        // icon name is appended to AppEnv.SVR_ICON_PATH and loaded with the default user drawable
        // as placeholder.
        if (TextUtils.isEmpty(user_icon) || user_icon.toLowerCase().equals("null")) {
            ImageLoader.setImageResource(holder.icon, R.drawable.msg_icon_user);
        }
        else {
            String url = AppEnv.SVR_ICON_PATH + user_icon;
            ImageLoader.loadImageWithPlaceholder(holder.icon, url, R.drawable.msg_icon_user);
        }
        
        // 标题
        holder.nameText.setText(share.src_user_name);
        
        // 子标题
        holder.titleText.setText("[家庭邀请]");
        
        // 消息内容
        holder.contentText.setText(share.user_comment);

        // 设置忽略和接受监听器
        holder.acceptButton.setOnClickListener(new InviteAcceptListener(this, index));
        holder.ignoreButton.setOnClickListener(new InviteIgnoreListener(this, index));
	}
	
	/**
	 * 跳转健康记录页面
	 *
	 * @param userId 用户id
	 * @param action 跳转类型
	 */
	void startHealthRecord(String userId, String action) {
	    // Both extras are passed exactly as given. The activity is started from mContext, the same
	    // context the adapter was created with.
	    final Intent intent = new Intent(mContext, HealthRecordActivity.class);
	    intent.putExtra("user_id", userId);
	    intent.putExtra("msg_type", action);
	    mContext.startActivity(intent);
	}
	
	/**
	 * Binds a type 4 row. It also fills share.cache_time the first time the row is shown, which
	 * changes the message object held in vList. How the content text is built depends on whether
	 * json_data is present.
	 */
	private void showHealthConfirm(int pos, ShareMsg share) {
	    HealthConfirmHolder holder = healthConfirmHolder;
	    
        // 显示时间
	    Date send_date = DateUtils.parseDate(share.send_time);
        // send_time is reformatted with DateUtils style 1 and the result is parsed by cacheTime. A
        // cache_time below 1 means not yet computed, so it is computed once and kept on later
        // binds; if parsing gives 0, it is tried again on the next bind.
        String newdate = DateUtils.formatDate(send_date, 1);
        if (share.cache_time < 1) {
            share.cache_time = cacheTime(newdate);
        }

        String time = DateUtils.formatSmartDate(send_date);
        if (time != null) {
            holder.timeText.setText(time);
        }

        // 信箱图标
        ImageLoader.setImageResource(holder.icon, R.drawable.icon_user_message);
        
        // 标题
        holder.titleText.setText(share.title);
        
        // 显示描述内容
        if (TextUtils.isEmpty(share.json_data)) {
            // Without json_data, a blood-pressure comment is split on commas and needs at least
            // four fields. Fields 1, 2 and 3 become pulse, systolic and diastolic: "x,72,120,80"
            // shows pulse 72, systolic 120, diastolic 80. A comment with fewer fields is shown
            // unchanged.
            if (share.type.equals("bp.confirm")) {
                if (share.user_comment != null) {
                    // 取出血压信息
                    String[] sts = share.user_comment.split(",");
                    if (sts.length >= 4) {
                        holder.contentText.setText("脉搏次数: " + sts[1] + "\n收缩压: "
                                    + sts[2] + "    舒张压: " + sts[3]);
                    }
                    else {
                        holder.contentText.setText(share.user_comment);
                    }
                }
                else {
                    holder.contentText.setText("");
                }
            }
            else if (share.type.equals("weight.confirm")) {
                if (share.user_comment != null) {
                    // 取出体重数据
                    String[] sts = share.user_comment.split(",");
                    // Needs at least two fields. "x,65.5" shows a weight of 65.5 kg, while a
                    // comment with a single field is shown unchanged.
                    if (sts.length > 1) {
                        holder.contentText.setText("体重数据: " + sts[1] + " 公斤");
                    }
                    else {
                        holder.contentText.setText(share.user_comment);
                    }

                }
                else {
                    holder.contentText.setText("");
                }
            }
            else if (share.type.equals("temp.confirm")) {
                if (share.user_comment != null) {
                    holder.contentText.setText(share.user_comment);
                }
                else {
                    holder.contentText.setText("");
                }
            }
        }
        else {
            // With json_data present, user_comment is shown as it is, for every confirm type; an
            // empty or null comment clears the text.
            if (!TextUtils.isEmpty(share.user_comment)) {
                holder.contentText.setText(share.user_comment);
            }
            else {
                holder.contentText.setText("");
            }
        }

        // 设置查看按钮监听处理
        holder.buttonLayout.setOnClickListener(new HealthConfirmAcceptListener(this, share, pos));
        // 设置忽略按钮监听处理
        holder.cancelLayout.setOnClickListener(new HealthConfirmCancelListener(this, share, pos));
	}
	
	/**
	 * Looks up the health-confirm row's views once. The two button layouts are kept so that each
	 * bind can attach fresh listeners to them.
	 */
	private HealthConfirmHolder createHealthConfirmHolder(View convertView) {
	    HealthConfirmHolder mHolder = new HealthConfirmHolder(this);
	    
        mHolder.dataLayout = (RelativeLayout) convertView.findViewById(R.id.msg_data_layout);
        mHolder.listLayout = (RelativeLayout) convertView.findViewById(R.id.msglist_layout);
        mHolder.icon = (ImageView) convertView.findViewById(R.id.health_icon);
        mHolder.titleText = (TextView) convertView.findViewById(R.id.health_text);
        mHolder.timeText = (TextView) convertView.findViewById(R.id.health_msg_time);
        mHolder.contentText = (TextView) convertView.findViewById(R.id.health_content);
        mHolder.buttonLayout = convertView
                .findViewById(R.id.health_button_layout);
        mHolder.cancelLayout = convertView
                .findViewById(R.id.health_cancel_layout);
        return mHolder;
	}
	
	/**
	 * 用户分享视频
	 */
	private void updateUserVideoPlayState(ShareMsg share) {
	    // 判断视频状态
        if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
            // 是否是本地频道
            boolean islocalChannel = false;
            // The row counts as local only when video_info exists and its id equals
            // TVMgr.getVideoId(). Unlike the portal check, an id of 0 is compared as well, so if
            // both ids are 0 the row counts as local.
            if (share.video_info != null && TVMgr.getVideoId() == share.video_info.id) {
                islocalChannel = true;
            }
            // 用户分享视频
            if (islocalChannel) {
                // 播放中
                if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAY_PREPARE) {
                    // For the local video, STATE_PLAY_PREPARE gives status 2 and any other state
                    // gives 3. Status 1 is used when a different video is current, and 4 when
                    // logged out or the center is offline.
                    uHd.videoPlayButton.setPlayStatus(2);
                }
                else {
                    uHd.videoPlayButton.setPlayStatus(3);
                }
            }
            else {
                // 未播放
                uHd.listLayout
                        .setBackgroundResource(R.drawable.msglist_bg_btn_selector);
                // The selector background is set only in this branch; the other branches leave
                // whatever background the view already has.
                uHd.videoPlayButton.setPlayStatus(1);
            }
        }
        else {
            uHd.videoPlayButton.setPlayStatus(4);
        }
	}
	
	/**
	 * Binds a type 1 row through uHd. The play listener receives the position, the message and the
	 * row's VideoPlayButton. updateUserVideoPlayState, called at the end, sets that same button's
	 * status.
	 */
	private void showUserVideoMsg(int position, ShareMsg share) {
        // 用户分享视频
        UserVideoHolder uvHolder = uHd;
        // 播放按钮
        uvHolder.playLayout.setOnClickListener(new PlayButtonListener(this, position,
                share, uvHolder.videoPlayButton));

        // 标题 - 用户名
        uvHolder.srcName.setText(share.src_user_name);
        // 推送时间
        String send_time = DateUtils.formatSmartDate(DateUtils.parseDate(share.send_time));
        if (send_time != null) {
            uvHolder.sendTime.setText(send_time);
        }
        // 评论
        CharSequence comment = share.user_comment;
        // The comment is hidden when null, empty or exactly "null". Here the match is
        // case-sensitive, unlike the avatar check.
        if (comment == null || comment.length() == 0
                || comment.equals("null")) {
            uvHolder.videoText.setText("");
            uvHolder.videoText.setVisibility(View.GONE);
        }
        else {
            uvHolder.videoText.setText(comment);
            uvHolder.videoText.setVisibility(View.VISIBLE);
        }
        // 设置用户icon
        String user_icon = share.src_user_icon;
        if (TextUtils.isEmpty(user_icon)
                || user_icon.toLowerCase().equals("null")) {
            ImageLoader.setImageResource(uvHolder.srcIcon, R.drawable.msg_icon_user);
        }
        else {
            String url = AppEnv.SVR_ICON_PATH + user_icon;
            ImageLoader.loadImageWithPlaceholder(uvHolder.srcIcon, url, R.drawable.msg_icon_user);
        }

        // A missing pic_url, or the text "null", falls back to the TV drawable. Otherwise pic_url
        // is used as a full URL, without the SVR_ICON_PATH prefix that avatars get.
        if (TextUtils.isEmpty(share.pic_url)
                || share.pic_url.equals("null")) {
            ImageLoader.setImageResource(uvHolder.videoImg, R.drawable.tv_icon);
        }
        else {
            ImageLoader.loadImageWithPlaceholder(uvHolder.videoImg, share.pic_url,
                    R.drawable.tv_icon);
        }
        // title 为视频标题
        if (share.title != null) {
            uvHolder.videoName.setText("" + share.title);
        }
        else {
            uvHolder.videoName.setText("分享的视频");
        }

        // desc为视频的格式，大小
        if (share.desc != null) {
            // desc is split as "format,size": "mp4,120M" shows format mp4 and size 120M. If desc
            // has no comma, a non-empty video_info.banben is split instead. If that still gives
            // fewer than two parts, desc goes into the format field and size is cleared. A null
            // desc clears both fields without consulting banben.
            String[] vs = share.desc.split(",");
            if (vs.length < 2) {
                if (share.video_info != null) {
                    if (!TextUtils.isEmpty(share.video_info.banben)) {
                        vs = share.video_info.banben.split(",");
                    }
                }
            }
            
            if (vs.length < 2) {
                uvHolder.videoExt.setText(share.desc);
                uvHolder.videoSize.setText("");
            }
            else {
                uvHolder.videoExt.setText("格式: " + vs[0]);
                uvHolder.videoSize.setText("大小: " + vs[1]);
            }
        }
        else {
            uvHolder.videoExt.setText("");
            uvHolder.videoSize.setText("");
        }
        
        
        // 更多按钮不显示
        uvHolder.moreButton.setVisibility(View.GONE);
        uvHolder.moreButtonLayout.setVisibility(View.GONE);

        // 播放状态
        updateUserVideoPlayState(share);
	}
	
	/**
	 * Looks up the user-video row's views once. playRound is put into state 0 here, when the
	 * holder is built, not on each bind.
	 */
	private UserVideoHolder createUserVideoHolder(View convertView) {
	    UserVideoHolder mHolder = new UserVideoHolder(this);
	    
        mHolder.listLayout = (RelativeLayout) convertView
                .findViewById(R.id.msglist_layout);
        mHolder.srcIcon = (ImageView) convertView.findViewById(R.id.uv_src_icon);
        mHolder.srcName = (TextView) convertView.findViewById(R.id.uv_src_name);
        mHolder.sendTime = (TextView) convertView
                .findViewById(R.id.uv_msg_send_time);
        mHolder.videoText = (TextView) convertView.findViewById(R.id.uv_video_text);
        mHolder.videoImg = (ImageView) convertView.findViewById(R.id.uv_video_img);
        mHolder.videoName = (TextView) convertView.findViewById(R.id.uv_video_name);
        mHolder.videoExt = (TextView) convertView.findViewById(R.id.uv_video_ext);
        mHolder.videoSize = (TextView) convertView.findViewById(R.id.uv_video_size);

        mHolder.playButton = (ImageView) convertView
                .findViewById(R.id.uv_play_button);
        mHolder.playRound = (AnimatedView)convertView.
                findViewById(R.id.uv_play_button_round);
        mHolder.playRound.setCurrState(0);

        mHolder.moreButton = (ImageView) convertView
                .findViewById(R.id.uv_more_button);

        mHolder.videoPlayButton = (VideoPlayButton)convertView.findViewById(R.id.btn_play);
        mHolder.moreButtonLayout = (RelativeLayout) convertView
                .findViewById(R.id.layout_uv_more_button);
        mHolder.playLayout = (LinearLayout)convertView.findViewById(R.id.layout_play);
        
        return mHolder;	    
	}
	
	/**
	 * Binds a type 2 (channel) row through cvHd. Channel fields come from share.channelInfo, which
	 * may be null: the count then reads 0, the rating bar is hidden, and the logo load gets a null
	 * URL with the movie placeholder.
	 */
	private void showUserVideoPlay(int pos, ShareMsg share) {
	    ChlVideoHolder cvholder = cvHd;
        cvholder.playLayout
                .setOnClickListener(new PlayButtonListener(this, pos, share,
                        cvholder.videoPlayButton));

        // 标题 - 用户名
        cvholder.srcName.setText(share.src_user_name);
        // 推送时间
        String send_time = DateUtils.formatSmartDate(DateUtils.parseDate(share.send_time));
        if (send_time != null) {
            cvholder.sendTime.setText(send_time);
        }
        // 评论
        CharSequence comment = share.user_comment;
        if (comment == null || comment.length() == 0
                || comment.equals("null")) {
            cvholder.msgText.setText("");
            cvholder.msgText.setVisibility(View.GONE);
        }
        else {
            cvholder.msgText.setText(comment);
            cvholder.msgText.setVisibility(View.VISIBLE);
        }
        // 设置用户icon
        String user_icon = share.src_user_icon;
        if (TextUtils.isEmpty(user_icon)
                || user_icon.toLowerCase().equals("null")) {
            ImageLoader.setImageResource(cvholder.srcIcon, R.drawable.msg_icon_user);
        }
        else {
            String url = AppEnv.SVR_ICON_PATH + user_icon;
            ImageLoader.loadImageWithPlaceholder(cvholder.srcIcon, url, R.drawable.msg_icon_user);
        }

        // 视频标题
        cvholder.msgTitle.setText(share.title);
        // The count comes from channelInfo.v_cnt: a count of 12 shows 共12个视频.
        int total_nums = share.channelInfo != null ? share.channelInfo.v_cnt : 0;
        cvholder.msgDesc.setVisibility(View.VISIBLE);
        cvholder.msgDesc.setText("共" + total_nums + "个视频");

        int punc = 0;
        if (share.channelInfo != null) {
            punc = share.channelInfo.chl_rate;
        }

        // A chl_rate of 0 hides the bar. Any other value goes to setProgress as it is, so its
        // scale follows the bar's maximum as set in the layout.
        if (punc == 0) {
            cvholder.scoreBar.setVisibility(View.GONE);
        }
        else {
            cvholder.scoreBar.setVisibility(View.VISIBLE);
            cvholder.scoreBar.setProgress(punc);
        }
        // 频道图标
        ImageLoader.loadImageWithPlaceholder(cvholder.msgImg, share.channelInfo != null ? share.channelInfo.chl_logo : null,
                R.drawable.common_movie_place_holder);
        // 更多按钮不显示
        cvholder.moreButton.setVisibility(View.GONE);
        cvholder.moreButtonLayout.setVisibility(View.GONE);

        // 播放状态
        updateChannelPlayState(share);
	}
	
	/**
	 * Looks up the channel row's views once, when the row is inflated.
	 */
	private ChlVideoHolder createChlVideoHolder(View convertView) {
	    ChlVideoHolder mHolder = new ChlVideoHolder(this);
	    
        mHolder.listLayout = (RelativeLayout) convertView
                .findViewById(R.id.msglist_layout);
        mHolder.srcIcon = (ImageView) convertView.findViewById(R.id.cv_src_icon);
        mHolder.srcName = (TextView) convertView.findViewById(R.id.cv_src_name);
        mHolder.sendTime = (TextView) convertView
                .findViewById(R.id.cv_msg_send_time);
        mHolder.msgText = (TextView) convertView.findViewById(R.id.cv_msg_text);
        mHolder.msgImg = (ImageView) convertView.findViewById(R.id.cv_msg_img);
        mHolder.msgTitle = (TextView) convertView.findViewById(R.id.cv_msg_title);
        mHolder.msgDesc = (TextView) convertView.findViewById(R.id.cv_msg_desc);
        mHolder.scoreBar = (RatingBar) convertView
                .findViewById(R.id.cv_msg_score_bar);

        mHolder.moreButton = (ImageView) convertView
                .findViewById(R.id.cv_more_button);
        mHolder.moreButtonLayout = (RelativeLayout) convertView
                .findViewById(R.id.layout_cv_more_button);
        
        mHolder.videoPlayButton = (VideoPlayButton) convertView.findViewById(R.id.btn_play);
        mHolder.playLayout = (LinearLayout) convertView.findViewById(R.id.layout_play);
        return mHolder;
	}
	
	/**
	 * Looks up the music row's views once and puts playRound into state 0.
	 */
	private MusicHolder createMusicHolder(View convertView) {
	    MusicHolder mHolder = new MusicHolder(this);
	    
        mHolder.listLayout = (RelativeLayout) convertView
                .findViewById(R.id.msglist_layout);
        mHolder.srcIcon = (ImageView) convertView.findViewById(R.id.music_src_icon);
        mHolder.srcName = (TextView) convertView.findViewById(R.id.music_src_name);
        mHolder.sendTime = (TextView) convertView
                .findViewById(R.id.music_msg_send_time);
        mHolder.commentText = (TextView) convertView.findViewById(R.id.music_msg_comment);

        mHolder.playButton = (ImageView) convertView.findViewById(R.id.music_play_button);
        mHolder.playRound = (AnimatedView)convertView.findViewById(R.id.music_play_button_round);
        mHolder.playRound.setCurrState(0);
        
        mHolder.moreButton = (ImageView) convertView
                .findViewById(R.id.music_more_button);
        return mHolder;
	}
	
	/** 音乐分享：发送者、时间和评论 */
	private void showMusicMsg(ShareMsg share) {
	    MusicHolder holder = musicHd;
	    holder.srcName.setText(share.src_user_name);
	    String send_time = DateUtils.formatSmartDate(DateUtils.parseDate(share.send_time));
	    if (send_time != null) {
	        holder.sendTime.setText(send_time);
	    }
	    String user_icon = share.src_user_icon;
	    if (TextUtils.isEmpty(user_icon) || user_icon.toLowerCase().equals("null")) {
	        ImageLoader.setImageResource(holder.srcIcon, R.drawable.msg_icon_user);
	    } else {
	        ImageLoader.loadImageWithPlaceholder(holder.srcIcon, AppEnv.SVR_ICON_PATH + user_icon, R.drawable.msg_icon_user);
	    }
	    // Falls back to the title when the comment is empty or null. Unlike the video rows, a
	    // comment reading "null" is shown as text.
	    holder.commentText.setText(TextUtils.isEmpty(share.user_comment) ? share.title : share.user_comment);
	    holder.moreButton.setVisibility(View.GONE);
	}

	/**
	 * scoreBar here is a StarRateView, which takes a whole-number rate, unlike the RatingBar used
	 * in the channel row.
	 */
	private PortalVideoHolder createPortalVideoHolder(View convertView) {
        PortalVideoHolder mHolder = new PortalVideoHolder(this);
        mHolder.listLayout = (RelativeLayout) convertView
                .findViewById(R.id.msglist_layout);
        mHolder.srcIcon = (ImageView) convertView.findViewById(R.id.pv_src_icon);
        mHolder.srcName = (TextView) convertView.findViewById(R.id.pv_src_name);
        mHolder.sendTime = (TextView) convertView
                .findViewById(R.id.pv_msg_send_time);
        mHolder.msgText = (TextView) convertView.findViewById(R.id.pv_msg_text);
        mHolder.msgImg = (ImageView) convertView.findViewById(R.id.pv_msg_img);
        mHolder.msgTitle = (TextView) convertView.findViewById(R.id.pv_msg_title);
        mHolder.msgDesc = (TextView) convertView.findViewById(R.id.pv_msg_desc);
        mHolder.scoreBar = (StarRateView) convertView
                .findViewById(R.id.pv_msg_score_bar);
        mHolder.scoreText = (TextView) convertView.findViewById(R.id.pv_msg_score);
        mHolder.stateText = (TextView) convertView.findViewById(R.id.pv_msg_state);

        mHolder.playButton = (ImageView) convertView
                .findViewById(R.id.pv_play_button);

        mHolder.playRound = (AnimatedView) convertView
                .findViewById(R.id.pv_play_round);
        mHolder.playRound.setCurrState(0);

        mHolder.moreButton = (ImageView) convertView
                .findViewById(R.id.pv_more_button);
        mHolder.moreButtonLayout = (RelativeLayout) convertView
                .findViewById(R.id.layout_pv_more_button);
        
        mHolder.videoPlayButton = (VideoPlayButton) convertView.findViewById(R.id.btn_play);
        mHolder.playLayout = (LinearLayout) convertView.findViewById(R.id.layout_play);
        
        return mHolder;
	}

	
	/**
	 * Decides whether this portal video is the one playing on the TV. A nonzero video_info.id is
	 * compared with TVMgr.getVideoId(). With id 0, a non-empty qqcid is compared with
	 * TVMgr.getPlayingQqcid() instead; with neither, the row is not local. Statuses follow the
	 * same 2, 3, 1 and 4 mapping as the user-video row.
	 */
	private void updatePortalPlayState(ShareMsg share) {
	    // 判断视频状态
    	if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
            // 是否是本地频道
            boolean islocalChannel = false;
            if (share.video_info != null) {
                if (share.video_info.id != 0) {
                    int state = TVMgr.getVideoId();
                    if ((share.video_info.id == state)) {
                        islocalChannel = true;
                    }
                }
                else if (!TextUtils.isEmpty(share.video_info.qqcid)) {
                    islocalChannel = share.video_info.qqcid
                            .equals(TVMgr.getPlayingQqcid());
                }
            }
            if (islocalChannel) {
                // 播放中
                if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAY_PREPARE) {
                    pHd.videoPlayButton.setPlayStatus(2);
                }
                else {
                    pHd.videoPlayButton.setPlayStatus(3);
                }
            }
            else {
                // 未播放
                pHd.listLayout
                        .setBackgroundResource(R.drawable.msglist_bg_btn_selector);
                pHd.videoPlayButton.setPlayStatus(1);
            }
	    }
        else {
            // 离线
            pHd.videoPlayButton.setPlayStatus(4);
        }
	}
	
	/**
	 * The notice and health-notice layouts share the same view IDs, so both holder builders look
	 * up the same names.
	 */
	private NoticeHolder createNoticeHolder(View convertView) {
		NoticeHolder mHolder = new NoticeHolder(this);
		
		mHolder.listLayout = (RelativeLayout) convertView
                .findViewById(R.id.msglist_layout);
		mHolder.nameText = (TextView) convertView.findViewById(R.id.msg_name);
		mHolder.icon = (ImageView) convertView.findViewById(R.id.msg_icon);
		mHolder.titleText = (TextView) convertView.findViewById(R.id.msg_title);
		mHolder.timeText = (TextView) convertView.findViewById(R.id.msg_pv_send_time);
        mHolder.deleteButton = (ImageView) convertView.findViewById(R.id.msg_delete_button);
        mHolder.contentText = (TextView) convertView.findViewById(R.id.msg_content);
		
		return mHolder;
	}

    /**
     * Binds a type 6 row, which also receives every unknown type. The delete button gets a
     * listener for this position but is then hidden.
     */
    private void showNoticeMsg(int pos, ShareMsg share) {
        NoticeHolder holder = mNoticeHolder;
        
        holder.deleteButton.setOnClickListener(new NoticeDeleteListener(this, pos));
        holder.deleteButton.setVisibility(View.GONE);
        holder.deleteButton.setBackgroundResource(R.drawable.msg_cancel_btn_selector);
        
        holder.nameText.setText(share.src_user_name);
        // With a sender name, the name line is shown and the title is bracketed, so a title T
        // shows as [T]. Without a name, the name line is removed and the title is shown plain.
        if(TextUtils.isEmpty(share.src_user_name))holder.nameText.setVisibility(View.GONE);
        else holder.nameText.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(share.src_user_name))
                holder.titleText.setText("[" + share.title + "]");
            else
                holder.titleText.setText(share.title);
	
        // desc takes priority; an empty or null desc falls back to user_comment.
        String desc = share.desc;
        if (TextUtils.isEmpty(desc)) {
            desc = share.user_comment;
        }
        String comment = desc;
        holder.contentText.setText(comment);
        holder.contentText.setVisibility(View.VISIBLE);
        
        String send_time = DateUtils.formatSmartDate(DateUtils.parseDate(share.send_time));
        if (send_time != null) {
            holder.timeText.setText(send_time);
        }
        
        // 根据通知数据性质，显示不同的icon头像
        if (share.type.equals("dev_msg")) {
            ImageLoader.setImageResource(holder.icon, R.drawable.msg_icon_notice);
        }
        else if(share.type.equals("user_msg")) {
            ImageLoader.setImageResource(holder.icon, R.drawable.msg_icon_user);
        }
        // 安防系统通知
        else if(share.type.equals("security_state_msg")) {
            ImageLoader.setImageResource(holder.icon, R.drawable.msg_icon_notice);
        }
        // 用户绑定解绑设备
        else if(share.type.equals("sos.user_bind") || share.type.equals("sos.user_unbind")) {
            // 设置用户头像
            String user_icon = share.src_user_icon;
            if (TextUtils.isEmpty(user_icon) || user_icon.toLowerCase().equals("null")) {
                ImageLoader.setImageResource(holder.icon, R.drawable.msg_icon_user);
            }
            else {
                String url = AppEnv.SVR_ICON_PATH + user_icon;
                ImageLoader.loadImageWithPlaceholder(holder.icon, url, R.drawable.msg_icon_user);
            }
        }
    }
    
    /**
     * A message without channelInfo matches no playing channel, so it shows as not playing.
     */
    private void updateChannelPlayState(ShareMsg share) {
        // 判断视频状态
        if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
            // 是否是本地频道
            boolean islocalChannel = false;
            // The three checks below can only set islocalChannel to true, so together they act as
            // an OR. The row is local if its channel id equals the playing channel id or the
            // current video id as text; if its v_info id equals a nonzero current video id; or if
            // a QQ-source v_info has a qqcid equal to the playing channel id.
            if (share.channelInfo != null && !TextUtils.isEmpty(share.channelInfo.chl_id)) {
                // getPlayingChlId is turned into text before comparing, so a chl_id of "15"
                // matches a playing id of 15.
                if ((share.channelInfo.chl_id.equals(String.valueOf(TVMgr.getPlayingChlId()))
                        || share.channelInfo.chl_id.equals("" + TVMgr.getVideoId()))) {
                    islocalChannel = true;
                }
            }

            // A current video id of 0 skips this check, so a v_info id of 0 never matches through
            // it.
            if (TVMgr.getVideoId() != 0 && share.channelInfo != null
                    && share.channelInfo.v_info != null) {
                int lvid = TVMgr.getVideoId();
                if (islocalChannel || share.channelInfo.v_info.id == lvid) {
                    islocalChannel = true;
                }
            }
            if (share.channelInfo != null && share.channelInfo.v_info != null
                    && AppEnv.VIDEO_SOURCE_QQ.equals(share.channelInfo.v_info.v_source)) {
                if (islocalChannel
                        || share.channelInfo.v_info.qqcid
                                .equals(TVMgr.getPlayingChlId())) {
                    islocalChannel = true;
                }
            }

            if (islocalChannel) {
                // 播放中
                if (TVMgr.getPlayState() == VideoPlayState.STATE_PLAY_PREPARE) {
                    cvHd.videoPlayButton.setPlayStatus(2);
                }
                else {
                    cvHd.videoPlayButton.setPlayStatus(3);
                }
            }
            else {
                // 未播放
                cvHd.listLayout
                        .setBackgroundResource(R.drawable.msglist_bg_btn_selector);
                cvHd.videoPlayButton.setPlayStatus(1);
            }
        }
        else {
            // 离线
            cvHd.videoPlayButton.setPlayStatus(4);
        }
    }

    
    /**
     * Adds llayout_btn to the notice lookups; that layout is what receives the click listener on
     * each bind.
     */
    private HealthNoticeHolder createHealthNoticeHolder(View convertView) {
            HealthNoticeHolder mHolder = new HealthNoticeHolder(this);
            
            mHolder.listLayout = (RelativeLayout) convertView
                    .findViewById(R.id.msglist_layout);
            mHolder.nameText = (TextView) convertView.findViewById(R.id.msg_name);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.msg_icon);
            mHolder.titleText = (TextView) convertView.findViewById(R.id.msg_title);
            mHolder.timeText = (TextView) convertView.findViewById(R.id.msg_pv_send_time);
            mHolder.deleteButton = (ImageView) convertView.findViewById(R.id.msg_delete_button);
            mHolder.contentText = (TextView) convertView.findViewById(R.id.msg_content);
            
            mHolder.buttonLayout = (LinearLayout)convertView.findViewById(R.id.llayout_btn);
            
            return mHolder;
    }
    
    /**
     * 显示健康通知数据
     */
    private void showHealthNotice(int pos, ShareMsg share) {
        // Binds a type 7 row through mHealthNoticeHolder, using the same name and title rules as
        // the notice row. The icon is always reset to the notice drawable. The sender's icon name
        // is not loaded here but passed, with the message, to HealthNoticeClickListener.
        HealthNoticeHolder holder = mHealthNoticeHolder;
        
        String name = share.src_user_name;
        holder.nameText.setText(share.src_user_name);
        if(TextUtils.isEmpty(name))holder.nameText.setVisibility(View.GONE);
        else holder.nameText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(share.src_user_name))
                holder.titleText.setText("[" + share.title + "]");
        else
                holder.titleText.setText(share.title);

        String send_time = DateUtils
                .formatSmartDate(DateUtils.parseDate(share.send_time));
        if (send_time != null) {
            holder.timeText.setText(send_time);
        }
	
        String desc = share.desc;
        if (TextUtils.isEmpty(desc)) {
            desc = share.user_comment;
        }
        holder.contentText.setText(desc);
        holder.contentText.setVisibility(View.VISIBLE);
        
        // 默认图标
        ImageLoader.setImageResource(holder.icon, R.drawable.msg_icon_notice);
        
        // 获取发送者图标
        String user_icon = share.src_user_icon;
        // 设置点击监听
        holder.buttonLayout.setOnClickListener(
                new HealthNoticeClickListener(this, user_icon, share));
    }
    
    /**
     * Created in the constructor and started on the confirm-button background of each
     * device-confirm row as it is bound.
     */
    private AnimationSet mAnimation;
    
	@Override
	public int getCount() {
		// A null list counts as empty.
		if (vList == null) {
            return 0;
        }
		return vList.size();
	}

	@Override
	public Object getItem(int idx) {
		// Returns null for a position past the end, as getMessage does.
		return getMessage(idx);
	}
	
	/**
     * 获取一条消息
     */
    public ShareMsg getMessage(int position) {
	// Returns null for a position at or past the end instead of throwing.
	if (vList != null && position < vList.size()) {
		return vList.get(position);
	}
	return null;
    }
    
    /**
     * 清空消息列表
     */
    public void clear() {
	// Empties the current list object in place, so a reference taken from getMessages sees the
	// change, and then redraws.
	vList.clear();
	refresh();
    }
    
    /**
     * 设置消息项的点击事件
     */
    public void setListener(MsgItemListener l) {
    	listener = l;
    }

	@Override
	public long getItemId(int idx) {
		// Every row reports id 0, so ids cannot tell rows apart; BaseAdapter's hasStableIds
		// default stays false.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of values getMessageType can return, 0 through 8. ListView uses
		// this count to keep a separate recycle pool for each type.
		return 9;
	}
	
	@Override
	public int getItemViewType(int position) {
	    // A null entry gets type 0. getView then prepares a portal row but does not bind it.
	    int type = 0;
	    ShareMsg share = vList.get(position);
	    if(share!=null){
    		type = getMessageType(share);
    	}
	    return type;
	}

	/**
	 * Builds row idx in two phases. First it obtains a view and holder for the row's type and
	 * stores the holder in the field that the bind method reads. Then it binds the message through
	 * that method. Per-type recycling means a reused view always has the same type, which is what
	 * keeps the tag casts below valid.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int idx, View contentView, ViewGroup container) {
		View mView = null;
		int type = getItemViewType(idx);//消息类型

		if (contentView == null) {
    		switch (type) {
            	case 0: //特色分享
            		// Inflating with a null parent drops the root's layout params. The holder is
            		// kept in the view tag so that a recycled copy of this view can skip the
            		// lookups.
            		mView = inflater.inflate(R.layout.share_portal_video_msg, null);
            		pHd = createPortalVideoHolder(mView);
                    mView.setTag(pHd);
            		break;
            	case 1: //用户分享
            		mView = inflater.inflate(R.layout.share_user_video_msg, null);
            		uHd = createUserVideoHolder(mView);
                    mView.setTag(uHd);
            		break;
            	case 2: //频道集合分享
            		mView = inflater.inflate(R.layout.share_chl_video_msg, null);
            		cvHd = createChlVideoHolder(mView);
                    mView.setTag(cvHd);
            		break;
            	case 3: // 音乐分享
            		mView = inflater.inflate(R.layout.share_music_msg, null);
            		musicHd = createMusicHolder(mView);
                    mView.setTag(musicHd);
            		break;
                case 4:
                    mView = inflater.inflate(R.layout.health_confirm_msg, null);
                    healthConfirmHolder = createHealthConfirmHolder(mView);
                    mView.setTag(healthConfirmHolder);
                    break;
            	case 5:
            	    mView = inflater.inflate(R.layout.new_dev_confirm_msg, null);
            		deviceConfirmHolder = createDeviceConfirmHolder(mView);
                    mView.setTag(deviceConfirmHolder);
            		break;
            	case 6: // 通知类消息
            		mView = inflater.inflate(R.layout.notice_msg, null);
            		mNoticeHolder = createNoticeHolder(mView);
            		mView.setTag(mNoticeHolder);
            		break;
            	case 7:
            	    mView = inflater.inflate(R.layout.health_notice_msg, null);
            	    mHealthNoticeHolder = createHealthNoticeHolder(mView);
                    mView.setTag(mHealthNoticeHolder);
                    break;
        		case 8:
        		    mView = inflater.inflate(R.layout.msg_user_invite, null);
        		    mInviteHolder = createUserInviteHolder(mView);
        		    mView.setTag(mInviteHolder);
        		    break;
            	default:
                    break;
            }
        }
		else {
			// A recycled view already carries the holder built when it was first inflated, so only
			// the shared field needs updating.
			mView = contentView;
            switch (type) {
                case 0:
                    pHd = (PortalVideoHolder) mView.getTag();
                    break;
                case 1:
                    uHd = (UserVideoHolder) mView.getTag();
                    break;
                case 2:
                    cvHd = (ChlVideoHolder) mView.getTag();
                    break;
                case 3:
                    musicHd = (MusicHolder) mView.getTag();
                    break;
                case 4:
                    healthConfirmHolder = (HealthConfirmHolder) mView.getTag();
                    break;
                case 5:
                    deviceConfirmHolder = (DeviceConfirmHolder) mView.getTag();
                    break;
                case 6:
                    mNoticeHolder = (NoticeHolder) mView.getTag();
                    break;
                case 7:
                    mHealthNoticeHolder = (HealthNoticeHolder) mView.getTag();
                    break;
        		case 8:
        		    mInviteHolder = (UserInviteHolder) mView.getTag();
        		    break;
                default:
                    break;
            }
        }

		// A null message leaves the view as prepared, without binding any data.
		ShareMsg share = vList.get(idx);
		if (share != null) {
			switch (type) {
                case 0:
                    showPortalVideoMsg(idx, share);
                    break;
                case 1:
                    showUserVideoMsg(idx, share);
                    break;
                case 2:
                    showUserVideoPlay(idx, share);
                    break;
                case 3:
                    showMusicMsg(share);
                    break;
            	case 4:
            	    showHealthConfirm(idx, share);
            		break;
                case 5:
                    showDeviceRequestMsg(idx, share);
                    break;
            	case 6:
            		showNoticeMsg(idx, share);
            		break;
            	case 7:
            	    showHealthNotice(idx, share);
        		    break;
        		case 8:
        		    // After binding, control continues into default, which does nothing.
        		    bindUserInvite(idx, share);
            	default:
                    break;
            }
        }
		return mView;
	}
	

	/**
	 * 追加消息列表
	 */
	public void appendMessages(List<ShareMsg> list) {
		// Adds the new items to the end of the current list and redraws. Null or empty input is
		// logged and swaps in a new empty list, without calling refresh here.
		if (list == null || list.size() == 0) {
			AppLogger.error("MsgAdapter",
					"addAll() 设置添加到消息列表的集合为空!");
			vList = new ArrayList<ShareMsg>();
		}
		else {
			vList.addAll(list);
			refresh();
		}
	}

	/**
	 * 刷新消息列表UI
	 */
	public void refresh() {
		// notifyDataSetChanged makes the ListView call getCount and getView again. Like any
		// adapter change, it must run on the UI thread.
		notifyDataSetChanged();
	}


	/**
	 * 更新消息列表
	 * 
	 */
	public void replaceMessages(List<ShareMsg> list) {
		// A null or empty list leaves vList as a new empty list and refreshes. Other input replaces
		// the contents in place and refreshes.
		if (list == null || list.size() == 0) {
			AppLogger.error("MsgAdapter",
					"addAll() 设置到消息列表的消息集合为空!");
			vList = new ArrayList<ShareMsg>();
			refresh();
		}
		else {
			// 更新
			vList.clear();
			vList.addAll(list);
			refresh();
		}
	}

	/** 获取消息列表 */
	public List<ShareMsg> getMessages() {
		// Returns the live list, not a copy. Changes made through it show only after refresh.
		return vList;
	}

	public boolean hasMessages() {
		// False when the list is null or empty.
		return vList != null && vList.size() > 0;
	}
    
    /**
     * 特色分享
     */
    private void showPortalVideoMsg(int position, ShareMsg share) {
        // Binds a type 0 row through pHd. share.video_info is used without a null check, so portal
        // messages must carry it.
        PortalVideoHolder pvholder = pHd;
        // 播放按钮
        pvholder.playLayout.setOnClickListener(new PlayButtonListener(this, position, share,
                        pvholder.videoPlayButton));
        // 标题 - 用户名
        pvholder.srcName.setText(share.src_user_name);
        // 推送时间
        String send_time = DateUtils.formatSmartDate(DateUtils.parseDate(share.send_time));
        if (send_time != null) {
            pvholder.sendTime.setText(send_time);
        }
        // 评论
        CharSequence comment = share.user_comment;
        if (comment == null || comment.length() == 0 || comment.equals("null")) {
            pvholder.msgText.setText("");
            pvholder.msgText.setVisibility(View.GONE);
        } else {
            pvholder.msgText.setText(comment);
            pvholder.msgText.setVisibility(View.VISIBLE);
        }
        // 设置用户icon
        String user_icon = share.src_user_icon;
        if (TextUtils.isEmpty(user_icon) || user_icon.toLowerCase().equals("null")) {
            ImageLoader.setImageResource(pvholder.srcIcon, R.drawable.msg_icon_user);
        } else {
            String url = AppEnv.SVR_ICON_PATH + user_icon;
            ImageLoader.loadImageWithPlaceholder(pvholder.srcIcon, url, R.drawable.msg_icon_user);
        }

        // 视频标题
        pvholder.msgTitle.setText(share.video_info.title);

        String banben = share.video_info.banben;
        if (TextUtils.isEmpty(banben)) {
            pvholder.msgDesc.setVisibility(View.GONE);
        } else {
            // banben is hidden when empty or when it contains 评分; any other value is shown as it
            // is.
            if (banben.indexOf("评分") == -1) {
                pvholder.msgDesc.setVisibility(View.VISIBLE);
                pvholder.msgDesc.setText(banben);
            } else {
                pvholder.msgDesc.setVisibility(View.GONE);
            }
        }

        String qxd = share.video_info.qxd;
        // A qxd that is null, empty or "0" falls back to qxd_cn. The state line is hidden only if
        // that is empty as well.
        if (qxd == null || qxd.equals("") || qxd.equals("0")) {
            qxd = share.video_info.qxd_cn;
        }
        if (!TextUtils.isEmpty(qxd)) {
            pvholder.stateText.setVisibility(View.VISIBLE);
            pvholder.stateText.setText(qxd);
        } else {
            pvholder.stateText.setVisibility(View.GONE);
        }

        // 评分
        float yp_score = 0f;
        // mark is parsed as a float, and a parse failure is logged and treated as 0. A mark of
        // "7.6" gives a star rate of 8 through Math.round and the text 7.6. A mark of "0" or "abc"
        // hides both the text and the stars.
        if (share.video_info.mark != null && share.video_info.mark.length() > 0) {
            try {
                yp_score = Float.parseFloat(share.video_info.mark);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppLogger.error("MsgAdapter", "showPortalVideoMsg() 消息界面，转换数字异常，title=" + share.video_info.title + ", mark=" + share.video_info.mark);
                yp_score = 0f;
            }
        }
        
        if (yp_score == 0) {
            pvholder.scoreText.setVisibility(View.GONE);
            pvholder.scoreBar.setVisibility(View.GONE);
        } else {
            pvholder.scoreText.setVisibility(View.VISIBLE);
            pvholder.scoreBar.setVisibility(View.VISIBLE);
            pvholder.scoreBar.setCurrentRate(Math.round(yp_score));
            pvholder.scoreText.setText("" + share.video_info.mark);
        }
        // 视频图片
        ImageLoader.loadImageWithPlaceholder(pvholder.msgImg, share.video_info.img,
                R.drawable.common_movie_place_holder);
        // 更多按钮不显示
        pvholder.moreButton.setVisibility(View.GONE);
        pvholder.moreButtonLayout.setVisibility(View.GONE);

        // 播放状态
        updatePortalPlayState(share);
    }
}
