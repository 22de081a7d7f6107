/*
 * Invites someone to the family, either by picking them from the phone's contacts or by typing a
 * mobile number. onCreate puts two pages in one layout: the contact list (page 1) and a found-user
 * panel (page 2). It also adds a floating letter overlay window and starts an asynchronous
 * contacts query sorted by sort_key. PhoneInputWatcher watches the search box, and filterContacts
 * narrows contactData into the adapter. searchMobileStatus either asks the server about a typed
 * number or uses the only matching contact. handleSearchResult then shows page 2 with either the
 * invite button or the already-member button. Back on page 2 returns to page 1; otherwise the
 * overlay is removed and the activity finishes.
 */
package com.brametra.mobile.ui.home;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.util.Validator;
import com.brametra.mobile.view.LetterListView;
import com.brametra.sdk.util.StringUtil;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请家庭成员界面
 */
@SuppressLint({"DefaultLocale", "InflateParams"})
public class InviteHomeMemberActivity extends BaseActivity implements View.OnCreateContextMenuListener
{
    // Only MODE_UNREGISTERED is compared against, so any other value counts as a registered user.
    public static int MODE_UNREGISTERED = 0;
    public static int MODE_REGISTERED = 1;
    public static int MODE_OTHER = 2;

    private final String TAG = "InviteHomeMemberActivity";

	private LetterListView letterListView;
	TextView letterOverlay;
	private WindowManager windowManager;
    HideTipViewRunnable contactObserver;
	private ContactListAdapter contactAdapter;

	// 1 is the contact list and 2 is the found-user panel; switchPage keeps this in step with the
	// visible layout, and handleBack reads it.
	private int pageState = 1;
	private AsyncQueryHandler queryHandler;
	RelativeLayout errorLayout, progressLayout;
	private EditText searchEdit;
	private RelativeLayout contactListLayout;
	private LinearLayout findUserLayout;
	private TextView userNameView, userMobileView;
	private Button alreadyMemberButton, inviteButton;
	private TextView errorMessageView;

	/** 查询结果中的手机号码 */
	String searchMobile = "";
	/** 被邀请手机号码用户的状态 */
    private int userType = MODE_UNREGISTERED;
	// Rows of name, number and sort key at indexes 0, 1 and 2; it must be filled before
	// filterContacts runs.
	String[][] contactData = null;
	ListView contactListView;
	// The list the adapter was created with, and the one updateContactList pushes back into it.
	List<ContentValues> contactValues = new ArrayList<ContentValues>();

	@SuppressLint("HandlerLeak")
    Handler handler = new InviteMemberHandler(this);
	private View.OnClickListener onClickListener = new InviteButtonListener(this);

	/*-----------------------------------------------------------------------*/
	/*    事     件    处   理                                                  */
	/*-----------------------------------------------------------------------*/

	private void showRegisterState(int user_type)
	{
        // For a registered user, whether searchMobile is already a home member in HomeDataManager
        // decides which of the two buttons is shown.
        if (user_type != MODE_UNREGISTERED)
        {
            userNameView.setText("已注册的用户");
            if (HomeDataManager.getHomeMemberByMobile(searchMobile) != null)
            {
                ViewUtil.setVisibilityIfChanged(inviteButton, View.GONE);
                ViewUtil.setVisibilityIfChanged(alreadyMemberButton, View.VISIBLE);
            }
            else
            {
                ViewUtil.setVisibilityIfChanged(inviteButton, View.VISIBLE);
                ViewUtil.setVisibilityIfChanged(alreadyMemberButton, View.GONE);
            }
        }
        else
		{	// 未注册的用户
			userNameView.setText("未注册的用户");
            ViewUtil.setVisibilityIfChanged(inviteButton, View.VISIBLE);
            ViewUtil.setVisibilityIfChanged(alreadyMemberButton, View.GONE);
		}
	}

	/**
	 * 处理发送手机号码到服务器端查询用户信息的结果。
	 * @param msg
	 */
	void handleSearchResult(Message msg)
	{
		// If the bundle has no "user_type", getInt returns 0, which is MODE_UNREGISTERED.
		Bundle bundle = msg.getData();
		searchMobile = bundle.getString("mobile");
        userType = bundle.getInt("user_type");

		showUserInfo();
		errorLayout.setVisibility(View.GONE);
		switchPage(2);

		// An empty mobile leaves the previous number on screen.
		if (!TextUtils.isEmpty(searchMobile))
		{
			userMobileView.setText(searchMobile);
		}

		showRegisterState(userType);
	}

	/*-----------------------------------------------------------------------*/
	/*    （非）公  共  方     法                                               */
	/*-----------------------------------------------------------------------*/

