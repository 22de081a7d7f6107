package com.brametra.mobile.ui.newscene;

import android.text.TextUtils;

import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

import java.util.List;

class AddSceneTask extends Thread
{
	final SceneEditActivity	activity;

	AddSceneTask(SceneEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ThreadUtil.lowerThreadPriority();

		// An empty name is filled from the logo before saving, so the save always carries a name.
		if (TextUtils.isEmpty(activity.scene.scene_name))
			activity.scene.scene_name = SceneBiz.getSceneTypeName(activity.scene.scene_logo);

		activity.postRefresh();
		BizRet ret = SceneBiz.saveScene(activity.scene);
		if (ret.is_ok())
		{
			// 判断该场景是否需要添加紧急联系人
			if (activity.scene.template_type == 2)
			{
				// Only template type 2 adds emergency contacts, and only when there are
				// any. A single attempt is made, whatever its result.
				List<String> diff = ActionHelper.getSosMobiles(activity.scene.sos_action);
				if (!diff.isEmpty())
				{
					ret = ActionHelper.addSosUsers(UserSession.getCurrent(), diff);
				}
			}

			// postUpdate runs before either result is posted, on both branches.
			activity.postUpdate();
			activity.handler.post(new AddSceneSuccessRunnable(this));
		}
		else
		{
			// A connection error is posted like any other failure.
			activity.postUpdate();
			final int errorCode = ret.m_biz_code;
			activity.handler.post(new AddSceneErrorRunnable(this, errorCode));
		}
	}
}
