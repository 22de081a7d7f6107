/*
 * Supplies the load-more footer to VideoCategoryFragment through the SoftCache callbacks. create
 * inflates channel_listview_load_more with no parent; refresh casts the given object to a View and
 * hands it to bindLoadMoreView, which leaves it unchanged.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.sdk.softcache.SoftCache;

class LoadMoreFooter extends SoftCache {
	final Context context;
	final VideoCategoryFragment fragment;
	
	LoadMoreFooter(VideoCategoryFragment frag, Context ctx){
		this.fragment = frag;
		this.context = ctx;
	}
	
	/**
	 * create load more footer
	 */
	public View createLoadMoreView(){
		View view = View.inflate(context, R.layout.channel_listview_load_more, null);
		return view;
	}
	
	public void bindLoadMoreView(View header){
	}

	@Override
	public void refresh(Object obj) {
		View header = (View) obj;
		bindLoadMoreView(header);
	}

	@Override
	public Object create() {
		return createLoadMoreView();
	}
}
