/*
 * Handler that applies share and upload results to ShareAndUploadActivity on the thread it is
 * bound to. Codes 10 and 11 end a share with an optional toast and hide the progress layout, and
 * 10 also finishes the activity. Codes 16 to 19 drive the upload progress dialog and the upload
 * flag.
 */
package com.brametra.mobile.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;

/**
 * 消息处理
 *
 */
class ShareHandler extends Handler {
	final ShareAndUploadActivity activity;

	ShareHandler(ShareAndUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 11) { // 分享视频异常
			String tip = (String) msg.obj;

			if (!TextUtils.isEmpty(tip)) {
				Toast.makeText(this.activity.context, tip, Toast.LENGTH_SHORT)
						.show();
			}

			this.activity.progressLayout.setVisibility(View.GONE);
		}

		// This check starts a separate if-else chain, so code 11 also passes through the tests
		// below without matching any of them.
		if (msg.what == 10) { // 分享 视频 成功 通知
			String tip_ok = (String) msg.obj;

			if (!TextUtils.isEmpty(tip_ok)) {
				Toast.makeText(this.activity.context, tip_ok,
						Toast.LENGTH_SHORT).show();
			}

			this.activity.progressLayout.setVisibility(View.GONE);

			// This 16 goes to AppRuntime.uiHandler, when a screen has set one. It is not the
			// progress update handled below.
			if (AppRuntime.uiHandler != null) {
				AppRuntime.uiHandler.sendEmptyMessage(16);
			}

			this.activity.finish();
		}

		// 更新进度条
		else if (msg.what == 16) {
			// Progress is taken from arg2, not arg1.
			if (activity.progressDialog != null) {
				activity.progressDialog.setProgress(msg.arg2);
			}
		}

		// 关闭进度框
		else if (msg.what == 17) {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
				activity.progressDialog = null;
			}

			String tip = (String) msg.obj;

			if (!TextUtils.isEmpty(tip)) {
				Toast.makeText(this.activity.context, tip, Toast.LENGTH_SHORT)
						.show();
			}
		}
		// 上传媒体图片
		else if (msg.what == 18) {
			// Any open progress dialog is closed and cleared before the upload starts and the
			// progress layout is shown.
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
				activity.progressDialog = null;
			}

			// 上传
			activity.startUpload();

			// 开启进度条
			activity.progressLayout.setVisibility(View.VISIBLE);
		}

		// 上传异常
		else if (msg.what == 19) {
			activity.uploadActive = false;
		}
	}
}
