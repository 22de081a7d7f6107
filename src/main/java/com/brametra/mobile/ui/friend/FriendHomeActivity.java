/*
 * Shows the friend-home list and, for managers only, a friend-home request entry with an
 * unhandled-message badge and a swipe menu on list items. onCreate binds the views, registers a
 * receiver for two broadcast actions, refreshes the badge, and asks FriendDataProvider to load
 * homes through dataCallback. The progress layout and the empty-hint layout are shared by the
 * load, error, delete and return-from-detail paths, which each toggle them. Opening a detail
 * screen uses request code 1201, and on return the list is re-read from FriendDataProvider instead
 * of reloaded. Several methods are package-private so other classes in this package can call them.
 */
package com.brametra.mobile.ui.friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.slidelistview.SlideMenuListView;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 好友家庭列表.
 */
public class FriendHomeActivity extends BaseActivity implements View.OnCreateContextMenuListener
{
  @SuppressLint("HandlerLeak")
  Handler handler;
  /**
   * Built in the constructor and handed to FriendDataProvider.loadFriendHome in onCreate.
   */
  Callback<List<FriendHomeInfo>> dataCallback;
  private final String TAG = "FriendHomeActivity";
  FriendHomeAdapter adapter;
  private SlideMenuListView listView;
  RelativeLayout progressLayout;
  private RelativeLayout noFriendLayout;
  private TextView noFriendText;
  private RelativeLayout friendHomeMsgLayout; // 好友家庭请求消息布局
  private View lineView;
  private FrameLayout notHandleMsgLayout; // 未处理消息布局
  private TextView allSysMsgView; // 所有消息
  private TextView msgLabel; // 消息类型
  /**
   * Created on first registration and set back to null when unregistered.
   */
  private FriendHomeReceiver friendChangeReceiver;
  private View.OnClickListener msgClickListener = new OpenMsgClickListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);
  private View.OnClickListener addClickListener = new SearchFriendClickListener2(this);
  
  public FriendHomeActivity()
  {
    // Field initializers, including the three listeners above, run before this body. The handler
    // and load callback are created here, before onCreate, and both hold this activity.
    handler = new FriendHomeHandler(this);
    dataCallback = new FriendHomeLoadCallback2(this);
  }
  
  // 删除好友家庭
  void deleteFriendHome(FriendHomeInfo info)
  {
    // A null entry is only logged; no dialog is shown.
    if (info == null)
    {
      AppLogger.error("FriendHomeActivity", "delFriendHome() 要删除的好友家庭为空");
    }
    else
    {
      // 确认删除
      DeleteFriendCallback callback = new DeleteFriendCallback(this);
      // Deletion goes through a confirmation step in FriendHomeBiz. The callback is built with
      // this activity, and the progress layout is passed along.
      FriendHomeBiz.showDelFriendConfirm(hostActivity, callback, info, progressLayout);
    }
  }
  
  // 显示删除处理结果
  void showDeleteResult(List<FriendHomeInfo> changedHomes)
  {
    // A null or empty list switches to the invite hint. In both cases progress is hidden and the
    // success toast is shown.
    if ((changedHomes != null) && (changedHomes.size() > 0))
    {
      showEmptyView(false, "");
      if(adapter != null){
        adapter.setFriendHomeList(changedHomes);
      }
    }
    else
    {
      showEmptyView(true, "您还没有好友家庭，赶紧去邀请好友家庭吧！");
    }
    showProgress(false);
    Toast.makeText(hostActivity, "成功删除好友家庭", Toast.LENGTH_SHORT).show();
  }
  
  /**
   * Must run after setContentView, because every findViewById here reads the friend_home_list
   * layout.
   */
  private void initViews()
  {
    ((TextView) findViewById(R.id.sub_title_bar_title)).setText("好友家庭");
    ((RelativeLayout) findViewById(R.id.sub_title_bar_logo)).setOnClickListener(new BackClickListener(this));
    
    noFriendLayout = ((RelativeLayout) findViewById(R.id.no_friend_Layout));
    noFriendText = ((TextView) findViewById(R.id.txt_no_friend));
    
    progressLayout = ((RelativeLayout) findViewById(R.id.progress));
    // The spinner stays visible until onFriendHomesLoaded or showQueryError hides it.
    showProgress(true);
    
    listView = ((SlideMenuListView) findViewById(R.id.lv_home_list));
    // The adapter starts with a null list; setFriendHomeList fills it once data arrives.
    adapter = new FriendHomeAdapter(this, null);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(itemClickListener);
    
    friendHomeMsgLayout = ((RelativeLayout) findViewById(R.id.layout_friend_home_msg));
    // Hidden at first; refreshMsgBadge decides its visibility based on the user's role.
    friendHomeMsgLayout.setVisibility(View.GONE);
    friendHomeMsgLayout.setOnClickListener(msgClickListener);
    
    lineView = findViewById(R.id.layout_line);
    
    notHandleMsgLayout = (FrameLayout) findViewById(R.id.layout_not_handle_msg);
    
    allSysMsgView = (TextView) findViewById(R.id.txt_all_sys_msg);
    msgLabel = (TextView) findViewById(R.id.txt_msg_label);
    msgLabel.setText("好友家庭请求");
    
    // 添加好友家庭
    RelativeLayout addLayout = (RelativeLayout) findViewById(R.id.layout_add_friend_home);
    addLayout.setVisibility(View.VISIBLE);
    addLayout.setOnClickListener(addClickListener);
    
    // Only managers get a menu creator and menu click listener on the list, so other users have no
    // swipe menu.
    if (UserSession.getInstance().isManager())
    {
      initContextMenu();
    }
  }
  
  // 打开好友家庭详情
  void openFriendHomeDetail(FriendHomeInfo friendHome)
  {
    Intent intent = new Intent(hostActivity, FriendHomeDetailActivity.class);
    intent.putExtra("home_id", friendHome.friend_home_id);
    intent.putExtra("mobile", friendHome.friend_mobile);
    intent.putExtra("from", "friend_list");
    // onActivityResult checks request code 1201 to refresh the list after the detail screen
    // closes.
    startActivityForResult(intent, 1201);
  }
  
  /**
   * Hides progress first. A null or empty result shows the invite hint; otherwise the list goes to
   * the adapter.
   */
  void onFriendHomesLoaded(List<FriendHomeInfo> result)
  {
    showProgress(false);
    if ((result == null) || (result.size() == 0))
    {
      showEmptyView(true, "您还没有好友家庭，赶紧去邀请好友家庭吧！");
    }
    else
    {
      showEmptyView(false, "");
      if(adapter != null){
        adapter.setFriendHomeList(result);
      }
    }
  }
  
  /**
   * Managers see the request entry and its divider, plus a badge when the database has unhandled
   * messages for the current home id. For example, a count of 3 shows "3" and a count of 0 hides
   * the badge. Non-managers have the entry and divider hidden.
   */
  final void refreshMsgBadge()
  {
    // 普通用户没权限
    if (UserSession.getInstance().isManager())
    {
      // 刷新所有消息条数
      int unNormalMsgCount = DBManager.getUnhandledMsgCount(UserSession.getInstance().home_id);
      if (unNormalMsgCount > 0)
      {
        allSysMsgView.setText(String.valueOf(unNormalMsgCount));
        notHandleMsgLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        notHandleMsgLayout.setVisibility(View.GONE);
      }
      friendHomeMsgLayout.setVisibility(View.VISIBLE);
      lineView.setVisibility(View.VISIBLE);
    }
    else
    {
      friendHomeMsgLayout.setVisibility(View.GONE);
      lineView.setVisibility(View.GONE);
    }
  }
  
  private void initContextMenu()
  {
    SlideMenuCreator2 creator = new SlideMenuCreator2(this);
    listView.setMenuCreator(creator);
    listView.setOnMenuItemClickListener(new SlideMenuItemClickListener2(this));
  }
    
  /**
   * Always hides progress. The toast appears only for non-empty text, so a null or empty message
   * just stops the spinner.
   */
  final void showErrorToast(String message)
  {
    showProgress(false);
    if (!TextUtils.isEmpty(message))
    {
      Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Reuses the existing receiver object if there is one. It listens for both the friend-change and
   * the message-refresh actions and is unregistered in onDestroy.
   */
  private void registerFriendChangeReceiver()
  {
    if (friendChangeReceiver == null)
    {
      friendChangeReceiver = new FriendHomeReceiver(this);
    }
    IntentFilter friendFilter = new IntentFilter();
    friendFilter.addAction("com.brametra.friend.change");
    friendFilter.addAction("friend_home_msg_refresh");
    registerReceiver(friendChangeReceiver, friendFilter);
  }
  
  /**
   * A null or empty message falls back to a default query-error text. That text is shown only once
   * the hint view is bound, but progress is hidden either way.
   */
  final void showQueryError(String message)
  {
    if (TextUtils.isEmpty(message))
    {
      message = "查询好友家庭异常，请稍候再试！";
    }
    if (noFriendText != null)
    {
      noFriendText.setText(message);
      showEmptyView(true, message);
    }
    showProgress(false);
  }
  
  /**
   * The null check and the reset to null make a second call a no-op.
   */
  private void unregisterFriendChangeReceiver()
  {
    if (friendChangeReceiver != null)
    {
      unregisterReceiver(friendChangeReceiver);
      friendChangeReceiver = null;
    }
  }
  
  /**
   * Does nothing until initViews has bound the progress layout.
   */
  public void showProgress(boolean show)
  {
    if (progressLayout != null)
    {
      if (show) progressLayout.setVisibility(View.VISIBLE);
      else progressLayout.setVisibility(View.GONE);
    }
  }
  
  /**
   * A null hint is shown as empty text. Nothing happens until the layout is bound.
   */
  public void showEmptyView(boolean show, String hint)
  {
    if (noFriendLayout != null)
    {
      noFriendLayout.setVisibility(show ? View.VISIBLE : View.GONE);
      if (noFriendText != null)
      {
        hint = hint == null ? "" : hint;
        noFriendText.setText(hint);
      }
    }
  }
  
  /**
   * A refresh request only updates the message badge and entry, not the friend list, and the hint
   * is not used.
   */
  @Override
  public void onRefreshRequested(String hint)
  {
    refreshMsgBadge();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Reacts only to the detail request and ignores resultCode. It reads the current homes from
    // FriendDataProvider rather than starting a new load.
    if (requestCode == 1201)
    {
      // 刷新数据
      if (!FriendDataProvider.isFriendHomeEmpty())
      {
        if(adapter != null){
          adapter.setFriendHomeList(FriendDataProvider.getFriendHomes());
        }
        showEmptyView(false, "");
      }
      else
      {
        showEmptyView(true, "您还没有好友家庭，赶紧去邀请好友家庭吧！");
      }
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.friend_home_list);
    TitleBarLayouts.prepareActivity(this);
    AppRuntime.hasLoadedRooms = false;
    // Set before anything that uses hostActivity as a Context, such as the toasts, the delete
    // confirmation and the detail intent.
    hostActivity = this;
    
    initViews();
    
    // Views are bound before this point, because refreshMsgBadge and the load result both write to
    // them.
    registerFriendChangeReceiver();
    refreshMsgBadge();
    // 初始化列表
    FriendDataProvider.loadFriendHome(dataCallback);
  }
  
  @Override
  protected void onDestroy()
  {
    // Pairs with the registration in onCreate, so the receiver is released when the activity is
    // destroyed.
    super.onDestroy();
    unregisterFriendChangeReceiver();
  }
}
