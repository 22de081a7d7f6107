/*
 * Starts a search from the text box. A blank keyword after trimming only shows a prompt toast.
 * Otherwise the keyword is stored, the current tab is searched from page 1 and the keyboard is
 * hidden; the fragment's context must be an Activity for that cast.
 */
package com.brametra.mobile.ui.newmain.music;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.util.ToastUtil;

class SearchButtonClickListener implements View.OnClickListener {
    final MusicSearchFragment fragment;

    SearchButtonClickListener(MusicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String keyword = fragment.searchText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show("请输入搜索内容");
            return;
        }

        // A new keyword empties both tabs, so the tab not shown searches again when it opens.
        if (!keyword.equals(fragment.keyword)) {
            fragment.albumAdapter.clear();
            fragment.albumState = new SearchPageState(fragment);
            fragment.trackAdapter.clear();
            fragment.trackState = new SearchPageState(fragment);
        }
        fragment.keyword = keyword;
        // Repeating the same keyword still clears the current tab and restarts it from page 1,
        // while the other tab keeps its results.
        fragment.search(true);
        AppRuntime.hideKeyboard((Activity) fragment.context);
    }
}
