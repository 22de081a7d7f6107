/*
 * Opens the per-row more menu at the tapped view with two entries, share and like, and hands each
 * pick to a ShareFavActionListener for the same entry, using the adapter's stored context.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.user.ChannelInfo;

class ShareFavClickListener implements View.OnClickListener {

    final RecommendChlAdapter adapter;
    final ChannelInfo info;

    ShareFavClickListener(RecommendChlAdapter adapter, ChannelInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Icons and labels are parallel arrays; index 0 is share and 1 is like, matching the
        // positions ShareFavActionListener switches on.
        int[] imgReses = {R.drawable.ic_share2, R.drawable.fav_chl};
        String[] itemTexts = {"分享", "喜爱"};
        ShareFavActionListener menuListener = new ShareFavActionListener(adapter, adapter.context, this.info);
        MoreMenu menu = MoreMenu.show(v, itemTexts, imgReses, menuListener);
        menu.showAtAnchor();
    }
}
