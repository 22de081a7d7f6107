/*
 * Click handler for MovieFragment's favourites button, which starts MyFavChlListActivity using the
 * fragment's host activity as the intent's context.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Intent;
import android.view.View;

import com.brametra.mobile.likechl.MyFavChlListActivity;

class FavClickListener implements View.OnClickListener {
    final MovieFragment owner;

    FavClickListener(MovieFragment movieFragment) {
        this.owner = movieFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.getActivity(), MyFavChlListActivity.class);
        this.owner.startActivity(intent);
    }
}
