/*
 * Runs the main screen: a top bar, five bottom tabs that swap fragments into one content
 * container, and a status line showing whether the user or the hub is offline. onCreate sends
 * restored or uninitialized launches back to InitActivity. Otherwise it registers broadcast
 * receivers, publishes its handler as AppRuntime.mainHandler and itself through getInstance,
 * builds the views and picks a start tab from the device product type. refreshState brings the
 * avatar, the status text and the hub offline banner up to date, and the banner appears only after
 * a ten-second grace period. onNewIntent reselects tabs, posts delayed tasks and handles the login
 * and exit flags, and onDestroy releases receivers and helpers before ending the process.
 */
package com.brametra.mobile.ui.newmain;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.InitActivity;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.biz.AppVersionBiz;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.service.ConnectionTask;
import com.brametra.mobile.service.TimeTickReceiver;
import com.brametra.mobile.service.VersionCheckTask;
import com.brametra.mobile.ui.device.DeviceCenterFragment;
import com.brametra.mobile.ui.more.MallActivity;
import com.brametra.mobile.ui.newmain.biz.HomeWeatherBiz;
import com.brametra.mobile.ui.newmain.biz.SceneBiz;
import com.brametra.mobile.ui.newmain.biz.TVMgr;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.ui.newmain.channel.MovieFragment;
import com.brametra.mobile.ui.newmain.customview.TabItemView;
import com.brametra.mobile.ui.newmain.homepage.HomePageFragment;
import com.brametra.mobile.ui.newmain.music.MusicFragment;
import com.brametra.mobile.ui.newmain.update.SceneOrder;
import com.brametra.mobile.ui.security.SecurityMgr;
import com.brametra.mobile.ui.user.UserMainActivity;
import com.brametra.mobile.view.MusicControlPopWin;
import com.brametra.mobile.view.TVControlPopup;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.ui.MenuItemListener;
import com.brametra.sdk.ui.MenuPopup;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

public class MainActivity extends FragmentActivity implements View.OnClickListener {


    /*
     * tab changed
     */
    int currentTabIndex = Integer.MIN_VALUE;

    /*
     * top bar
     */
    private ImageView userHeadView;
    /**
     * Its visibility doubles as the status flag: isHubOnline reports online whenever this text is
     * not VISIBLE, so showing it for any reason makes the hub read as offline.
     */
    private TextView offlineStateText;
    /**
     * Made visible by showRefreshing while refreshAnimator runs, and set GONE by hideRefreshing.
     */
    ImageView refreshingIcon;
    /**
     * Runs from 0 to 1 every 1.5 seconds at a linear rate and repeats until cancelled. Each frame
     * goes to a RotationUpdateListener bound to this activity.
     */
    private ValueAnimator refreshAnimator;
    /**
     * Top-bar buttons. Each tab method shows at most one of them and hides the rest, and the home
     * tab hides all four.
     */
    private RelativeLayout tvButtonLayout;
    private RelativeLayout musicButtonLayout;
    private RelativeLayout menuButtonLayout;
    private RelativeLayout addButtonLayout;
    /**
     * Created on the first menu click and reused for every later one.
     */
    private MenuPopup menuPopup;

    /**
     * Top-bar title, rewritten by every tab method.
     */
    private TextView homeNameText;

    // homePage
    private TabItemView homePageTab;
    /**
     * The home, movie and music tab methods each make their own container the only visible one of
     * these three. The device and mine tab methods leave all three as they are.
     */
    private RelativeLayout homePageTabLayout;
    private View homePageTip;

    // movie
    private TabItemView movieTab;
    private RelativeLayout movieTabLayout;
    private View movieTip;

    // music
    private TabItemView musicTab;
    private RelativeLayout musicTabLayout;
    private View musicTip;

    // dev
    private TabItemView devCenterTab;
    private RelativeLayout devCenterTabLayout;
    View devTip;

    // eHOme
    private TabItemView ehomeTab;
    private RelativeLayout ehomeTabLayout;
    View ehomeTip;

    /**
     * Its popupWindow may be null, so every use checks it first. refreshState and the back key
     * dismiss it while it is showing.
     */
    private com.brametra.mobile.view.TVControlPopup tvPopup;

    /**
     * Handled like tvPopup, but the back key dismisses this one only when the TV popup is not
     * showing.
     */
    private com.brametra.mobile.view.MusicControlPopWin musicPopup;

    /*
     * fragments
     */

    private HomePageFragment homePageFragment;

    /**
     * Kept for the activity's lifetime so onNewIntent can call reInitCategories on it during an
     * account switch.
     */
    private MovieFragment movieFragment;

    private MusicFragment musicFragment;

    private DeviceCenterFragment deviceFragment;

    /**
     * Fragment for tab index 4, which the ehome tab container selects.
     */
    HomeFragment mineFragment;

