/*
 * Click handler for MovieFragment's empty-state layout; each tap runs loadCategories again without
 * clearing the cached names or pages.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MovieFragment owner;

    RetryClickListener(MovieFragment movieFragment) {
        this.owner = movieFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.loadCategories();
    }
}
