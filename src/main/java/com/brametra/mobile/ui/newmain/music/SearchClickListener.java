/*
 * Starts a search from SearchFragment. The box text is trimmed, so input made only of spaces
 * counts as empty and gets a prompt toast. Otherwise the keyword is stored, results are reloaded
 * from page 1 with loadPage(true), and the keyboard is hidden.
 */
package com.brametra.mobile.ui.newmain.music;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.util.ToastUtil;

class SearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String keyword = fragment.searchText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show("请输入搜索内容");
        } else {
            // The keyword must be stored before loadPage, which passes it to searchSongs.
            fragment.keyword = keyword;
            fragment.loadPage(true);
            // 隐藏输入法
            AppRuntime.hideKeyboard((Activity) fragment.activity);
        }
    }
}
