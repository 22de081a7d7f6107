/*
 * Supplies ViewPager pages from the room list held by RoomCache, one full-size image per room.
 * Each page's ImageView is both added to the container and returned as its key object. That is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View. reload swaps
 * in a fresh list from the cache and throws IllegalStateException unless it is called on the main
 * thread.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brametra.mobile.ui.newmain.biz.RoomCache;
import com.brametra.mobile.ui.newmain.room.RoomInfo2;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	private List<RoomInfo2> banners = RoomCache.getRooms();//填充数据中...;

	public synchronized List<RoomInfo2> getBanners() {
		// Returns a copy, so callers cannot change the list the pager counts and binds from.
		return new ArrayList<RoomInfo2>(banners);
	}

    public synchronized void reload() {
        if (!ThreadUtil.isMainThread()) {
            throw new IllegalStateException("not in main thread.");
        }
        banners = RoomCache.getRooms();
        notifyDataSetChanged();
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageLoader.setImageResource(imageView, banners.get(position).getImageResId());

		container.addView(imageView);

		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
