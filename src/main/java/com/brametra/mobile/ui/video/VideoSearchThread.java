/*
 * Background thread that runs one video search from a parameter map and reports to a Handler. On
 * success it sends `what` 0 with the VideoList in `obj` and the business code in `arg1`; otherwise
 * it sends `what` 3 with the code in `arg1`.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.VideoList;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import java.util.HashMap;

/**
 * 搜索视频线程封装
 * 
 */
final class VideoSearchThread extends Thread {

	final HashMap params;
	final Handler handler;


	VideoSearchThread(HashMap params, Handler handler) {
		super();
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {

		ThreadUtil.lowerThreadPriority();
		final UserInfo userInfo = UserSession.getUserInfo();
		// Entries are read from the raw map and cast to String. An absent "tid", "name" or
		// "name_pinyin" is passed on as null.
		final String tid = (String) params.get("tid");
		final String name = (String) params.get("name");
		final String name_pinyin = (String) params.get("name_pinyin");
		final String str_page_number = (String) params.get("page");
		// An absent or empty "page" means page 1. Any other value goes through Integer.parseInt,
		// which throws NumberFormatException for non-numeric text.
		final int int_page_number = Integer
				.parseInt((TextUtils.isEmpty(str_page_number) ? "1"
						: str_page_number));

		final BizRet biz_ret = VideoContentBiz.searchVideo(userInfo,
				tid, name, name_pinyin, int_page_number, WiseDevMgr.getProductCode());
		if (!biz_ret.is_ok()) {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			msg.arg1 = biz_ret.m_biz_code;
			handler.sendMessage(msg);
		} else {
			VideoList videoList = (VideoList) biz_ret.m_biz_object;
			// A successful call that returns no VideoList is reported like a failure, as `what` 3
			// carrying the returned code.
			if (videoList != null) {
				final Message msg = new Message();
				msg.what = 0;
				msg.arg1 = biz_ret.m_biz_code;
				msg.obj = videoList;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				msg.arg1 = biz_ret.m_biz_code;
				handler.sendMessage(msg);	
			}
		}
	}
}
