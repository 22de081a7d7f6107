/*
 * Shows the current user's family: its name, signature and icon, and its member list, with extra
 * actions for managers. onCreate builds the views, registers a receiver for the
 * "refresh_home_member" action and starts a member load through HomeDataManager. Callbacks and the
 * shared handler later call back into refreshHomeView or handleRefreshMembers. refreshHomeView
 * rebuilds homeInfo and memberList from UserSession and HomeDataManager. Changing the icon takes
 * two activity results in turn: pickImage (request 1) returns a path that goes to the system crop
 * action (request 2), and the cropped file is decoded and uploaded through HomeManageBiz. Quitting
 * depends on role: managers go through quitHome, and everyone else confirms a password first.
 */
package com.brametra.mobile.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.MediaGalleryActivity;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.mobile.ui.slidelistview.SlideMenuListView;
import com.brametra.mobile.ui.user.UserMainActivity;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class HomeManageActivity extends BaseActivity
{
	private ImageView homeIcon;
	private TextView homeNameView;
	private TextView homeSignView;
	private SlideMenuListView memberListView;
	ImageView bgImage;
	FamilyMemberAdapter memberAdapter;
	HomeInfo homeInfo;
	RelativeLayout noMemberLayout, addMemberLayout;
	/**
	 * Replaced by a new dialog each time showPopupMenu runs.
	 */
	BottomOptionDialog popupMenu;

	private RelativeLayout progressLayout;
	private RelativeLayout menuButtonLayout;
	/**
	 * Set by cropImage and read back in onActivityResult request 2, so it stays null until a crop
	 * has been requested.
	 */
	private Uri cropUri;
	/**
	 * Starts as a timestamp-named file in the external storage root and is replaced by the picked
	 * image's path in request 1.
	 */
	private File iconFile;
	private View dividerView;
	private HomeManageRefreshReceiver refreshReceiver;

	/** 家庭成员列表 */
	private List<FamilyMemberInfo> memberList = new ArrayList<FamilyMemberInfo>();

	@SuppressLint("HandlerLeak")
    Handler handler = new HomeManageHandler(this);

	public HomeManageActivity()
	{
		// Runs before onCreate; the file name comes from createIconFileName, so each instance gets
		// a time-based name.
		iconFile = new File(Environment.getExternalStorageDirectory(), createIconFileName());
	}

	/*-----------------------------------------------------------------------*/
	/*    命     令    处   理                                                  */
	/*-----------------------------------------------------------------------*/

	/**
	 * 为家庭修改新的ICON，
	 * @param bitmap 输入图片
	 */
	private void modifyHomeIcon(Bitmap bitmap)
	{
		// With a null bitmap the method only logs; no progress is shown and nothing is uploaded.
		if (bitmap == null)
		{
			AppLogger.error("HomeManageActivity", "modifyHomeIcon() 输入图片为空");
		}
		else
		{
			// Progress is shown before the upload starts; onIconUpdated is the method here that
			// hides it again.
			setProgressVisible(true);
			HomeManageBiz.uploadUserIcon(handler, bitmap);
		}
	}

	private void cropImage(Uri uri, int outputX)
	{	
		// aspectX and aspectY of 1 with outputX used for both sizes give a square crop, for
		// example 150 x 150 when called from request 1.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputX);
		// Every crop writes to the same small.jpg in external storage, and request code 2 sends
		// the result to onActivityResult case 2, which decodes this URI.
		cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
		intent.putExtra("output", cropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 2);	
	}

	void handleQuitResult(Message msg)
	{
		// The message object is read as a String; a null or empty message skips the toast.
		String errorMessage = (String) msg.obj;
		if (!TextUtils.isEmpty(errorMessage))
		{
			Toast.makeText(hostActivity, errorMessage, Toast.LENGTH_SHORT).show();
		}

		// The screen closes in every case, and a re-login then runs with the current user's stored
		// mobile and password so the session picks up the changed home.
		finish();

        ReLoginActivity.startReLogin(this, "退出家庭成功！", "正在更新家庭信息，请稍后...",
                UserSession.getCurrentUser().mobile,
                UserSession.getCurrentUser().password);

	}

	void showDeleteMemberDialog(FamilyMemberInfo member)
	{
		// Cancel only dismisses; confirm hands this member to MemberRemoveConfirmListener.
		StyledDialogBuilder dialog = new StyledDialogBuilder(this).setTitle("提示").setMessage("是否确定删除成员: " + member.sign_name + "?").setNegativeButton("取消", new DialogDismissListener(this));
		dialog.setPositiveButton("确定", new MemberRemoveConfirmListener(this, member));
		dialog.build().show();
	}

	/**
	 * 退出家庭需要输入的密码输入界面
	 * @param mobile
	 * @param message
	 */
	void showPasswordDialog(String mobile, String message)
	{
		// The mobile is passed to ExitHomePasswordChecker; quitHome passes an empty string when
		// the user is the only member. Input is masked and limited to 15 characters.
		InputDialog dlg = new InputDialog(HomeManageActivity.this, "密码确认", "", new ExitHomePasswordChecker(this, mobile));
		dlg.setMaxLength(15);
		dlg.setPasswordMode(true);
		dlg.show();

	}

	/*-----------------------------------------------------------------------*/
	/*    事     件    处   理                                                  */
	/*-----------------------------------------------------------------------*/

	/**
	 * 家庭信息修改结果
	 */
	void handleModifyResult(String[] s)
	{
		// The new name and signature are read back from UserSession.
		homeNameView.setText(UserSession.getCurrentUser().home_name);
		homeSignView.setText(UserSession.getCurrentUser().home_sign);

		Toast.makeText(hostActivity, "成功修改家庭信息！", Toast.LENGTH_SHORT).show();
		setProgressVisible(false);
	}

	/*-----------------------------------------------------------------------*/
	/*    （非）公  共  方     法                                               */
	/*-----------------------------------------------------------------------*/

	/**
	 * 初始化界面对象
	 */
	private void initViews()
	{
		// Needs setContentView to have run; every view field used by the other methods is assigned
		// here.
		TextView centerText = (TextView) findViewById(R.id.sub_title_bar_title);
		centerText.setText("我的家庭");

		// 返回按钮
		RelativeLayout returnLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		returnLayout.setOnClickListener(new FinishClickListener(this));

		// 无成员提示
		noMemberLayout = (RelativeLayout) findViewById(R.id.layout_no_memeber);

		// 进度条
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		ViewUtil.disableTouch(progressLayout);

		// 家庭背景
		bgImage = (ImageView) findViewById(R.id.img_bg);

		homeNameView = (TextView) findViewById(R.id.txt_home_name);
		homeSignView = (TextView) findViewById(R.id.txt_home_sign);

		homeIcon = (ImageView) findViewById(R.id.img_home_icon);
		homeIcon.setOnClickListener(iconClickListener);

		// The adapter gets the activity's handler, so its item actions report back through the
		// same channel as HomeManageBiz.
		memberAdapter = new FamilyMemberAdapter(hostActivity, handler);
		memberListView = (SlideMenuListView) findViewById(R.id.slv_home_members);
		memberListView.setAdapter(memberAdapter);
		memberListView.setOnItemClickListener(memberItemClickListener);

		// 标题栏菜单按钮
		menuButtonLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout7);
		menuButtonLayout.setVisibility(View.VISIBLE);
		menuButtonLayout.setOnClickListener(new ReloadClickListener(this));

		// 添加家庭成员
		addMemberLayout = (RelativeLayout) findViewById(R.id.layout_add_member);
		addMemberLayout.setOnClickListener(new ActionClickListener(this));
		// The add-member row is shown only for managers.
		addMemberLayout.setVisibility(UserSession.getCurrentUser().isManager() ? View.VISIBLE : View.GONE);
		if (UserSession.getCurrentUser().isManager())
		{	// 管理员，设置滑动菜单的外形和动作
			// The swipe menu is installed once, here, so only a user who is a manager when the
			// screen opens gets it; refreshHomeView updates the add row but not the menu.
			setupMemberMenu();
		}

		// 显示获取家庭信息的进度条
		setProgressVisible(true);

		// 家庭项分割线
		dividerView = findViewById(R.id.v_line);
		// Starts hidden; refreshHomeView shows it for non-managers.
		dividerView.setVisibility(View.GONE);
	}

	void handleRefreshMembers(Message msg)
	{
		// Hides the progress shown by initViews and passes the current memberList to the adapter.
		setProgressVisible(false);

		// 刷新成员列表显示
		memberAdapter.setList(memberList);

		// Sends the same action that refreshReceiver was registered for in onCreate.
		sendBroadcast(new Intent("refresh_home_member"));
	}

	void loadMembers()
	{
		// Asynchronous; MemberListLoadCallback receives the result later.
		HomeDataManager.loadHomeMembers(new MemberListLoadCallback(this));
	}

	private View.OnClickListener iconClickListener = new HomeManageManagerClickListener(this);

	final void showPopupMenu()
	{
		List<String> items = new ArrayList<String>();
		// A user_type of "1" gets both quit and modify options; any other value gets only quit.
		if (UserSession.getCurrentUser().user_type.equals("1"))
		{
			items.add("退出家庭");
			items.add("修改家庭信息");
		}
		else
		{
			items.add("退出家庭");
		}

		HomeManageOptionListener listener = new HomeManageOptionListener(this);
		popupMenu = new BottomOptionDialog(this, items, 0, listener);
		popupMenu.show();
	}

	private AdapterView.OnItemClickListener memberItemClickListener = new MemberItemClickListener2(this);

	private void loadHomeIcon(String icon_file)
	{
		// An empty name or the literal text "null" means the home has no icon, so the default
		// drawable is used for both the icon view and the bitmap callback.
		if (TextUtils.isEmpty(icon_file) || "null".equals(icon_file))
		{	// 没有ICON
			ImageLoader.setImageResource(homeIcon, R.drawable.home_icon);
			ImageLoader.loadBitmapById(hostActivity, R.drawable.home_icon, new HomeBackgroundBitmapCallback(this));
		}
		else
		{
            // The stored name is relative and is prefixed with AppEnv.SVR_ICON_PATH. The view and
            // the bitmap callback each load it without the cache.
            String icon_path = AppEnv.SVR_ICON_PATH + icon_file;
            ImageLoader.loadImageNoCache(homeIcon, icon_path);
            ImageLoader.loadBitmapNoCache(hostActivity, icon_path, new HomeIconBitmapCallback(this));
		}
	}

	final void onManageClick()
	{
		if (UserSession.getCurrentUser().isManager())
		{	// 家庭管理员
			quitHome();
		}
		else
		{	// 普通的家庭成员
			confirmPasswordForQuit();
		}
	}

	final void openUserMain(String userId)
	{
		Intent it = new Intent(hostActivity, UserMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("user_id", userId);
		it.putExtras(bundle);
		startActivity(it);
	}

	private void setupMemberMenu()
	{
		HomeManageSlideCreator creator = new HomeManageSlideCreator(this);

		memberListView.setMenuCreator(creator);

		memberListView.setOnMenuItemClickListener(new HomeManageSlideItemClickListener(this));
	}

	private void updateHomeIcon(String homeIcon2)
	{
		// The "null" check here ignores case, while loadHomeIcon's does not; for example "NULL"
		// shows the default drawable here.
		if (!TextUtils.isEmpty(homeIcon2) && !homeIcon2.toLowerCase().equals("null"))
		{
			// homeInfo must already exist, so refreshHomeView has to have run first.
			homeInfo.icon_path = homeIcon2;
			loadHomeIcon(homeIcon2);
		}
		else
		{
			homeIcon.setImageResource(R.drawable.home_icon);
		}
	}

	final void refreshHome()
	{
		setProgressVisible(false);
		refreshHomeView();
	}

	final void refreshHomeView()
	{
		// Cleared first; if there is no current user, the method returns with the list empty and
		// the views unchanged.
		memberList.clear();

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null)
		{
			AppLogger.error("HomeManageActivity", "setHomeInfoToView() 家庭管理，当前用户为空!");
			return;
		}

		// 刷新家庭界面显示，获取家庭家庭主要信息，如家庭ID、名称、ICON等
		homeInfo = new HomeInfo();
		homeInfo.home_id = userInfo.home_id;
		homeInfo.home_name = userInfo.home_name;
		homeInfo.home_sign = userInfo.home_sign;
		homeInfo.icon_path = userInfo.home_icon;
		homeInfo.member_list = HomeDataManager.getHomeMemberList();

		// 显示家庭基本信息
		homeNameView.setText(homeInfo.home_name);
		if (!TextUtils.isEmpty(homeInfo.home_sign))
		{
			homeSignView.setText(homeInfo.home_sign);
		}
		else
		{
			homeSignView.setText("无家庭签名");
		}

		loadHomeIcon(homeInfo.icon_path);

		// 根据当前用户的手机号码整理成员列表
		memberList = HomeManageBiz.filterFamilyMembers(userInfo.mobile, homeInfo.member_list);

		// When the list is empty, only the no-member layout changes and the adapter keeps its
		// previous contents.
		if (memberList.size() == 0)
		{	// 没有家庭成员的状态，显示没有成员的页面
			noMemberLayout.setVisibility(View.VISIBLE);
		}
		else
		{	// 家庭有成员
			memberAdapter.setList(memberList);
			noMemberLayout.setVisibility(View.GONE);
		}

		// 设置添加家庭成员的显示
		addMemberLayout.setVisibility(UserSession.getCurrentUser().isManager() ? View.VISIBLE : View.GONE);

		if (!UserSession.getCurrentUser().isManager())
		{	// 显示分割线
			dividerView.setVisibility(View.VISIBLE);
		}
		else
		{	// 隐藏分割线
			dividerView.setVisibility(View.GONE);
		}
	}

	final void loadHomeMembersAsync()
	{
		StringArrayResultCallback callback = new StringArrayResultCallback(this);
		// The popup is not kept; StringArrayResultCallback carries its result back to this
		// activity.
		new HomeInfoPopupWindow(hostActivity, callback);
	}

	final void inviteMember()
	{
		Intent it = new Intent(hostActivity, InviteHomeMemberActivity.class);
		startActivity(it);
	}

	private void quitHome()
	{
		// Zero mobile members means the user is alone, so the password step runs with no member to
		// choose. Otherwise MemberSelectPopup lets the user pick a member first.
		if (HomeDataManager.countMobileMembers() == 0)
		{	// 家庭独自一个，直接进到退出家庭即可, 无需选择家庭成员
			showPasswordDialog("", "退出家庭后将自动注销家庭以及自身账户信息，请输入用户密码确认。");
		}
		else
		{	// 家庭有多个成员，列表显示由用户选择
			new MemberSelectPopup(hostActivity, new MemberSelectCallback(this));
		}
	}

	private void confirmPasswordForQuit()
	{
		// Non-managers confirm with AdminPasswordChecker, using the same masked 15-character
		// dialog as showPasswordDialog.
		InputDialog dlg = new InputDialog(HomeManageActivity.this, "密码确认", "", new AdminPasswordChecker(this));
		dlg.setMaxLength(15);
		dlg.setPasswordMode(true);
		dlg.show();

	}

	final void pickImage()
	{
		Intent it = new Intent(this, MediaGalleryActivity.class);
		it.putExtra("type", "image");
		// Request code 1 is sent both as an extra and to startActivityForResult, so the picked
		// path arrives in onActivityResult case 1.
		it.putExtra("request_code", 1);
		startActivityForResult(it, 1);
	}

	final void onIconUpdated()
	{
		// The new icon name is read from UserSession, which is expected to hold it by the time
		// this runs.
		updateHomeIcon(UserSession.getCurrentUser().home_icon);
		Toast.makeText(hostActivity, "家庭图标更改成功!", Toast.LENGTH_SHORT).show();
		setProgressVisible(false);
	}

	private String createIconFileName()
	{
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text, so the result looks like IMG_ followed by the date
		// digits, an underscore, the time digits and ".jpg".
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

    @Override
    protected void onStatusChanged()
    {
        // The null check skips the refresh when the status change arrives before initViews has
        // built the adapter and views.
        if (memberAdapter != null)
        {
            refreshHomeView();
        }
        AppLogger.debug("HomeManageActivity", "base_refresh_home_member() 收到刷新成员列表广播");
    }

    /*-----------------------------------------------------------------------*/
	/*    基  础  类     方    法     实  现                                   */
	/*-----------------------------------------------------------------------*/

	public void setProgressVisible(boolean visible)
	{
		// Guarded so that callers that run before initViews do nothing.
		if (progressLayout != null)
		{
			progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A result without an Intent, such as a cancelled pick or crop, is ignored for both
		// request codes.
		if (data == null)
			return;

		switch (requestCode)
		{
		case 1:
		{
			// An empty path is ignored; otherwise the picked file becomes iconFile and is sent to
			// a 150-pixel square crop.
			String path = data.getStringExtra("path");
			if (!TextUtils.isEmpty(path))
			{
				iconFile = new File(path);
				Uri uri = Uri.fromFile(iconFile);
				cropImage(uri, 150);
			}
		}
			break;
		case 2:
			// 处理裁剪好的图片
			{
				Bitmap bmp = null;
				try
				{
					// If the crop file is missing, bmp stays null and modifyHomeIcon only logs
					// it.
					bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}

				modifyHomeIcon(bmp);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_manage_list_modify2);
		TitleBarLayouts.prepareActivity(this);
		// Kept in the inherited appRuntime field.
		appRuntime = AppRuntime.getInstance();
        initViews();

        // Registered after initViews so that a refresh can use the views; onDestroy unregisters
        // it.
        refreshReceiver = new HomeManageRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_home_member");
        registerReceiver(refreshReceiver, filter);

        loadMembers();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Any exception thrown while unregistering is swallowed, so teardown always completes.
		try
        {
            if (refreshReceiver != null)
            {
                unregisterReceiver(refreshReceiver);
            }
        }
        catch (Exception e)
        {
        }
	}

	@Override
	protected void onResume()
	{
		super.onResume();
        // The adapter is refreshed on every resume once it exists.
        if (memberAdapter != null)
		{
			memberAdapter.refresh();
		}
	}

}
