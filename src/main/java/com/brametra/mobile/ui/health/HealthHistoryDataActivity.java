/*
 * Lists one member's history for one measurement category, chosen by the data_type extra: "1"
 * weight, "2" and "3" blood pressure and heart rate sharing one list layout, "4" ear temperature.
 * onCreate reads the intent, builds the title, column headers and swipe menu, then asks HealthBiz
 * for that category's records, passing a handler on the main looper. handleMessage dispatches a
 * result on dataType to a per-type method, which stores the list, installs a fresh adapter and
 * toggles the empty view. deleteHealthData resolves the row's rec_id through the current adapter
 * and asks HealthBiz to delete it. onDeleteFailed reloads the list, sets changed and broadcasts a
 * refresh, and on back the changed flag goes to the caller under result code 1001.
 */
package com.brametra.mobile.ui.health;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.slidelistview.SlideMenuListView;
import com.brametra.sdk.model.user.BpDataInfo;
import com.brametra.sdk.model.user.EarTempDataInfo;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.WeightDataInfo;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示成员各项健康数据历史（体重、血压、心率、体温等）
 */
public class HealthHistoryDataActivity extends BaseActivity {

	private RelativeLayout progressLayout;

	// 数据类别，1 体重；2 血压；3 心率；4 体温(各种身体信息)
	String dataType;
	// 当前成员
	private FamilyMemberInfo member;
	// 体重历史列表
	private List<WeightDataInfo> weightList;
	// 血压/心率历史列表
	private List<BpDataInfo> bpList;

	// 体温历史列表
	private List<EarTempDataInfo> earTempList;

	// 数据列表控件
	private SlideMenuListView listView;

	/**
	 * Replaced on each load result. getRecId casts its items to the class that matches dataType,
	 * so the adapter's item type must always match the current dataType.
	 */
	BaseAdapter adapter;

	// 没有数据显示
	private LinearLayout notFoundLayout;

	private TextView notFoundText;

	// 显示数据列标题
	private LinearLayout columnLayout;

	// 标记数据是否修改了
	boolean changed = false;

	/**
	 * 构造函数。
	 */
	public HealthHistoryDataActivity() {

	}

	/**
	 * 获取删除对象项的recid
	 */
	private String getRecId(int position) {
		// Stays "" when the item at the position is null or dataType matches no branch.
		// deleteHealthData treats "" as an error and sends no request.
		String rec_id = "";

		// 体重历史
		if (dataType.equals("1")) {
			WeightDataInfo weight = (WeightDataInfo) adapter.getItem(position);
			if (weight != null) {
				rec_id = weight.rec_id;
			}
		}
		// 血压历史
		else if (dataType.equals("2")
				|| dataType.equals("3")) {
			BpDataInfo bpInfo = (BpDataInfo) adapter.getItem(position);
			if (bpInfo != null) {
				rec_id = bpInfo.rec_id;
			}
		}
		// 体温历史
		else if (dataType.equals("4")) {
			EarTempDataInfo earInfo = (EarTempDataInfo) adapter
					.getItem(position);
			if (earInfo != null) {
				rec_id = earInfo.rec_id;
			}
		}

		return rec_id;
	}

	/**
	 * 显示数据
	 * 
	 * @param msg
	 *            要显示的数据
	 */
	@SuppressWarnings("unchecked")
	void handleMessage(Message msg) {
		// 体重历史
		if (dataType.equals("1")) {
			handleWeightResult(msg);
		}
		// 血压/心率历史
		else if (dataType.equals("2")
				|| dataType.equals("3")) {
			handleBpResult(msg);
		}
		// 体温历史
		else if (dataType.equals("4")) {
			handleEarTempResult(msg);
		}
	}

