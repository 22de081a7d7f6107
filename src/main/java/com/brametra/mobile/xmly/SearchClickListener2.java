/*
 * Search button handler: a blank or whitespace-only query shows a toast, otherwise the trimmed
 * text starts a fresh search on the result fragment and the keyboard is hidden.
 */
package com.brametra.mobile.xmly;

import android.text.TextUtils;
import android.view.View;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.util.ToastUtil;

class SearchClickListener2 implements View.OnClickListener
{
    final XmlyFMSearchActivity activity;

    SearchClickListener2(XmlyFMSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String text = activity.searchText.getText().toString().trim();
        if (TextUtils.isEmpty(text))
        {
            ToastUtil.show("请输入搜索内容");
        }
        else
        {
            // reset true restarts paging at 1 for this text.
            activity.searchResultFragment.search(text, true);
            AppRuntime.hideKeyboard(activity);
        }
    }
}
