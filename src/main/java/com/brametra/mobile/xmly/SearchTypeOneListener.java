/*
 * Click handler that passes 1 to the search activity's selectTab; the matching listener passes 2.
 */
package com.brametra.mobile.xmly;

import android.view.View;

class SearchTypeOneListener implements View.OnClickListener
{
    final XmlyFMSearchActivity activity;

    SearchTypeOneListener(XmlyFMSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.selectTab(1);
    }
}
