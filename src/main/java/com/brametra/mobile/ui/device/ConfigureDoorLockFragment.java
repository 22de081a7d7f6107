/*
 * Fragment that shows a titled list of lock records for one device. newInstance stores the device
 * in a static field shared by every instance. onCreateView resets the container, adds a fixed
 * title row and calls loadRecords. The asynchronous result comes back through
 * SecurityRecordsCallback and AddRecordsRunnable, which add one row per record below the title.
 * The hosting activity must be a DumbDevInfoActivity, because the loading state is cast to it and
 * delegated.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.security.SecurityBiz;
import com.brametra.mobile.ui.security.SecurityDevInfo;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.timeutil.DateUtils;

public final class ConfigureDoorLockFragment extends Fragment {
	/**
	 * Package-private so AddRecordsRunnable can append rows; it is assigned in onCreateView, so it
	 * is null until the view exists.
	 */
	LinearLayout container;
	private static String tag = ConfigureDoorLockFragment.class.getSimpleName();
	private static DumbDev dev;
	private Activity activity;

	public static Fragment newInstance(DumbDev dev) {
		Fragment localFragment = new ConfigureDoorLockFragment();
		// Static assignment, so a later newInstance call replaces the device for any instance
		// already created.
		ConfigureDoorLockFragment.dev = dev;
		return localFragment;
	}

	/**
	 * Inflates an unattached security_list_item row showing the record title and a relative time
	 * parsed from rec.last_time; the caller must add it to a parent.
	 */
	View createRecordView(final SecurityDevInfo rec) {

		// 获取布局文件
		View view = View.inflate(activity, R.layout.security_list_item, null);

		// 布局赋值
		TextView tv_dev_name = (TextView) view.findViewById(R.id.tv_dev_name);
		tv_dev_name.setText(rec.title);

		String s = DateUtils.formatRelativeTime(DateUtils.parseDate(rec.last_time, 1));
		TextView tv_trigger_time = (TextView) view.findViewById(R.id.tv_trigger_time);
		tv_trigger_time.setText(s);

		return view;
	}

	private void loadRecords() {

		showLoading();
		// Records are requested through SecurityBiz.clearAlarmAsync. SecurityRecordsCallback hides the
		// loading state and adds the rows.
		SecurityBiz.clearAlarmAsync(String.valueOf(dev.dev_id),
			new SecurityRecordsCallback(this));

	}

	private void showLoading() {
		((DumbDevInfoActivity)activity).postUpdate();
	}

	final void hideLoading() {
		((DumbDevInfoActivity)activity).postRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v_linearlayout, container, false);
		this.activity = getActivity();
		this.container = (LinearLayout) view.findViewById(R.id.v_linearLayout);
		// Removes whatever the layout held, so the title becomes the first child and record rows
		// follow it.
		this.container.removeAllViews();

		// title
		TextView tv = new TextView(this.activity);
		// Title height is 50 dp converted to pixels, e.g. 100 px at a density of 2.
		ViewGroup.LayoutParams lpTitle = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewUtil.dipToPx(AppRuntime.getInstance().appContext, 50));
		tv.setBackgroundResource(R.color.white);
		tv.setText("开锁记录");
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(ViewUtil.dipToPx(AppRuntime.getInstance().appContext, 5), 0, 0, 0);
		this.container.addView(tv, lpTitle);

		loadRecords();
		return view;
	}

}
