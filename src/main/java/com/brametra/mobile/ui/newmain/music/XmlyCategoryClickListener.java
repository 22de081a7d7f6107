/*
 * Opens the tapped category through MusicBaseActivity.startXmlyCategory with the category's id and
 * name, using the fragment's context, which is set in XmlyFragment.onCreateView.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

class XmlyCategoryClickListener implements View.OnClickListener {
    final XmlyFragment fragment;
    final XmlyCategory category;

    XmlyCategoryClickListener(XmlyFragment fragment, XmlyCategory category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        MusicBaseActivity.startXmlyCategory(fragment.context, category.categoryId, category.name);
    }
}
