/*
 * Shows one video category as a pull-to-refresh list with a search/filter bar, reading the
 * category id and name from its arguments. onCreateView builds the views through three SoftCache
 * factories, registers the data and TV listeners, then shows cached or freshly requested videos;
 * onDestroyView unregisters, releases the views and trims the unfiltered list. Data callbacks
 * arrive in listener classes that post runnables to sMainHandler, and those runnables check
 * isViewAlive before touching views. Which list is shown, filtered or unfiltered, depends on
 * whether MovieDataCenter's filter controller is loaded for this category.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;
import com.brametra.mobile.ui.video.SearchVideoActivity;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.softcache.SoftCache;
import com.brametra.sdk.ui.AsyncRecyclerView;
import com.brametra.sdk.ui.OnScrollListener;
import com.brametra.sdk.ui.OnSizeChangeListener;
import com.brametra.sdk.ui.PullToRefreshLayout;
import com.brametra.sdk.ui.RefreshCallback;

import java.util.Arrays;
import java.util.List;

public class VideoCategoryFragment extends Fragment {

	/**
	 * maskView holds the header row added to the recycler view and headerBar holds the
	 * search/filter bar; both are set in setViews and nulled in releaseViews.
	 */
	View maskView;
	View loadMoreView;
	LinearLayout headerBar;
	PullToRefreshLayout refreshLayout;
	AsyncRecyclerView recyclerView;
	/**
	 * The factories are created once by initPools and kept across view recreation. headerFactory
	 * yields the whole content root, itemFactory the recycler header row and footerFactory the
	 * load-more footer.
	 */
	private SoftCache<View> headerFactory;
	private SoftCache<View> itemFactory;
	private SoftCache<View> footerFactory;
	VideoFilterDialog filterPanel;
	String categoryName;
	String categoryId;
	/**
	 * Kept across view recreation; createView reuses it and only updates its context.
	 */
	VideoListAdapter adapter;
	int scrollOffset;
	ValueAnimator showAnimator;
	ValueAnimator hideAnimator;
	/**
	 * Main-thread handler shared by every instance; the listener classes post their UI work here
	 * so view changes run on the main looper.
	 */
	static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	private ChannelDataObserver dataListener = new VideoCategoryDataListener(
			this);
	private TVStateListener tvListener = new TVMgrListener(this);
	private RefreshCallback refreshListener = new PlaybackStateListener(this);
	private OnSizeChangeListener refreshScrollListener = new HeaderResetListener(
			this);
	private OnScrollListener recyclerScrollListener = new ScrollHeaderListener(
			this);
	/**
	 * Set in setViews and releaseViews and read by posted runnables; volatile makes the latest
	 * value visible to whichever thread calls isViewAlive.
	 */
	private volatile boolean viewAlive;
	/**
	 * Pixel value of 50 dp, shared by all instances; 0 means it has not been computed yet.
	 */
	static int scrollThreshold;

	public String getCategoryId() {
		return categoryId;
	}

	private View createView(LayoutInflater inflater) {

		// Computed on the first createView only; for example, at density 3.0, 50 dp gives 150 px.
		if (scrollThreshold == 0) {
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					50, inflater.getContext().getResources().getDisplayMetrics());
			scrollThreshold = (int) px;
		}
		initAnimators();
		initPools(inflater.getContext());
		View contentRoot = headerFactory.get();
		View headerView = itemFactory.get();
		View loadMoreView = footerFactory.get();
		LinearLayout contentView = (LinearLayout) contentRoot
				.findViewById(R.id.ll_search_filter);
		// Moves the bar up by its own height; on a view that has not been laid out yet, the height
		// is 0 and nothing moves.
		contentView.setTranslationY(-contentView.getHeight());
		bindFilterButtons(contentView);
		// Sets its own touch listener on the same bar, replacing the FilterTouchListener set just
		// before; both return true.
		initFilterView(contentView);
		PullToRefreshLayout refreshLayout = (PullToRefreshLayout) contentRoot
				.findViewById(R.id.pullToRefreshLayout);
		refreshLayout.setPullUpEnabled(false);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setOnScrollChangedListener(refreshScrollListener);

		AsyncRecyclerView recyclerView = (AsyncRecyclerView) contentRoot
				.findViewById(R.id.arv_content);
		recyclerView.setAsyncEnabled(true);
		recyclerView.setOnScrollListener(recyclerScrollListener);
		// setContext below still runs on every call, because the activity can differ between view
		// creations.
		if (adapter == null) { // create adapter only once
			adapter = new VideoListAdapter(categoryId);
		}
		adapter.setContext(getActivity());
		recyclerView.setAdapter(adapter);
		recyclerView.requestLayout();
		// The row from itemFactory becomes the header item at the top of the list.
		recyclerView.addHeaderView(headerView);

		setViews(headerView, loadMoreView, contentView, refreshLayout,
				recyclerView);

		return contentRoot;
	}

	private void initPools(Context ctx) {

		// All three factories are created together, so checking headerFactory alone covers the
		// others.
		if (headerFactory != null) {
			return;
		}

		// The factories are given the application context rather than the activity.
		Context appContext = ctx.getApplicationContext();
		headerFactory = new MovieViewFactory(this, appContext);
		itemFactory = new SearchFilterViewFactory(this, appContext);
		footerFactory = new LoadMoreFooter(this, appContext);
	}

	void initFilterView(View filterBar) {
		View playHisotry = filterBar.findViewById(R.id.rl_play_hisotry);
		View.OnClickListener listener = new PlayHistoryClickListener(this);
		playHisotry.setOnClickListener(listener);
		filterBar.setOnTouchListener(new PlayHistoryTouchListener(this));
	}

	private void setViews(View maskView, View loadMoreView,
			LinearLayout headerBar, PullToRefreshLayout refreshLayout,
			AsyncRecyclerView recyclerView) {
		this.maskView = maskView;
		this.loadMoreView = loadMoreView;
		this.headerBar = headerBar;
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
		scrollOffset = 0;
		viewAlive = true;
	}

	/**
	 * Decides whether a confirmed selection matches the one already loaded; filterIds must not be
	 * null, since it is iterated and converted. Example: with no filter loaded for this category,
	 * [0,0] is the same and [0,4] is not; with [2,5] loaded, [2,5] is the same while [5,2] and
	 * [2,5,0] are not, because Arrays.equals compares length and each position.
	 */
	final boolean isSameFilter(String categoryId, List<Integer> filterIds) {

		VideoPageState fc = MovieDataCenter.getFilterController();

		if (!fc.isLoaded() || !fc.getQuery().equals(categoryId)) {
			// without loaded filters the selection is the same only if nothing is selected
			for (Integer id : filterIds) {
				if (id != 0) {
					return false;
				}
			}
			return true;
		}

		List<Integer> oldIds = fc.getPageIds();
		return Arrays.equals(filterIds.toArray(), oldIds.toArray());
	}

	void openSearch(Context context) {

		Intent intent = new Intent(context, SearchVideoActivity.class);
		intent.putExtra("tid", categoryId);
		startActivity(intent);
	}

	void bindFilterButtons(View header) {
		View searchLayout = header.findViewById(R.id.rl_search);
		View filterLayout = header.findViewById(R.id.rl_video_filter);
		View.OnClickListener listener = new SearchClickListener(this);
		searchLayout.setOnClickListener(listener);
		filterLayout.setOnClickListener(new FilterClickListener(this));
		header.setOnTouchListener(new FilterTouchListener(this));
	}

	/**
	 * Opens a fresh filter dialog, seeded with the loaded selection when it belongs to this
	 * category and with null otherwise, then requests the labels. VideoDataCallback delivers
	 * progress and labels through the filterPanel field, which each call replaces.
	 */
	final void showFilterPanel(View anchor) {

		VideoPageState fc = MovieDataCenter.getFilterController();
		List<Integer> filterIds = null;

		if (fc.isLoaded() && fc.getQuery().equals(categoryId)) {
			filterIds = fc.getPageIds();
		}

		FilterCallback l = new FilterSelectionListener(this);
		filterPanel = new VideoFilterDialog(anchor, l, filterIds, categoryId);
		filterPanel.show();
		ChannelLoadObserver callback = new VideoDataCallback(this);
		MovieDataCenter.getFilterLabels(categoryId, callback);
	}

	private void initAnimators() {

		// Both animators run for 200 ms (show goes from 0 to 1, hide from 1 to 0) and are built
		// only once, so they survive view recreation.
		if (showAnimator == null) {
			showAnimator = ValueAnimator.ofFloat(0, 1);
			showAnimator.setDuration(200);
			showAnimator.addUpdateListener(new ShowHeaderAnimListener(this));
		}

		if (hideAnimator == null) {
			hideAnimator = ValueAnimator.ofFloat(1, 0);
			hideAnimator.setDuration(200);
			hideAnimator.addUpdateListener(new HideHeaderAnimListener(this));
		}
	}

	/**
	 * Detaches the adapter and listeners so the views stop calling into this fragment, and clears
	 * viewAlive so runnables already posted skip their view updates. createView must have run
	 * first, because recyclerView and refreshLayout are dereferenced.
	 */
	private void releaseViews() {
		headerBar = null;
		recyclerView.setOnScrollListener(null);
		recyclerView.setAdapter(null);
		recyclerView = null;
		maskView = null;
		loadMoreView = null;
		refreshLayout.setOnRefreshListener(null);
		refreshLayout.setOnScrollChangedListener(null);
		refreshLayout = null;
		filterPanel = null;
		viewAlive = false;
	}

	final boolean isViewAlive() {
		return viewAlive;
	}

	/**
	 * Called after createView, because the callbacks use adapter, recyclerView and refreshLayout.
	 */
	private void registerListeners() {
		MovieDataCenter.addListener(dataListener);
		TVMgr.addListener(tvListener);
	}

	private void unregisterListeners() {
		MovieDataCenter.removeListener(dataListener);
		TVMgr.removeListener(tvListener);
	}

	/**
	 * A filter loaded for this category takes priority over the unfiltered list.
	 */
	private void loadData() {

		if (MovieDataCenter.isFilterLoaded(categoryId)) {
			showCachedVideos();
		} else {
			requestVideos();
		}
	}

	/**
	 * Three cases. Cached videos are shown at once, with the footer if more pages exist. An empty
	 * cache with more pages shows the footer and an empty list with flag false, and requests the
	 * next filtered page with the saved ids. Otherwise the empty or null list is set with flag
	 * true.
	 */
	public void showCachedVideos() {

		VideoPageState fc = MovieDataCenter.getFilterController();
		List<VideoInfo> videos = fc.getVideos();
		if (videos != null && !videos.isEmpty()) {
			adapter.setVideos(videos, true);
			if (MovieDataCenter.hasMoreFilteredVideos(categoryId)) {
				recyclerView.addFooterView(loadMoreView);
			}
		} else if (MovieDataCenter.hasMoreFilteredVideos(categoryId)) {
			recyclerView.addFooterView(loadMoreView);
			adapter.setVideos(videos, false);
			MovieDataCenter.loadFilteredNextPage(categoryId, fc.getPageIds());
		} else {
			adapter.setVideos(videos, true);
		}
	}

	/**
	 * Same three cases as showCachedVideos, applied to the unfiltered list and its loadNextPage.
	 */
	public void requestVideos() {
		List<VideoInfo> videos = MovieDataCenter
				.findNonFilteredList(categoryId).getVideos();

		if (videos != null && !videos.isEmpty()) {
			adapter.setVideos(videos, true);
			if (MovieDataCenter.hasMoreVideos(categoryId)) {
				recyclerView.addFooterView(loadMoreView);
			}
		} else if (MovieDataCenter.hasMoreVideos(categoryId)) {
			recyclerView.addFooterView(loadMoreView);
			adapter.setVideos(videos, false);
			MovieDataCenter.loadNextPage(categoryId);
		} else {
			adapter.setVideos(videos, true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// Arguments are required: getArguments() is dereferenced, and a missing "tid" leaves
		// categoryId null, which makes the categoryId.equals calls in VideoCategoryDataListener
		// throw.
		Bundle args = getArguments();
		categoryId = args.getString("tid");
		categoryName = args.getString("categoryName");
		View contentRoot = createView(inflater);
		// Registered before loadData so that any page requested there reports back to
		// dataListener.
		registerListeners();
		loadData();

		return contentRoot;
	}

	@Override
	public void onDestroyView() {
		// Listeners are removed first so no new callbacks post work; runnables already queued see
		// viewAlive false.
		unregisterListeners();
		releaseViews();
		// Trims the unfiltered list back to its first page, so a later view starts from page one.
		MovieDataCenter.findNonFilteredList(categoryId).truncate();
		super.onDestroyView();
	}
}
