/*
 * Opens video search for the fragment's channel, building the intent from the tapped view's
 * context.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

class SearchClickListener2
  implements View.OnClickListener
{
  final ChannelFragment owner;

  SearchClickListener2(ChannelFragment paramChannelFragment) {
    this.owner = paramChannelFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.owner.openSearch(paramView.getContext());
  }
}
