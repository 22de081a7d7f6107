/*
 * Shows one video category as a grid with rows of filter choices as its header, plus progress,
 * no-data and no-videos states. onCreate reads the category from the intent, builds the views,
 * registers listeners with MovieDataCenter and TVMgr, then asks MovieDataCenter for the filter
 * texts through a callback. postResult and postProgress move background results onto the main
 * thread through a handler bound to the main looper. The five filter selections live in
 * filterValues and filterParams, which setFilterValues keeps in step and requestVideoList turns
 * back into an ordered list for the next page request.
 */
package com.brametra.mobile.ui.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.model.FilterItem;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.mobile.ui.newmain.channel.ChannelDataObserver;
import com.brametra.mobile.ui.newmain.channel.FilterAdapter;
import com.brametra.mobile.ui.newmain.channel.MovieDataCenter;
import com.brametra.mobile.ui.newmain.channel.OnItemChangedListener;
import com.brametra.mobile.ui.newmain.channel.VideoPageState;
import com.brametra.mobile.view.TVControlPopup;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.ui.AsyncRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 筛选页面，结合类：FiltrateVideoAdapter，FilterAdapter
 */
@SuppressLint("InflateParams")
public class FiltrateVideoActivity extends BaseActivity {

	/**
	 * 展示视频列表的GridView
	 */
	GridViewWithHeaderAndFooter gridView;

	/**
	 * GridView的适配器
	 */
	FiltrateVideoAdapter videoAdapter;

	/**
	 * 列表底部的加载更多View
	 */
	View loadMoreView;

	/**
	 * 弹出窗口，按返回键时先关闭它
	 */
	TVControlPopup filterDialog;

	/**
	 * 本次页面传入参数所关联的分类ID及分类名字
	 */
	String categoryId;

	/**
	 * Read from the intent and shown as the title bar text.
	 */
	private String categoryName;

	/**
	 * 中部的加载进度条层
	 */
	private RelativeLayout progressView;
	/**
	 * 空数据时的布局
	 */
	private RelativeLayout noDataLayout;
	/**
	 * Shows the message for the no-data layout; showNoData sets it to an empty string when given
	 * null.
	 */
	private TextView noDataText;
	/**
	 * 无视频时的布局
	 */
	private LinearLayout noVideosLayout;
	/**
	 * Shows the message passed to showNoVideos, which may be null.
	 */
	private TextView noVideosText;

	Map<String, List<FilterItem>> filterMap;

	/**
	 * After setFilterValues runs it holds at least five entries, padded with 0, in the order item,
	 * area, year, sortby, privilege.
	 */
	private List<Integer> filterValues = new ArrayList<Integer>();

	/**
	 * Replaced on each accepted onVideosLoaded call and handed to the grid adapter.
	 */
	private List<VideoInfo> videoList;
	/**
	 * Gets one adapter for each filter row built by createFilterView; nothing in this class
	 * removes entries.
	 */
	private List<FilterAdapter> filterAdapters = new ArrayList<FilterAdapter>();

	/**
	 * 节目过滤器
	 */
	Map<String, Integer> filterParams = new HashMap<String, Integer>();

	// 频道状态的接收者
	private ChannelDataObserver filterListener = new FiltrateLoadListener(this);

	// 电视状态的接收者
	private TVStateListener tvListener = new FiltrateDataListener(this);

	// 视频列表GridView的监听器
	private AbsListView.OnScrollListener scrollListener = new FiltrateScrollListener(this);

	// 筛选适配器的监听器（注意：筛选适配器共有多个实例）
	private OnItemChangedListener filterItemListener = new FilterSelectionListener(this);

	/**
	 * 用来处理结果接收返回在主线程中
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 根据video_filter布局，创建一行筛选列表的View
	 */
	@SuppressLint("InflateParams")
	private View createFilterView(String key, int value, List<String> contents) {
		// Inflated with no parent, so the layout params set below define how the row sits in the
		// header.
		View v = LayoutInflater.from(this).inflate(R.layout.video_filter, null);
		AsyncRecyclerView arv = (AsyncRecyclerView) v.findViewById(R.id.arv_filter);

		arv.setOrientation(LinearLayout.HORIZONTAL);

		// Every row shares filterItemListener; the key passed in tells the rows apart.
		FilterAdapter filterAdapter = new FilterAdapter(key, filterItemListener);
		// value is the index of the preselected item in contents.
		filterAdapter.setItems(contents, value);
		arv.setAdapter(filterAdapter);

		LinearLayout.LayoutParams margin_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The margin values are pixels, so each filter row gets 12 px of space below it.
		margin_params.setMargins(0, 0, 0, 12);
		v.setLayoutParams(margin_params);

		filterAdapters.add(filterAdapter);
		return v;
	}

