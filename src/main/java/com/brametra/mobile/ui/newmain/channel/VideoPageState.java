/*
 * Process-wide holder for the paged results of one video query. startQuery sets the query and the
 * page ids, padding the ids to three entries, clears progress and marks the state loaded.
 * appendPage then accepts pages of that query only in order. reset() drops the results and unloads
 * the state but keeps the query and page ids. Every other method synchronizes on the instance, and
 * getVideos and getPageIds return the live lists.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.sdk.model.media.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoPageState {
	
	private static VideoPageState instance;
	
	private boolean loaded;
	private List<Integer> pageIds;
	private String query;
	private int limit = -1;
	private int currentPage;
	private List<VideoInfo> videos;
	
	private VideoPageState() {}
	
	public static VideoPageState getInstance() {
		if (instance == null) {
			synchronized (VideoPageState.class) {
				if (instance == null) {
					instance = new VideoPageState();
				}
			}
		}
		return instance;
	}
	
	private synchronized void ensurePageIds() {
		// Pads the list in place with zeros up to three entries: null gives [0, 0, 0] and [7]
		// gives [7, 0, 0], while longer lists are left as they are.
		int count = 3;
		if (pageIds == null) {
			pageIds = new ArrayList<Integer>(count);
			for (int i = 0; i < count; i++) {
				pageIds.add(0);
			}
		} else {
			if (pageIds.size() < count) {
				int left = count - pageIds.size();
				for (int i = 0; i < left; i++) {
					pageIds.add(0);
				}
			}
		}
	}
	
	public synchronized void setLimit(int limit) {
		int max = 50;
		// Caps the value at 50, so 80 becomes 50 and 20 stays 20; startQuery and reset put it back
		// to -1.
		this.limit = (limit <= max) ? limit : max;
	}
	
	public synchronized void appendPage(String query, int page, List<VideoInfo> videos) {
		// Pages for another query, or pages arriving after reset, are dropped.
		if (!query.equals(this.query) || !isLoaded()) {
			return;
		}
		// Page 1 restarts the list, and any other page must directly follow currentPage: with
		// currentPage 2, page 3 is appended and page 5 is dropped.
		if (page == 1) {
			this.videos.clear();
		} else if (page != (currentPage + 1)) {
			return;
		}
		currentPage = page;
		if (videos != null) {
			this.videos.addAll(videos);
		}
	}
	
	public synchronized void startQuery(String query, List<Integer> pageIds) {
		this.query = query;
		this.pageIds = pageIds;
		
		ensurePageIds();
		
		limit = -1;
		currentPage = 0;
		videos = new ArrayList<VideoInfo>();
		this.loaded = true;
	}
	
	public synchronized void reset() {
		limit = -1;
		currentPage = 0;
		if (videos != null) {
			videos.clear();
		}
		loaded = false;
	}

	public synchronized boolean isLoaded() {
		return loaded;
	}

	public synchronized List<Integer> getPageIds() {
		return pageIds;
	}

	public synchronized String getQuery() {
		return query;
	}

	public synchronized int getLimit() {
		return limit;
	}

	public synchronized int getCurrentPage() {
		return currentPage;
	}

	public synchronized List<VideoInfo> getVideos() {
		return videos;
	}
}
