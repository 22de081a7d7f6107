package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cy_life.mobile.R;
import com.brametra.sdk.softcache.SoftCache;

/**
 * Pool that inflates the movie content layout. A reused view is removed from its old parent before
 * it is handed out again.
 */
class MovieViewFactory extends SoftCache<View>
{
  final VideoCategoryFragment owner;
  final Context context;

  MovieViewFactory(VideoCategoryFragment paramVideoCategoryFragment, Context paramContext)
  {
    this.owner = paramVideoCategoryFragment;
    this.context = paramContext;
  }
  
  @Override
  public View create()
  {
    return View.inflate(this.context, R.layout.fragment_normal_movie, null);
  }
  
  /**
   * A view still in a container is taken out of it; one whose fragment view was destroyed has
   * no parent left.
   */
  public void detachFromParent(View paramView)
  {
    if (paramView.getParent() != null) {
      ((ViewGroup)paramView.getParent()).removeView(paramView);
    }
  }
  
  @Override
  public void refresh(View paramView)
  {
    detachFromParent(paramView);
  }
}
