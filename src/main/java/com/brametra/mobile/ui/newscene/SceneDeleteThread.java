/*
 * Background thread started by the delete dialog's confirm button. It lowers its priority and
 * calls postRefresh. It then deletes the scene named by the listener and calls postUpdate. Finally
 * it posts a fail toast or a success runnable to the activity's handler.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.BaseServiceBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class SceneDeleteThread extends Thread {
    final DeleteClickListener listener;

    SceneDeleteThread(DeleteClickListener deleteclicklistener) {
        super();
        this.listener = deleteclicklistener;
    }

	@Override
	public void run() {
			ThreadUtil.lowerThreadPriority();
			listener.activity.postRefresh();
			//联网删除场景，连接错误时重试
			BizRet bizRet = null;
			// The delete is repeated for as long as the result is a connection error, with no
			// attempt limit and no delay.
			do {
				bizRet = BaseServiceBiz.delService(UserSession.getUserInfo(), listener.sceneName);
			} while (bizRet.isHttpConnErr());
			listener.activity.postUpdate();
			if (!bizRet.is_ok()) {
				//删除失败
				listener.activity.handler.post(new DeleteFailToast(this, bizRet.m_biz_code));
			}else{
				//删除成功
				listener.activity.handler.post(new DeleteSuccessRunnable(this));
			}
		}

}
