/*
 * Holds a selected index and page, both starting at zero, for a VideoPlaybackSelector.
 */
package com.brametra.mobile.view;

class PlaybackSelectorState {
	final VideoPlaybackSelector selector;
	int selectedIndex, selectedPage;

	PlaybackSelectorState(VideoPlaybackSelector videoPlaybackSelector) {
	    this.selector = videoPlaybackSelector;
    }
}
