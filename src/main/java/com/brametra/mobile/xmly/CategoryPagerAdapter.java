/*
 * Supplies CategoryFragment's pager with one AlbumListFragment per row of its categories table,
 * created on first request and cached in the owner's fragments array.
 */
package com.brametra.mobile.xmly;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brametra.mobile.ui.newmain.music.AlbumListFragment;

class CategoryPagerAdapter extends FragmentPagerAdapter
{
    final CategoryFragment owner;

    public CategoryPagerAdapter(CategoryFragment owner, FragmentManager fm)
    {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // One page per table row, eleven in all.
        return owner.categories.length;
    }

    @Override
    public Fragment getItem(int position) {
        AlbumListFragment fragment = owner.fragments.get(position);

        if (fragment == null)
        {
            String title = owner.categories[position][0];
            fragment = AlbumListFragment.newInstance(owner.categories[position][1], title);

            owner.fragments.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps any position into the table; with eleven rows, position 12 gives the
        // title of row 1.
        return owner.categories[position % owner.categories.length][0];
    }
}
