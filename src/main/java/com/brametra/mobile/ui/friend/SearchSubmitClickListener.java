/*
 * Runs a search from the submit button. The soft keyboard is hidden first, then the raw text of
 * searchEdit is passed to searchHomeByMobile.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

import com.brametra.mobile.AppRuntime;

class SearchSubmitClickListener implements View.OnClickListener {
    final SearchFriendActivity activity;

    SearchSubmitClickListener(SearchFriendActivity searchfriendactivity) {
        activity = searchfriendactivity;
    }

    public void onClick(View view) {
        AppRuntime.hideKeyboard(activity);
        // The text is not trimmed or checked here, so empty input reaches searchHomeByMobile as it
        // is.
        String s = activity.searchEdit.getText().toString();
        activity.searchHomeByMobile(s);
    }
}
