/*
 * Chain step that loads the friend homes of the session user into FriendDataProvider. A connection
 * error fails the step and leaves the stored list untouched. A business error stores an empty
 * list, replacing any earlier one, and logs. Success stores the returned list.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.friend.FriendDataProvider;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.threadtaskpool.ResultType;
import com.brametra.threadtaskpool.TaskAction;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

class FriendFamilyLoadTask implements TaskAction {
	final ConnectionTask service;
	FriendFamilyLoadTask(ConnectionTask service) {
		this.service = service;
	}
	@Override
	public ResultType perform() {
		BizRet bizRet = FriendHomeManager.getFriendHomeList(UserSession.getUserInfo());
		ResultType result;
		if (bizRet.isHttpConnErr()) {
			result = ResultType.RET_FAILED;
		} else { // 网络正常
			if (bizRet.is_ok()) {
				// Raw cast: the element type of the list is not checked here.
				FriendDataProvider.setFriendHomeList((List) bizRet.m_biz_object);
			} else {
				FriendDataProvider.setFriendHomeList(new ArrayList());
				AppLogger.error("ConnTask", "从云端加载好友家庭成员列表失败："+bizRet.m_biz_msg+", code="+bizRet.m_biz_code);
			}
			// 执行下一步
			result = ResultType.RET_SUCCESS;
		}
		return result;
	}
}
