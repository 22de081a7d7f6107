/*
 * Shows every family member's health record as a page in a ViewPager, with one HealthFragment per
 * member. onCreate reads the target user_id and msg_type, registers two broadcast receivers,
 * builds the views, shows the busy overlay and asks HealthBiz for the member list with this
 * activity's handler. handleRefresh hides the overlay, stores the members, sorts them relative to
 * the logged-in user and finds the index of the requested user. It then rebuilds the fragments so
 * that only the selected page gets auto_load and the msg_type, and selects that page. onDestroy
 * unregisters both receivers.
 */
package com.brametra.mobile.ui.health;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.BaseFragmentActivity;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.util.TitleBarLayouts;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordActivity extends BaseFragmentActivity {

	/**
	 * Shown and given a click handler only when the logged-in user is the account owner. Otherwise
	 * it is hidden.
	 */
	RelativeLayout addButtonLayout;

	// 家庭成员整体滚动scrollview
	public HealthScrollView scrollContainer;

	/**
	 * Set to this in onCreate. UserInfoModifyClickListener reads it to start the edit screen.
	 */
	Context context;

	// 家庭成员列表
	private List<FamilyMemberInfo> members;

	// 进度指示图标
	RelativeLayout progressLayout;

	// 监听用户基本信息修改广播
	private RefreshReceiver refreshReceiver;

	private HealthDataRefreshReceiver dataRefreshReceiver;

	// 用户编号，打开时指定用户自动打开其档案
	private String userId;

	// 消息类型，传给当前选中成员的页面
	private String msgType;

	// 当前显示的成员索引。
	private int selectedIndex = 0;

	// 家庭成员滑动布局
	private ViewPager viewPager;

	// 滑动适配器
	private HealthPagerAdapter pagerAdapter;

	// 滑动布局切页
	List<HealthFragment> fragments;

	/**
	 * 添加按钮点击效果。
	 */
	private View.OnClickListener addClickListener = new UserInfoModifyClickListener(
			this);

	private void readIntent() {
		// 读取传递过来的参数
		Intent intent = getIntent();
		userId = intent.getStringExtra("user_id");
		msgType = intent.getStringExtra("msg_type");

		// 当userId为空时，通过登录帐号用户进入
		if (TextUtils.isEmpty(userId) && UserSession.getCurrentUser() != null) {
			userId = UserSession.getCurrentUser().user_id;
		}
	}

	/**
	 * 数据刷新完成后执行更新。
	 */
	void handleRefresh(Message msg) {
		// 隐藏忙碌指示图标
		progressLayout.setVisibility(View.GONE);

		// 处理成员查询结果
		handleMemberResult(msg);
		// 刷新列表
		refreshPager();
	}

	/**
	 * 初始化。
	 */
	private void initViews() {
		fragments = new ArrayList<HealthFragment>();

		TextView title = (TextView) findViewById(R.id.sub_title_bar_title);
		scrollContainer = (HealthScrollView) findViewById(R.id.hsv_container);
		title.setText("\u5065\u5eb7\u6863\u6848");

		// 新增/修改按钮
		addButtonLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout8);

		// 按当前登录用户身份决定是否显示入口按钮
		if (UserSession.isAccountOwner()) {
			// 标题栏右边钮，显示按钮
			ViewUtil.setVisibilityIfChanged(addButtonLayout, View.VISIBLE);
			// 处理按钮点击效果
			addButtonLayout.setOnClickListener(addClickListener);
		} else {
			// 标题栏右边钮，隐藏按钮
			ViewUtil.setVisibilityIfChanged(addButtonLayout, View.GONE);
		}

		// 标题栏左边返回按钮
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		backLayout.setOnClickListener(new HealthRecordBackListener(this));

		// 进度条
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		// 屏幕锁定效果
		progressLayout.setOnClickListener(new HealthRecordNoopListener(this));

		viewPager = (ViewPager) findViewById(R.id.vp_health_info);
		// The adapter starts with the empty fragment list and receives the real pages later
		// through setViewList in refreshPager.
		pagerAdapter = new HealthPagerAdapter(this, getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		// 添加滑动监听事件
		viewPager.setOnPageChangeListener(new HealthRecordPageListener(this));
	}

	@SuppressWarnings("unchecked")
	private void handleMemberResult(Message params) {
		// 总的成员列表
		if (params.obj != null && params.obj instanceof List<?>) {
			// members is replaced only when the message carries a List. Otherwise the previous
			// list is kept.
			members = (List<FamilyMemberInfo>) params.obj;
		}

		if (members == null || members.size() == 0) {
			AppLogger.error("HealthRecordActivity",
					"handleMemberResult() \u67e5\u8be2\u5065\u5eb7\u6863\u6848\u6210\u5458\u6210\u529f\uff0c\u8fd4\u56de\u7684\u5065\u5eb7\u6863\u6848\u6210\u5458\u5217\u8868\u4e3a\u7a7a\uff01");
		} else {
			// 有默认成员时，默认选择该成员显示
			if (UserSession.getCurrentUser() == null) {
				AppLogger.error("HealthRecordActivity",
						"handleMemberResult() \u5f53\u524d\u7528\u6237\u4fe1\u606f\u4e3a\u7a7a\u3002");
			} else {
				// 按当前用户整理成员列表
				String user_id = UserSession.getCurrentUser().user_id;
				// The index search below runs after this call on the same list reference, so
				// selectedIndex is a position in the list as it stands after sortHealthMembers
				// returns.
				HealthBiz.sortHealthMembers(members, user_id);

				// 有指定成员编号
				if (!TextUtils.isEmpty(userId)) {
					// Linear search where the first member whose user_id matches wins.
					for (int i = 0; i < members.size(); i++) {
						// 找到指定成员，记住其索引
						if (members.get(i).user_id.equals(userId)) {
							selectedIndex = i;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 加载成员档案信息。
	 */
	final void loadMembers() {
		HealthBiz.loadHealthRecords(handler);
	}

	private void refreshPager() {
		buildFragments();

		// 数据填充
		if (pagerAdapter != null) {
			pagerAdapter.setViewList(fragments);
			// 选中指定成员
			viewPager.setCurrentItem(selectedIndex);
		}
	}

	private void buildFragments() {

		// Clears and reuses the existing list object, and creates a new one only when the field is
		// null.
		if (fragments != null && fragments.size() > 0) {
			fragments.clear();
		}
		if (fragments == null) {
			fragments = new ArrayList<HealthFragment>();
		}

		HealthFragment fragment;
		boolean autoLoad = false;// 默认不加载信息，只做容器使用
		// 加载所有家庭成员信息
		for (int i = 0; members != null && i < members.size(); i++) {
			FamilyMemberInfo member = members.get(i);

			// 自动加载标记，当前选中节点才需要自动加载数据
			autoLoad = i == selectedIndex;

			// 构建参数
			Bundle bundle = new Bundle();
			bundle.putSerializable("member", member);
			bundle.putBoolean("auto_load", autoLoad);
			bundle.putInt("member_size", members.size());
			bundle.putInt("pos", i);

			// 当指定某个用户数据时
			if (autoLoad) {
				bundle.putString("move_tag", msgType);
			}

			// 实例化fragment
			fragment = new HealthFragment();
			// 传递参数
			fragment.setArguments(bundle);

			// Every fragment shares the activity's single busy overlay.
			fragment.setTipLayout(progressLayout);
			// 添加到页面列表中
			fragments.add(fragment);
		}
	}

	/**
	 * 注册监听用户基本信息修改广播接收者。
	 */
	private void registerRefreshReceiver() {
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_home_member");

		// Registered in onCreate and removed in onDestroy through unregisterRefreshReceiver.
		registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * 反注册监听用户基本信息修改广播接收者。
	 */
	private void unregisterRefreshReceiver() {
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	/**
	 * 注册健康数据广播更新接收者。
	 */
	private void registerDataReceiver() {
		// Reuses an existing receiver instance instead of creating a new one.
		if (dataRefreshReceiver == null) {
			dataRefreshReceiver = new HealthDataRefreshReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("notice_health_data_refresh");

		registerReceiver(dataRefreshReceiver, intentFilter);
	}

	/**
	 * 反注册健康数据广播更新接收者。
	 */
	private void unregisterDataReceiver() {
		if (dataRefreshReceiver != null) {
			unregisterReceiver(dataRefreshReceiver);
			// Cleared so that a second call does nothing instead of unregistering again.
			dataRefreshReceiver = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_record);

		TitleBarLayouts.prepareActivity(this);
		context = this;

		readIntent();
		// Receivers are registered before the views exist. initViews must run before the overlay
		// is shown, because it is what assigns progressLayout.
		registerRefreshReceiver();
		registerDataReceiver();
		initViews();
		progressLayout.setVisibility(View.VISIBLE);
		loadMembers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterRefreshReceiver();
		unregisterDataReceiver();
		members = null;
	}

	/**
	 * Field initializer, so the handler exists before onCreate calls loadMembers, which passes it
	 * to HealthBiz.
	 */
	public Handler handler = new HealthRecordHandler(this);
}