	/**
	 * 在顶部添加每列的标头，比如时间、体重、脂肪率
	 * 
	 * @param columnContainer
	 *            存放每一列标头的容器
	 */
	private void addColumnHeaders(LinearLayout columnContainer) {
		String column1 = "", column2 = "", column3 = "";
		int columnCount = 0;

		// 体重历史
		if (dataType.equals("1")) {
			column1 = "\u4f53\u91cd(KG)";
			column2 = "\u8102\u80aa\u7387(%)";
			columnCount = 4;
		}
		// 血压/心率历史
		else if (dataType.equals("2")
				|| dataType.equals("3")) {
			column1 = "\u8212\u5f20\u538b\n(mmHg)";
			column2 = "\u6536\u7f29\u538b\n(mmHg)";
			column3 = "\u5fc3\u7387\n(\u6b21/\u5206)";
			columnCount = 5;
		}
		// 体温历史
		else if (dataType.equals("4")) {
			column1 = "\u4f53\u6e29(\u2103)";
			column2 = "\u7ed3\u679c";
			columnCount = 4;
		}

		// 平均计算每一列的宽度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The division is done in int before widening to double, so leftover pixels are dropped.
		// For example, 1080 / 4 = 270 and 1080 / 5 = 216.
		double columnWidth = dm.widthPixels / columnCount;

		// 时间这一列
		LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The time column takes two shares. With a 1080px screen and 4 columns that gives 540 +
		// 270 + 270, and the blood pressure layout gets 2 + 1 + 1 + 1 shares of 216.
		timeParams.width = (int) (columnWidth * 2);
		timeParams.gravity = Gravity.CENTER;

		TextView timeHeader = new TextView(hostActivity);
		timeHeader.setEms(6);
		timeHeader.setText("\u65f6\u95f4");
		timeHeader.setTextColor(Color.parseColor("#ff000000"));
		timeHeader.setTextSize(16);
		timeHeader.setGravity(Gravity.CENTER);
		columnContainer.addView(timeHeader, timeParams);

		// 第一列
		LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		valueParams.width = (int) (columnWidth * 1);
		valueParams.gravity = Gravity.CENTER;

		TextView columnHeader1 = new TextView(hostActivity);
		columnHeader1.setEms(6);
		columnHeader1.setText(column1);
		columnHeader1.setTextColor(Color.parseColor("#ff000000"));
		columnHeader1.setTextSize(14);
		columnHeader1.setGravity(Gravity.CENTER);
		columnContainer.addView(columnHeader1, valueParams);

		// 第二列
		TextView columnHeader2 = new TextView(hostActivity);
		columnHeader2.setEms(6);
		columnHeader2.setText(column2);
		columnHeader2.setTextColor(Color.parseColor("#ff000000"));
		columnHeader2.setTextSize(14);
		columnHeader2.setGravity(Gravity.CENTER);
		// The second header reuses valueParams, so it gets the same one-share width as the first.
		columnContainer.addView(columnHeader2, valueParams);

		// 第三列(心率)
		if (dataType.equals("2")
				|| dataType.equals("3")) {
			TextView columnHeader3 = new TextView(hostActivity);
			columnHeader3.setEms(6);
			columnHeader3.setText(column3);
			columnHeader3.setTextColor(Color.parseColor("#ff000000"));
			columnHeader3.setTextSize(14);
			columnHeader3.setGravity(Gravity.CENTER);
			columnContainer.addView(columnHeader3, valueParams);
		}
	}

