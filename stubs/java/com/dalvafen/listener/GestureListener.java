/* Stand-in for the camera device SDK (com.dalvafen), which cannot be had: only the members the app calls. */
package com.dalvafen.listener;

public interface GestureListener {
    void onSingleClick(int x, int y, int index, boolean playback, int playbackId, int selectedDisplay);

    void onDoubleClick(int x, int y, int index, boolean playback, int playbackId, int selectedDisplay);

    void onScale(android.view.ScaleGestureDetector detector);

    void onScroll();

    void onPageChange(int page, int pageCount, int index, boolean playback, int playbackId, int selectedDisplay);
}