	/**
	 * 将状态码发送到主线程进行处理
	 */
	void postProgress(int msgCode) {
		// The runnable runs later on the main thread, so this can be called from any thread.
		mainHandler.post(new FilterLoadFailedRunnable(this, msgCode));
	}

	// 将加载结果发送到主线程进行处理
	void postResult(Object result) {
		// Like postProgress, this hands the result to the main thread and does not run it inline.
		mainHandler.post(new FilterLoadedRunnable(this, result));
	}

	/**
	 * 视频列表加载完成后的回调
	 */
	void onVideosLoaded(String catId, List<VideoInfo> list) {
		// Results for any other category are dropped, so a late reply cannot overwrite this page.
		if (categoryId.equals(catId)) {
			videoList = list;

			if (MovieDataCenter.hasMoreFilteredVideos(categoryId)) {
				// Both checks are needed before the footer call so the load-more view is attached
				// at most once.
				if (gridView.getFooterViewCount() == 0 && loadMoreView.getParent() == null) {
					gridView.b(loadMoreView); // 加载更多可点击
				}
			} else {
				if (gridView.getFooterViewCount() > 0) {
					gridView.c(loadMoreView); // 到底且没有数据了
				}
			}

			// An empty or null list shows the no-videos layout, which also hides the grid, and
			// leaves the adapter's old data as it is.
			if (list == null || list.size() == 0) {
				showNoVideos(true, "无视频数据。");
			} else {
				showNoVideos(false, null);

				if (null != videoAdapter) {
					videoAdapter.setVideos(videoList);

					// The adapter is attached on the first non-empty result only; later results
					// just replace its data.
					if (gridView.getAdapter() == null) {
						gridView.setAdapter(videoAdapter);
					}
				}
			}
		}

	}

	/**
	 * 设置筛选值（不足5个时补0），并同步到过滤参数
	 */
	private void setFilterValues(List<Integer> filterList) {
		// Example: [3, 1] becomes [3, 1, 0, 0, 0], giving item 3, area 1 and 0 for year, sortby
		// and privilege.
		filterValues.clear();
		if (filterList == null || filterList.size() == 0) {
			for (int i = 0; i < 5; i++) {
				filterValues.add(0);
			}
		} else {
			filterValues.addAll(filterList);
		}
		// Pads a short list up to five entries. A longer list keeps its extra entries, but only
		// the first five are mapped below.
		if (filterValues.size() < 5) {
			int missing = 5 - filterValues.size();
			for (int i = 0; i < missing; i++) {
				filterValues.add(0);
			}
		}

		if (filterParams == null) {
			filterParams = new HashMap<String, Integer>();
		}

		// After padding, every size check here passes, so each key takes its value by position.
		filterParams.put("item", filterValues.size() > 0 ? filterValues.get(0) : 0);
		filterParams.put("area", filterValues.size() > 1 ? filterValues.get(1) : 0);
		filterParams.put("year", filterValues.size() > 2 ? filterValues.get(2) : 0);
		filterParams.put("sortby", filterValues.size() > 3 ? filterValues.get(3) : 0);
		filterParams.put("privilege", filterValues.size() > 4 ? filterValues.get(4) : 0);

	}

	/**
	 * 将筛选条件作为Header加入GridView
	 */
	void applyFilters(Map<String, List<FilterItem>> map) {
		// The header is built only when the area list has items; otherwise no filter rows are
		// shown.
		if (map.get("area").size() != 0) {
			LinearLayout headerView = (LinearLayout) createFilterHeader();
			addFilterViews(map, headerView);
			// If an adapter is already set, it is removed before the header call and set back
			// after it.
			if (gridView.getAdapter() != null) {
				gridView.setAdapter(null);
				gridView.a(headerView);
				gridView.setAdapter(videoAdapter);
			} else {
				gridView.a(headerView);
			}
		}
	}

