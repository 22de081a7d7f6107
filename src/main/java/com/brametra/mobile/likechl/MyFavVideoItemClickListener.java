/*
 * Opens the video detail page for a tapped favorites row. It passes the VideoInfo as video_info,
 * plus a bundle with tag "fav_chl_list" and the channel as rmdchl, and starts the page for a
 * result with request code 2.
 */
package com.brametra.mobile.likechl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brametra.mobile.ui.video.VideoDetailActivity;
import com.brametra.sdk.model.media.VideoInfo;
import org.ixvarex.env.app.log.AppLogger;

class MyFavVideoItemClickListener implements AdapterView.OnItemClickListener {

	final MyFavVideoActivity activity;

	MyFavVideoItemClickListener(MyFavVideoActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id) {
		// 如果没有数据，直接返回。
		if (activity.adapter == null || position >= activity.adapter.getCount()) {
			// A missing adapter or a position past the end is logged and the tap is ignored.
			AppLogger
					.error("MyFavVideoActivity",
							"onItemClick() 无法取得喜爱列表中单击的列表项信息。 ");
			return;
		}

		// 显示详细信息
		VideoInfo info = activity.adapter.getVideo(position);
		// getVideo can still return null, for example when the list holds a null entry.
		if (info == null) {
			AppLogger.error("MyFavVideoActivity",
					"onItemClick() 获取单击的视频对象为空");
			return;
		}

		// 视频详细
		Intent intent = new Intent(activity, VideoDetailActivity.class);
		intent.putExtra("video_info", info);
		// 我喜爱的节目中的
		Bundle b = new Bundle();
		b.putString("tag", "fav_chl_list");
		// 频道对象
		b.putSerializable("rmdchl", activity.channelInfo);
		intent.putExtras(b);
		activity.startActivityForResult(intent, 2);

	}
}
