/*
 * Background thread that saves the scene through SceneBiz.createScene and retries while the
 * connection fails. On success it registers the newly added emergency contacts with addSosUsers
 * for the current UserSession. originalScene.sos_action takes the new value only after that second
 * step. On a failed save, the scene's sos_action is restored from originalScene before an error
 * toast is posted.
 */
package com.brametra.mobile.ui.newscene;

import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

import java.util.List;

class SaveSosTask extends Thread
{
	final SceneEditActivity	activity;

	SaveSosTask(SceneEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();

		this.activity.postRefresh();

		for (;;)
		{
			BizRet ret = SceneBiz.createScene(this.activity.scene);
			if (!ret.isHttpConnErr())
			{
				if (ret.is_ok()) // 修改成功
				{
					// 比较前后模型，取出其中不同的联系人
					List<String> diff = ActionHelper.diffSosMobiles(activity.originalScene.sos_action,
						activity.scene.sos_action);
					// diff is taken before originalScene.sos_action is overwritten, since both
					// hold the same actions afterwards. Retries while the connection fails; any
					// other addSosUsers result counts as done.
					for (;;)
					{
						ret = ActionHelper.addSosUsers(UserSession.getCurrent(), diff);
						if (!ret.isHttpConnErr())
						{
							// 更新原来的模型
							activity.originalScene.sos_action = activity.scene.sos_action;
							// On this path postUpdate waits until both the scene save and the
							// contact request have finished.
							activity.postUpdate();
							activity.handler.post(new SaveSosSuccessRunnable(this));
							break;
						}
					}
				}
				else
				{
					activity.postUpdate();

					// 恢复原来的模型
					activity.scene.sos_action = activity.originalScene.sos_action;
					// The code shown comes from createScene, not from addSosUsers.
					final int errorCode = ret.m_biz_code;
					activity.handler.post(new SaveSosErrorRunnable(this, errorCode));
				}
				break;
			}
		}
	}
}
