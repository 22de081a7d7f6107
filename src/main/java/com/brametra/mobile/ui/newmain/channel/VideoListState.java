/*
 * Holds the paged videos and channels of one category id, with the current page, the size of page
 * 1 and a request limit. appendVideos and appendChannels accept page 1, which restarts the list,
 * or exactly the next page, and both share page and totalSize. Mutators are synchronized; getters
 * return the live lists without locking.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoListState {
	private String tid;
	private List<VideoInfo> videos;
	private List<ChannelInfo> channels;
	/**
	 * 当前页数 (总是从1开始)
	 */
	private int page;// page == 0 indicates that there are no data shown
	private int totalSize;
	private int limit = -1;

	public VideoListState(String tid) {
		this.tid = tid;
		videos = new ArrayList<>();
		channels = new ArrayList<>();
	}

	public synchronized void truncate() {
		// Example: 20 items on page 1 and 60 after page 3 leave videos as a subList view of the
		// first 20, and page goes back to 1.
		if (videos.size() > totalSize) {
			videos = videos.subList(0, totalSize);
			page = 1;
		}
	}

	public synchronized void setLimit(int limit) {
		this.limit = limit;
		// Caps the limit at 50: 80 becomes 50, while 30 and -1 are kept.
		this.limit = this.limit <= 50 ? this.limit : 50;

	}

	public synchronized void appendVideos(int page, List<VideoInfo> videos) {

		if (page == 1) {
			this.videos.clear();
			totalSize = videos != null ? videos.size() : 0;
		} else if (page != this.page + 1) { //外部页号错乱
			return;
		}

		this.page = page;
		if (videos != null) {
			this.videos.addAll(videos);
		}
	}

	public String getTid() {
		return tid;
	}

	public synchronized void appendChannels(int page, List<ChannelInfo> channels) {

		if (page == 1) {
			this.channels.clear();
			totalSize = channels != null ? channels.size() : 0;
		} else if (page != this.page + 1) { //外部页号错乱
			return;
		}

		this.page = page;
		if (channels != null) {
			this.channels.addAll(channels);
		}
	}

	public int getLimit() {
		return limit;
	}

	public int getPage() {
		return page;
	}

	public List<VideoInfo> getVideos() {
		return videos;
	}

	public List<ChannelInfo> getChannels() {
		return channels;
	}
}
