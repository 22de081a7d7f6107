/*
 * Holds paging counters for search results and is tied to a SearchResultFragment. A fresh state
 * starts at page 1 with zero counts and no load running.
 */
package com.brametra.mobile.xmly;

class PageState {
    final SearchResultFragment owner;
    int currentPage;
    int totalCount;
    int pageCount;
    int lastCount;
    boolean loading;

    PageState(SearchResultFragment searchResultFragment) {
        owner = searchResultFragment;
        currentPage = 1;
        totalCount = 0;
        pageCount = 0;
        lastCount = 0;
        loading = false;
    }
}
