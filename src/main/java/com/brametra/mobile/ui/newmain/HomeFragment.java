/*
 * Home screen fragment that shows a swipeable banner of rooms, with their temperature, humidity
 * and optimisation state, above a grid of modules. onCreateView obtains the root view and binds
 * its widgets into a HomeViews holder. It then registers a package add/remove receiver, fills the
 * pager through refreshPager and sets up the grid; onDestroyView undoes this and clears the
 * fields. refreshPager builds the BannerPagerAdapter on first use and reloads it on later calls,
 * and bindItem writes one room's data into the shared holder. refresh posts a NotifyAdapterTask to
 * the main thread, and the static visible flag reports whether the view currently exists.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.ui.newmain.adapter.BannerPagerAdapter;
import com.brametra.mobile.ui.newmain.adapter.ModulesAdapter;
import com.brametra.mobile.ui.newmain.biz.HomeWeatherBiz;
import com.brametra.mobile.ui.newmain.biz.RoomDataListener;
import com.brametra.mobile.ui.newmain.customview.HumidityStateView;
import com.brametra.mobile.ui.newmain.customview.PagerIndicator;
import com.brametra.mobile.ui.newmain.customview.TemperatureStateView;
import com.brametra.mobile.ui.newmain.room.RoomInfo2;
import com.brametra.sdk.softcache.SoftCache;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

public class HomeFragment extends Fragment
{
	/**
	 * Static, so it follows the most recent view lifecycle of any instance: set in onCreateView
	 * and cleared in onDestroyView. It is volatile so reads from other threads see the latest
	 * value.
	 */
	private static volatile boolean visible;

	private Context context;
	private SoftCache<View> viewProvider;
	/**
	 * Widget references for the banner, replaced on each bindViews and nulled in onDestroyView, so
	 * they are valid only while the view exists.
	 */
	HomeViews holder;
	private GridView moduleGrid;
	ModulesAdapter moduleAdapter;
	BannerPagerAdapter pagerAdapter;

	private AdapterRefreshReceiver homePackageReceiver;

	/**
	 * Bound to the main looper, so tasks posted from any thread run on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	private RoomDataListener dataListener = new ListDataListener(this);
	
	/**
	 * The listener is registered once per instance at construction, before any view or holder
	 * exists.
	 */
	public HomeFragment()
	{
		// 注册回调
		HomeWeatherBiz.addListener(dataListener);
	}
	
	/**
	 * Must run after context is set, because the grid height is computed from its display metrics.
	 */
	private void bindViews(View rootView)
	{
		holder = new HomeViews(this);

		// Empty-state text, shown by refreshPager only when there are no banners.
		holder.titleText = (TextView) rootView.findViewById(R.id.tv_content_empty);

		//查找banner
		holder.viewPager = (ViewPager) rootView.findViewById(R.id.vp);
		holder.pagerIndicator = (PagerIndicator) rootView.findViewById(R.id.pagerIndicator);

		//查找每页banner的控件
		holder.sceneStateText = (TextView) rootView.findViewById(R.id.tv_room_name);
		holder.statusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_auto_optimize);
		holder.sceneNameText = (TextView) rootView.findViewById(R.id.tv_auto_optimize);
		holder.infoLayout = (LinearLayout) rootView.findViewById(R.id.ll_temp_humi_state);
		holder.dateText = (TextView) rootView.findViewById(R.id.tv_temp_humi_state);
		holder.temperatureView =
			(TemperatureStateView) rootView.findViewById(R.id.temperature_state);
		holder.humidityView = (HumidityStateView) rootView.findViewById(R.id.humidity_state);
		holder.subtitleText = (TextView) rootView.findViewById(R.id.tv_temperature);
		holder.cityText = (TextView) rootView.findViewById(R.id.tv_humidity);
		holder.weatherLayout = (LinearLayout) rootView.findViewById(R.id.ll_feeling_state);
		holder.tempText = (TextView) rootView.findViewById(R.id.tv_feeling_state);
		holder.iconView = (ImageView) rootView.findViewById(R.id.iv_setting);

		//查找模块界面
		moduleGrid = (GridView) rootView.findViewById(R.id.gv_modules);

		// Fixes the grid height at 375 dp converted to pixels; for example, at a density of 3.0 it
		// is 375 × 3.0 = 1125 px.
		ViewGroup.LayoutParams layoutParams = moduleGrid.getLayoutParams();
		layoutParams.height = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 375, context.getResources().getDisplayMetrics());
		moduleGrid.setLayoutParams(layoutParams);
	}

	/**
	 * Fills the shared holder from the banner at position, which must be inside getBanners();
	 * refreshPager only calls it when that list is non-empty.
	 */
	final void bindItem(HomeViews holder, int position)
	{
		// 初始化数据
		RoomInfo2 pagerItems = pagerAdapter.getBanners().get(position);
		holder.sceneStateText.setText(pagerItems.getName());
		// Visibilities are reset to a default first because the same holder serves every page, and
		// an earlier bind may have hidden these views.
		ViewUtil.setVisibilityIfChanged(holder.weatherLayout, View.VISIBLE);
		ViewUtil.setVisibilityIfChanged(holder.iconView, View.VISIBLE);
		ViewUtil.setVisibilityIfChanged(holder.infoLayout, View.GONE);

		if (pagerItems.getSceneItem() == null || pagerItems.getDevice() == null)
		{
			holder.subtitleText.setText("无");
			holder.cityText.setText("无");
			holder.tempText.setText("无");
		}
		else
		{
			holder.subtitleText.setText(pagerItems.getTemperature());
			holder.cityText.setText(pagerItems.getHumidity());
			holder.tempText.setText(pagerItems.getFeelingState());
		}

		// A room without a scene item or device shows placeholders, hides all state views and
		// controls, and returns before any click listener is set.
		if (pagerItems.getSceneItem() == null || pagerItems.getDevice() == null)
		{
			holder.tempText.setText("无");
			ViewUtil.setVisibilityIfChanged(holder.temperatureView, View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.humidityView, View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.statusLayout, View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.iconView, View.GONE);
			return;
		}

		// Only a device with a matching air conditioner keeps the optimise area and the settings
		// icon, and gets their listeners.
		if (DumpDevManager.hasSameAddrAirConditioner(pagerItems.getDevice()))
		{
			ViewUtil.setVisibilityIfChanged(holder.statusLayout, View.VISIBLE);
			// When scene_status is 1 the button shows the stop label, and the info line replaces
			// the weather block.
			if (pagerItems.getSceneItem().scene_status == 1)
			{
				// 正在优化时显示的页面
				holder.sceneNameText.setText("停止优化");
				ViewUtil.setVisibilityIfChanged(holder.temperatureView, View.GONE);
				ViewUtil.setVisibilityIfChanged(holder.humidityView, View.GONE);
				ViewUtil.setVisibilityIfChanged(holder.weatherLayout, View.GONE);
				ViewUtil.setVisibilityIfChanged(holder.infoLayout, View.VISIBLE);

				StringBuilder infoBuilder = new StringBuilder();
				AppLogger.debug("EHomeFragment", "getExecuteType=" + pagerItems.getExecuteType());
				// Types 7, 8 and 9 show the temperature view in state 0, and types 3 and 5 show
				// the humidity view in state 1. Types 1 and 0 only set text, and any other type
				// leaves the info text empty with both views hidden.
				switch (pagerItems.getExecuteType())
				{
					case 7:
						ViewUtil.setVisibilityIfChanged(holder.temperatureView, View.VISIBLE);
						holder.temperatureView.setState(0);
						infoBuilder.append("正在制冷");
						break;

					case 8:
						ViewUtil.setVisibilityIfChanged(holder.temperatureView, View.VISIBLE);
						holder.temperatureView.setState(0);
						infoBuilder.append("正在制冷");
						break;

					case 9:
						ViewUtil.setVisibilityIfChanged(holder.temperatureView, View.VISIBLE);
						holder.temperatureView.setState(0);
						infoBuilder.append("正在制冷");
						break;
					case 3:
						ViewUtil.setVisibilityIfChanged(holder.humidityView, View.VISIBLE);
						holder.humidityView.setState(1);
						infoBuilder.append("正在除湿");
						break;
					case 5:
						ViewUtil.setVisibilityIfChanged(holder.humidityView, View.VISIBLE);
						holder.humidityView.setState(1);
						infoBuilder.append("正在除湿");
						break;
					case 1:
						infoBuilder.append("舒适");
						break;
					case 0:
						infoBuilder.append("未知状态");
						break;
				}
				holder.dateText.setText(infoBuilder.toString());
			}
			else
			{
				// 没有优化时显示
				ViewUtil.setVisibilityIfChanged(holder.temperatureView, View.GONE);
				ViewUtil.setVisibilityIfChanged(holder.humidityView, View.GONE);

				holder.sceneNameText.setText("一键优化");
				holder.tempText.setText(pagerItems.getFeelingState());
			}
			// Listeners are set only in this branch; the other branches hide these views instead.
			holder.statusLayout.setOnClickListener(pagerItems.getOnAutoOptimizeClickListener());
			holder.iconView.setOnClickListener(pagerItems.getOnEnterRoomSettingClickListener());
		}
		else
		{
			holder.tempText.setText(pagerItems.getFeelingState());
			ViewUtil.setVisibilityIfChanged(holder.temperatureView, View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.humidityView, View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.statusLayout, View.GONE);
			ViewUtil.setVisibilityIfChanged(holder.iconView, View.GONE);
		}
	}


	/**
	 * Returns the static flag, so it reports whether any HomeFragment currently has its view, not
	 * this particular instance.
	 */
	public static boolean isViewCreated()
	{
		return visible;
	}

	/**
	 * Needs moduleGrid from bindViews; a new adapter is created on every view creation.
	 */
	private void setupModuleGrid()
	{
		moduleAdapter = new ModulesAdapter(context);

		moduleGrid.setAdapter(moduleAdapter);
		moduleGrid.setOnItemClickListener(moduleAdapter.itemClickListener());
	}

	/**
	 * The first call after a view is created builds the adapter, wires the pager and indicator,
	 * and binds page 0 or shows the empty state; later calls reload the data and rebind.
	 */
	final void refreshPager()
	{
		// pagerAdapter is nulled in onDestroyView, so a recreated view takes this branch and
		// attaches a fresh adapter to its new ViewPager.
		if (pagerAdapter == null)
		{
			pagerAdapter = new BannerPagerAdapter();
			pagerAdapter.registerDataSetObserver(new PagerDataObserver(this));
			holder.viewPager.setAdapter(pagerAdapter);
			holder.viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
			holder.viewPager.setOnPageChangeListener(new PagerPageListener(this));
			holder.viewPager.setOffscreenPageLimit(1);

			int pageCount = pagerAdapter.getBanners().size();
			if (holder.pagerIndicator.getPageMax() != pageCount)
			{
				holder.pagerIndicator.setPageMax(pageCount);
			}

			if (pageCount > 0)
			{
				// 有数据
				holder.pagerIndicator.setCurrentPage(0);
				ViewUtil.setVisibilityIfChanged(holder.titleText, View.GONE);
				holder.viewPager.setCurrentItem(0, false);
				// 绑定数据
				bindItem(holder, 0);
			}
			else
			{
				// With an empty list, the room name is cleared, placeholders are filled, and only
				// the weather block and the empty-state title are shown.
				holder.sceneStateText.setText(null);
				holder.subtitleText.setText("无");
				holder.tempText.setText("无");
				holder.cityText.setText("无");
				// 无数据
				ViewUtil.setVisibilityIfChanged(holder.weatherLayout, View.VISIBLE);
				ViewUtil.setVisibilityIfChanged(holder.infoLayout, View.GONE);
				ViewUtil.setVisibilityIfChanged(holder.statusLayout, View.GONE);
				ViewUtil.setVisibilityIfChanged(holder.iconView, View.GONE);
				ViewUtil.setVisibilityIfChanged(holder.titleText, View.VISIBLE);
			}
		}
		else
		{
			pagerAdapter.reload();

			// The indicator's old page count is compared with the reloaded list size. For example,
			// 3 rooms becoming 2 rebuilds the dots and jumps to page 0, while 3 staying 3 rebinds
			// the page the indicator already shows.
			final int preVal = holder.pagerIndicator.getPageMax();
			final int curVal = pagerAdapter.getBanners().size();
			// 判断是否需要重新绘制圆点
			if (curVal != preVal)
			{
				holder.pagerIndicator.setPageMax(curVal);
				
				// 判断文字是否需要隐藏
				if (curVal == 0)
				{
					// 没有数据时显示
					ViewUtil.setVisibilityIfChanged(holder.titleText, View.VISIBLE);
				}
				else
				{
					// 有数据时隐藏
					ViewUtil.setVisibilityIfChanged(holder.titleText, View.GONE);
				}
				if (curVal > 0)
				{
					// Page 0 is selected on both indicator and pager and then bound, so all three
					// agree.
					holder.pagerIndicator.setCurrentPage(0);
					holder.viewPager.setCurrentItem(0, false);
					// 绑定数据
					bindItem(holder, holder.pagerIndicator.getCurrentPage());
				}
			}
			else
			{
				// 不需要绘制圆点时直接绑定数据。
				if (curVal > 0)
				{
					// 绑定数据
					bindItem(holder, holder.pagerIndicator.getCurrentPage());
				}
			}
		}
	}

	/**
	 * Can be called from any thread; the NotifyAdapterTask runs later on the main looper.
	 */
	public void refresh()
	{
		handler.post(new NotifyAdapterTask(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// context must be set before bindViews, which reads its resources.
		this.context = inflater.getContext();
		// The provider is created only once per fragment instance, with the application context,
		// and supplies the root view on every creation.
		if (viewProvider == null)
		{
			final Context appContext = inflater.getContext().getApplicationContext();
			viewProvider = new HomeViewProvider(this, appContext);
		}
		final View rootView = viewProvider.get();
		bindViews(rootView);


		visible = true;
		homePackageReceiver = new AdapterRefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package add and remove broadcasts carry a package: URI, so without this data scheme the
		// filter would match none of them.
		intentFilter.addDataScheme("package");
		context.registerReceiver(homePackageReceiver, intentFilter);

		// Order matters: refreshPager and setupModuleGrid rely on the holder and moduleGrid set by
		// bindViews.
		refreshPager();

		setupModuleGrid();
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// unregisterReceiver throws if the receiver is not registered; the error is logged and
		// teardown continues.
		try
		{
			context.unregisterReceiver(homePackageReceiver);
		}
		catch (Exception e)
		{
			AppLogger.errorException("EHomeFragment", e);
		}

		// After these fields are cleared, anything that uses holder, pagerAdapter or moduleAdapter
		// needs a new onCreateView first.
		visible = false;
		holder = null;
		pagerAdapter = null;
		moduleGrid.setAdapter(null);
		moduleGrid = null;
		moduleAdapter = null;
		context = null;
		homePackageReceiver = null;

		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// moduleAdapter is created in onCreateView, which the fragment lifecycle runs before
		// onResume.
		moduleAdapter.addOptionalModules();
	}
}
