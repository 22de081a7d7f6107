/*
 * Handles the download prompt's confirm button. It closes the dialog, then hands the address to
 * DownService unless UpdateService is already running. It shows a Toast in that case or when the
 * address is null.
 */
package com.brametra.mobile.music;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.DownService;
import com.brametra.mobile.service.UpdateService;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.DialogButtonCallback;

import org.ixvarex.env.app.log.AppLogger;

final class StartDownloadListener implements DialogButtonCallback {

	final String url;
	final Context context;

	StartDownloadListener(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
		if(url != null){
			if (!AppRuntime.getInstance().isServiceRunning(
					UpdateService.class)) {
				AppLogger.info("MusicBiz", "下载音乐客户端应用---url=" + url);
				// The extras give DownService the icon, display name and address; the service is
				// started from the context the dialog was built with.
				Intent intent = new Intent(context, DownService.class);
				intent.putExtra("DOWN_APP_ICON", R.drawable.caiyitt_icon);
				intent.putExtra("DOWN_APP_NAME", "彩易听听");
				intent.putExtra("DOWN_APP_URL", url);
				context.startService(intent);
			}else{
				Toast.makeText(context,
						"正在下载APP应用,请等待下载完成或点取消下载.",
						Toast.LENGTH_SHORT).show();
			}
		}
		else {
			Toast.makeText(context, "获取彩易听听下载地址失败",
					Toast.LENGTH_SHORT).show();
		}
	}
}