	/**
	 * 加载筛选项目的列表
	 */
	private void addFilterViews(Map<String, List<FilterItem>> map, LinearLayout headerView) {
		Set<String> sets = map.keySet();
		for (String key : sets) {
			List<FilterItem> filterItems = map.get(key);
			// The key names a filter row, and the index saved under that key becomes its
			// preselected item, with 0 when none is stored.
			Integer filterIndex = filterParams.get(key);
			int filterValue = filterIndex != null ? filterIndex : 0;

			// Keys with a null or empty list add no row.
			if (filterItems != null && filterItems.size() > 0) {
				// 1.加载筛选的内容List<String>
				List<String> filterArray = new ArrayList<String>();
				for (int i = 0; i < filterItems.size(); i++) {
					filterArray.add(filterItems.get(i).name);
				}
				// 2.加载筛选的Item View到列表FilterView视图中
				View view = createFilterView(key, filterValue, filterArray);
				headerView.addView(view);
			}
		}
	}

	/**
	 * 初始化界面的内容
	 */
	private void initViews() {
		((TextView) this.findViewById(R.id.sub_title_bar_title)).setText(this.categoryName);

		RelativeLayout buttonHome = (RelativeLayout) this.findViewById(R.id.sub_title_bar_button_layout2);
		buttonHome.setVisibility(RelativeLayout.VISIBLE);

		RelativeLayout logo = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		logo.setOnClickListener(new BackClickListener(this));
		buttonHome.setOnClickListener(new HomeClickListener(this));

		// hostActivity comes from BaseActivity; the popup is kept so the back key can close it
		// first.
		filterDialog = new TVControlPopup(hostActivity);

		progressView = (RelativeLayout) this.findViewById(R.id.progress);
		noDataLayout = (RelativeLayout) this.findViewById(R.id.layout_no_data);
		noDataText = (TextView) this.findViewById(R.id.tv_content);
		// Tapping the no-data layout triggers a refresh through RefreshClickListener.
		noDataLayout.setOnClickListener(new RefreshClickListener(this));
		noDataLayout.setVisibility(RelativeLayout.GONE);

		noVideosLayout = (LinearLayout) this.findViewById(R.id.layout_no_videos);
		noVideosText = (TextView) this.findViewById(R.id.tv_no_videos);
		noVideosLayout.setVisibility(LinearLayout.GONE);

		loadMoreView = createLoadMoreView();

		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.rv_videos);
		// The adapter starts with no videos and is attached to the grid only when onVideosLoaded
		// gets a non-empty list.
		videoAdapter = new FiltrateVideoAdapter(this, null);
		gridView.setOnScrollListener(scrollListener);
	}

	// 创建筛选条件的Header
	private View createFilterHeader() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View header = inflater.inflate(R.layout.video_filter_header, null);

		return header;
	}

	/**
	 * The load-more view is inflated once here and reused as the grid footer.
	 */
	@SuppressLint("InflateParams")
	private View createLoadMoreView() {
		LayoutInflater inflater = LayoutInflater.from(hostActivity);
		return inflater.inflate(R.layout.channel_listview_load_more, null);
	}

	/**
	 * 读取传入参数
	 */
	private boolean readIntentExtras() {
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("categoryId");
		categoryName = intent.getStringExtra("categoryName");

		// Returns true when categoryId is null or empty.
		return TextUtils.isEmpty(categoryId);
	}

	/**
	 * 加载视频文件列表
	 */
	final void loadVideos() {
		// 加载筛选信息（callback:便于后台与UI线程之间的交互）
		FiltrateCallback callback = new FiltrateCallback(this);
		// Only the filter texts are requested here; FiltrateCallback receives the reply.
		MovieDataCenter.getFilterTexts(categoryId, callback);
	}

	/**
	 * 加载筛选片段的数据
	 */
	final void loadFilters() {
		// Saved filter values are reused only when the controller is loaded and its query is this
		// same category.
		if (!MovieDataCenter.getFilterController().isLoaded()) {
			requestFilters();
		} else {
			// 是否是同一个分类
			final VideoPageState controller = MovieDataCenter.getFilterController();
			final String itemId = controller.getQuery();
			if (categoryId.equals(itemId)) {
				// 同一分类时沿用已保存的过滤值
				setFilterValues(controller.getPageIds());
			} else {
				// 否则重新请求筛选条件
				requestFilters();
			}
		}
	}

	/**
	 * 真正发出筛选的数据请求
	 */
	private void requestFilters() {
		// Resets all five filters to 0 before starting a new filter load for this category.
		setFilterValues((List<Integer>) null);
		MovieDataCenter.initFilterVideos(categoryId, filterValues);
	}

	// 退出应用页面
	private void exitActivity() {
		// Clears pending work on the shared service handler and drops it before the activity
		// finishes.
		if (AppRuntime.serviceHandler != null) {
			AppRuntime.serviceHandler.removeCallbacksAndMessages(null);
			AppRuntime.serviceHandler = null;
		}
		finish();
	}

	/**
	 * 读取并列表视频信息
	 */
	final void requestVideoList() {
		showProgress(true);

		List<Integer> params = new ArrayList<Integer>();

		// Each missing key sends 0, so the list always has five entries in the fixed order item,
		// area, year, sortby, privilege.
		if (filterParams == null) {
			filterParams = new HashMap<String, Integer>();
		}

		params.add(filterParams.get("item") == null ? 0 : filterParams.get("item"));
		params.add(filterParams.get("area") == null ? 0 : filterParams.get("area"));
		params.add(filterParams.get("year") == null ? 0 : filterParams.get("year"));
		params.add(filterParams.get("sortby") == null ? 0 : filterParams.get("sortby"));
		params.add(filterParams.get("privilege") == null ? 0 : filterParams.get("privilege"));

		// Paging is reset first, so this next-page call fetches the first page for the new
		// filters.
		MovieDataCenter.getFilterController().reset(); // 重置分页状态
		MovieDataCenter.loadFilteredNextPage(categoryId, params);
	}

	/**
	 * 注册通知事件
	 */
	private void registerListeners() {
		// Both registrations are undone in onDestroy through unregisterListeners.
		MovieDataCenter.addListener(filterListener); // 频道状态的接收者
		TVMgr.addListener(tvListener); // 电视状态的接收者
	}

	/**
	 * Mirrors registerListeners so the static managers drop their references to this activity.
	 */
	private void unregisterListeners() {
		MovieDataCenter.removeListener(filterListener);
		TVMgr.removeListener(tvListener);
	}

	/**
	 * The null check lets this run safely before initViews has set up the views.
	 */
	public void showProgress(boolean show) {
		if (progressView != null) {
			progressView.setVisibility(show ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
		}
	}

	/**
	 * The grid and the no-videos layout always switch visibility in opposite directions.
	 */
	public void showNoVideos(boolean show, String content) {
		if (noVideosLayout != null) {
			noVideosLayout.setVisibility(show ? LinearLayout.VISIBLE : LinearLayout.GONE);
			noVideosText.setText(content);

			if (gridView != null) {
				gridView.setVisibility(show ? View.GONE : View.VISIBLE);
			}
		}
	}

	/**
	 * Null content is shown as an empty string.
	 */
	public void showNoData(boolean show, String content) {
		if (noDataLayout != null) {
			noDataLayout.setVisibility(show ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
			content = (null != content) ? content : "";
			noDataText.setText(content);
		}
	}

	/**
	 * setContentView must come before initViews, which looks up views by id, and readIntentExtras
	 * must come before it too, because the title uses categoryName. Listeners are registered
	 * before loading starts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_filtrate_video);

		readIntentExtras();
		initViews();
		registerListeners();

		// 加载视频文件列表
		loadVideos();
	}

	/**
	 * Pairs with registerListeners in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterListeners();
	}

	/**
	 * Only a back key-down is handled and consumed; every other key returns false without calling
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;

		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// An open popup is closed first, and the activity exits only when no popup is showing.
			if (filterDialog.popupWindow != null && filterDialog.popupWindow.isShowing()) {
				filterDialog.popupWindow.dismiss();
			} else {
				exitActivity();
			}

			returnValue = true;
		}

		return returnValue;
	}
}
