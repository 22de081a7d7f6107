package com.brametra.mobile.ui.friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.SysMsg;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.home.BottomOptionDialog;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.TitleBarLayouts;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one friend home's name, signature, icon and members, looked up by the "home_id" extra. The
 * "from" extra picks the title, whether the delete button appears and whether a result code is set
 * on exit.
 */
public class FriendHomeDetailActivity extends BaseActivity {
    FriendHomeInfo homeInfo;
    RelativeLayout progressLayout;
    ImageView backgroundImage;
    private TextView homeName;
    private TextView homeSign;
    private ImageView homeIcon;
    private FriendHomeMemberAdapter memberAdapter;
    private ListView memberList;
    private RelativeLayout noMemberLayout;
    private LinearLayout inviteButtonsLayout;
    private Button acceptButton;
    private Button refuseButton;
    private TextView titleView;
    private RelativeLayout deleteLayout;
    BottomOptionDialog menuDialog;

    private boolean showInviteButtons = false;
    private String source;
    String homeId;
    SysMsg sysMsg;

    @SuppressLint("HandlerLeak")
    Handler handler = new FriendHomeDetailHandler(this);

    private Callback<FriendHomeInfo> queryCallback = new FriendHomeDetailCallback(this);

    private static final String TAG = "FriendHomeDetailActivity";


    /**
     * Hides the invite buttons before finishing, so they can't be pressed again while the screen
     * closes.
     */
    void onRefuseInviteSuccess(Message message) {
        Toast.makeText(hostActivity, "拒绝对方的好友家庭请求成功！", 0).show();
        inviteButtonsLayout.setVisibility(8);
        setProgressVisible(false);
        finishWithResult();
    }

    /**
     * A null result is only logged, but the progress overlay is still hidden so the screen does
     * not stay in the loading state.
     */
    void loadFriendDetail(FriendHomeInfo paramMessage) {
        setProgressVisible(false);
        this.homeInfo = paramMessage;
        if (this.homeInfo == null) {
            AppLogger.error(TAG, "loadFriendDetailSucc() 查询好友家庭返回结果为空");
        } else {
            bindHomeInfo(this.homeInfo);

        }
    }

