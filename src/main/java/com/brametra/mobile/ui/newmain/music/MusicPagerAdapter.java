/*
 * Supplies the music pages: position 0 creates XmlyFragment and position 1 creates
 * XiamiRadioFragment, and the count and titles come from MusicFragment.TAB_TITLES.
 */
package com.brametra.mobile.ui.newmain.music;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MusicPagerAdapter extends FragmentPagerAdapter {
    final MusicFragment fragment;

    public MusicPagerAdapter(MusicFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return MusicFragment.TAB_TITLES.length;
    }

    @Override
    public Fragment getItem(final int pos) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position yet.
        // Any position other than 0 or 1 throws, so a title added without a matching branch fails
        // at runtime.
        Fragment fragment;
        if (pos == 0) {
            fragment = XmlyFragment.newInstance();

        } else if (pos == 1) {
            fragment = XiamiRadioFragment.newInstance();

        } else {
            throw new RuntimeException(" 没有 Position：+" + pos + " 对应的 Fragment ");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return MusicFragment.TAB_TITLES[pos];
    }
}
