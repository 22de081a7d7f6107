/*
 * Backs a view pager with a caller-supplied list of HealthFragment pages. The page count and each
 * page come directly from that list, and setViewList swaps in a new list and refreshes the pager.
 */
package com.brametra.mobile.ui.health;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 功能描述：健康Fragment适配器
 */
public class HealthPagerAdapter extends FragmentPagerAdapter {

	private List<HealthFragment> viewList;
	
	final HealthRecordActivity activity;

	/**
	 * The list is raw-typed and kept by reference, so later changes the caller makes to it appear
	 * in the pager.
	 */
	public HealthPagerAdapter(HealthRecordActivity activity, FragmentManager fm, List list) {
		super(fm);
		this.activity = activity;
		viewList = list;
	}

	public void setViewList(List<HealthFragment> pagerviews) {
		// A null list is logged and ignored, and the old pages stay.
		if (pagerviews == null) {
			AppLogger.error("HealthRecordActivity", "setViewList() 输入的视图列表为空");
			return;
		}
		viewList = pagerviews;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (viewList == null ? 0 : viewList.size());
	}

	@Override
	public Fragment getItem(int position) {
		// An empty list or an out-of-range position returns null instead of throwing.
		if (viewList == null || viewList.size() == 0 || position >= viewList.size()) {
			return null;
		}
		return viewList.get(position);
	}

}
