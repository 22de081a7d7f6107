/*
 * Soft cache for VideoCategoryFragment's search/filter view. create inflates the layout and has
 * the fragment bind its buttons and initialise it before returning, so each new view arrives
 * wired. refresh calls showView, which sets alpha to 1 so a view whose alpha was lowered comes
 * back fully visible.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.softcache.SoftCache;

class SearchFilterViewFactory extends SoftCache<View>
{
  final VideoCategoryFragment owner;
  final Context context;

  SearchFilterViewFactory(VideoCategoryFragment paramVideoCategoryFragment, Context paramContext) {
    this.owner = paramVideoCategoryFragment;
    this.context = paramContext;
  }
  
  @Override
  public View create()
  {
    View localView = View.inflate(this.context, R.layout.video_search_filter_layout, null);
    this.owner.bindFilterButtons(localView);
    this.owner.initFilterView(localView);
    return localView;
  }
  
  public void showView(View paramView)
  {
    paramView.setAlpha(1.0F);
  }
  
  @Override
  public void refresh(View paramView)
  {
    showView(paramView);
  }
}