    /**
     * Each tab switch replaces whatever sits in R.id.fl_content, so only one tab fragment is
     * attached to that container at a time.
     */
    private FragmentManager homeFragmentManager;

    /*
     * receiver
     */
    private MainNoticeReceiver userInfoReceiver; // 补充用户信息

    /**
     * Rebuilt on each registerNoticeReceiver call, which first unregisters any earlier instance.
     */
    private NoticeReceiver noticeReceiver;

    /**
     * Subscribes to msg_dispatch_action, an action noticeReceiver also listens for, so such
     * broadcasts reach both receivers.
     */
    private MsgDispatchReceiver msgDispatchReceiver;

    private LoginWiseDevReceiver loginWiseDevReceiver;

    private TimeTickReceiver timeTickReceiver;

    /**
     * Created once and reused; registered for the system screen-unlock broadcast.
     */
    private UserPresentReceiver userPresentReceiver;

    /**
     * Created on the first start and reused; stopped in onDestroy.
     */
    private VersionCheckTask hubService;

    /**
     * True only when onCreate passed its launch check. onDestroy kills the process only in that
     * case, so a launch redirected to InitActivity finishes without taking the process down.
     */
    private boolean mainLaunched;

    private AppRuntime appRuntime;

    /**
     * Static and volatile, so other code can set it from any thread. updateHubOfflineState
     * consumes it once: it shows the initializing text, then resets the flag so the next update
     * goes through normal offline handling.
     */
    public static volatile boolean hostInitializing = false;


    /**
     * Sends message hubCheckMsg to the handler two seconds later; onCreate calls this once.
     */
    private void scheduleHubCheck() {
        handler.sendEmptyMessageDelayed(hubCheckMsg, 2000);
    }

    /**
     * Posts an OpenSecurityTask to run 200 ms later; onNewIntent uses it for tab key 125.
     */
    private void postDelayedTabMusicAction() {
        handler.postDelayed(new OpenSecurityTask(this), 200);
    }

    /**
     * Posts a MainStartTask to run 200 ms later; onNewIntent uses it for tab key 123.
     */
    private void postDelayedTabMovieAction() {
        handler.postDelayed(new MainStartTask(this), 200);
    }

    private boolean isRegisterSuccess;

    private final int hubCheckMsg = 1004;


    /**
     * Refreshes this screen first, then sends message 99 to whichever AppRuntime refresh handlers
     * are set (either may be null), and finally restarts data loading through ConnectionTask.
     */
    final void notifyRuntimeRefresh() {
        refreshState();
        if (AppRuntime.refreshHandler != null) {
            AppRuntime.refreshHandler.sendEmptyMessage(99);
        }
        if (AppRuntime.secondaryRefreshHandler != null) {
            AppRuntime.secondaryRefreshHandler.sendEmptyMessage(99);
        }
        ConnectionTask.getInstance().startDataLoad();
    }

