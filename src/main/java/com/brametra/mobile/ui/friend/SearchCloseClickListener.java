/*
 * Closes the search screen when the view is clicked, by finishing SearchFriendActivity.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final SearchFriendActivity activity;

    SearchCloseClickListener(SearchFriendActivity searchfriendactivity) {
        activity = searchfriendactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