	/**
	 * 根据输入的内容查询手机号码用户的状态，
	 * 输入不是有效手机号码时，使用联系人列表中唯一匹配的联系人。
	 * @param mobile 输入的内容
	 * @param name 用户名称，可以为空
	 */
	void searchMobileStatus(String mobile, String name)
	{
		// Non-numeric text and numeric text that is not a valid phone number share one rule: 0
		// adapter rows gives an error toast, more than 1 asks the user to choose, and exactly 1
		// queries that contact's number. For example, typing "138" with a single contact
		// containing 138 queries that contact.
		if (TextUtils.isEmpty(mobile))
		{	// 当前没有输入手机号
			AppLogger.error(TAG, "search_mobile_status() 输入内容为空");
		}
		else if (StringUtil.isNumeric(mobile))
		{	// 全是数字的话，再判断是否为有效的手机号码
			if (!Validator.isPhoneNumber(mobile))
			{	// 不是有效的手机号码
				if (contactAdapter.getCount() == 0)
				{
					Toast.makeText(hostActivity, "输入的手机号格式不正确！", Toast.LENGTH_SHORT).show();
				}
				else if (contactAdapter.getCount() > 1)
				{
					Toast.makeText(hostActivity, "请选择要邀请的联系人！", Toast.LENGTH_SHORT).show();
				}
				else if (contactAdapter.getCount() == 1)
				{	// 联系人集合只有1个，数据
					// Reads the "number" and "name" keys that filterContacts puts into each row.
					ContentValues cv = (ContentValues) contactAdapter.getItem(0);
					if (cv != null)
					{
						String num = (String) cv.get("number");
						String nm = cv.getAsString("name");
						querySearchMobile(num, nm);
					}
				}
			}
			else
			{	// 有效的手机号码，直接向后台查询
				querySearchMobile(mobile, name);
			}
		}
		else
		{
			if (contactAdapter.getCount() == 0)
			{	// 没有联系人匹配
				Toast.makeText(hostActivity, "通讯录中没有匹配的联系人！", Toast.LENGTH_SHORT).show();
			}
			else if (contactAdapter.getCount() > 1)
			{
				Toast.makeText(hostActivity, "请选择要邀请的联系人！", Toast.LENGTH_SHORT).show();
			}
			else if (contactAdapter.getCount() == 1)
			{	// 联系人集合只有1个，数据
				ContentValues cv = (ContentValues) contactAdapter.getItem(0);
				if (cv != null)
				{
					String num = (String) cv.get("number");
					String nm = cv.getAsString("name");
					querySearchMobile(num, nm);
				}
			}
		}
	}

	void setErrorVisible(boolean visible)
	{
		if (visible)
		{
			errorLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			errorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击返回按钮的处理，如果处于查找用户页面，则清空输入并切换到联系人列表页面，
	 * 否则关闭界面。
	 */
	private void handleBack()
	{
		if (pageState == 2)
		{
			searchEdit.setText("");
			switchPage(1);
		}
		else
		{
			exitPage();
		}
	}

	/**
	 * 切换页面，根据指定的页面编号影藏对应的页面。
	 * 通过布局的标示来隐藏显示。
	 * @param page 页面编号
	 */
	void switchPage(int page)
	{
		if (page == 1)
		{
            ViewUtil.setVisibilityIfChanged(contactListLayout, View.VISIBLE);
            ViewUtil.setVisibilityIfChanged(findUserLayout, View.GONE);
			pageState = 1;
		}
		else if (page == 2)
		{
            ViewUtil.setVisibilityIfChanged(contactListLayout, View.GONE);
            ViewUtil.setVisibilityIfChanged(findUserLayout, View.VISIBLE);
			pageState = 2;
		}
	}

	/**
	 * 发送查询手机用户信息请求到服务器端
	 * @param mobile 手机号码
	 * @param name 用户名称
	 */
	private void querySearchMobile(String mobile, String name)
	{
		// Progress is shown first; the server's reply is posted to handler.
		showProgress();
		HomeManageBiz.queryUserByMobile(handler, mobile);
	}

	/**
	 * 使用WindowManager显示字母提示浮层
	 */
	private void addOverlayView()
	{
		// The overlay is inflated without a parent because it becomes its own window; it starts
		// invisible.
		letterOverlay = (TextView) LayoutInflater.from(this).inflate(R.layout.letter_overlay, null);
		letterOverlay.setVisibility(View.INVISIBLE);
		int type = WindowManager.LayoutParams.TYPE_APPLICATION;
		// Not focusable and not touchable, so input passes through to the list underneath.
		int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		int format = PixelFormat.TRANSPARENT;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type, flags, format);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// This window outlives the layout, so exitPage must remove it.
		windowManager.addView(letterOverlay, lp);
	}

	final void updateContactList()
	{
		// With no contacts, only the error view is shown, and the adapter and the letter listener
		// stay as they were.
		if (contactValues.size() > 0)
		{
			contactAdapter.setContacts(contactValues);

			// Letter positions are read after setContacts so that they match the rows just set.
			letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener(this, contactAdapter.getLetterPositions()));

			setErrorVisible(false);
		}
		else
		{	// 没有联系人，页面显示为空
			setErrorVisible(true);
		}
	}