    /**
     * 用户解锁屏幕广播
     */
    private void registerUserPresentReceiver() {

        // Reuses the receiver across calls; only the filter is rebuilt each time.
        if (userPresentReceiver == null) {
            userPresentReceiver = new UserPresentReceiver(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(userPresentReceiver, filter);
    }

    private void unregisterUserPresentReceiver() {
        if (userPresentReceiver != null) {
            unregisterReceiver(userPresentReceiver);
        }
    }

    /**
     * Runs when onNewIntent sees isLogin. It clears notifications, puts the default avatar back
     * until loadUserIcon replaces it, removes all tips and marks AppRuntime.userLoggedIn.
     */
    private void onLoginSuccess() {

        AppNotification.clearNotifications(this);

        ImageLoader.setImageResource(userHeadView, R.drawable.icon_user_head);

        TipManager.getInstance().cleanAllTips();

        AppRuntime.userLoggedIn = true;

    }

    /**
     * 刷新用户头像
     *
     */
    final void reloadUserIcon() {

        loadUserIcon();

    }

    /**
     * MainHandler bound to this activity. onCreate publishes it as AppRuntime.mainHandler, and it
     * also carries the delayed tab tasks, the hub check message and the offline grace-period
     * runnable.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MainHandler(this);

    /**
     * Null until onCreate passes its launch check.
     */
    private static MainActivity sInstance;

    /**
     * Set when the back key sends the task to the background. onStart consumes it so weather
     * reloads once on the next return.
     */
    private boolean sentToBackground = false;

    private void stopHubService() {

        if (hubService != null) {
            hubService.stop();
        }

    }

    /**
     * A null intent or a missing "tab" extra yields Integer.MIN_VALUE, which onNewIntent treats as
     * no request. SceneOrder.toInt receives the same value as its fallback.
     */
    private int getTabFromIntent(Intent intent) {
        int tabId = Integer.MIN_VALUE;

        if (intent != null) {
            String value = intent.getStringExtra("tab");
            if (value != null) {
                tabId = SceneOrder.toInt(value, Integer.MIN_VALUE);
            }
        }

        return tabId;
    }

    /**
     * Creates the task from the given context on the first call and starts it on every call.
     */
    private void startHubService(Context context) {

        if (hubService == null) {
            hubService = new VersionCheckTask(context);
        }
        hubService.start();

    }

    /**
     * Hands the scan result to SceneBiz together with a callback bound to this activity.
     */
    private void handleScanResult(Intent intent) {

        SceneBiz.handleSaveResult(intent, new SceneCallback(this));

    }

    public static MainActivity getInstance() {
        return sInstance;
    }

    /**
     * Starts the app version check, with results going to a VersionCheckHandler bound to this
     * activity.
     */
    private void registerBackgroundCallback() {

        AppVersionBiz.startVersionCheck(new VersionCheckHandler(this));

    }

    /**
     * Must run after setContentView, because every view is looked up by id. It also creates the
     * fragments and popups, which selectDefaultTab and refreshState need.
     */
    private void initViews() {
        TitleBarLayouts.prepareActivity(this);

        userHeadView = (ImageView) findViewById(R.id.iv_actionbar_user_head);
        findViewById(R.id.rl_actionbar_user_head).setOnClickListener(this);
        offlineStateText = (TextView) findViewById(R.id.tv_offline_state);
        refreshingIcon = (ImageView) findViewById(R.id.iv_refreshing);

        refreshAnimator = ValueAnimator.ofFloat(0, 1);
        refreshAnimator.setDuration(1500);
        refreshAnimator.setRepeatCount(-1); //一直轮回(正数代表转几圈)
        refreshAnimator.setRepeatMode(ValueAnimator.RESTART);
        refreshAnimator.setInterpolator(new LinearInterpolator());  //匀速
        refreshAnimator.addUpdateListener(new RotationUpdateListener(this));

        tvButtonLayout = (RelativeLayout) findViewById(R.id.rl_tv);
        tvButtonLayout.setOnClickListener(this);
        musicButtonLayout = (RelativeLayout) findViewById(R.id.rl_music);
        musicButtonLayout.setOnClickListener(this);
        menuButtonLayout = (RelativeLayout) findViewById(R.id.rl_menu);
        menuButtonLayout.setOnClickListener(this);
        addButtonLayout = (RelativeLayout) findViewById(R.id.rl_add);
        addButtonLayout.setOnClickListener(this);
        homeNameText = (TextView) findViewById(R.id.tv_home_name);

        // The hub offline banner starts hidden; only showHubOfflineTip makes it visible.
        hubOfflineLayout = (LinearLayout) findViewById(R.id.ll_hub_offline);
        hubOfflineTipText = (TextView) findViewById(R.id.tv_hub_offline_tip);

        // The close button only hides the banner; the next showHubOfflineTip shows it again.
        findViewById(R.id.tv_hub_offline_close).setOnClickListener(this);
        ViewUtil.setVisibilityIfChanged(hubOfflineLayout, View.GONE);

        //家里
        homePageTab = (TabItemView) findViewById(R.id.tabItemHomePage);
        homePageTabLayout = (RelativeLayout) findViewById(R.id.rl_tabItemHomePage);
        homePageTabLayout.setOnClickListener(this);
        homePageTip = findViewById(R.id.view_home_page_tip);

        //视频
        movieTab = (TabItemView) findViewById(R.id.tabItemMovie);
        movieTabLayout = (RelativeLayout) findViewById(R.id.rl_tabItemMovie);
        movieTabLayout.setOnClickListener(this);
        movieTip = findViewById(R.id.view_movie_tip);

        //音乐
        musicTab = (TabItemView) findViewById(R.id.tabItemMusic);
        musicTabLayout = (RelativeLayout) findViewById(R.id.rl_tabItemMusic);
        musicTabLayout.setOnClickListener(this);
        musicTip = findViewById(R.id.view_music_tip);

        //开发
        devCenterTab = (TabItemView) findViewById(R.id.tabItemDevCenter);
        devCenterTabLayout = (RelativeLayout) findViewById(R.id.rl_tabItemDevCenter);
        devCenterTabLayout.setOnClickListener(this);
        devTip = findViewById(R.id.view_dev_tip);

        //伊家
        ehomeTab = (TabItemView) findViewById(R.id.tabItemEhome);
        ehomeTabLayout = (RelativeLayout) findViewById(R.id.rl_tabItemEhome);
        ehomeTabLayout.setOnClickListener(this);
        ehomeTip = findViewById(R.id.view_ehome_tip);

        // Each tab fragment is created once here and reused for every later switch.
        homeFragmentManager = getSupportFragmentManager();
        homePageFragment = HomePageFragment.newInstance();
        movieFragment = new MovieFragment();
        musicFragment = MusicFragment.newInstance();
        deviceFragment = new DeviceCenterFragment();
        mineFragment = new HomeFragment();

        // Needs the tab views, the fragment manager and the fragments assigned above.
        selectDefaultTab();

        // Both popups must exist before refreshState, which reads their popupWindow fields.
        tvPopup = new TVControlPopup(context);
        musicPopup = new MusicControlPopWin(this);

        AppLogger.debug("MainActivity", "initViews() loginStatUpdate()");

        refreshState();
    }

    // picks the start tab from the product type of the current device
    final void selectDefaultTab() {
        // Product type 0 opens home, 103 opens music, 100 to 102 open movie, and 104 hides the
        // home and movie containers before opening the device tab. Any other value leaves the
        // current tab. Each show method returns early when its tab is already current, so a repeat
        // call from onNewIntent does not replace the fragment.
        int tabId = WiseDevMgr.getProductType();
        if (tabId == 0) {  //home
            showHomeTab();
        } else if (tabId == 104) {
            ViewUtil.setVisibilityIfChanged(movieTabLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(homePageTabLayout, View.GONE);
            showDeviceTab();
        } else if (tabId == 103) { //music
            showMusicTab();
        } else if (tabId == 101 || tabId == 100 || tabId == 102) {  //movie
            showMovieTab();
        }
    }

    /**
     * Set to this activity in onCreate; used for the mall launch, the offline toast and the TV
     * popup.
     */
    Context context;

    /**
     * Reached from the add button, which only the device tab shows; passes 2 to
     * MallActivity.start.
     */
    private void openMall() {
        MallActivity.start(context, 2);
    }

    /**
     * The four labels and four icons match by position, and menuItemListener handles every item.
     */
    private void showMenu() {

        if (menuPopup == null) {

            String[] itemInfos = new String[]{"我的家庭", "好友家庭", "帮助和反馈", "设置"};
            int[] itemIcons = new int[]{R.drawable.menu_icon_home,
                    R.drawable.menu_icon_friendhome, R.drawable.menu_icon_help,
                    R.drawable.title_icon_config};

            menuPopup = MenuPopup.create(
                    menuButtonLayout, itemInfos, itemIcons,
                    menuItemListener);
        }

        // Shown on every click, anchored to menuButtonLayout as given at creation.
        menuPopup.show(this);

    }

    /**
     * home
     */
    private void showHomeTab() {
        // The index guard makes a repeat click do nothing, so the fragment is not replaced again.
        // commitAllowingStateLoss lets the switch run even after the activity's state has been
        // saved.
        if (currentTabIndex != 0) {
            currentTabIndex = 0;
            homeFragmentManager.beginTransaction()
                    .replace(R.id.fl_content, homePageFragment).commitAllowingStateLoss();
            homeNameText.setText("大鱼管家");

            homePageTab.setSelected(true);
            movieTab.setSelected(false);
            musicTab.setSelected(false);
            ehomeTab.setSelected(false);
            devCenterTab.setSelected(false);

            // The home tab shows none of the top-bar buttons.
            ViewUtil.setVisibilityIfChanged(tvButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(musicButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(menuButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(addButtonLayout, View.GONE);

            //下标
            ViewUtil.setVisibilityIfChanged(homePageTabLayout, View.VISIBLE);
            ViewUtil.setVisibilityIfChanged(movieTabLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(musicTabLayout, View.GONE);
        }
    }

    /**
     * video
     */
    private void showMovieTab() {
        // The movie tab shows only the TV button, which opens tvPopup.
        if (currentTabIndex != 1) { //视频
            currentTabIndex = 1;

            homeFragmentManager.beginTransaction()
                    .replace(R.id.fl_content, movieFragment)
                    .commitAllowingStateLoss();
            homeNameText.setText("视频");


            homePageTab.setSelected(false);
            movieTab.setSelected(true);
            musicTab.setSelected(false);
            ehomeTab.setSelected(false);
            devCenterTab.setSelected(false);

            ViewUtil.setVisibilityIfChanged(tvButtonLayout, View.VISIBLE);
            ViewUtil.setVisibilityIfChanged(musicButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(menuButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(addButtonLayout, View.GONE);

            //下标
            ViewUtil.setVisibilityIfChanged(movieTabLayout, View.VISIBLE);
            ViewUtil.setVisibilityIfChanged(homePageTabLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(musicTabLayout, View.GONE);

        }
    }


    /**
     * music
     */
    private void showMusicTab() {
        // The music tab shows only the music button, which opens musicPopup.
        if (currentTabIndex != 2) { //音乐
            currentTabIndex = 2;

            homeFragmentManager.beginTransaction()
                    .replace(R.id.fl_content, musicFragment)
                    .commitAllowingStateLoss();
            homeNameText.setText("音乐");


            homePageTab.setSelected(false);
            movieTab.setSelected(false);
            musicTab.setSelected(true);
            ehomeTab.setSelected(false);
            devCenterTab.setSelected(false);

            ViewUtil.setVisibilityIfChanged(tvButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(musicButtonLayout, View.VISIBLE);
            ViewUtil.setVisibilityIfChanged(addButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(menuButtonLayout, View.GONE);

            //下标
            ViewUtil.setVisibilityIfChanged(homePageTabLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(movieTabLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(musicTabLayout, View.VISIBLE);
        }
    }


    /**
     * dev
     */
    private void showDeviceTab() {
        // Unlike the home, movie and music tabs, this one leaves their containers untouched. It
        // shows only the add button, which opens the mall.
        if (currentTabIndex != 3) { //开发者中心
            currentTabIndex = 3;
            homeFragmentManager.beginTransaction()
                    .replace(R.id.fl_content, deviceFragment).commitAllowingStateLoss();
            homeNameText.setText("设备");

            homePageTab.setSelected(false);
            movieTab.setSelected(false);
            musicTab.setSelected(false);
            devCenterTab.setSelected(true);
            ehomeTab.setSelected(false);

            ViewUtil.setVisibilityIfChanged(tvButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(musicButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(addButtonLayout, View.VISIBLE);
            ViewUtil.setVisibilityIfChanged(menuButtonLayout, View.GONE);

            // Entering the device tab clears its message tip (0) and cancels the share
            // notification every time.
            TipManager.getInstance().cleanTip(0);
            AppNotification.cancelShareNotification(this);

        }
    }


    /**
     * eHome
     */
    private void showMineTab() {
        // The mine tab shows only the menu button and, like the device tab, leaves the other tab
        // containers as they are.
        if (currentTabIndex != 4) {
            currentTabIndex = 4;
            homeFragmentManager.beginTransaction()
                    .replace(R.id.fl_content, mineFragment).commitAllowingStateLoss();
            homeNameText.setText("我的");

            homePageTab.setSelected(false);
            movieTab.setSelected(false);
            musicTab.setSelected(false);
            devCenterTab.setSelected(false);
            ehomeTab.setSelected(true);

            ViewUtil.setVisibilityIfChanged(tvButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(musicButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(addButtonLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(menuButtonLayout, View.VISIBLE);

        }
    }


    /**
     * Posts an OpenMessageListTask to run 200 ms later; onNewIntent uses it for every tab key
     * other than 123 and 125.
     */
    private void postDelayedHubAction() {
        handler.postDelayed(new OpenMessageListTask(this), 200);
    }

    /**
     * Unregistering the earlier instance first means repeat calls never leave two notice receivers
     * registered.
     */
    private void registerNoticeReceiver() {
        if (noticeReceiver != null) {
            unregisterReceiver(noticeReceiver);
        }

        noticeReceiver = new NoticeReceiver(this);

        IntentFilter filter = new IntentFilter();

        // User, box, message dispatch and center-device change broadcasts all go to
        // NoticeReceiver.
        filter.addAction("com.brametra.notice.user_online");
        filter.addAction("com.brametra.notice.user_offline");

        filter.addAction("com.brametra.notice.box_online");
        filter.addAction("com.brametra.notice.box_offline");

        filter.addAction("msg_dispatch_action");
        filter.addAction("center_dev_change_bc");

        registerReceiver(noticeReceiver, filter);
    }

    /**
     * Called once from onCreate and unregistered in onDestroy.
     */
    private void registerMsgDispatchReceiver() {

        msgDispatchReceiver = new MsgDispatchReceiver(this);

        IntentFilter filter = new IntentFilter();

        filter.addAction("msg_dispatch_action");

        registerReceiver(msgDispatchReceiver, filter);
    }

    /**
     * Covers user-info completion and the start and finish of data loading on login.
     */
    private void registerUserInfoReceiver() {

        userInfoReceiver = new MainNoticeReceiver(this);
        IntentFilter userInfoFilter = new IntentFilter();
        userInfoFilter.addAction("com.brametra.notice.user_info_replenish");
        userInfoFilter.addAction("com.brametra.notice.start_loading_data_on_login");
        userInfoFilter.addAction("com.brametra.notice.finish_loading_data_on_login");
        registerReceiver(userInfoReceiver, userInfoFilter);

    }

    /**
     * Listens for the broadcast sent when the logged-in device list has loaded.
     */
    private void registerLoginWiseDevReceiver() {
        loginWiseDevReceiver = new LoginWiseDevReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brametra.notice.login_wise_dev_loaded");
        registerReceiver(loginWiseDevReceiver, filter);
    }

    /**
     * Receives the system minute tick for as long as this activity lives.
     */
    private void registerTimeTickReceiver() {

        timeTickReceiver = new TimeTickReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);

    }

    /**
     * Given to TipManager.init in onCreate and detached in onDestroy by setting the listener to
     * null.
     */
    private TipListener deviceListener = new TabVisibilityListener(this);

    private MenuItemListener menuItemListener = new MenuClickListener(this);

    /**
     * Posted with a 10-second delay by updateHubOfflineState and removed by
     * cancelHubOfflineDeferring.
     */
    private Runnable hubOfflineRunnable = new ResetFlagTask(this);

    /**
     * True while hubOfflineRunnable is pending. Later offline updates keep the first deadline
     * instead of posting again.
     */
    boolean hubOfflineDeferring = false;


    /**
     * Checks conditions in priority order. A logged-out user changes nothing. An offline user gets
     * the network error text. An online user with a center device then goes through hub online, no
     * hub, host initializing and finally the grace period. Without a center device, the status
     * text is just hidden. Example: hub offline, hasHub true and hostInitializing false start a
     * 10-second wait; if the hub comes back first, the online branch cancels it and the banner
     * never appears.
     */
    final void updateHubOfflineState() {

        if (!UserSession.isLoggedIn()) {
            return;
        }

        if (!UserSession.isOnline()) { // user state outline.
            cancelHubOfflineDeferring(); // remove hubOfflineRunnable ASAP
            ViewUtil.setVisibilityIfChanged(offlineStateText, View.VISIBLE);
            offlineStateText.setText("[网络异常]");
            ViewUtil.setVisibilityIfChanged(hubOfflineLayout, View.GONE);
            return;
        }

        ViewUtil.setVisibilityIfChanged(offlineStateText, View.INVISIBLE);

        if ((WiseDevMgr.getCenterDev() != null)) { // wise device

            if (WiseDevMgr.isCenterOnline()) { // HUB online
                cancelHubOfflineDeferring();
                ViewUtil.setVisibilityIfChanged(offlineStateText, View.INVISIBLE);
                ViewUtil.setVisibilityIfChanged(hubOfflineLayout, View.GONE);
            } else { // HUB offline

                if (!UserSession.hasHub()) {
                    cancelHubOfflineDeferring(); // remove hubOfflineRunnable ASAP
                    ViewUtil.setVisibilityIfChanged(offlineStateText, View.VISIBLE);
                    offlineStateText.setText("[无主机]");
                    ViewUtil.setVisibilityIfChanged(hubOfflineLayout, View.GONE);
                } else if (hostInitializing) {
                    cancelHubOfflineDeferring();
                    offlineStateText.setVisibility(View.VISIBLE);
                    offlineStateText.setText("[主机正在初始化]");
                    hostInitializing = false;
                    ViewUtil.setVisibilityIfChanged(hubOfflineLayout, View.GONE);
                } else {
                    // Only the first offline update starts the timer; later ones leave it running.
                    if (!hubOfflineDeferring) {
                        hubOfflineDeferring = true;
                        // Delay for at most 10 seconds
                        handler.postDelayed(hubOfflineRunnable, 10000);
                    }
                }
            }
        }

    }

    /**
     * Must be called on the main thread, which ThreadUtil checks. With no wait pending it changes
     * nothing. Otherwise it removes the runnable and clears the flag. The banner is shown only if
     * every condition of the waiting case still holds.
     */
    public void cancelHubOfflineDeferring() {
        ThreadUtil.checkMainThread("cancelHubOfflineDefering");
        if (hubOfflineDeferring) {
            handler.removeCallbacks(hubOfflineRunnable);
            // hub still offline: show the tip now instead of waiting
            if (UserSession.isLoggedIn() && UserSession.isOnline() && (WiseDevMgr.getCenterDev() != null)
                    && !WiseDevMgr.isCenterOnline() && UserSession.hasHub() && !hostInitializing) {
                showHubOfflineTip();
            }
            hubOfflineDeferring = false;
        }
    }

    /**
     * Puts the center device name into the banner when there is one. A null device and an empty
     * name both fall back to the generic message.
     */
    final void showHubOfflineTip() {
        ViewUtil.setVisibilityIfChanged(offlineStateText, View.VISIBLE);
        offlineStateText.setText("[主机离线]");
        ViewUtil.setVisibilityIfChanged(hubOfflineLayout, View.VISIBLE);
        String tip = WiseDevMgr.getCenterDev() == null ? null : WiseDevMgr.getCenterDev().dev_name;
        if (TextUtils.isEmpty(tip)) {
            tip = "主机离线，您将无法进行远程操作";
        } else {
            tip += "(主机)离线，请检查网络设置";
        }
        hubOfflineTipText.setText(tip);
    }

    /**
     * Loads the remote avatar only for a logged-in user with a non-null user_type and a non-empty
     * server icon path. A logged-in user with an empty path keeps the current image, and a
     * logged-out user gets the default drawable.
     */
    private void updateUserHead() {
        if (UserSession.isLoggedIn() && UserSession.getAccountInfo().user_type != null) {
            if (!TextUtils.isEmpty(AppEnv.SVR_ICON_PATH)) {
                loadUserIcon();
            }
        } else {
            userHeadView.setImageResource(R.drawable.icon_user_head);
        }
    }

    /**
     * The animator repeats until hideRefreshing cancels it.
     */
    public void showRefreshing() {
        refreshingIcon.setVisibility(View.VISIBLE);
        refreshAnimator.start();
    }


    /**
     * Indexes 0 to 4 map to home, movie, music, device and mine; any other value is ignored.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                showHomeTab();
                break;
            case 1:
                showMovieTab();
                break;
            case 2:
                showMusicTab();
                break;
            case 3:
                showDeviceTab();
                break;
            case 4:
                showMineTab();
                break;
        }
    }

    public void hideRefreshing() {
        refreshAnimator.cancel();
        refreshingIcon.setVisibility(View.GONE);
    }


    /**
     * Called from initViews and notifyRuntimeRefresh. After updating the avatar and the status, it
     * dismisses whichever control popup is open.
     */
    public void refreshState() {

        updateUserHead();
        updateHubOfflineState();

        if (tvPopup.popupWindow != null && tvPopup.popupWindow.isShowing()) {
            tvPopup.popupWindow.dismiss();
        }

        if (musicPopup.popupWindow != null && musicPopup.popupWindow.isShowing()) {
            musicPopup.popupWindow.dismiss();
        }

    }

    /**
     * 此处只处理back键被按下的事件很有意思的是它必须返回true才能拦截back键事件 通过事件的拦截，我们自然而然的改变了back键的含义。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;

        // Only back-key down events are consumed here; the matching up event still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (tvPopup.popupWindow != null && tvPopup.popupWindow.isShowing()) {
                tvPopup.popupWindow.dismiss();
            } else if (musicPopup.popupWindow != null && musicPopup.popupWindow.isShowing()) {
                musicPopup.popupWindow.dismiss();
            } else {
                // With no popup open, back moves the whole task behind others instead of
                // finishing, so this activity and its receivers stay alive.
                moveTaskToBack(true);
                sentToBackground = true;
            }

            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * Returns false while any status text is shown, and also before initViews has assigned the
     * text view.
     */
    public boolean isHubOnline() {
        return offlineStateText != null
                && offlineStateText.getVisibility() != View.VISIBLE;
    }

    /*
     * View
     */
    private LinearLayout hubOfflineLayout;

    private TextView hubOfflineTipText;

    /**
     * Builds the URL by appending the account's icon_path to AppEnv.SVR_ICON_PATH; for example,
     * path a.png gives SVR_ICON_PATH followed by a.png. An empty path or the literal text null
     * gives the default drawable instead. The image is loaded without the cache.
     */
    public void loadUserIcon() {

        String resIconPath = UserSession.getAccountInfo().icon_path;

        if (!TextUtils.isEmpty(resIconPath) && !resIconPath.equals("null")) {
            String svrIconPath = AppEnv.SVR_ICON_PATH + resIconPath;
            ImageLoader.loadImageNoCache(userHeadView, svrIconPath);
        } else {
            ImageLoader.setImageResource(userHeadView, R.drawable.icon_user_head);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 101 is passed on; cancellations and other
        // codes are ignored.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            handleScanResult(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_actionbar_user_head:
                // The user page opens only while the session is online; otherwise a short toast is
                // shown.
                if (!UserSession.isOnline()) {
                    Toast.makeText(context, "当前用户已经离线", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, UserMainActivity.class));
                }

                break;

            case R.id.rl_tv:
                tvPopup.show(this);
                break;

            case R.id.rl_music:
                musicPopup.show();
                break;

            case R.id.rl_menu:
                showMenu();
                break;

            case R.id.rl_add:
                openMall();
                break;

            case R.id.tv_hub_offline_close:
                ViewUtil.setVisibilityIfChanged(hubOfflineLayout, View.GONE);
                break;

            case R.id.rl_tabItemHomePage:
                selectTab(0);
                break;

            case R.id.rl_tabItemMovie:
                selectTab(1);
                break;

            case R.id.rl_tabItemMusic:
                selectTab(2);
                break;

            case R.id.rl_tabItemDevCenter:
                selectTab(3);
                break;

            case R.id.rl_tabItemEhome:
                selectTab(4);
                break;

            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Passing null keeps fragments from being restored out of a saved state; a non-null state
        // is rejected just below anyway.
        super.onCreate(null);

        // just double protect
        if (savedInstanceState != null || ConnectionTask.getInstance() == null) {
            // A restored launch, or a missing ConnectionTask instance, restarts from InitActivity.
            // mainLaunched stays false, so the onDestroy that follows this finish does not kill
            // the process.
            startActivity(new Intent(this, InitActivity.class));
            mainLaunched = false;
            finish();
            return ;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_main);

        // These shared references are set only after the launch check has passed.
        mainLaunched = true;
        context = this;
        appRuntime = AppRuntime.getInstance();
        sInstance = this;

        appRuntime.context = context;

        Intent intent = getIntent();
        if (intent != null) {

            isRegisterSuccess = intent.getBooleanExtra("isRegisterSuccess", false);

        }

        // Receivers are registered before initViews. Their callbacks run on the main thread only
        // after onCreate returns, by which time the views exist.
        registerUserInfoReceiver();
        registerNoticeReceiver();
        registerMsgDispatchReceiver();
        registerLoginWiseDevReceiver();

        registerTimeTickReceiver();

        // Drops pending callbacks and messages from a previous main handler before publishing this
        // one, so queued work does not run against an older instance.
        if (AppRuntime.mainHandler != null) {
            AppRuntime.mainHandler.removeCallbacksAndMessages(null);
            AppRuntime.mainHandler = null;
        }

        AppRuntime.mainHandler = handler;
        AppRuntime.pendingText = "";

        initViews();

        // Starts TipManager with deviceListener as its callback.
        TipManager.getInstance().init(this, deviceListener);

        AppPreferences.setAppLaunched(true);

        // The hub check message arrives two seconds after launch.
        scheduleHubCheck();

        AppNotification.clearNotifications(this);

        HomeWeatherBiz.initialize(this);
        SceneBiz.init(this);

        registerUserPresentReceiver();
        TVMgr.init(this);

        WiseDevHelper.clearCaches();

        SecurityMgr.init(this);

        // when this is the first invoke.
        ConnectionTask.getInstance().startDataLoad();

        // Version checking starts only after views, receivers and helpers are set up.
        registerBackgroundCallback();

        // Starts the hub service with this activity as its context.
        startHubService(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the tip listener first, so TipManager stops calling into this destroyed
        // activity.
        TipManager.getInstance().setListener(null);

        SceneBiz.stop();
        TVMgr.release();
        HomeWeatherBiz.release();

        // Each receiver is unregistered only if it was created, which a redirected launch skips.
        if (userInfoReceiver != null) {
            unregisterReceiver(userInfoReceiver);
        }

        if (noticeReceiver != null) {
            unregisterReceiver(noticeReceiver);
        }

        if (msgDispatchReceiver != null) {
            unregisterReceiver(msgDispatchReceiver);
        }

        if (timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }

        if (loginWiseDevReceiver != null) {
            unregisterReceiver(loginWiseDevReceiver);
        }

        AppNotification.clearNotifications(this);

        stopHubService();

        // Ends the app process only when this activity had fully launched; a redirected launch
        // just finishes.
        if (mainLaunched) {
            AppLogger.debug("MainActivity", "kill process.");
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        unregisterUserPresentReceiver();

    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Reapplies the product-type tab first. Tab key 123 then posts MainStartTask, 125 posts
        // OpenSecurityTask, and any other parsed key posts OpenMessageListTask. A missing key
        // posts nothing.
        selectDefaultTab();

        int tabKey = getTabFromIntent(intent);

        if (tabKey != Integer.MIN_VALUE) {
            switch (tabKey) {
                case 123:
                    postDelayedTabMovieAction();
                    break;
                case 125:
                    postDelayedTabMusicAction();
                    break;
                default:
                    postDelayedHubAction();
                    break;
            }
        }

        AppNotification.clearNotifications(this);

        // The exit flag finishes the activity and skips all login handling.
        if (intent.getBooleanExtra("exit", false)) {
            finish();
        } else {

            isRegisterSuccess = intent.getBooleanExtra("isRegisterSuccess", false);

            // On login, tips and the avatar are reset before data loading restarts.
            if (intent.getBooleanExtra("isLogin", false)) {
                onLoginSuccess();
                ConnectionTask.getInstance().startDataLoad();
                // The movie tab is reloaded only when a login arrives together with
                // AppRuntime.switching.
                if (AppRuntime.switching) {
                    AppLogger.info("MainActivity", "onReceive() ---> MainActivity 切换账号……");
                    if (movieFragment != null) {
                        movieFragment.reInitCategories();
                    }
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Weather reloads only on a return from a back-key move to the background, not on every
        // start.
        if (sentToBackground) {
            sentToBackground = false;
            HomeWeatherBiz.startDataLoading();
        }
    }

}
