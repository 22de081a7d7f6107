/*
 * Soft cache of the channel list's load-more footer, inflated from its layout with no parent.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.softcache.SoftCache;

class LoadMoreViewFactory extends SoftCache<View>
{
  LoadMoreViewFactory(ChannelFragment fragment, Context paramContext)
  {
    this.fragment = fragment;
    this.context = paramContext;
  }
  final ChannelFragment fragment;
  private final Context context;
  @Override
  public View create()
  {
    return View.inflate(this.context, R.layout.channel_listview_load_more, null);
  }
  
  /**
   * Empty, so refresh leaves a cached footer exactly as it is.
   */
  public void bindView(View paramView) {}
  
  @Override
  public void refresh(View paramView)
  {
    bindView(paramView);
  }
}