    /**
     * progressLayout is assigned in initViews; the guard covers calls made before that.
     */
    void setProgressVisible(boolean visible) {
        if (progressLayout != null)
            progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
        backLayout.setOnClickListener(new DetailBackClickListener(this));
        progressLayout = (RelativeLayout) findViewById(R.id.progress);
        // Visible from the start and hidden by loadFriendDetail or by the invite and delete
        // outcomes.
        progressLayout.setVisibility(View.VISIBLE);
        noMemberLayout = (RelativeLayout) findViewById(R.id.layout_no_memeber);
        titleView = (TextView) findViewById(R.id.sub_title_bar_title);
        if (!TextUtils.isEmpty(source) && source.equals("sys_msg"))
            titleView.setText("请求好友家庭详细信息");
        else
            titleView.setText("好友家庭详细信息");
        inviteButtonsLayout = (LinearLayout) findViewById(R.id.layout_invite_btns);
        // showInviteButtons comes from readIntentParams, which must run before this method.
        if (showInviteButtons)
            inviteButtonsLayout.setVisibility(View.VISIBLE);
        else
            inviteButtonsLayout.setVisibility(8);
        backgroundImage = (ImageView) findViewById(R.id.img_bg);
        homeName = (TextView) findViewById(R.id.txt_home_name);
        homeSign = (TextView) findViewById(R.id.txt_home_sign);
        homeIcon = (ImageView) findViewById(R.id.img_home_icon);
        memberAdapter = new FriendHomeMemberAdapter(hostActivity);//成员列表数据填充
        memberList = (ListView) findViewById(R.id.home_member_list);
        memberList.setAdapter(memberAdapter);
        acceptButton = (Button) findViewById(R.id.btn_accept_invite);
        refuseButton = (Button) findViewById(R.id.btn_refuse_invite);
        acceptButton.setOnClickListener(new DetailActionClickListener(this));//设置同意邀请监听器
        refuseButton.setOnClickListener(new DetailReloadClickListener(this));//设置拒绝邀请监听器
        // The delete button appears only for a manager who came from the friend list; otherwise
        // deleteLayout stays null.
        if ((!TextUtils.isEmpty(source)) && (source.equals("friend_list")) && (UserSession.getCurrentUser().isManager())) {//添加的删除好友家庭按钮
            deleteLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout7);
            deleteLayout.setVisibility(0);
            deleteLayout.setOnClickListener(new DetailRefreshClickListener(this));//设置删除好友家庭监听器
        }
    }


    void onAgreeInviteSuccess(Message message) {
        Toast.makeText(hostActivity, "同意好友家庭邀请成功！", 0).show();
        inviteButtonsLayout.setVisibility(8);
        setProgressVisible(false);
        finishWithResult();
    }

    private void bindHomeInfo(FriendHomeInfo info) {
        this.homeName.setText(info.friend_home_name);
        // The literal text "null" counts as empty, like a missing signature.
        if (!TextUtils.isEmpty(info.friend_home_sign) && !("null".equals(info.friend_home_sign)))
            this.homeSign.setText(info.friend_home_sign);
        else
            this.homeSign.setText("[无家庭签名]");

        // Both branches set the icon view and also load a bitmap through a callback. The URL is
        // plain concatenation: SVR_ICON_PATH followed by "x/1.png" gives SVR_ICON_PATH +
        // "x/1.png", with no separator added.
        if (!TextUtils.isEmpty(info.icon_path) && !("null".equals(info.icon_path))) {
            String iconPathString = AppEnv.SVR_ICON_PATH + info.icon_path;
            ImageLoader.loadImageWithPlaceholder(homeIcon, iconPathString, R.drawable.home_icon);

            ImageLoader.loadBitmapByUrl(hostActivity, iconPathString, new HomeBitmapCallback(this));
        } else {
            ImageLoader.setImageResource(homeIcon, R.drawable.home_icon);

            ImageLoader.loadBitmapById(hostActivity, R.drawable.home_icon, new BitmapLoadCallback(this));
        }

        // On a null or empty list the adapter is not cleared; the no-member layout is only shown.
        if ((info.member_list != null) && (info.member_list.size() != 0)) {
            memberAdapter.setMemberList(info.member_list);
            noMemberLayout.setVisibility(View.GONE);
        } else {
            noMemberLayout.setVisibility(0);
        }

    }

    private void readIntentParams() {
        //读取intent数据
        Intent intent = getIntent();
        this.source = intent.getStringExtra("from");
        String showInviteBtns = intent.getStringExtra("invite_opt_btns");
        // Buttons show only when the extra is exactly "0"; a missing extra hides them.
        showInviteButtons = showInviteBtns != null && showInviteBtns.equals("0");
        if (showInviteButtons) {
            // sysMsg is read only when the buttons are shown, otherwise it stays null.
            sysMsg = (SysMsg) intent.getSerializableExtra("sys_msg");
        }

        this.homeId = intent.getStringExtra("home_id");
        // An empty id only toasts and logs; onCreate still starts the query with it.
        if (TextUtils.isEmpty(this.homeId)) {
            Toast.makeText(this.hostActivity, "查询好友家庭信息异常，请稍后再试！", 0).show();
            AppLogger.error(TAG, "getIntentParams() 输入的home_id为空");
        }
    }

    void showErrorMessage(Message message) {
        // A non-String or empty obj shows nothing.
        if ((message.obj != null) && ((message.obj instanceof String))) {
            String errMsg = (String) message.obj;
            if (!TextUtils.isEmpty(errMsg))
                Toast.makeText(this.hostActivity, errMsg, 0).show();
        }
    }

    /** 同意好友家庭邀请 */
    final void onActionClick() {
        setProgressVisible(true);
        FriendHomeBiz.startSysMsgTask(handler, sysMsg);
    }

    final void showDeleteMenu() {
        List<String> deleteNames = new ArrayList<String>();
        deleteNames.add("删除好友家庭");
        FriendHomeLoadCallback loadCallback = new FriendHomeLoadCallback(this);
        DeleteHomeClickListener deleteHomeClickListener = new DeleteHomeClickListener(this, loadCallback);

        this.menuDialog = new BottomOptionDialog(this, deleteNames, 0, deleteHomeClickListener);
        this.menuDialog.show();
    }

    final void onDeleteFailed(String errorMsg) {
        setProgressVisible(false);
        if (!TextUtils.isEmpty(errorMsg))
            Toast.makeText(this.hostActivity, errorMsg, 0).show();
    }

    final void onDeleteSuccess() {
        setProgressVisible(false);
        Toast.makeText(this.hostActivity, "删除好友家庭成功", 0).show();
        finishWithResult();
    }

    /**
     * Result code 1201 is set only for source "friend_list"; other sources finish without setting
     * a result. Accept, refuse, delete and the back key all leave through here.
     */
    final void finishWithResult() {
        if ((!TextUtils.isEmpty(this.source)) && (this.source.equals("friend_list")))
            setResult(1201);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_home_detail);
        TitleBarLayouts.prepareActivity(this);
        // Order matters: initViews reads source and showInviteButtons, and the query needs homeId,
        // all set here.
        readIntentParams();
        initViews();
        FriendHomeBiz.loadFriendHomeInfo(this.queryCallback, this.homeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeInfo = null;
        memberAdapter = null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key is consumed only on ACTION_DOWN, so leaving always goes through
        // finishWithResult; other keys return false.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finishWithResult();
            ret = true;
        }

        return ret;
    }

}
