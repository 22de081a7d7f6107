/*
 * Relays the startup picture version lookup to its PicSyncTask: a non-null result goes to
 * syncPics, a null result is ignored, and a failure is only logged.
 */
package com.brametra.mobile.service;

import com.brametra.mobile.biz.PictureVersionCallback;
import com.brametra.sdk.model.user.PictureVersionInfo;

import org.ixvarex.env.app.log.AppLogger;

class PicSyncListener implements PictureVersionCallback {

	final PicSyncTask owner;
	PicSyncListener(PicSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		PictureVersionInfo picInfo = (PictureVersionInfo) obj;
		if (picInfo != null) {
			owner.syncPics(picInfo);
		}
	}

	@Override
	public void onFailure(Object msg) {
		AppLogger.error("SyncPicTask", "onFail() 查询启动图片信息异常"
				+ msg);
	}

}
