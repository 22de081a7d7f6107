/*
 * A TextWatcher that forwards each change, passing the whole current text rather than the changed
 * range. Its before and after callbacks are left empty.
 */
package com.brametra.mobile.ui.friend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the search box to SearchFriendActivity.onInputChanged.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFriendActivity activity;

    SearchTextWatcher(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every edit, so onInputChanged sees each intermediate text, not only the final
        // one.
        activity.onInputChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
