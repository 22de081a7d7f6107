/*
 * Click handler that passes 2 to the search activity's selectTab; the matching listener passes 1.
 */
package com.brametra.mobile.xmly;

import android.view.View;

class SearchTypeTwoListener implements View.OnClickListener
{
    final XmlyFMSearchActivity activity;

    SearchTypeTwoListener(XmlyFMSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.selectTab(2);
    }
}
