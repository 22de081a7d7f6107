/* Stand-in for the camera device SDK (com.app.jagles), which cannot be had: only the members the app calls. */
package com.app.jagles.listener;

public interface SearchRecDataListener {
    /** One recorded segment per call while end == 0; a call with end != 0 closes the search. */
    void OnSearchRecDataListener(int startTime, int endTime, int length, int index, int end);
}
