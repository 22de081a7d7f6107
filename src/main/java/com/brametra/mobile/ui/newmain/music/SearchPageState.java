/*
 * Paging and scroll state of one search tab; a new instance means page 1 with nothing loaded, and
 * its identity tells callbacks which search they answer.
 */
package com.brametra.mobile.ui.newmain.music;

class SearchPageState {
    final MusicSearchFragment fragment;

    SearchPageState(MusicSearchFragment fragment) {
        this.fragment = fragment;
        page = 1;
        total = 0;
        scrollPosition = 0;
        scrollTop = 0;
        loading = false;
    }

    int page;
    int total;
    int scrollPosition;
    int scrollTop;
    boolean loading;
}
