/*
 * Single host for the music pages. Each static start method puts a dateTypeCode extra, plus any
 * data it needs, into the intent. onCreate reads that code to choose the fragment placed in
 * v_frameLayout, then calls initViews. initViews sets the title from the code's range, shows the
 * music-control button only when the product type is 103, and wires the back and control clicks.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.view.MusicControlPopWin;
import com.brametra.sdk.model.media.XiamiRadio;
import com.brametra.sdk.model.media.XmlySoundInfo;
import com.brametra.sdk.util.TitleBarLayouts;

public class MusicBaseActivity extends FragmentActivity {
    /**
     * Decides both the fragment (11, 12, 21, 22, 23) and the title range (11–20 or 21–30).
     */
    private int dateType; // 页面代码
    private TextView titleView;// 标题
    MusicControlPopWin musicView;


    /**
     * 初始化控件
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.sub_title_bar_title);

        // Fallback title for codes outside 11–30, e.g. 5 or 40.
        String tit = "未获取到正确的显示类型";
        // 23 falls in the second range, so the search page opened by startMusicHome gets the
        // "喜马拉雅FM" title.
        if (dateType > 10 && dateType <= 20)
            tit = "虾米音乐";
        else if (dateType > 20 && dateType <= 30)
            tit = "喜马拉雅FM";

        titleView.setText(tit);

        RelativeLayout btn = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layoutMusic);
        // The button keeps the visibility from its layout unless the product type is 103.
        if (WiseDevMgr.getProductType() == 103)
            btn.setVisibility(View.VISIBLE);

        RelativeLayout back = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
        back.setOnClickListener(new MusicBackClickListener(this));

        musicView = new MusicControlPopWin(this);
        btn.setOnClickListener(new BackClickListener(this));

    }

    public static void startMusicHome(Context context) {
        Intent intent = new Intent(context, MusicBaseActivity.class);
        // Code 23 maps to MusicSearchFragment in onCreate.
        intent.putExtra("dateTypeCode", 23);
        context.startActivity(intent);
    }

    public static void startXiamiRadio(Context context, XiamiRadio xiamiRadio) {
        Intent intent = new Intent(context, MusicBaseActivity.class);
        intent.putExtra("dateTypeCode", 11);
        // This key, spelled exactly this way, must match the one onCreate reads for code 11, or
        // the fragment gets null.
        intent.putExtra("xiamiRadioInfp", xiamiRadio);
        context.startActivity(intent);
    }

    public static void startXmlyAlbum(Context context, XmlySoundInfo album) {
        Intent intent = new Intent(context, MusicBaseActivity.class);
        // Code 22 is also the default in onCreate when no code is passed.
        intent.putExtra("dateTypeCode", 22);
        intent.putExtra("xmlyAlbumInfo", album);
        context.startActivity(intent);
    }

    public static void startXmlyCategory(Context context, String categoryId, String categoryName) {
        Intent intent = new Intent(context, MusicBaseActivity.class);
        // The id and name keys are read back for code 21 to build AlbumListFragment.
        intent.putExtra("dateTypeCode", 21);
        intent.putExtra("xmlyCategoryID", categoryId);
        intent.putExtra("xmlyCategoryName", categoryName);
        context.startActivity(intent);
    }

    public static void startSearch(Context context ){
        Intent intent = new Intent(context, MusicBaseActivity.class);
        // Code 12 maps to SearchFragment and takes the "虾米音乐" title.
        intent.putExtra("dateTypeCode", 12);
        context.startActivity(intent);
    }

    protected void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the frame rather than stacking, and the class
        // name is used as the tag.
        ft.replace(R.id.v_frameLayout, fragment, fragment.getClass().getName());
        ft.commit();
    }

    public void setTitleText(String text) {
        // titleView is set only in initViews. Because commit() applies the transaction later,
        // fragments chosen in onCreate reach this method after initViews has run.
        titleView.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the title bar plus frame layout first, so the container and title-bar ids exist
        // for showFragment and initViews.
        TitleBarLayouts.setContentFromLayouts(this, R.layout.sub_title_bar,
                R.layout.v_framelayout);
        // 获取intent对象
        Intent intent = getIntent();
        // With no extra the code is 22, so the album page opens and reads xmlyAlbumInfo.
        dateType = intent.getIntExtra("dateTypeCode", 22);
        // A code not in this chain, e.g. 13, shows no fragment but still gets a title from its
        // range.
        if (dateType == 21) {
            showFragment(AlbumListFragment.newInstance(intent.getStringExtra("xmlyCategoryID"), intent.getStringExtra("xmlyCategoryName")));
        } else if (dateType == 22) {
            XmlySoundInfo info = (XmlySoundInfo) getIntent().getSerializableExtra("xmlyAlbumInfo");
            showFragment(XmlyAlbumFragment.newInstance(info));
        } else if (dateType == 23) {
            showFragment(MusicSearchFragment.newInstance());
        } else if (dateType == 11) {
            XiamiRadio radio = (XiamiRadio) getIntent().getSerializableExtra("xiamiRadioInfp");
            showFragment(RadioTrackFragment.newInstance(radio));
        } else if (dateType == 12) {
            showFragment(SearchFragment.newInstance());
        }

        // Runs after dateType is read, because the title depends on it.
        initViews();
    }
}