	/**
	 * 打开体重详细信息页面。
	 * 
	 * @param weightInfo
	 */
	void openDetail(WeightDataInfo weightInfo) {
		// A fat value of exactly 0.0f is treated as having no detail data, so a toast is shown
		// instead of the detail screen.
		if (weightInfo.fat == 0.0f) {
			Toast.makeText(AppRuntime.getInstance().appContext,
					"\u6ca1\u6709\u4f53\u91cd\u8be6\u7ec6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
		} else {
			// Started from the application context, not from this activity, so in a new task.
			Intent intent = new Intent(AppRuntime.getInstance().appContext,
					HealthDetailsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("weight_data", weightInfo);
			AppRuntime.getInstance().appContext.startActivity(intent);
		}
	}

	/**
	 * 设置忙碌指示图标的显示/隐藏。
	 * 
	 * @param visible
	 */
	void setProgressVisible(boolean visible) {
		// The null check covers calls made before initViews has looked up the overlay.
		if (progressLayout != null) {
			progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 显示空数据提示。
	 * 
	 * @param visible
	 * @param text
	 */
	void showEmptyView(boolean visible, String text) {
		if (notFoundLayout != null) {
			notFoundLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (notFoundText != null) {
				// A null text is shown as an empty string.
				String msg = text == null ? "" : text;
				notFoundText.setText(msg);
			}
		}
	}

	/**
	 * 初始化。
	 */
	private void initViews() {
		// 标题
		TextView title = (TextView) findViewById(R.id.sub_title_bar_title);
		// The title depends on dataType, which is why onCreate calls readIntent before initViews.
		title.setText(getTitleText(dataType));

		// 显示标题栏按钮布局
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_button_layout8);
		backLayout.setVisibility(View.VISIBLE);
		// 左上角返回按钮
		RelativeLayout returnLayout = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		returnLayout.setOnClickListener(new HealthHistoryBackListener(this));

		// 添加服务按钮
		ImageView addServiceBtn = (ImageView) findViewById(R.id.btn_main_title_bar_add_service);
		addServiceBtn.setVisibility(View.GONE);

		// 进度条
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		// 屏幕锁定效果
		progressLayout.setOnClickListener(new HealthHistoryNoopListener(this));

		// 没有数据显示布局
		notFoundLayout = (LinearLayout) findViewById(R.id.layout_not_found);
		notFoundText = (TextView) findViewById(R.id.txt_not_found_data);
		notFoundLayout.setVisibility(View.GONE);

		// 每一列数据标头
		columnLayout = (LinearLayout) findViewById(R.id.layout_column);
		// Headers are added once, here, based on the dataType known at creation.
		addColumnHeaders(columnLayout);

		// 健康数据
		listView = (SlideMenuListView) findViewById(R.id.list_health_data);
		// 初始化设置滑动菜单。
		setupMenu();
	}

	/**
	 * 删除个健康数据。
	 * 
	 * @param position
	 *            要删除的数据列表项位置
	 */
	void deleteHealthData(int position) {
		String rec_id = getRecId(position);
		if (TextUtils.isEmpty(rec_id)) {
			AppLogger.error("HealthHistoryDataActivity",
					"delHealthData() \u5220\u9664\u5065\u5eb7\u6570\u636e\u9879\u5f02\u5e38\uff0crec_id\u4e3a\u7a7a");
		} else {
			setProgressVisible(true);
			// The busy overlay stays visible until a result message is handled by the code that
			// hides it.
			HealthBiz.deleteHealthRecord(handler, dataType, rec_id);
		}
	}

	/**
	 * 成功获取到体重历史数据。
	 * 
	 * @param params
	 */
	@SuppressWarnings("unchecked")
	private void handleWeightResult(Message params) {
		// 体重历史
		if (params.obj != null && params.obj instanceof List<?>) {
			// The stored list is replaced only when the message carries a List. Otherwise the
			// previous weightList is kept, and it decides which branch below runs.
			weightList = (List<WeightDataInfo>) params.obj;
		}

		setProgressVisible(false);

		if (weightList == null || weightList.size() == 0) {
			showEmptyView(true, getEmptyMsg(dataType));
			// Even with no data, a new empty adapter is installed so that any old rows disappear
			// from the list.
			adapter = new WeightAdapter(hostActivity,
					new ArrayList<WeightDataInfo>());
			listView.setAdapter(adapter);
			AppLogger.error("HealthHistoryDataActivity",
					"getWeightSucc() \u67e5\u8be2\u7684\u4f53\u91cd\u5065\u5eb7\u6570\u636e\u4e3a\u7a7a");
		} else {
			showEmptyView(false, "");

			adapter = new WeightAdapter(hostActivity,
					new ArrayList<WeightDataInfo>());
			((WeightAdapter) adapter).setItems(weightList);
			listView.setAdapter(adapter);

			// 响应列表项点击效果
			listView.setOnItemClickListener(new HistoryItemClickListener(this));
		}
	}

	/**
	 * 从Intent中读取传递过来的参数。
	 */
	private void readIntent() {
		// 读取传递过来的参数
		Intent intent = getIntent();
		// Guards against a null intent. dataType then falls through to the default below, and
		// member stays null.
		if (intent != null) {
			dataType = intent.getStringExtra("data_type");
			member = (FamilyMemberInfo) intent.getSerializableExtra("member");
		}

		if (TextUtils.isEmpty(dataType)) {
			dataType = "1";
		}
	}

	/**
	 * 成功获取到血压/心率历史数据。
	 * 
	 * @param params
	 */
	@SuppressWarnings("unchecked")
	private void handleBpResult(Message params) {
		// 血压/心率历史
		if (params.obj != null && params.obj instanceof List<?>) {
			bpList = (List<BpDataInfo>) params.obj;
		}

		setProgressVisible(false);

		if (bpList == null || bpList.size() == 0) {
			showEmptyView(true, getEmptyMsg(dataType));
			// As in the weight case, an empty adapter clears stale rows.
			adapter = new BpAdapter(hostActivity);
			listView.setAdapter(adapter);
		} else {
			showEmptyView(false, "");

			adapter = new BpAdapter(hostActivity);
			((BpAdapter) adapter).setItems(bpList);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 设置滑动菜单。
	 */
	private void setupMenu() {
		HistorySwipeCreator creator = new HistorySwipeCreator(this);
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new HistoryDeleteListener(this));
	}

	/**
	 * 成功获取到体温历史数据。
	 * 
	 * @param params
	 */
	@SuppressWarnings("unchecked")
	private void handleEarTempResult(Message params) {
		// 体温历史
		if (params.obj != null && params.obj instanceof List<?>) {
			earTempList = (List<EarTempDataInfo>) params.obj;
		}

		setProgressVisible(false);

		if (earTempList == null || earTempList.size() == 0) {
			showEmptyView(true, getEmptyMsg(dataType));
			adapter = new EarTempAdapter(hostActivity);
			listView.setAdapter(adapter);
		} else {
			showEmptyView(false, "");

			adapter = new EarTempAdapter(hostActivity);
			((EarTempAdapter) adapter).setItems(earTempList);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 加载健康数据。
	 */
	private void loadHealthData(String dataType) {
		// Without a member nothing is requested and the busy overlay is not shown, so the screen
		// stays on its initial empty list.
		if (member == null) {
			AppLogger.error("HealthHistoryDataActivity",
					"getHealthData() \u5f53\u524d\u663e\u793a\u5bb6\u5ead\u6210\u5458\u5bf9\u8c61\u4e3a\u7a7a\uff01");
		} else {
			setProgressVisible(true);

			// Each category uses a different HealthBiz loader, and "2" and "3" share one. A
			// dataType outside "1" to "4" shows the overlay but requests nothing.
			if (dataType.equals("1")) {
				HealthBiz.loadMemberRecords(handler, member.user_id);
			} else if (dataType.equals("2")
					|| dataType.equals("3")) {
				HealthBiz.loadRecordHistory(handler, member.user_id);
			} else if (dataType.equals("4")) {
				HealthBiz.loadRecordSummary(handler, member.user_id);
			}
		}
	}

	/**
	 * 处理响应结果，将结果返回给调用方。
	 */
	final void finishWithResult() {
		Intent result = new Intent();
		result.putExtra("isChange", changed);
		// The result code is 1001, not RESULT_OK, so the caller must check for 1001 to read
		// isChange.
		setResult(1001, result);
	}

	/**
	 * 删除健康数据后，显示提示信息并重新加载列表。
	 * 
	 * @param errMsg
	 */
	final void onDeleteFailed(String errMsg) {
		// Hides the overlay, toasts the message only when it is non-empty, then reloads, marks the
		// data as changed and sends a refresh broadcast with a null user id.
		setProgressVisible(false);
		if (!TextUtils.isEmpty(errMsg)) {
			Toast.makeText(hostActivity, errMsg, Toast.LENGTH_SHORT).show();
		}

		// 重新刷新列表
		loadHealthData(dataType);

		// 标记数据被修改了
		changed = true;
		// 发送刷新广播，user_id传空
		HealthBiz.sendRefreshBroadcast(hostActivity, null);
	}

	/**
	 * 获取标题内容。
	 * 
	 * @return
	 */
	private String getTitleText(String dataType) {
		// Category name plus a fixed suffix. For an unknown dataType, getTypeName returns "" and
		// only the suffix remains.
		String title = "";
		title += getTypeName(dataType);
		title += "\u6570\u636e";
		return title;
	}

	/**
	 * 获取查询错误提示。
	 * 
	 * @return
	 */
	final String getQueryErrorMsg(String dataType) {
		String msg = "\u67e5\u8be2";
		msg += getTypeName(dataType);
		msg += "\u6570\u636e\u5f02\u5e38\uff01";
		return msg;
	}

	/**
	 * 获取查询数据为空的提示信息。
	 * 
	 * @return
	 */
	private String getEmptyMsg(String dataType) {
		String msg = "\u5f53\u524d\u6210\u5458\u6ca1\u6709";
		msg += getTypeName(dataType);
		msg += "\u6570\u636e\uff0c\u8d76\u7d27\u53bb\u6d4b\u91cf\u4e00\u4e0b\u5427\uff01";
		return msg;
	}

	/**
	 * 获取当前数据类别显示名称。
	 * 
	 * @return
	 */
	private String getTypeName(String dataType) {
		String type = "";

		// Returns "" for any value other than "1" to "4".
		if (dataType.equals("1")) {
			type = "\u4f53\u91cd";
		} else if (dataType.equals("2")) {
			type = "\u8840\u538b";
		} else if (dataType.equals("3")) {
			type = "\u5fc3\u7387";
		} else if (dataType.equals("4")) {
			type = "\u4f53\u6e29";
		}

		return type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_record_detail);

		// Order matters: readIntent sets dataType and member, initViews needs dataType for the
		// title and headers, and loadHealthData needs both plus the views.
		TitleBarLayouts.prepareActivity(this);
		readIntent();
		initViews();
		loadHealthData(dataType);
	}

	// 销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops references to the member and to the weight and blood pressure lists when the
		// activity is destroyed.
		member = null;
		weightList = null;
		bpList = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the result before finish(), and the event is still passed on to super.onKeyDown
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 处理响应结果，将结果返回给调用方
			finishWithResult();
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Built on the main looper, so the messages it receives are processed on the UI thread where
	 * the views can be updated.
	 */
	private android.os.Handler handler = new HealthHistoryHandler(this,
			Looper.getMainLooper());

}
