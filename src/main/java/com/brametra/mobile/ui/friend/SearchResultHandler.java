/*
 * Routes result codes from the search screen's background work to the activity; codes not listed
 * are ignored.
 */
package com.brametra.mobile.ui.friend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class SearchResultHandler extends Handler {
    final SearchFriendActivity activity;

    SearchResultHandler(SearchFriendActivity searchfriendactivity) {
        super();
        activity = searchfriendactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Codes 101, 103 and 104 pass the whole message to the activity, which clears
            // loading itself.
            case 103:
                activity.handleSearchResult(message);
                break;
            // Code 105 shows a fixed confirmation toast and ends loading.
            case 105:
                Toast.makeText(activity.hostActivity, "\u5df2\u5411\u8be5\u5bb6\u5ead\u53d1\u9001\u597d\u53cb\u8bf7\u6c42\uff01", 0).show();
                activity.setProgressVisible(false);
                break;

            case 101:
                activity.handleContactsResult(message);
                break;
            case 104:
                activity.handleSearchError(message);
                break;
            // For code 106, obj must be a String or null. An empty text skips the toast, but
            // loading still ends.
            case 106:
                String s = (String) message.obj;
                if (!TextUtils.isEmpty(s))
                    Toast.makeText(activity.hostActivity, s, 0).show();
                activity.setProgressVisible(false);
                break;
            // Code 102 only ends loading, without showing any message.
            case 102:
                activity.setProgressVisible(false);
                break;

        }
    }
}
