/*
 * Plain record for one gallery entry: its id, data path and numeric media type; toString joins the
 * three for logging.
 */
package com.brametra.mobile.ui;

/**
 * 媒体项
 *
 */
class MediaItem {
	public String mediaId;
	public String dataPath;
	public int mediaType;
	
	final MediaGalleryActivity activity;

	MediaItem(MediaGalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public String toString() {
		return "id="+ mediaId +", data="+ dataPath +", type="+ mediaType;
	}
}
