/*
 * Fragment that shows video categories as a tab strip above a ViewPager with one page per
 * category. onCreateView finds the views, registers a MovieDataCenter listener, a
 * LikeChannelManager callback and two broadcast receivers, then loads categories; onDestroyView
 * removes the listener, releases the views and unregisters the receivers. loadCategories uses
 * MovieDataCenter's cached list when there is one; otherwise the progress stays visible until
 * MovieDataObserver delivers a list, which CategoriesApplyTask applies. Account switches and host
 * device changes clear the lists and cache and reload, while a tap on the empty state only calls
 * loadCategories again.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.likechl.LikeChannelManager;
import com.brametra.mobile.likechl.PlayCallback;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.sdk.model.user.VideoCategory;
import com.brametra.sdk.ui.AsyncRecyclerView;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class MovieFragment extends Fragment{

    /**
     * Static and bound to the main looper, so MovieDataObserver can post category results through
     * it from any instance.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    ViewPager contentPager;
    /**
     * Built from categories in the same order as pageFragments, so tab i and page i name the same
     * category. Both are nulled only by clearPageLists.
     */
    List<String> categoryNames;
    List<Fragment> pageFragments;
    AsyncRecyclerView tabsView;
    View tabLine;
    /**
     * Filled either from MovieDataCenter's cache in loadCategories or by MovieDataObserver, and
     * null until one of them runs.
     */
    List<VideoCategory> categories;
    int currentPage;
    CategoryTabAdapter tabAdapter;
    /**
     * Volatile, so any thread calling isViewAlive sees the latest write from bindViews or
     * releaseViews.
     */
    private volatile boolean ready;
    /**
     * Pixel width of one tab, read once from a dimension resource. PageChangeListener uses it to
     * compute the tab scroll position and the underline offset.
     */
    int tabWidth;
    private LoginReceiver favReceiver;
    private ChannelChangeReceiver chlReceiver;//通道变动广播接收器
    private RelativeLayout progressLayout;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private ImageView newFavDot;
    private ChannelDataObserver dataObserver = new MovieDataObserver(this);
    private PlayCallback playCallback = new FavPlayCallback(this);

    private void initViews(LayoutInflater inflater, View view) {
        //加载数据时的进度条
        final RelativeLayout layoutLoading = (RelativeLayout) view.findViewById(R.id.rl_progressbar);
        //我的喜爱按钮
        RelativeLayout favorLayout = (RelativeLayout) view.findViewById(R.id.rl_favor);
        // favClickListener is declared further down, but field initialisers run at construction,
        // so it is already set here.
        favorLayout.setOnClickListener(favClickListener);
        if (AppRuntime.isDebugMode()) {
            favorLayout.setVisibility(View.GONE);
        } else {
            favorLayout.setVisibility(View.VISIBLE);
        }
        newFavDot = (ImageView) view.findViewById(R.id.img_has_new_fav);
        newFavDot.setVisibility(View.GONE);
        //没有数据布局
        emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_no_data);
        emptyLayout.setOnClickListener(new RetryClickListener(this));
        emptyText = (TextView) view.findViewById(R.id.tv_content);
        //内容
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_pager_indicator_content);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        //标题栏
        final AsyncRecyclerView rvTab = (AsyncRecyclerView) view.findViewById(R.id.arv_pager_indicator_tabs);
        rvTab.setOrientation(0);
        // tabAdapter and tabWidth are not cleared by releaseViews, so a recreated view reuses them
        // instead of building new ones.
        if (tabAdapter == null) {
            tabAdapter = new CategoryTabAdapter(new TabSelectListener(this));
        }
        rvTab.setAdapter(tabAdapter);
        //底部条
        final View viewLine = view.findViewById(R.id.view_pager_indicator_line);
        //获取标题栏的宽度
        if (tabWidth == 0) {
            tabWidth = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.video_tab_item_width);
        }

        // Must be the last step, because bindViews publishes the view references and sets ready,
        // after which isViewAlive returns true.
        bindViews(rvTab, viewLine, viewPager, layoutLoading);
    }

    private void bindViews(AsyncRecyclerView rvTab, View viewLine, ViewPager viewPager, RelativeLayout layoutLoading) {
        tabsView = rvTab;
        tabLine = viewLine;
        contentPager = viewPager;
        progressLayout = layoutLoading;
        ready = true;
    }

    /**
     * 根据状态值切换所展示布局
     *
     * @param visible
     */
    void showEmptyState(boolean visible, String message) {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (emptyText != null) {
                if (!TextUtils.isEmpty(message))
                    emptyText.setText(message);
                else
                    emptyText.setText("");
            }
        }
    }

    /**
     * 设置加载数据的动画
     *
     * @param visible true显示
     */
    final void setProgressVisible(boolean visible) {
        if (progressLayout != null) {
            progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据分类集合创建分类Fragment集合
     */
    final void buildCategoryFragments() {
        // Rebuilt from scratch on each call. The category at index i becomes page i, with its id
        // as a string under "tid" and its name under "categoryName".
        pageFragments = new ArrayList<Fragment>();
        for (int i = 0; i < categories.size(); i++) {
            Fragment categoryFragment;
            //(category.id == 900) channel
            Bundle args = new Bundle();
            args.putString("tid", String.valueOf(categories.get(i).id));
            args.putString("categoryName", categories.get(i).name);
            // For example, ids [1, 900, 3] produce a video page, a channel page and a video page.
            if (900 == categories.get(i).id) {
                categoryFragment = new ChannelFragment();
            } else {
                categoryFragment = new VideoCategoryFragment();
            }
            categoryFragment.setArguments(args);
            pageFragments.add(categoryFragment);
        }
    }

    /**
     * 获取页码名称
     */
    final void buildCategoryNames() {
        categoryNames = new ArrayList<String>();
        for (VideoCategory category : categories) {
            categoryNames.add(category.name);//分类名称
        }
    }

    /**
     * Fragment活动和展现状态
     */
    final boolean isViewAlive() {
        // True only between bindViews and releaseViews while the fragment has an activity;
        // CategoriesApplyTask checks it before touching views.
        return ready && getActivity() != null;
    }

    private void releaseViews() {
        // Detaches the retained tabAdapter from the view being dropped, so that the next
        // onCreateView can set it on the new view.
        tabsView.setAdapter(null);
        tabsView = null;
        tabLine = null;
        contentPager = null;
        progressLayout = null;
        ready = false;
    }

    /**
     * 加载视频分类
     */
    final void loadCategories() {
        // When the cache is null, the method returns here with the progress still visible, and
        // CategoriesApplyTask hides it later.
        setProgressVisible(true);//显示加载进度条
        //分类数据重用
        List<VideoCategory> cacheCatgrs = MovieDataCenter.getCategories();
        if (cacheCatgrs != null) {
            categories = cacheCatgrs;
            setProgressVisible(false);//加载进度条消失
            // A non-null but empty cache counts as a failure and shows the tap-to-retry empty
            // state.
            if (categories == null || categories.size() == 0) {
                showEmptyState(true, "查询视频分类异常，请单击界面刷新！");
                return;
            }
            showEmptyState(false, "");//无内容布局消失
            // Existing names and page fragments are reused, so reopening the view keeps the same
            // fragment instances; reInitCategories nulls them to force a rebuild.
            if (categoryNames == null || pageFragments == null) {
                buildCategoryNames();//页码名字不存在
                buildCategoryFragments();//页码Fragment不存在
            }
            //改变标题数据
            tabAdapter.setTabs(categoryNames);
            // A new pager adapter is set on each load and uses the child fragment manager, since
            // the pages are nested inside this fragment.
            contentPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager(), pageFragments));
        }
    }

    private void clearPageLists() {
        categoryNames = null;
        pageFragments = null;
    }

    /**
     * 设置点击事件----我的喜爱按钮监听器
     */
    private View.OnClickListener favClickListener = new FavClickListener(this);

    private void registerFavReceiver() {
        favReceiver = new LoginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectionTask.resultAction);
        this.getActivity().registerReceiver(favReceiver, intentFilter);
    }

    /**
     * 设置广播接收-----登录广播接收器
     */
    private void unregisterFavReceiver() {
        // Both catch blocks only log; unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        try {
            if (favReceiver != null) {
                getActivity().unregisterReceiver(favReceiver);
                favReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            AppLogger.errorException("MovieFragment", e);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("MovieFragment", e);
        }
    }

    // 注册通道变动广播
    private void registerChlReceiver() {
        if (null == chlReceiver) {
            chlReceiver = new ChannelChangeReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("center_dev_change_bc");
        this.getActivity().registerReceiver(chlReceiver, intentFilter);
    }

    // 取消注册通道变动广播
    private void unregisterChlReceiver() {
        try {
            if (chlReceiver != null) {
                getActivity().unregisterReceiver(chlReceiver);
                chlReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            AppLogger.errorException("MovieFragment", e);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.errorException("MovieFragment", e);
        }
    }

    /**
     * 重新加载视频分类信息。
     */
    public void reInitCategories() {
        AppLogger.debug("MovieFragment", "reInitCategory() 重新初始化视频分类信息。");
        // The page lists and MovieDataCenter's cache are cleared before loading, so loadCategories
        // cannot reuse the old names, fragments or cached list.
        clearPageLists();
        MovieDataCenter.clearCategories();
        loadCategories();
    }

    /**
     * 显示“我的喜爱”频道变更小红点。
     *
     * @param show 是否显示小红点
     */
    public void showNewFavChlRedDot(boolean show) {
        // Called from onResume and from FavNoticeTask; when the view has not been created, it logs
        // an error and does nothing else.
        if (newFavDot == null) {
            AppLogger.error("MovieFragment", "showNewFavChlRedDot() img_has_new_fav为空");
        } else {
            newFavDot.setVisibility(show ? View.VISIBLE : View.GONE);
            AppLogger.debug("MovieFragment", "showNewFavChlRedDot() 是否显示喜爱小红点=" + show);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied, which is
        // why the lint warning is suppressed.
        View view = inflater.inflate(R.layout.fragment_movie, null);

        // initViews runs before the listener, callback and receivers are registered, so any
        // callback finds the views and the ready flag already set.
        initViews(inflater, view);
        MovieDataCenter.addListener(dataObserver);
        LikeChannelManager.setCallback(playCallback);
        //注册登录广播接收器
        registerFavReceiver();
        //注册通道变动广播接收器
        registerChlReceiver();
        //加载视频分类
        loadCategories();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed first, and then releaseViews clears ready, so a
        // CategoriesApplyTask already queued only hides the progress.
        MovieDataCenter.removeListener(dataObserver);
        releaseViews();
        //喜爱广播接收器
        unregisterFavReceiver();
        //解除通道变动广播接收器
        unregisterChlReceiver();

        super.onDestroyView();
    }

    /**
     * On each resume the red dot is set from LikeChannelManager.isFavoriteChanged, alongside the
     * FavPlayCallback path, which can only turn it on.
     */
    @Override
    public void onResume() {
        super.onResume();
        //显示“我的喜爱”频道变更小红点。
        showNewFavChlRedDot(LikeChannelManager.isFavoriteChanged());
    }
}
