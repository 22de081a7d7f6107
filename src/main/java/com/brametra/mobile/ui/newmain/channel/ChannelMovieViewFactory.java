package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cy_life.mobile.R;
import com.brametra.sdk.softcache.SoftCache;

/*
 * 继承SoftCache对频道页的内容View进行缓存管理
 * */
class ChannelMovieViewFactory extends SoftCache<View> {
	ChannelMovieViewFactory(ChannelFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}
	
	final ChannelFragment fragment;
	final Context context;
	
	/*
	 * 创建被缓存视图的容器对象
	 * */
	@Override
	public View create(){
	  return View.inflate(this.context, R.layout.fragment_normal_movie, null);
	}

	/**
	 * Reuse detaches the view from a container that still holds it, so it can join a new one; a
	 * fragment whose view was destroyed has already lost it.
	 */
	public void detachFromParent(View view)
	{
		if (view.getParent() != null) {
			((ViewGroup)view.getParent()).removeView(view);
		}
	}
	
	/*
	 * 复用缓存的View前将其从父容器中移除.
	 * */
	@Override
	public void refresh(View view) {
		detachFromParent(view);
	}
}
