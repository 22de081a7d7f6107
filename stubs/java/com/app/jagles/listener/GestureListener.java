/* Stand-in for the camera device SDK (com.app.jagles), which cannot be had: only the members the app calls. */
package com.app.jagles.listener;

public interface GestureListener {
    void onSingleClick(int x, int y, int index, boolean playback, int playbackId, int selectedDisplay);

    void onDoubleClick(int x, int y, int index, boolean playback, int playbackId, int selectedDisplay);

    void onScale(android.view.ScaleGestureDetector detector);

    void onScroll();

    void onPageChange(int page, int pageCount, int index, boolean playback, int playbackId, int selectedDisplay);
}
