/*
 * Lists the friend-home invite messages stored locally for the current user's home, and lets the
 * user open, delete or refresh them. loadMsgList reads the messages from DBManager, switches
 * between the empty layout and the list, and hides the progress layout. The listener and handler
 * helpers are each built with this activity and call back into its package-visible methods to
 * delete a message, show an error toast, open a home's detail screen or toggle progress. msgList
 * is shared state: loadMsgList fills it and deleteInviteMsg reads it by row position, so a delete
 * must refer to the list from the most recent load.
 */
package com.brametra.mobile.ui.friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.SysMsg;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.slidelistview.SlideMenuListView;
import com.brametra.mobile.view.GeneralMenuPopup;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class FriendMsgActivity extends BaseActivity implements View.OnCreateContextMenuListener {
    private final String TAG = "FriendMsgActivity";
    private RelativeLayout noMsgLayout;
    private RelativeLayout progressLayout;
    private SlideMenuListView menuListView;
    /**
     * Null until loadMsgList runs, null after onDestroy, and also null when DBManager returns
     * null.
     */
    private List<SysMsg> msgList;

    GeneralMenuPopup inviteMenu;
    FriendMsgAdapter msgAdapter;
    @SuppressLint("HandlerLeak")
    Handler mainHandler = new MsgActivityHandler(this, Looper.getMainLooper());
    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new MsgDeleteHandler(this);
    private AcceptListener adapterListener = new AcceptResultListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new MsgItemClickListener(this);

    /**
     * position must be a valid index into msgList; the remote delete is started before the popup
     * is dismissed.
     */
    void deleteInviteMsg(int position) {
        SysMsg sysMsg = this.msgList.get(position);
        deleteInviteMsgRemote(position, sysMsg);
        AppLogger.debug(TAG, "toDelInviteMsg() 删除好友家庭请求消息=" + sysMsg.src_home_name);
        this.inviteMenu.dismiss();
    }


    void deleteInviteMsgRemote(int position, SysMsg sysMsg) {
        // The delete runs off the UI thread through ThreadUtil, with MsgRefreshTask given this
        // activity and the message.
        ThreadUtil.runInThread(new MsgRefreshTask(this, sysMsg));
    }

    void showErrorMessage(Message msg) {
        // Only a non-empty String payload produces a toast; any other payload, or none, is ignored
        // without feedback.
        if ((msg.obj != null) && ((msg.obj instanceof String))) {
            String msgErr = (String) msg.obj;

            if (!TextUtils.isEmpty(msgErr))
                Toast.makeText(this.hostActivity, msgErr, 0).show();
        }
    }

    void openHomeDetail(String homeidString, SysMsg sysMsg) {
        // The detail screen receives the home id, the whole message, its flag as
        // "invite_opt_btns", and "sys_msg" as the "from" marker.
        Intent intent = new Intent(this.hostActivity, FriendHomeDetailActivity.class);
        intent.putExtra("home_id", homeidString);
        intent.putExtra("sys_msg", sysMsg);
        intent.putExtra("invite_opt_btns", sysMsg.flag);
        intent.putExtra("from", "sys_msg");
        startActivity(intent);
    }

    void setProgressVisible(boolean visible) {
        // The null check covers calls made before initViews has assigned progressLayout.
        if (this.progressLayout != null)
            this.progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.sub_title_bar_title);
        titleView.setText("好友家庭请求");
        this.noMsgLayout = ((RelativeLayout) findViewById(R.id.no_msg_layout));
        this.progressLayout = ((RelativeLayout) findViewById(R.id.progress));
        // The spinner stays visible from startup until loadMsgList finishes.
        this.progressLayout.setVisibility(View.VISIBLE);
        this.inviteMenu = new GeneralMenuPopup(this.hostActivity, this.dataHandler);
        this.menuListView = ((SlideMenuListView) findViewById(R.id.lv_sys_msg_list));
        // The adapter starts empty; loadMsgList fills it through setSysMsgs once messages exist.
        this.msgAdapter = new FriendMsgAdapter(this, this.adapterListener, new ArrayList<SysMsg>());
        this.menuListView.setAdapter(this.msgAdapter);
        this.menuListView.setOnItemClickListener(this.itemClickListener);


        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
        backLayout.setOnClickListener(new CloseClickListener(this));
        ImageButton searchButton = (ImageButton) findViewById(R.id.main_title_bar_add_friend_btn);
        searchButton.setOnClickListener(new SearchFriendClickListener(this));
        // Has to run after menuListView is assigned, because initMenu installs the slide menu on
        // it.
        initMenu();
    }

    private void initMenu() {
        SlideMenuCreator creator = new SlideMenuCreator(this);
        this.menuListView.setMenuCreator(creator);
        this.menuListView.setOnMenuItemClickListener(new SlideMenuItemClickListener(this));
    }


    public void loadMsgList() {
        // Messages are keyed by the current user's home_id, so UserSession must already hold a
        // user.
        this.msgList = DBManager.getSysMsgs(UserSession.getCurrentUser().home_id);
        // In the empty case the adapter is not touched, so it keeps its old rows;
        // onRefreshRequested clears it first for that reason.
        if ((this.msgList == null) || (this.msgList.size() == 0)) {
            this.noMsgLayout.setVisibility(View.VISIBLE);
            this.menuListView.setVisibility(View.GONE);
        } else {
            this.menuListView.setVisibility(View.VISIBLE);
            this.noMsgLayout.setVisibility(View.GONE);
            this.msgAdapter.setSysMsgs(this.msgList);
        }// 显示请求列表
        setProgressVisible(false);
    }


    @Override
    public void onRefreshRequested(String blaze_id) {
        if (this.msgAdapter != null) {
            msgAdapter.clear();
        }
        // The flag is reset before reloading.
        AppRuntime.hasLoadedRooms = false;
        this.loadMsgList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_msg_list);
        TitleBarLayouts.prepareActivity(this);
        // hostActivity must be set before initViews, because the popup built there is given it.
        this.hostActivity = this;
        initViews();
        loadMsgList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.msgList = null;
    }

}
