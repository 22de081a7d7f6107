/*
 * Handler for the scene list screen: message what 0 hides both the progress and the empty layouts,
 * and every other what value is ignored.
 */
package com.brametra.mobile.ui.newscene;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/**
 * 场景列表主页面UI更新handler
 */
class SceneMainHandler extends Handler {
    final SceneMainActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs it.
     */
    SceneMainHandler(SceneMainActivity scenemainactivity) {
        super();
        this.activity = scenemainactivity;
    }

    @Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ViewUtil.setVisibilityIfChanged(activity.progressLayout, View.GONE);
			ViewUtil.setVisibilityIfChanged(activity.emptyLayout, View.GONE);
			break;
		}
	}
}
