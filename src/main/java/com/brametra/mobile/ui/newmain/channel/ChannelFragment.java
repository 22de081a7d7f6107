/*
 * Shows one channel's video grid under a pull-to-refresh layout, with a search/filter bar that
 * slides in and out. onCreateView takes its root and load-more views from soft caches, wires the
 * scroll, refresh and click listeners and registers data and playback observers. It then fills the
 * adapter from MovieDataCenter, requesting the next page when the cached list is empty and more
 * videos exist. The package's listener classes hold this fragment and read its package-private
 * fields directly, checking isAttached first because onDestroyView nulls the view fields.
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
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.softcache.SoftCache;
import com.brametra.sdk.ui.AsyncRecyclerView;
import com.brametra.sdk.ui.OnScrollListener;
import com.brametra.sdk.ui.OnSizeChangeListener;
import com.brametra.sdk.ui.PullToRefreshLayout;
import com.brametra.sdk.ui.RefreshCallback;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ChannelFragment  extends Fragment
{

	/**
	 * Kept across view recreation: releaseViews only detaches it from the list, and onCreateView
	 * builds a new one only when this is null.
	 */
	RecommendChlAdapter adapter;
	/**
	 * One main-looper handler shared by every instance; data and playback callbacks post runnables
	 * here so view work runs on the main thread.
	 */
	static Handler mainHandler = new Handler(Looper.getMainLooper());
	AsyncRecyclerView contentList;
	PullToRefreshLayout refreshLayout;
	/**
	 * Both pools are built once by ensurePools and outlive each destroyed view.
	 */
	private SoftCache<View> movieViewPool;
	private SoftCache<View> loadMorePool;
	View loadMoreView;
	LinearLayout searchFilterBar;
	/**
	 * True from bindViews until releaseViews; volatile so a read on any thread sees the latest
	 * write.
	 */
	private volatile boolean attached;
		
	// 访问视频数据的回调
	private ChannelDataObserver dataListener = new ChannelDataSubscriber(this);
	// 播放状态的回调,用于刷新列表
	private TVStateListener videoListener = new FilterDataCallback(this);

	String channelId;
	ValueAnimator showAnimator;
	ValueAnimator hideAnimator;
	/**
	 * Running sum of vertical scroll deltas; the scroll listener resets it to 0 each time it
	 * passes plus or minus scrollThreshold.
	 */
	int scrollOffset;
	static int scrollThreshold;
	VideoFilterDialog filterPanel;

	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
      this.channelId = getArguments().getString("tid");
      // Static, so the first instance computes it for all: unit 1 is dp, giving 150 px on a
      // density-3 screen.
      if (scrollThreshold == 0) 
    	  scrollThreshold = (int)TypedValue.applyDimension(1, 50.0F, inflater.getContext().getResources().getDisplayMetrics());

      // Both helpers build only when their fields are null, so a recreated view reuses the
      // animators and pools.
      createAnimators();
      ensurePools(inflater.getContext());
      
      //从View Pool中取得使用的View
      View contentView = this.movieViewPool.get();
      View loadMoreView = this.loadMorePool.get();
      
      searchFilterBar = ((LinearLayout)contentView.findViewById(R.id.ll_search_filter));
      // 8 is View.GONE, so the bar starts out of the layout.
      searchFilterBar.setVisibility(8);
      // A view not laid out yet has height 0, so this offset only moves a pooled view that was
      // measured before.
      searchFilterBar.setTranslationY(-searchFilterBar.getHeight());
      bindClicks(searchFilterBar);
      
      refreshLayout = ((PullToRefreshLayout)contentView.findViewById(R.id.pullToRefreshLayout));
      refreshLayout.setPullUpEnabled(false);
      //为下刷新添加监听器
      refreshLayout.setOnRefreshListener(refreshListener);
      refreshLayout.setOnScrollChangedListener(headerScrollListener);
      
      contentList = ((AsyncRecyclerView)contentView.findViewById(R.id.arv_content));
      contentList.setGridMode(true);
      //列表滚动事件监听
      contentList.setOnScrollListener(contentScrollListener);
      
      if(this.adapter == null)this.adapter = new RecommendChlAdapter(channelId);
      this.adapter.setContext(getActivity());
      //设置列表适配器
      this.contentList.setAdapter(this.adapter);
      contentList.requestLayout();
      // Must precede the next two calls: it sets loadMoreView, which refreshChannels adds as the
      // footer, and sets attached so posted data callbacks are not skipped.
      bindViews(loadMoreView, searchFilterBar, refreshLayout, contentList);
      //注册监听等到列表数据加载完成刷新列表视图
      registerListeners();
      //加载列表数据
      loadChannels();
      return contentView;
    }

	@Override
    public void onDestroyView()
    {
		
      // Unregistering first stops new callbacks; releaseViews then clears attached so runnables
      // already posted to mainHandler return early.
      unregisterListeners();
      releaseViews();
      MovieDataCenter.findNonFilteredList(this.channelId).truncate();
      super.onDestroyView();
    }
	
	/*
	 * 绑定按钮事件
	 * */
	private void bindClicks(View parentView){
		parentView.findViewById(R.id.rl_search).setOnClickListener(new SearchClickListener2(this));
		parentView.findViewById(R.id.rl_video_filter).setOnClickListener(new FilterClickListener2(this));
		parentView.setOnTouchListener(new TouchConsumeListener(this));
	}
	
	/*
	 * 内部绑定视频搜索和过滤的View
	 * */
	private void bindViews(View loadMoreView, LinearLayout searchFilterBar, PullToRefreshLayout refreshLayout, AsyncRecyclerView contentList)
    {
      this.loadMoreView = loadMoreView;
      this.searchFilterBar = searchFilterBar;
      this.refreshLayout = refreshLayout;
      this.contentList = contentList;
      this.scrollOffset = 0;
      this.attached = true;
   }
	
    private void createAnimators()
    {
      if (this.showAnimator == null)
      {
        // Show runs 0 to 1 and hide 1 to 0, each over 200 ms; the update listeners turn the value
        // into alpha and a translation of (value-1)*height.
        this.showAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        this.showAnimator.setDuration(200L);
        this.showAnimator.addUpdateListener(new ShowFilterAnimListener(this));
      }
      if (this.hideAnimator == null)
      {
        this.hideAnimator = ValueAnimator.ofFloat(new float[] { 1.0F, 0.0F });
        this.hideAnimator.setDuration(200L);
        this.hideAnimator.addUpdateListener(new HideFilterAnimListener(this));
      }
    }
	
    private void ensurePools(Context context)
    {
      if (this.movieViewPool == null)
      {
        // Cached views are inflated with the application context rather than the activity's.
        Context appContext = context.getApplicationContext();
        this.movieViewPool = new ChannelMovieViewFactory(this, appContext);
        this.loadMorePool = new LoadMoreViewFactory(this, appContext);
      }
    }
	
    /*
     * 判断该过滤条件是否与现有过滤条件相同;
     * 没有已加载的同一过滤条件时,仅当所有条件都为0才视为相同
     * */
    final boolean isSameFilter(String query, List<Integer> chlList)
    {
      boolean sameFilter = true;
      //取得内部分类数据
      VideoPageState pageState = MovieDataCenter.getFilterController();
      // No loaded filter for this query: unchanged only if every id is 0, so an empty list or
      // [0,0] returns true and [0,3] returns false at the 3.
      if ((!pageState.isLoaded()) || (!pageState.getQuery().equals(query)))
      {
        Iterator ids = chlList.iterator();
        do
        {
          if (!ids.hasNext()) {
            return sameFilter;
          }
        }
        while (((Integer)ids.next()).intValue() == 0);
        sameFilter = false;
      }
      else
      {
        List<Integer> loadedIds = pageState.getPageIds();
        // A loaded filter matches only element by element in order: loaded [1,2] against chosen
        // [2,1] is false.
        sameFilter = Arrays.equals(chlList.toArray(), loadedIds.toArray());
      }
      return sameFilter;
    }
    
    //打开视频搜索界面
    void openSearch(Context context)
    {
      Intent intent = new Intent(context, SearchVideoActivity.class);
      // Same tid key that onCreateView reads from the arguments.
      intent.putExtra("tid", this.channelId);
      startActivity(intent);
    }
    //加载用于选择过滤分类的跟新界面
    void setupFilter(View anchor)
    {
      List<Integer> pageIds = null;
      VideoPageState pageState = MovieDataCenter.getFilterController();
      if (pageState.isLoaded()) {
        pageIds = pageState.getPageIds();
      }
      // filterPanel must be set before getFilterLabels, because ChannelLoadCallback posts
      // runnables that call it; each tap replaces the previous dialog reference.
      this.filterPanel = new VideoFilterDialog(anchor, new FilterSelectHandler(this), pageIds, channelId);
      filterPanel.show();
      
      ChannelLoadCallback channelLoadCallback = new ChannelLoadCallback(this);
      MovieDataCenter.getFilterLabels(this.channelId, channelLoadCallback);
    }
    
    private void releaseViews()
    {
      this.searchFilterBar = null;
      // Listeners and the adapter are detached so the old views stop calling back into the
      // fragment.
      this.contentList.setOnScrollListener(null);
      this.contentList .setAdapter(null);
      this.contentList = null;
      this.loadMoreView = null;
      this.refreshLayout.setOnRefreshListener(null);
      this.refreshLayout.setOnScrollChangedListener(null);
      this.refreshLayout = null;
      this.filterPanel = null;
      this.attached = false;
    }
    /*
     * “列表滚动监听”监听用于实现顶部栏的自动隐藏与显示.同时检查并决定是否执行可载更多视频
     * */
    private OnScrollListener contentScrollListener = new ChannelScrollListener(this);
    /*
     * 列表进行刷新操作监听，用于重置数据源
     * */
    private RefreshCallback refreshListener = new HeaderRefreshListener(this);
    /*
     * 下拉刷新布局滚动时的监听，用于隐藏布局顶部栏
     * */
    private OnSizeChangeListener headerScrollListener = new HeaderScrollListener(this);


    
    final boolean isAttached()
    {
      return this.attached;
    }
	
	
	private void registerListeners()
	{
		MovieDataCenter.addListener(this.dataListener);
		TVMgr.addListener(this.videoListener);	
	}
	private void unregisterListeners(){
		MovieDataCenter.removeListener(this.dataListener);
		TVMgr.removeListener(this.videoListener);	
	}
	
	private void loadChannels(){
		
		refreshChannels();

	}
	
	/*
	 * 刷新频道显示
	 * */
	 public void refreshChannels(){
		 // Uses contentList and loadMoreView, so it works only between bindViews and releaseViews.
		 VideoListState listState = MovieDataCenter.findNonFilteredList(this.channelId);
		 //为频道视图对象ChannelListDataSet主动获取数据源
		 List<ChannelInfo> chlList = listState.getChannels();
		 //判断数据源是否有数据
		 if ((chlList == null) || (chlList.isEmpty()))
		 {
			 //如果列表没有数据判断是否还有更多视频
			 if (MovieDataCenter.hasMoreVideos(this.channelId))
			 {
				//如果有,将“载入更多”视图绑定到列表当中
				this.contentList.addFooterView(this.loadMoreView);
				//直接将适配器刷新成未加载的状态,并实现加载下页数据
				this.adapter.setChannels(chlList, false);
				// The adapter gets false here; ChannelDataPostRunnable later passes true with the
				// arriving list and adds or removes the footer.
				MovieDataCenter.forceLoadNextPage(channelId);
			 }else{
				 //如果没有,则直接刷新适配
				 this.adapter.setChannels(chlList, true);
			 }
		 }else{
			 //如果有数据则判断是否还有更多数据
			 this.adapter.setChannels(chlList, true);
			 if (MovieDataCenter.hasMoreVideos(this.channelId))
				 this.contentList.addFooterView(this.loadMoreView);
		 }
	}

    


}
