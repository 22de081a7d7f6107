/*
 * Requests the next search page when scrolling stops near the end of the list and more results
 * remain, using the fragment's current type to choose the album or track total.
 */
package com.brametra.mobile.xmly;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    final SearchResultFragment fragment;

    LoadMoreScrollListener(SearchResultFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            // load the next page once the list is scrolled near its end
            int count = absListView.getCount();
            // With 30 rows the threshold becomes 25, so a stop with row 26 or later visible
            // triggers a load.
            if (count - 5 > 0)
            {
                count -= 5;
            }
            else
            {
                count -= 1;
            }

            int totalCount = (fragment.searchType == 2) ? fragment.albumPage.totalCount : fragment.trackPage.totalCount;
            int curCount = fragment.listView.getAdapter().getCount();

            // curCount < totalCount stops paging once every reported result is shown; the
            // fragment's loading flag blocks repeated requests.
            if ((absListView.getLastVisiblePosition() > count) && (curCount < totalCount))
            {
                fragment.search(fragment.keyword, false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2)
    {

    }
}
