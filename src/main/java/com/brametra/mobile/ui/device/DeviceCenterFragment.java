/*
 * Shows the user's devices in a pull-to-refresh list and reloads them from the server.
 * onCreateView takes the root view from a soft cache, binds its child views, registers a broadcast
 * receiver and starts a timer that fires every 30 seconds; onDestroyView undoes these steps. A
 * pull-down calls refreshData, which checks that the user and the hub are online and then runs a
 * TaskPool of dependent loading tasks. The pool's callback updates the list. The static instance
 * and loading fields let showLoading and hideLoading be called without a fragment reference, and
 * they keep the spinner state for a view created later.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.softcache.SoftCache;
import com.brametra.sdk.ui.AsyncRecyclerView;
import com.brametra.sdk.ui.PullToRefreshLayout;
import com.brametra.sdk.ui.PullToRefreshLayout.Result;
import com.brametra.sdk.ui.RefreshCallback;
import com.brametra.threadtaskpool.TaskPool;

import org.ixvarex.env.app.log.AppLogger;

import java.util.Timer;

public class DeviceCenterFragment extends Fragment {
    /**
     * Each constructor call sets this, so the static loading methods act on the last fragment
     * built. It is null until a fragment exists.
     */
    private static DeviceCenterFragment instance;
    /**
     * Static, so all instances share it. A new pool is built only when none exists or the previous
     * one has finished, and a pull made while a refresh is running does nothing.
     */
    private static TaskPool taskPool;
    DeviceCenterAdapter adapter;
    /**
     * Handler on the main looper. RefreshTaskCallback posts view updates through it, and the
     * overtime timer task is given it.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    PullToRefreshLayout refreshLayout;
    /**
     * Static, so the spinner state outlives the view; onCreateView reads it to show or hide the
     * new progress view.
     */
    private static boolean loading;
    /**
     * True only between bindViews and clearViews, and the view fields below are null or stale at
     * other times, so callers check isAttached before touching them.
     */
    private volatile boolean attached;
    private View progressView;
    private AsyncRecyclerView contentView;
    /**
     * Built on the first onCreateView with the application context, then reused for later views of
     * this fragment.
     */
    private SoftCache<View> viewFactory;
    private DeviceCenterReceiver receiver;
    private RefreshCallback refreshListener;
    /**
     * A new timer is made for each view and cancelled in onDestroyView.
     */
    private Timer overtimeTimer;

    public DeviceCenterFragment() {
        adapter = new DeviceCenterAdapter();
        receiver = new DeviceCenterReceiver(this);
        refreshListener = new DeviceRefreshListener(this);
        instance = this;
    }

    /**
     * The flag is set even when no fragment or view exists, so a view created later starts with
     * the spinner showing.
     */
    public static void showLoading() {
        if (instance != null)
            instance.showProgressView();
        loading = true;
    }

    /**
     * One receiver handles data refresh, online/offline, song, device, login-loading and
     * message-dispatch broadcasts. Each call must be matched by unregisterReceivers on the same
     * context.
     */
    private void registerReceivers(Context context) {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.brametra.data.refresh");
        intentfilter.addAction("com.brametra.notice.user_online");
        intentfilter.addAction("com.brametra.notice.user_offline");
        intentfilter.addAction("com.brametra.notice.box_online");
        intentfilter.addAction("com.brametra.notice.box_offline");
        intentfilter.addAction("com.brametra.notice.song");
        intentfilter.addAction("com.brametra.notice.dev");
        intentfilter.addAction("com.brametra.notice.start_loading_data_on_login");
        intentfilter.addAction("com.brametra.notice.finish_loading_data_on_login");
        intentfilter.addAction("com.brametra.notice.finish_loading_data_before_device_status");
        intentfilter.addAction("msg_dispatch_action");
        context.registerReceiver(receiver, intentfilter);
    }

    private void bindViews(View view, AsyncRecyclerView asyncrecyclerview, PullToRefreshLayout pulltorefreshlayout) {
        progressView = view;
        contentView = asyncrecyclerview;
        refreshLayout = pulltorefreshlayout;
        attached = true;
    }

    /**
     * Both recognised notices reload the adapter's data, and any other notice is ignored.
     */
    void onRefreshAction(String notice) {
        if (notice.equals("data_refresh_device_all")) {
            AppLogger.debug("DeviceCenterFragment", "deviceListRefresh() 刷新设备!");
            adapter.refresh();
        } else if (notice.equals("data_refresh_wise_dev_status")) {
            AppLogger.debug("DeviceCenterFragment", "deviceListRefresh() 刷新智能设备!");
            adapter.refresh();
        } else {
            return;
        }
    }

    /**
     * The flag is ignored; the list is only redrawn from the current device state, and onPowerFlag
     * does the same.
     */
    void onStatusFlag(boolean flag) {
        adapter.notifyDataSetChanged();
    }

    public static void hideLoading() {
        if (instance != null)
            instance.hideProgressView();
        loading = false;
    }

    private void unregisterReceivers(Context context) {
        context.unregisterReceiver(receiver);
    }

    void onWiseDevStatusChanged(String notice) {
        AppLogger.debug("DeviceCenterFragment", (new StringBuilder()).append("wiseDevOnlineStatusChanged() 音箱状态同步内容=").append(notice).toString());
        adapter.notifyDataSetChanged();
    }

    void onPowerFlag(boolean flag) {
        adapter.notifyDataSetChanged();
    }

    /**
     * When a precondition fails, this shows a toast and, if views are bound, ends the pull with
     * FAILED so the spinner stops.
     */
    final void refreshData(Context context) {
        if (taskPool == null || taskPool.isFinished()) {
            if (!UserSession.isUserOnline()) {
                Toast.makeText(context, "用户已经离线", Toast.LENGTH_SHORT).show();
                if (isAttached())
                    refreshLayout.setRefreshFinished(Result.FAILED);
                return;
            }
            // Corrects a stale flag: if the center is marked offline but the user has a bound host
            // and the main activity reports the hub online, the center device is marked online
            // before the check below.
            if (!WiseDevMgr.isCenterOnline() && UserSession.hasBoundHost() && MainActivity.getInstance().isHubOnline()) {
                WiseDevMgr.getCenterDev().b_online = true;
            }
            // If the center is still offline, a user with no bound host is told so; otherwise the
            // main UI is refreshed and the host is reported offline.
            if (!WiseDevMgr.isCenterOnline()) {
                if (!UserSession.hasBoundHost()) {
                    Toast.makeText(context, "无绑定主机", Toast.LENGTH_SHORT).show();
                } else {
                    WiseDevMgr.refreshMainUi();
                    Toast.makeText(context, "主机已经离线", Toast.LENGTH_SHORT).show();
                }
                if (isAttached())
                    refreshLayout.setRefreshFinished(Result.FAILED);
                return;
            }
            // The dependency graph has two chains and three free tasks. One chain is
            // refresh_dumb_dev, then get_dumb_dev_status, then both curtain queries. The other is
            // refresh_wise_dev, then query_music_box_status. The relation, time-relation and
            // user-control tasks have no prerequisites.
            taskPool = new TaskPool(context);
            taskPool.setCallback(new RefreshTaskCallback(this));
            taskPool.addTask("refresh_dumb_dev", new NonWiseDevListTask(this), null, true);
            taskPool.addTask("get_dumb_dev_status", new NonWiseDevStatusTask(this), new String[]{
                    "refresh_dumb_dev"
            }, true);
            taskPool.addTask("get_curtain_status", new CurtainStatusTask(this), new String[]{
                    "get_dumb_dev_status"
            }, true);
            taskPool.addTask("refresh_wise_dev", new WiseDevListTask(this), null, true);
            taskPool.addTask("query_music_box_status", new MusicBoxStatusTask(this), new String[]{
                    "refresh_wise_dev"
            }, true);
            taskPool.addTask("query_wise_curtain_status", new DumbDevStatusTask(this), new String[]{
                    "get_dumb_dev_status"
            }, true);
            taskPool.addTask("get_relation_dev", new RelationDevTask(this), null, true);
            taskPool.addTask("get_relation_time", new TimeRelationTask(this), null, true);
            taskPool.addTask("get_user_control_dev", new UserBindTask(this), null, true);
            taskPool.start();
        }
    }

    /**
     * attached is cleared before the views, and the adapter is detached from the recycler before
     * that reference is dropped.
     */
    private void clearViews() {
        attached = false;
        progressView = null;
        contentView.setAdapter(null);
        contentView = null;
        refreshLayout = null;
    }

    final boolean isAttached() {
        return attached;
    }

    private void showProgressView() {
        if (isAttached()) {
            progressView.setVisibility(View.VISIBLE);
            return;
        }
    }

    private void hideProgressView() {
        if (isAttached()) {
            progressView.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Clears all adapter data; refreshAdapter is the one that reloads it.
     */
    final void refreshAdapterView() {
        adapter.clearAll();
    }

    final void refreshAdapter() {
        adapter.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle) {
        Context context;
        View v;
        if (viewFactory == null) {
            context = inflater.getContext().getApplicationContext();
            viewFactory = new DeviceViewFactory(this, context);
        }
        // viewFactory supplies the root view. DeviceViewFactory inflates a new one when creating
        // and removes a cached one from its old parent when refreshing it.
        v = viewFactory.get();
        final View progressView = v.findViewById(R.id.progress);
        // Restores the spinner state set by showLoading or hideLoading while no view was bound.
        boolean flag = loading;
        if (flag == true) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
        final PullToRefreshLayout refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.pullToRefreshLayout);
        refreshLayout.setPullDownEnabled(true);
        refreshLayout.setPullUpEnabled(false);
        refreshLayout.setOnRefreshListener(refreshListener);
        // The adapter gets the activity context, while the view cache holds the application
        // context.
        adapter.setContext(getActivity());
        final AsyncRecyclerView contentView = (AsyncRecyclerView) v.findViewById(R.id.arv_content);
        contentView.setAdapter(adapter);
        bindViews(progressView, contentView, refreshLayout);
        // Registered on the activity; onDestroyView unregisters it with getActivity(), which has
        // to return the same activity.
        registerReceivers(getActivity());
        // Shows data already loaded by the connection task, otherwise starts with an empty list.
        if (ConnectionTask.isDataLoaded()) {
            adapter.refresh();
        } else {
            adapter.clearAll();
        }
        overtimeTimer = new Timer();
        // The first run is immediate (delay 0), then it repeats every 30000 ms, which is 30
        // seconds.
        overtimeTimer.schedule(new OvertimeMsgTask(this, mainHandler), 0L, 30000L);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Views are unbound first, so isAttached is already false when the timer stops and the
        // receiver is removed.
        clearViews();
        overtimeTimer.cancel();
        unregisterReceivers(getActivity());
        super.onDestroyView();
    }
}
