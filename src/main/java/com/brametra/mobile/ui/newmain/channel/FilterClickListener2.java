/*
 * Opens the filter dialog anchored to the tapped view through the fragment's setupFilter.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

class FilterClickListener2
  implements View.OnClickListener
{
  final ChannelFragment owner;

  FilterClickListener2(ChannelFragment paramChannelFragment) {
    this.owner = paramChannelFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.owner.setupFilter(paramView);
  }
}