	/**
	 * 显示进度条，并在后台线程执行邀请任务
	 */
	final void searchUser(String mobile)
	{
		showProgress();
		// The invite runs on a background thread, with progress shown first.
		ThreadUtil.runInThread(new InviteSendTask(this, mobile));
	}

	/**
	 * 搜索联系人列表，根据输入的内容匹配列表内容，过滤掉不符合条件的项目
	 * @param trim 输入的搜索文本
	 * @return 返回过滤后的列表项目
	 */
	final List<ContentValues> filterContacts(String trim)
	{
		List<ContentValues> result = new ArrayList<ContentValues>();
		for (int i = 0; i < contactData.length; i++)
		{
			String name = contactData[i][0];
			String num = contactData[i][1];

			// Matching is a plain substring test on number or name, so "138" keeps every number
			// containing 138, and empty text keeps every row.
			if (num.contains(trim) || name.contains(trim) || TextUtils.isEmpty(trim))
			{	// 名称或是手机号码中有输入的文字，则放置在结果列表中
				ContentValues cv = new ContentValues();
				cv.put("name", contactData[i][0]);
				cv.put("number", contactData[i][1]);
				cv.put("sort_key", contactData[i][2]);
				result.add(cv);
			}
		}

		// 更新联系人列表
		if (contactAdapter != null)
		{
			contactAdapter.setContacts(result);
		}

		// 没有数据时显示错误提示
		if (result.size() == 0)
		{
			errorLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			errorLayout.setVisibility(View.GONE);
		}

		return result;
	}

	private TextWatcher searchTextWatcher = new PhoneInputWatcher(this);

	/*-----------------------------------------------------------------------*/
	/*    基  础  类     方    法     实  现                                   */
	/*-----------------------------------------------------------------------*/

	private void exitPage()
	{
		// Removes the overlay window before finishing; the null checks cover the case where
		// addOverlayView has not run.
		if (windowManager != null && letterOverlay != null)
		{	// 页面退出，需要删除顶部的窗口
			windowManager.removeView(letterOverlay);
		}
		finish();
	}

	private void showProgress()
	{
		// Both runnables are posted through runOnUiThread, so these methods can be called off the
		// UI thread.
		runOnUiThread(new ShowViewRunnable(this));
	}

	final void showUserInfo()
	{
		runOnUiThread(new HideViewRunnable(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TitleBarLayouts.setTitledContentFromLayout(this, "添加家庭成员", R.layout.search_member_list);

        contactObserver = new HideTipViewRunnable(this);

		searchEdit = (EditText) findViewById(R.id.edt_search_mobile);
		searchEdit.addTextChangedListener(searchTextWatcher);

		contactListLayout = (RelativeLayout) findViewById(R.id.contactlist);
		contactAdapter = new ContactListAdapter(this, contactValues);
        contactAdapter.setInviteListener(new InviteMemberCallback(this));
        
		contactListView = (ListView) findViewById(R.id.list_view);
		contactListView.setAdapter(contactAdapter);
		letterListView = (LetterListView) findViewById(R.id.letter_list_view);

		// 输入电话号码后的页面初始化
		findUserLayout = (LinearLayout) findViewById(R.id.find_user_layout);

		inviteButton = (Button) findViewById(R.id.btn_invite_register);
		inviteButton.setOnClickListener(onClickListener);

		alreadyMemberButton = (Button) findViewById(R.id.btn_already_home_member);

		userNameView = (TextView) findViewById(R.id.search_user_name);
		userMobileView = (TextView) findViewById(R.id.search_user_mobile);

		errorLayout = (RelativeLayout) findViewById(R.id.layout_err_view);
		errorMessageView = (TextView) findViewById(R.id.txt_err_msg);
		errorMessageView.setText("通讯录中没有匹配的联系人");

		// 进度条
		progressLayout = (RelativeLayout) findViewById(R.id.progress);

		addOverlayView();

		queryHandler = new ContactQueryHandler(this, getContentResolver());

		// Queries phone data rows for id, display name, number (data1) and sort key, sorted by
		// sort key with localized collation; ContactQueryHandler receives the result.
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String[] projection =
				{ "_id", "display_name", "data1", "sort_key" };
		queryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;

		// 拦截返回按钮，如果当前处于查找用户的页面，就返回到联系人列表页面，否则就关闭界面。
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			handleBack();
			result = true;
		}

		return result;
	}
}
