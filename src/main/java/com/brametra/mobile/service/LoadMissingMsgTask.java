package com.brametra.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.friendmsg.UserSyncMsgHandler;
import com.brametra.mobile.model.SysMsg;
import com.brametra.mobile.ui.msg.ShareMsgUtil;
import com.brametra.mobile.ui.msg.ShareMsgTimeComparator;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * Pull领取遗漏的消息任务
 */
public class LoadMissingMsgTask extends TimerTask {

	// 通知开关
	private boolean notifyEnabled = true;

	// 没有历史消息时，从多少天前开始查询
	private int initialDays = 7;

	// 与服务器返回的last_share_msg_id对应的分享消息，用于生成通知
	private ShareMsg lastShareMsg;

	private Context context;

	// 调用方传入的标识
	public String tag;

	// 每一页消息条数/批量处理条数
	private final int pageSize = 20;
	private final int batchSize = 20;

	// AppRuntime单例
	private AppRuntime runtime;

	// /////////////////////////// 构造 ////////////////////////////
	public LoadMissingMsgTask(final Context context, final String tag) {
		super();
		this.tag = tag;
		this.context = context;
		runtime = AppRuntime.getInstance();
	}

	// //////////////////////////// 查询消息相关方法 /////////////////////////

	/**
	 * 处理系统消息
	 * @param the_list
	 * @return 处理的消息条数
	 */
	private int handleSysMsgs(ArrayList<SysMsg> the_list) {
		// Types "2" and "3" update the stored status. Type "1" removes the stored copy flagged "0"
		// and saves this one. Other types are neither stored nor counted. A null type throws, and
		// loadMissingMsgPage turns that into code 652.
		int count = 0;
		if (the_list != null && the_list.size() != 0) {
			int index = 0;
			for (index = 0; index < the_list.size(); index++) {
				SysMsg msg = the_list.get(index);
				if (msg.type.equals("2") || msg.type.equals("3")) {
					count++;
					DBManager.updateMsgStatus(msg.type, msg.msg_id);
				} else if (msg.type.equals("1")) {
					count++;
					DBManager.deleteSysMsgsByFlag(msg, "0");
					ShareMsgUtil.saveMissingSysMsg(msg);
				}
			}
		} else {
			count = 0;
		}
		return count;
	}

	/**
	 * 处理分享消息
	 * @param shareMsgs
	 * @param lastMsgId
	 * @return 处理的消息条数
	 */
	private int handleShareMsgs(ArrayList<ShareMsg> shareMsgs, String lastMsgId) {
		// Sorts the caller's list in place by ShareMsgTimeComparator, so notifications and cache
		// writes happen in that order.
		Collections.sort(shareMsgs, new ShareMsgTimeComparator());

		int index = 0;
		int count = 0;

		for (index = 0; index < shareMsgs.size(); index++) {
			ShareMsg msg = shareMsgs.get(index);
			// Null entries and entries without a type are skipped and not counted.
			if (msg == null || msg.type == null || msg.type.equals("")) {
				continue;
			}
			// The count includes every typed entry, even ones that are only cached, so any typed
			// message triggers the refresh broadcasts.
			count++;

			// Join-home messages notify at once and never become lastShareMsg, even when their id
			// equals lastMsgId.
			if (msg.type.equals("user.join_home")) {
				UserSyncMsgHandler.showSyncNotification(msg);
				ShareMsgUtil.notifyNewShareMsg(msg);
			} else if (!TextUtils.isEmpty(lastMsgId)
					&& msg.msg_id.equals(lastMsgId)) {
				// This field is kept across pages, and a match on a later page replaces it.
				// loadMissingMsgFrom builds one notification from it and then clears it.
				this.lastShareMsg = msg;
			}
			// 查询到的遗漏消息也要存入数据库进行缓存
			ShareMsgUtil.saveMissingShareMsg(msg, UserSession.getUserInfo());
		}
		return count;
	}

