/*
 * Callback interface for one load's lifecycle: start, failure with a code and message, and either
 * a single-object or a list-of-maps result.
 */
package com.brametra.mobile.ui.newmain.channel;

import java.util.List;
import java.util.Map;

public interface ChannelLoadObserver {
    void onLoadStarted();

    void onLoadFailed(int code, String errorMsg);

    void onDataLoaded(Object obj);

    void onListLoaded(List<Map<String, Object>> results);
}
