/*
 * Search screen built on the base player layout. It hides the base search button and inflates a
 * search header into fl_head with a text field, a search button and track/album tabs, then shows a
 * SearchResultFragment below. The tab listeners call selectTab, which marks one tab and tells the
 * fragment which kind of result to show.
 */
package com.brametra.mobile.xmly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;

public class XmlyFMSearchActivity extends XmlyBaseActivity {
    EditText searchText;
    private View albumTab;
    private View trackTab;
    SearchResultFragment searchResultFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, XmlyFMSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        // The fragment is created before the header is wired, so selectTab never meets a null
        // fragment.
        searchResultFragment = SearchResultFragment.newInstance();

        initHeaderClicks();
        replaceFragment(searchResultFragment);
    }

    /**
     * This is separate from the base class's private initHeaderClicks, which already ran in
     * super.onCreate.
     */
    private void initHeaderClicks() {
        FrameLayout headContainer = (FrameLayout) findViewById(R.id.fl_head);
        headContainer.setVisibility(View.VISIBLE);
        LayoutInflater.from(this).inflate(R.layout.head_xmla_search_type, headContainer);

        searchText = (EditText) headContainer.findViewById(R.id.search_text);
        headContainer.findViewById(R.id.llayout_search_btn).setOnClickListener(new SearchClickListener2(this));

        trackTab = headContainer.findViewById(R.id.tv_track);
        // Track results are the default selection.
        trackTab.setSelected(true);
        trackTab.setOnClickListener(new SearchTypeOneListener(this));
        albumTab = headContainer.findViewById(R.id.tv_album);
        albumTab.setOnClickListener(new SearchTypeTwoListener(this));

        // The keyboard is shown after a delay of 200, giving the search field time to be ready for
        // input.
        AppRuntime.showKeyboardDelayed(getApplicationContext(), 200);
    }


    /**
     * Type 1 selects the track tab and type 2 the album tab. Any other value clears both tabs and
     * is still passed to the fragment.
     */
    void selectTab(int type){
        albumTab.setSelected(type == 2);
        trackTab.setSelected(type == 1);
        searchResultFragment.switchType(type);
    }

}