	/**
	 * 查询遗漏的消息，通知PUSH消息
	 * @param share_msg
	 */
	private void notifyShareMsg(final ShareMsg share_msg) {
		// At most one notification is built per run, from the message that matched
		// last_share_msg_id.
		if (!this.notifyEnabled) {
			return;
		}
		if (share_msg == null) {
			return;
		}

		// The type is non-null here because handleShareMsgs skips untyped entries. Video shares
		// show the title alone; other types add the description after a space.
		if (share_msg.type.equals("portal_video")) {
			AppNotification.sendShareNotification(context,
					share_msg.src_user_name, share_msg.title);
		} else {
			AppNotification.sendShareNotification(context,
					share_msg.src_user_name,
					share_msg.title + " " + share_msg.desc);
		}

		AppLogger.debug("LoadMissingMsgTask",
				"notifyShareMsg() 查询遗漏PUSH消息，生成通知栏消息=" + share_msg.title);
	}

	/**
	 * 保存最后一条消息时间戳
	 * @param temp_time
	 */
	private void saveLastMsgTime(String temp_time) {
		// Saves the later of the last page cursor and the newest send time in the database.
		// temp_time is still "" when only one page was fetched.
		String last_time = this.getLastSavedMsgTime();
		ShareMsgUtil.saveLatestMsgTime(
				DateUtils.pickLatest(new String[] { temp_time, last_time }));
		AppLogger.debug("LoadMissingMsgTask",
				"loadShareMsg() 从数据库中查询最后消息时间last_time=" + last_time);
	}

	@Override
	public void run() {
		// Runs on the Timer thread at lowered priority, since it does network and database work.
		ThreadUtil.lowerThreadPriority();

		// 已登录
		if (UserSession.isLoggedIn()) {
			// When no user is logged in, this tick does nothing, and the Timer keeps its schedule.
			this.loadMissingMsg();
		}
	}

	// //////////////////////////////////////////////////////////////////

	public BizRet loadMissingMsg() {
		BizRet ret = null;

		String last_time = getLastMsgTime();
		// Empty means no time was found, so the query starts initialDays (7) days ago.
		if (TextUtils.isEmpty(last_time)) {
			// 没有历史消息，从配置的天数开始查起
			last_time = DateUtils.formatDaysAgo(this.initialDays);
		}

		ret = this.loadMissingMsgFrom(last_time);
		return ret;
	}

