/*
 * Timer task that keeps the startup pictures up to date. run asks PictureVersionBiz for the
 * version info of dirName, and the PicSyncListener created with this task calls syncPics with the
 * answer. syncPics compares the server version with the one saved in AppPreferences and gathers
 * the event and ad picture URLs into eventUrls and picNames. It then downloads them and saves the
 * new version only when the download succeeds or there was nothing to download.
 */
package com.brametra.mobile.service;

import android.text.TextUtils;

import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.biz.PictureVersionBiz;
import com.brametra.mobile.biz.PictureVersionCallback;
import com.brametra.mobile.download.PictureDownloader;
import com.brametra.sdk.model.user.PictureVersionInfo;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

class PicSyncTask extends TimerTask {

	final LoginPicTimer owner;

	public PicSyncTask(LoginPicTimer owner, String dirName, String picFileName) {
		this.owner = owner;
		this.dirName = dirName;
		this.cacheKey = picFileName;
	}

	private PictureVersionCallback callback = new PicSyncListener(this);

	public String dirName = "";
	public String cacheKey = "";

	// 比较版本信息，判断是否需要下载图片，并执行下载动作
	void syncPics(PictureVersionInfo picVerInfo) {
		String curVer = picVerInfo.ver;
		String local_version = AppPreferences
				.getStartupPicVer("");
		// A missing or empty local version counts as outdated, so a first run always downloads;
		// e.g. local "3" with server "5" gives true, while "5" with "5" gives false.
		boolean needUpdate = true;
		if (local_version != null && !local_version.equals("")
				&& local_version.equals(curVer)) {
			needUpdate = false;
		}

		AppLogger.debug("SyncPicTask", "sync_pic_new() 是否有新版本的图片="
				+ needUpdate + ", local_version=" + local_version
				+ ", version=" + curVer);

		if (needUpdate) {
			collectPicUrls(picVerInfo.getEventUrls(), picVerInfo.getAdUrls());
			PictureDownloader downer = new PictureDownloader(
					picVerInfo.server_host, eventUrls, picNames);
			boolean isDownloadSucc = downer.start();
			AppLogger.debug("SyncPicTask", "pic_urls.length="
					+ eventUrls.length + ", isDownloadSucc="
					+ isDownloadSucc);

			// A failed download keeps the old version saved, so the next run sees the mismatch
			// again and retries.
			if (eventUrls.length == 0 || isDownloadSucc) {
				AppLogger
						.debug("SyncPicTask", "图片下载成功 isDownloadSucc="
								+ isDownloadSucc);
				AppPreferences.setStartupPicJson(
						"", picVerInfo.toJson().toString());
				AppPreferences.setStartupPicVer("",
						curVer);
			}// 下载后更新启动图片信息
		}
	}

	public String[] eventUrls;

	public String[] picNames;

	/**
	 * Copies the list in order; a null or empty list logs an error and yields a zero-length array,
	 * never null.
	 */
	public String[] listToArray(List<String> alist) {
		String[] ret_ar;
		if (alist == null || alist.size() == 0) {
			AppLogger.error("SyncPicTask", "listToStringAr() 输入的列表为空!");
			ret_ar = new String[0];
		} else {
			int len = alist.size();
			ret_ar = new String[len];
			for (int i = 0; i < len; i++) {
				ret_ar[i] = alist.get(i);
			}
		}
		return ret_ar;
	}

	// 拼装，在数组末尾增加图片地址
	private void collectPicUrls(String event_pic_url, String ad_pic_urls) {
		AppLogger
				.debug("SyncPicTask", "getPicInfo_new2() 解析获取图片地址和名称信息:"
						+ "event_pic_url=" + event_pic_url + ", ad_pic_urls="
						+ ad_pic_urls);
		List<String> pic_urls = new ArrayList<String>();
		List<String> pic_names = new ArrayList<String>();

		if (!TextUtils.isEmpty(event_pic_url)) {
			String[] eventUrlArr = event_pic_url.split(";");
			for (int i = 0; i < eventUrlArr.length; i++) {
				String pic_url = eventUrlArr[i];
				pic_urls.add(pic_url);
				String pic_name = "";
				int right_pos = pic_url.lastIndexOf("/");
				if (right_pos > -1) {
					pic_name = pic_url.substring(right_pos + 1);
				}
				pic_names.add(pic_name);
			}
		}

		if (!TextUtils.isEmpty(ad_pic_urls)) {
			String[] adUrlArr = ad_pic_urls.split(";");
			for (int i = 0; i < adUrlArr.length; i++) {
				String pic_url = adUrlArr[i];
				pic_urls.add(pic_url);
				int right_pos = pic_url.lastIndexOf("/");
				String pic_name = "";
				if (right_pos > -1) {
					pic_name = pic_url.substring(right_pos + 1);
				}
				pic_names.add(pic_name);
			}
		}
		eventUrls = listToArray(pic_urls);
		picNames = listToArray(pic_names);
	}

	@Override
	public void run() {
		PictureVersionBiz.getPictureVersion(this.dirName, callback);
	}

}
