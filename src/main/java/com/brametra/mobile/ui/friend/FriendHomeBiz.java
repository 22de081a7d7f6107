/*
 * Entry points for friend-home operations. Every method but queryFriendHomeDetails only starts a
 * worker thread and returns at once, so results arrive later through that thread's Callback or
 * Handler, never as a return value. queryFriendHomeDetails instead calls FriendHomeManager on the
 * caller's thread. The only shared state is the time of the last invitation, which
 * startHomeInfoTask writes and isRefreshDue reads.
 */
package com.brametra.mobile.ui.friend;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.brametra.mobile.model.SysMsg;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.ui.StyledDialogBuilder;

/**
 * Friend-home jobs of the screens: each starts the worker thread that does it. Callback jobs
 * report through the Callback, Handler jobs through the codes their thread sends (101/102
 * contacts, 103/104 search, 105/106 invite, 1000/1001 agree, 1002/1003 refuse).
 */
public class FriendHomeBiz {

	/** Invitations closer together than this are refused (isRefreshDue). */
	private static final long INVITE_INTERVAL_MS = 3000;
	/**
	 * Milliseconds since the epoch of the last startHomeInfoTask call. It is 0 until the first
	 * call, so isRefreshDue starts out false.
	 */
	private static long lastInviteTime = 0;

	/** 加载好友家庭列表 */
	public static void loadFriendHomeList(Callback callback) {
		new GetFriendHomeThread(callback).start();
	}

	/** 从服务器刷新好友家庭列表 */
	public static void refreshFriendHomeList(Callback callback) {
		new GetFriendHomeAllInfoThread(callback).start();
	}

	/** 查询好友家庭详细信息 */
	public static void loadFriendHomeInfo(Callback<FriendHomeInfo> callback, String homeId) {
		new GetFriendHomeDetailsThread(callback, homeId).start();
	}

	/** 删除好友家庭；成功时回调剩下的好友家庭列表 */
	public static void loadFriendHomeListById(Callback callback, String homeId) {
		new DeleteFriendHomeThread(callback, homeId).start();
	}

	/** 邀请家庭为好友家庭 */
	public static void startHomeInfoTask(Handler handler, HomeInfo homeInfo) {
		// Stamped before the thread starts, so the interval counts from the request, whether or
		// not the invitation succeeds.
		lastInviteTime = System.currentTimeMillis();
		new InviteFriendHomeThread(handler, homeInfo).start();
	}

	/** 根据手机号码搜索家庭 */
	public static void loadStringData(Handler handler, String mobile) {
		new SearchHomeByMobileThread(mobile, handler).start();
	}

	/** 根据通讯录手机号码（逗号分隔）查询家庭 */
	public static void startFriendHomeStringTask(Handler handler, String mobiles) {
		new GetFriendHomeByContactsThread(mobiles, handler).start();
	}

	/** 同意好友家庭请求 */
	public static void startSysMsgTask(Handler handler, SysMsg sysMsg) {
		new AgreeFriendReqThread(handler, sysMsg).start();
	}

	/** 拒绝好友家庭请求 */
	public static void refuseSysMsg(Handler handler, SysMsg sysMsg) {
		new RefuseFriendReqThread(handler, sysMsg).start();
	}

	/** 同步查询好友家庭列表 */
	public static BizRet queryFriendHomeDetails(UserInfo userInfo) {
		return FriendHomeManager.getFriendHomeList(userInfo);
	}

	/** 上次邀请不久前才发出时为true */
	public static boolean isRefreshDue() {
		// Example: after an invite at time t, a call at t+2000 gives 2000 < 3000, which is true; a
		// call at t+3000 gives false.
		return System.currentTimeMillis() - lastInviteTime < INVITE_INTERVAL_MS;
	}

	/**
	 * Asks before deleting: OK shows the progress view and deletes the home, reporting to
	 * callback; cancel hides the progress view.
	 */
	public static void showDelFriendConfirm(Context context, Callback callback, FriendHomeInfo homeInfo,
			View progress) {
		// Concatenating a null name would print the word null, so it becomes empty text instead.
		String name = homeInfo.friend_home_name == null ? "" : homeInfo.friend_home_name;
		new StyledDialogBuilder(context)
				.setTitle("删除好友家庭")
				.setMessage("确定删除好友家庭“" + name + "”吗？")
				.setPositiveButton("删除", new ShowViewOnClickListener(progress, callback, homeInfo))
				.setNegativeButton("取消", new HideViewOnClickListener(progress))
				.build().show();
	}
}