	// //////////////////////////////////////////////////////////////////
	/**
	 * 查询遗漏的消息，支持翻页查询
	 * @return
	 */
	public BizRet loadMissingMsgFrom(String from_last_time) {
		AppLogger.info("LoadMissingMsgTask", "startLoadMissingMsg() 开始-查询遗漏消息……");

		BizRet ret = new BizRet();
		// Starts as a failure and is overwritten by each page's code.
		ret.m_biz_code = -1;

		try {
			// 页数
			int page_num = 1;

			// 上一次查询使用的时间戳
			String temp_time = "";
			// 服务器分配的下一页的时间戳
			String the_last_time = "";
			// 本次成功处理了多少个消息
			int curr_handle_msg_count = 0;
			int curr_handle_sys_count = 0;
			// 本页收到的消息条数
			int curr_msg_count = 0;
			int curr_sys_count = 0;

			// 首次查询使用传入的时间戳
			Map<String, Object> result = loadMissingMsgPage(from_last_time);
			LoadMissingMsgResult o_result = new LoadMissingMsgResult(
					this,
					result);
			ret.m_biz_code = o_result.bizCode;

			// If the first page fails, the method returns at once: nothing is broadcast and no
			// timestamp is saved.
			if (!ret.is_ok()) {
				AppLogger.info("LoadMissingMsgTask",
						"startLoadMissingMsg() 1 查询遗漏消息异常ret=" + ret.m_biz_code);
				return ret;
			}

			// 下一页的时间戳，如果够一页，还需要拉取下一页的消息
			the_last_time = o_result.lastTime;
			// 累计本次查询遗漏消息中成功处理了多少个消息
			curr_handle_msg_count += o_result.handleShareCount;
			curr_handle_sys_count += o_result.handleSysCount;
			curr_msg_count = o_result.shareCount;
			curr_sys_count = o_result.sysCount;

			AppLogger.info("LoadMissingMsgTask",
					"startLoadMissingMsg() 1 查询遗漏消息" + "temp_time=" + temp_time
							+ ", curr_last_time=" + the_last_time
							+ ", handle_share_count=" + curr_handle_msg_count
							+ ", handle_sys_count=" + curr_handle_sys_count
							+ ", share_count=" + curr_msg_count
							+ ", sys_count=" + curr_sys_count);

			// 消息已经查询到头，或者不够一页数，停止继续查询
			while (the_last_time != null && !the_last_time.equals("")
					&& !the_last_time.equals(temp_time)
					&& (curr_msg_count == pageSize
							|| curr_sys_count == pageSize)) {
				// Paging continues while the server gives a non-empty cursor that differs from the
				// previous one and either server count equals pageSize (20). For example, counts
				// of 20 share and 3 system messages fetch another page; 19 and 3 stop. Comparing
				// cursors stops a repeated last_time from looping forever.
				page_num++;
				temp_time = the_last_time;
				result = loadMissingMsgPage(temp_time);
				o_result = new LoadMissingMsgResult(this, result);
				ret.m_biz_code = o_result.bizCode;
				the_last_time = o_result.lastTime;
				// A failed later page only ends the loop. Counts from earlier pages still drive
				// the broadcasts and the timestamp save below.
				if (!ret.is_ok()) {
					AppLogger.info("LoadMissingMsgTask",
							"startLoadMissingMsg() " + page_num
									+ " 查询遗漏消息异常ret=" + ret.m_biz_code);
					break;
				}
				// 统计最新的遗漏消息
				curr_handle_msg_count += o_result.handleShareCount;
				curr_handle_sys_count += o_result.handleSysCount;
				curr_msg_count = o_result.shareCount;
				curr_sys_count = o_result.sysCount;
				AppLogger.info("LoadMissingMsgTask",
						"startLoadMissingMsg() " + page_num + " 查询遗漏消息"
								+ "temp_time=" + temp_time + ", curr_last_time="
								+ the_last_time + ", handle_share_count="
								+ curr_handle_msg_count + ", handle_sys_count="
								+ curr_handle_sys_count + ", share_count="
								+ curr_msg_count + ", sys_count="
								+ curr_sys_count);
			}

			// When system messages were processed, the runtime is marked connected and rooms
			// loaded, and friend-message listeners are told to refresh.
			if (curr_handle_sys_count > 0) {
				// 系统消息有被处理过的
				runtime.connected = true;

				AppRuntime.hasLoadedRooms = true;

				// 通知好友消息刷新
				Intent in_cl = new Intent("com.brametra.friend.msg");
				in_cl.putExtra("type", "");
				this.context.sendBroadcast(in_cl);
			}

			if (curr_handle_msg_count > 0) {
				// 分享消息有被处理过的
				this.notifyShareMsg(this.lastShareMsg);
				this.lastShareMsg = null;
			}

			AppLogger.debug("LoadMissingMsgTask",
					"handle_share_count=" + curr_handle_msg_count
							+ ", handle_sys_count=" + curr_handle_sys_count
							+ ", share_count=" + curr_msg_count
							+ ", sys_count=" + curr_sys_count);

			// 如果有遗漏的消息被处理过，就要发广播给主窗体显示红点
			if (curr_handle_msg_count > 0 || curr_handle_sys_count > 0) {
				Intent intent = new Intent("brametra.refresh.msg");
				runtime.appContext.sendBroadcast(intent);
				// The tip is shown through the main looper because this code runs off the UI
				// thread.
				new Handler(Looper.getMainLooper()).post(new MainRefreshRunnable(this));
			}

			// 保存最后一条消息的时间戳
			saveLastMsgTime(temp_time);

		} catch (Exception ex) {
			AppLogger.errorException("LoadMissingMsgTask", ex);
			// Any exception ends the run with code 652, the same code loadMissingMsgPage uses for
			// its own exceptions.
			ret.m_biz_code = 652;
		}
		AppLogger.info("LoadMissingMsgTask", "startLoadMissingMsg() 结束-查询遗漏消息……");
		return ret;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 获得上次连接服务器收到的最后消息的时间
	 * @return
	 */
	public String getLastMsgTime() {
		// Picks the latest of the two newest database send times and the timestamp stored in
		// preferences for this mobile. A null user, a failed lookup or an array shorter than 2 is
		// caught and leaves time_str as "".
		String time_str = "";
		// 获取最后一条消息的时间
		UserInfo user = UserSession.getUserInfo();
		try {
			String[] times = DBManager.getLatestSendTimes_key(user.home_id,
					user.mobile);
			time_str = DateUtils.pickLatest(new String[] { times[0], times[1],
					AppPreferences.getMsgLastTimestamp(user.mobile) });
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLogger.errorException("LoadMissingMsgTask", ex);
		}
		String last_time = ShareMsgUtil.formatSendTime(time_str);
		AppLogger.debug("LoadMissingMsgTask", "getLastMsgTime() 收到过的最后消息的时间="
				+ last_time);
		return last_time;
	}

	/**
	 * 分页查询离线的消息（拉PUSH）
	 * @param temp_time
	 * @return 返回ret，the_last_time，handle_share_count，handle_sys_count，
	 *         share_count，sys_count
	 */
	public Map<String, Object> loadMissingMsgPage(String temp_time) {
		// The keys written here must match the ones LoadMissingMsgResult reads. A failed call sets
		// only "ret"; an exception sets "ret" to 652.
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			BizRet ret = ShareMsgUtil.getMissingMsg(temp_time);
			result.put("ret", ret.m_biz_code);

			if (ret.is_ok()) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> biz_object = (HashMap<String, Object>) ret.m_biz_object;

				@SuppressWarnings("unchecked")
				ArrayList<ShareMsg> share_msg = (ArrayList<ShareMsg>) biz_object.get("share_msg");
				@SuppressWarnings("unchecked")
				ArrayList<SysMsg> sys_msg = (ArrayList<SysMsg>) biz_object.get("sys_msg");

				// These are the server's counts, not list sizes. They drive paging, while the
				// handled counts drive the broadcasts. A missing value counts as 0 and stops
				// paging.
				int msg_count = biz_object.get("msg_count") == null ? 0 : (Integer) biz_object.get("msg_count");
				int sys_count = biz_object.get("sys_count") == null ? 0 : (Integer) biz_object.get("sys_count");

				// 下一页的时间戳
				String the_last_time = biz_object.get("last_time") == null ? "" : (String) biz_object.get("last_time");
				// 最后一条分享消息ID
				String last_share_msg_id = biz_object.get("last_share_msg_id") == null ? "" : (String) biz_object.get("last_share_msg_id");

				int handle_share_msg_count = 0;
				int handle_sys_msg_count = 0;

				// 处理分享到我的消息
				if (share_msg != null && share_msg.size() > 0) {
					handle_share_msg_count = handleShareMsgs(share_msg,
							last_share_msg_id);
				}

				// 处理系统消息
				if (sys_msg != null && sys_msg.size() > 0) {
					handle_sys_msg_count = handleSysMsgs(sys_msg);
				}

				result.put("the_last_time", the_last_time);

				result.put("handle_share_count", handle_share_msg_count);
				result.put("handle_sys_count", handle_sys_msg_count);

				result.put("share_count", msg_count);
				result.put("sys_count", sys_count);
			} else {
				AppLogger.error("LoadMissingMsgTask",
						"subLoadMissingMsg() 获取PUSH失败消息异常ret=" + ret.m_biz_code);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLogger.errorException("LoadMissingMsgTask", ex);
			result.put("ret", 652);
		}
		return result;
	}

	/**
	 * 获取保存到数据库中的最后消息的时间戳
	 * @return
	 */
	public String getLastSavedMsgTime() {
		// Same lookup as getLastMsgTime but without the preference timestamp, so saveLastMsgTime
		// compares only against stored messages.
		String time_str = "";
		// 从本地数据库获得上次收到的最后消息的时间
		UserInfo user = UserSession.getUserInfo();
		try {
			String[] times = DBManager.getLatestSendTimes_key(user.home_id,
					user.mobile);
			time_str = DateUtils.pickLatest(new String[] { times[0], times[1] });
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLogger.errorException("LoadMissingMsgTask", ex);
		}
		String last_time = ShareMsgUtil.formatSendTime(time_str);

		return last_time;
	}

}
