/*
 * Keeps one static, process-wide cache of friend homes together with the id of the logged-in home
 * it was stored for. setFriendHomeList records UserSession's current home id along with the list.
 * getFriendHomes hands out the cached list only while that id still matches, and returns a fresh
 * empty list after a home switch. Remove and add work on whatever getFriendHomes returns. Load and
 * refresh only make sure the cache exists, then forward the server request through FriendHomeBiz
 * with the caller's callback wrapped.
 */
package com.brametra.mobile.ui.friend;

import android.text.TextUtils;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友家庭数据服务模块。
 */
public class FriendDataProvider {

	/**
	 * 设置好友家庭列表时所属家庭的ID，该字段用于检测用户切换
	 */
	private static String currentHomeId = "";

	/**
	 * 好友家庭列表的本地变量，直接从这里读取好友家庭列表，但是数据是通过接口从服务器上加载的
	 */
	private static List<FriendHomeInfo> friendHomes;

	/**
	 * 把一个好友家庭信息从内存的好友家庭列表中删除。
	 * 
	 * @param dele_homeid
	 *            需要删除的家庭ID
	 * @return 被删除的好友家庭
	 */
	public static FriendHomeInfo removeFriendHome(String dele_homeid) {
		FriendHomeInfo delete_home = null;

		// The do/while(false) lets each failed check break to the single return, with delete_home
		// still null.
		do {
			if (TextUtils.isEmpty(dele_homeid)) {
				AppLogger.error("FriendDataProvider",
						"removeFriendHome() 删除好友家庭，输入参数为空");
				break;
			}

			if (isFriendHomeEmpty()) {
				AppLogger.error("FriendDataProvider",
						"removeFriendHome() 内存中好友家庭列表为空");
				break;
			}

			// Scans from the end and stops at the first match, so only the last entry with that id
			// is removed.
			for (int i = getFriendHomes().size() - 1; i >= 0; i--) {
				if (dele_homeid.equals(getFriendHomes().get(i).friend_home_id)) {
					delete_home = getFriendHomes().remove(i);
					break;
				}
			}

			AppLogger.debug("FriendDataProvider",
					"removeFriendHome() 从内存好友家庭列表中删除好友家庭"
							+ "del_home="
							+ (delete_home == null ? "null" : delete_home
									.toString()));
		} while (false);

		return delete_home;
	}

	/**
	 * 加载好友家庭列表。
	 */
	public static void loadFriendHome(final Callback<List<FriendHomeInfo>> callback) {
		if (callback == null) {
			AppLogger.error("FriendDataProvider",
					"loadFriendHome() 输入的参数为空");
		} else {
			if (friendHomes == null) {
				friendHomes = new ArrayList<FriendHomeInfo>();
			}

			// 通过Biz异步加载好友家庭列表
			FriendHomeBiz.loadFriendHomeList(new LoadCallbackForwarder(callback));
		}
	}
	
	public static void addFriendHome(FriendHomeInfo addHome) {
		do {
			if (addHome == null) {
				AppLogger.error("FriendDataProvider",
						"addFriendHome() 添加好友家庭到内存好友家庭列表中, 输入参数为空");
				return;
			}

			// Removing first keeps one entry per friend_home_id, so re-adding a home replaces it
			// and moves it to the end.
			removeFriendHome(addHome.friend_home_id);

			getFriendHomes().add(addHome);
		} while (false);
	}

	/**
	 * 直接设置内存中的好友家庭列表。
	 */
	public static void setFriendHomeList(final List<FriendHomeInfo> workList) {

		AppLogger.debug("FriendDataProvider",
				"setFriendHomeList() 设置内存中好友家庭数据列表，好友家庭个数="
						+ (workList != null ? workList.size() : 0));

		// With no logged-in user, currentHomeId keeps its old value while the list is still
		// replaced.
		if (UserSession.getUserInfo() != null) {
			currentHomeId = UserSession.getUserInfo().home_id;
		}

		friendHomes = workList;
	}

	/**
	 * 检查当前好友家庭列表是否为空。
	 */
	public static boolean isFriendHomeEmpty() {
		boolean result = true;

		if (getFriendHomes().size() != 0) {
			result = false;
		}

		return result;
	}

	/**
	 * 获取好友家庭列表，如果列表不存在，则自动创建一个空列表。
	 * 
	 * @return 返回内存中好友家庭的列表信息，保证不为NULL；如果当前登录家庭已切换，则返回一个空列表。
	 */
	public static List<FriendHomeInfo> getFriendHomes() {
		if (friendHomes == null) {
			friendHomes = new ArrayList<FriendHomeInfo>();
		}

		// Example: with the list stored under home "A" and the user now in home "B", a new empty
		// list that this class does not hold is returned. With no user session, the cached list is
		// returned.
		if (UserSession.getUserInfo() != null
				&& !currentHomeId.equals(UserSession.getUserInfo().home_id)) {
			return new ArrayList<FriendHomeInfo>();
		} else {
			return friendHomes;
		}
	}

	/**
	 * 从服务器上刷新好友家庭的数据到内存中。
	 */
	public static void refreshFriendHome(
			final Callback<List<FriendHomeInfo>> callback) {

		AppLogger.debug("FriendDataProvider",
				"loadFriendHome() 加载好友家庭列表。");

		// A null callback makes refresh a silent no-op, while loadFriendHome logs an error in that
		// case.
		if (callback != null) {
			if (friendHomes == null) {
				friendHomes = new ArrayList<FriendHomeInfo>();
			}

			// 通过Biz异步加载好友家庭列表
			FriendHomeBiz
					.refreshFriendHomeList(new RefreshCallbackForwarder(callback));
		}
	}

}
