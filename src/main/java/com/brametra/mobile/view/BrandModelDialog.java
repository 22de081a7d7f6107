/*
 * Builds and runs a popup for choosing a device brand and model, keeping its progress in fields
 * shared with the package's listener classes. show() inflates the layout, wires the lists, tabs
 * and buttons, and starts loadBrands(), whose data fills the brand list through
 * showPriorityList(). showModelList(position) takes a brand row: for types 2 and 6 it splits that
 * brand's models into a model list and a remote-model list and opens the test tab, while other
 * types swap the brand rows for a sub-list. confirmSelection() posts the chosen brand and model to
 * messageHandler.
 */
package com.brametra.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.mobile.device.BrandInfoManager;
import com.brametra.mobile.model.BrandFileInfo;
import com.brametra.mobile.model.BrandInfo;
import com.brametra.mobile.model.BrandModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvarex.env.app.log.AppLogger;
import app.regions.BrandLabel;
import app.regions.BrandName;
import app.regions.LightDevices;
import app.regions.ThermometerList;
import app.regions.ProvinceNames;
import app.regions.RegionChannels;

/**
 * Two-step popup: pick a brand, then a model. deviceSelection.deviceType holds the device type: 2
 * (TV) and 6 (air conditioner) load brands and models asynchronously and have a test tab; 1, 4 and
 * 5 use fixed lists. confirmSelection() acts only when deviceSelection.page is 2.
 */
@SuppressLint("InflateParams")
public class BrandModelDialog
{
	/**
	 * Tag passed to every AppLogger call in this class.
	 */
	private final String logTag = "MyDialog";

	private Context context;
	private Button okButton;
	private Button backButton;
	private View dialogView;
	/**
	 * Package-visible because BrandLoadListener swaps it with brandProgressLayout when brands
	 * finish loading.
	 */
	LinearLayout listContentLayout;
	LinearLayout testContentLayout;
	TextView currModelText;

	/** 空数据 **/
	private LinearLayout notDataLayout;
	/** 进度 **/
	RelativeLayout brandProgressLayout;

	/** 进度 **/
	RelativeLayout progressLayout;
	/** 重新加载 **/
	RelativeLayout reloadLayout;
	/** 品牌列表 **/
	private ListView priorityListView = null;
	/** 型号列表 **/
	private ListView modelListView;
	/** 遥控器型号列表 **/
	private ListView remoteModelListView;

	/**
	 * The back and OK listeners dismiss this popup and set it to null, so it must not be used
	 * after either has closed the dialog.
	 */
	PopupWindow popupWindow;
	AppRuntime appRuntime;

	private LinearLayout brandLayout;
	private LinearLayout tabLayout;
	private FrameLayout contentLayout;
	private TextView modelTabText, remoteModelTabText;

	private TextView testTabText;
	private LinearLayout preFileLayout;
	private LinearLayout nextFileLayout;
	private LinearLayout testLayout;

	TextView titleText;
	RangeHolder brandSelection = new RangeHolder(this);
	/**
	 * deviceType picks the data sources and tab layout; page is 1 on the brand list, is set back
	 * to 1 by the back button, and confirmSelection acts only when it is 2.
	 */
	CounterConfig deviceSelection = new CounterConfig(this);
	/**
	 * Index into tvBrandNames or acBrandNames that confirmSelection reads as the chosen brand; an
	 * index past the array end leaves the brand empty.
	 */
	int selectedIndex = 0;
	/**
	 * Active tab as stored by selectTab or showModelTabs: 1 model list, 2 remote-model list, 3
	 * both lists plus test, 4 test pane; -1 before the first call, and the back button sets it to
	 * 0.
	 */
	int currentTab = -1;

	/**
	 * Model files for the test tab; formatModelTitle, initTestButtons and tab-4 confirmation call
	 * size() or get() on it, so it must be set before any of them run.
	 */
	List<BrandFileInfo> brandFileInfos;

	int initialTab;
	String initialModel;

	/**
	 * 构造.
	 * 
	 * @param context
	 */
	public BrandModelDialog(Context context, int type, Handler messageHandler, int defaultTab, String defaultModel)
	{
		this.context = context;
		this.appRuntime = AppRuntime.getInstance();
		this.messageHandler = messageHandler;
		this.deviceSelection.deviceType = type;
		this.deviceSelection.page = 1;
		this.brandSelection.brandIndex = 0;
		this.brandSelection.modelIndex = 1;
		this.initialTab = defaultTab;
		this.initialModel = defaultModel;
		// Must come last because show() reads the type set above. The handler and listener fields
		// already exist, since field initializers run before this body.
		show();
	}

	/**
	 * Switches the visible pane and paints its label with model_tab_bg while graying the other
	 * two; values other than 1, 2 and 4 change no view but are still stored in currentTab.
	 */
	void selectTab(int tab)
	{
		int gray = Color.parseColor("#C1C1C1");
		int bg = appRuntime.appContext.getResources().getColor(R.color.model_tab_bg);
		if (tab == 1)
		{
			modelListView.setVisibility(View.VISIBLE);
			remoteModelListView.setVisibility(View.GONE);
			testLayout.setVisibility(View.GONE);
			modelTabText.setBackgroundColor(bg);
			remoteModelTabText.setBackgroundColor(gray);
			testTabText.setBackgroundColor(gray);
		}
		else if (tab == 2)
		{
			modelListView.setVisibility(View.GONE);
			remoteModelListView.setVisibility(View.VISIBLE);
			testLayout.setVisibility(View.GONE);
			modelTabText.setBackgroundColor(gray);
			remoteModelTabText.setBackgroundColor(bg);
			testTabText.setBackgroundColor(gray);
		}
		else if (tab == 4)
		{
			modelListView.setVisibility(View.GONE);
			remoteModelListView.setVisibility(View.GONE);
			testLayout.setVisibility(View.VISIBLE);
			modelTabText.setBackgroundColor(gray);
			remoteModelTabText.setBackgroundColor(gray);
			testTabText.setBackgroundColor(bg);
			// Every switch to the test tab starts a fresh file-list query for currentBrand, so
			// repeated taps query again.
			requestModelList();
		}
		this.currentTab = tab;
	}

	void setContentVisible(boolean b)
	{
		// Before show() has found these views the call does nothing.
		if ((tabLayout == null) || (contentLayout == null))
			return;
		if (b)
		{
			tabLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			tabLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
		}
	}

	private void loadBrands()
	{
		brandProgressLayout.setVisibility(View.VISIBLE);
		listContentLayout.setVisibility(View.GONE);

		// For types 2 and 6 this listener later hides the spinner and calls showPriorityList when
		// the brand data arrives.
		BrandLoadListener callback = new BrandLoadListener(this);
		if (deviceSelection.deviceType == 2)
		{
			// 加载电视品牌数据
			BrandInfoBiz.loadTvBrandInfo(callback);
		}
		else if (deviceSelection.deviceType == 6)
		{
			// 加载空调品牌数据
			BrandInfoBiz.loadAcBrandInfo(callback);
		}
		else
		{
			// Other types use the fixed lists, so the spinner is removed at once and the list shown.
			brandProgressLayout.setVisibility(View.GONE);
			listContentLayout.setVisibility(View.VISIBLE);
			showPriorityList();
		}
	}

	/**
	 * Chooses which tab labels and panes exist for a brand: 1 model list only, 2 remote-model list
	 * only, 3 both lists and the test pane, 4 the test pane only. Cases 1 and 2 leave the test
	 * label's visibility as it was; in cases 3 and 4 updateTestLayout hides the test label and
	 * pane again unless the type is 2 or 6.
	 */
	private void showModelTabs(int index)
	{
		int gray = Color.parseColor("#C1C1C1");
		int bg = AppRuntime.getInstance().appContext.getResources().getColor(R.color.model_tab_bg);
		if (index == 1)
		{
			modelTabText.setVisibility(View.VISIBLE);
			modelTabText.setBackgroundColor(bg);
			modelListView.setVisibility(View.VISIBLE);
			remoteModelTabText.setVisibility(View.GONE);
			remoteModelTabText.setBackgroundColor(gray);
			remoteModelListView.setVisibility(View.GONE);
		}
		else if (index == 2)
		{
			modelTabText.setVisibility(View.GONE);
			modelTabText.setBackgroundColor(gray);
			modelListView.setVisibility(View.GONE);
			remoteModelTabText.setVisibility(View.VISIBLE);
			remoteModelTabText.setBackgroundColor(bg);
			remoteModelListView.setVisibility(View.VISIBLE);
		}
		else if (index == 3)
		{
			modelTabText.setVisibility(View.VISIBLE);
			modelTabText.setBackgroundColor(bg);
			modelListView.setVisibility(View.VISIBLE);
			remoteModelTabText.setVisibility(View.VISIBLE);
			remoteModelTabText.setBackgroundColor(gray);
			remoteModelListView.setVisibility(View.VISIBLE);
			testTabText.setVisibility(View.VISIBLE);
			testTabText.setBackgroundColor(gray);
			testLayout.setVisibility(View.VISIBLE);
			updateTestLayout();
		}
		else if (index == 4)
		{
			modelTabText.setVisibility(View.GONE);
			modelTabText.setBackgroundColor(bg);
			modelListView.setVisibility(View.GONE);
			remoteModelTabText.setVisibility(View.GONE);
			remoteModelTabText.setBackgroundColor(gray);
			remoteModelListView.setVisibility(View.GONE);
			testTabText.setVisibility(View.VISIBLE);
			testTabText.setBackgroundColor(gray);
			testLayout.setVisibility(View.VISIBLE);
			updateTestLayout();
		}
		// currentTab takes the layout code, so case 3 stores 3 until a later selectTab replaces
		// it.
		this.currentTab = index;
	}

	void setBrandLayoutVisible(boolean b)
	{
		if (brandLayout != null)
		{
			if (b)
				brandLayout.setVisibility(View.VISIBLE);
			else
				brandLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * One-based counter text for the test tab: index 0 of 5 files gives 型号 1 / 5, and an empty
	 * list gives 型号 0 / 0.
	 */
	String formatModelTitle(int currentIndex)
	{
		String result;
		if (brandFileInfos.size() == 0)
			result = "型号 0 / 0";
		else
			result = "型号 " + (currentIndex + 1) + " / " + brandFileInfos.size();
		return result;
	}

	private void updateTestLayout()
	{
		// Only types 2 and 6 keep the test label and pane visible; every other type hides both.
		boolean bool = (deviceSelection.deviceType == 2)
				|| (deviceSelection.deviceType == 6);
		if (testTabText != null)
			testTabText.setVisibility(bool ? View.VISIBLE : View.GONE);
		if (testLayout != null)
			testLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
	}

	private void setModelListVisible(boolean b)
	{
		modelTabText.setVisibility(b ? View.VISIBLE : View.GONE);
		modelListView.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hides the test content behind the progress view and asks for the current brand's model files
	 * for this device type; the reply is delivered to listStateHandler, not returned here.
	 */
	private void requestModelList()
	{
		testContentLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		// 根据当前品牌查询型号文件列表
		AppLogger.info(logTag, "--->currBrand=" + currentBrand);
		BrandInfoBiz.qryIrFileListAsync(listStateHandler, currentBrand, deviceSelection.deviceType);
	}

	/**
	 * Brand key of the chosen brand, taken from BrandInfo.brand in showModelList; empty at start
	 * and again after the back button.
	 */
	String currentBrand = "";

	/**
	 * Builds list rows for one brand's models of a single rank: showModelsForBrand passes rank 1
	 * for the model list and rank 2 for the remote-model list. A null map, or a brand missing from
	 * the map, yields an empty list.
	 */
	public List<HashMap<String, Object>> buildModelItems(String brandName,
			Map<String, BrandInfo> modelMap, int rank)
	{
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		if (modelMap == null)
			return list;
		BrandInfo brandInfo = modelMap.get(brandName);
		if (brandInfo == null)
			return list;

		BrandInfoManager.getInstance().sortModels(brandInfo.modelList, 2);
		List<BrandModel> knownModels = BrandInfoManager.filterKnownModels(brandInfo.modelList);
		// Only models kept by filterKnownModels are considered; null entries and models of another
		// rank are skipped.
		for (BrandModel model : knownModels)
		{
			if ((model != null) && (model.modelRank == rank))
			{
				// Rows reuse the brand rows' keys, and img_auto_open is set to "1" or "0" from
				// canSupportOpenTv.
				HashMap<String, Object> element = new HashMap<String, Object>();
				element.put("list_priority_img", R.drawable.priority_important);
				element.put("list_priority_value", model.model);
				element.put("img_auto_open", model.canSupportOpenTv ? "1" : "0");
				list.add(element);
			}
		}
		return list;
	}

	/**
	 * Replaces the brand area with the tab area for one brand, fills each model list that has rows
	 * and hides the empty ones, then picks a tab layout from which lists are non-empty. Example: 3
	 * rank-1 models and 0 rank-2 models give layout 1; 0 and 0 give layout 4; rows in both give
	 * layout 3.
	 */
	private void showModelsForBrand(String brand, Map<String, BrandInfo> brandMap, int position)
	{
		List<HashMap<String, Object>> modelItems = new ArrayList<HashMap<String, Object>>();
		List<HashMap<String, Object>> remoteItems = new ArrayList<HashMap<String, Object>>();
		setBrandLayoutVisible(false);
		setContentVisible(true);
		modelItems = buildModelItems(brand, brandMap, 1);
		if (modelItems.size() > 0)
		{
			PriorityListAdapter adapter = new PriorityListAdapter(this, this.context, modelItems);
			this.modelListView.setAdapter(adapter);
			setModelListVisible(true);
		}
		else
		{
			setModelListVisible(false);
		}
		remoteItems = buildModelItems(brand, brandMap, 2);
		if (remoteItems.size() > 0)
		{
			PriorityListAdapter adapter = new PriorityListAdapter(this, this.context, remoteItems);
			this.remoteModelListView.setAdapter(adapter);
			setRemoteModelListVisible(true);
		}
		else
		{
			setRemoteModelListVisible(false);
		}
		// The test pane is hidden here; showModelTabs and selectTab(4) below decide whether it
		// comes back.
		if (this.testLayout != null)
		{
			this.testLayout.setVisibility(View.GONE);
		}
		if ((modelItems.size() > 0) && (remoteItems.size() == 0))
		{
			showModelTabs(1);
		}
		else if ((modelItems.size() == 0) && (remoteItems.size() > 0))
		{
			showModelTabs(2);
		}
		else if ((modelItems.size() == 0) && (remoteItems.size() == 0))
		{
			showModelTabs(4);
		}
		else
		{
			showModelTabs(3);
		}
		// Always ends on the test tab, which shows the test pane and starts requestModelList for
		// currentBrand, whatever layout was picked above.
		selectTab(4);
	}

	/**
	 * Receives the confirmed brand and model from confirmSelection; it is supplied by the
	 * constructor's caller.
	 */
	Handler messageHandler;
	/**
	 * These handlers and the click listeners below are field initializers, so they exist before
	 * the constructor calls show().
	 */
	Handler queryHandler = new ToastMessageHandler(this);
	/**
	 * Receives the reply to the asynchronous model-file query started in requestModelList.
	 */
	private Handler listStateHandler = new ListStateHandler(this);

	public void show()
	{
		this.dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_brand_list,
				null);
		// The popup is 300 dp wide, converted to pixels for this context; -2 is
		// ViewGroup.LayoutParams.WRAP_CONTENT, so its height follows the content.
		int width = AppRuntime.dipToPx(this.context, 300.0F);
		this.popupWindow = new PopupWindow(dialogView, width, -2, false);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		// With focus and the resize soft-input mode, a keyboard shown over the popup resizes it
		// instead of covering it.
		this.popupWindow.setFocusable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.brandLayout = ((LinearLayout) this.dialogView.findViewById(R.id.brand_layout));
		this.titleText = ((TextView) this.dialogView.findViewById(R.id.dlg_title));
		this.titleText.setText("请选择厂商");

		this.priorityListView = ((ListView) this.dialogView.findViewById(R.id.lv_brand));
		// The brand list and both model lists share one item-click listener; as a field
		// initializer it already exists when show() runs.
		this.priorityListView.setOnItemClickListener(itemClickListener);
		this.listContentLayout = ((LinearLayout) this.dialogView
				.findViewById(R.id.layout_lv_content));
		this.brandProgressLayout = ((RelativeLayout) this.dialogView
				.findViewById(R.id.layout_brand_progress));

		// 品牌型号tab栏
		this.tabLayout = ((LinearLayout) this.dialogView.findViewById(R.id.tab_layout));
		this.contentLayout = ((FrameLayout) this.dialogView.findViewById(R.id.content_layout));
		this.modelListView = ((ListView) this.dialogView.findViewById(R.id.model_lv));
		this.modelListView.setOnItemClickListener(itemClickListener);
		this.remoteModelListView = ((ListView) this.dialogView.findViewById(R.id.rc_model_lv));
		this.remoteModelListView.setOnItemClickListener(itemClickListener);
		this.modelTabText = ((TextView) this.dialogView.findViewById(R.id.model_txt));
		modelTabText.setOnClickListener(tabListener);
		// Only types 2 and 6 relabel the model tab; other types keep the layout's own text.
		if (deviceSelection.deviceType == 2)
			modelTabText.setText("选电视型号");
		else if (deviceSelection.deviceType == 6)
			modelTabText.setText("选空调型号");
		this.remoteModelTabText = ((TextView) this.dialogView.findViewById(R.id.rc_model_txt));
		remoteModelTabText.setOnClickListener(tabListener);
		this.testLayout = ((LinearLayout) this.dialogView.findViewById(R.id.layout_test));
		this.testContentLayout = ((LinearLayout) this.dialogView
				.findViewById(R.id.layout_test_content));
		this.testTabText = ((TextView) this.dialogView.findViewById(R.id.txt_test));
		testTabText.setOnClickListener(tabListener);
		this.progressLayout = ((RelativeLayout) this.dialogView.findViewById(R.id.progress));
		this.progressLayout.setVisibility(View.GONE);
		this.reloadLayout = ((RelativeLayout) this.dialogView.findViewById(R.id.reload_layout));
		this.reloadLayout.setVisibility(View.GONE);
		this.notDataLayout = ((LinearLayout) this.dialogView
				.findViewById(R.id.layout_not_data_brand));
		this.notDataLayout.setVisibility(View.GONE);

		// The order matters: the test-tab state, the visible brand area and the hidden tab area
		// are set before loadBrands, which fills the brand list at once for fixed-list types.
		updateTestLayout();
		setBrandLayoutVisible(true);
		setContentVisible(false);
		loadBrands();
		this.backButton = ((Button) this.dialogView.findViewById(R.id.SelectRemoteBack));
		this.backButton.setOnClickListener(backListener);
		this.okButton = ((Button) this.dialogView.findViewById(R.id.SelectRemoteOk));
		this.okButton.setOnClickListener(okListener);

		// 17 is Gravity.CENTER, so the popup opens centered with no offset.
		this.popupWindow.showAtLocation(this.dialogView, 17, 0, 0);
		this.popupWindow.showAsDropDown(this.dialogView);
	}

	private View.OnClickListener backListener = new BackClickListener(this);

	private View.OnClickListener okListener = new OkClickListener(this);

	private View.OnClickListener tabListener = new TabClickListener(this);

	/**
	 * Shows the no-data view when the list is empty, which also covers unknown types. Scrolls to
	 * brandSelection.brandIndex, which the constructor sets to 0.
	 */
	final void showPriorityList()
	{
		List<HashMap<String, Object>> list = buildPriorityList();
		if ((list != null) && (list.size() != 0))
		{
			listContentLayout.setVisibility(View.VISIBLE);
			notDataLayout.setVisibility(View.GONE);
			PriorityListAdapter adapter = new PriorityListAdapter(this, this.context, list);
			this.priorityListView.setAdapter(adapter);
			this.priorityListView.setSelection(this.brandSelection.brandIndex);
		}
		else
		{
			listContentLayout.setVisibility(View.GONE);
			notDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据品类获取品牌列表数据
	 * 
	 * @return List<HashMap<String, Object>>
	 */
	private List<HashMap<String, Object>> buildPriorityList()
	{
		// One row per brand name for the current type, each with the same priority icon and the
		// name under list_priority_value.
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		if (this.deviceSelection.deviceType == 2)
		{
			// When the manager's TV map is empty, the previous static tvBrandNames stays in use;
			// before any load that is the empty array, so the no-data view appears.
			if (!BrandInfoManager.getInstance().isBrandMapEmpty())
			{
				tvBrandNames = BrandInfoManager.getInstance().getBrandNames(
						BrandInfoManager.getInstance().getBrandMap().values(), 1);
			}
			for (int i = 0; i < tvBrandNames.length; i++)
			{
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("list_priority_img", R.drawable.priority_very_important);
				item.put("list_priority_value", tvBrandNames[i]);
				items.add(item);
			}
		}
		else if (this.deviceSelection.deviceType == 1)
		{
			// Type 1 lists ProvinceNames.PROVINCES, and showModelList later loads the channels for
			// the tapped row's position.
			for (int i = 0; i < ProvinceNames.PROVINCES.length; i++)
			{
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("list_priority_img", R.drawable.priority_very_important);
				item.put("list_priority_value", ProvinceNames.PROVINCES[i]);
				items.add(item);
			}
		}
		else if (this.deviceSelection.deviceType == 4)
		{
			for (int i = 0; i < BrandName.BRAND_NAME.length; i++)
			{
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("list_priority_img", R.drawable.priority_very_important);
				item.put("list_priority_value", BrandName.BRAND_NAME[i]);
				items.add(item);
			}
		}
		else if (this.deviceSelection.deviceType == 5)
		{
			for (int i = 0; i < BrandLabel.BRAND_LABEL.length; i++)
			{
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("list_priority_img", R.drawable.priority_very_important);
				item.put("list_priority_value", BrandLabel.BRAND_LABEL[i]);
				items.add(item);
			}
		}
		else if (this.deviceSelection.deviceType == 6)
		{
			// Air-conditioner names come from the manager's other brand map and follow the same
			// keep-previous rule as the TV branch.
			if (!BrandInfoManager.getInstance().isOtherBrandMapEmpty())
			{
				acBrandNames = BrandInfoManager.getInstance().getBrandNames(
						BrandInfoManager.getInstance().getOtherBrandMap().values(), 2);
			}
			for (int i = 0; i < acBrandNames.length; i++)
			{
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("list_priority_img", R.drawable.priority_very_important);
				item.put("list_priority_value", acBrandNames[i]);
				items.add(item);
			}
		}
		else
		{
			// Unknown types only log an error and return the empty list.
			AppLogger.error(logTag, "getPriorityList() unknown device type !!! ");
		}
		return items;
	}

	/**
	 * Posts the chosen brand and model to messageHandler, but only on page 2. The brand comes from
	 * selectedIndex, and currentTab decides where the model comes from.
	 */
	final void confirmSelection()
	{
		if (this.deviceSelection.page == 2)
		{
			String str1 = "";
			// An index beyond the array leaves the brand empty, and an empty brand later stops the
			// message from being sent.
			if ((this.deviceSelection.deviceType == 2)
					&& (this.selectedIndex < tvBrandNames.length))
			{
				str1 = tvBrandNames[this.selectedIndex];
			}
			else if ((this.deviceSelection.deviceType == 6)
					&& (this.selectedIndex < acBrandNames.length))
			{
				str1 = acBrandNames[this.selectedIndex];
			}
			String str2 = "";
			// Tabs 1 and 2 take the model from the first row of that list, not from a tapped row.
			if (this.currentTab == 1)
			{
				if ((this.modelListView != null) && (this.modelListView.getAdapter() != null)
						&& (this.modelListView.getAdapter().getCount() > 0))
				{
					HashMap<String, Object> firstItem = (HashMap<String, Object>) this.modelListView
							.getAdapter().getItem(0);
					str2 = (String) firstItem.get("list_priority_value");
				}
			}
			else if (this.currentTab == 2)
			{
				if ((this.remoteModelListView != null)
						&& (this.remoteModelListView.getAdapter() != null)
						&& (this.remoteModelListView.getAdapter().getCount() > 0))
				{
					HashMap<String, Object> firstItem = (HashMap<String, Object>) this.remoteModelListView
							.getAdapter().getItem(0);
					str2 = (String) firstItem.get("list_priority_value");
				}
			}
			else if (this.currentTab == 4)
			{
				// Tab 4 uses the file at currentModelIndex. A file with no model name falls back
				// to its rc_model, and a brand of 全部 is replaced by the file's Chinese brand.
				BrandFileInfo brandInfo = this.brandFileInfos.get(this.currentModelIndex);
				if (brandInfo == null)
				{
					AppLogger.error(logTag, "defaultSelectModel() 确定选择品牌型号，当前品牌文件对象为空");
					Toast.makeText(appRuntime.appContext, "获取当前测试的文件型号异常！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				str2 = brandInfo.getModel();
				if ((str2 == null) || (str2.equals("")))
					str2 = brandInfo.getRc_model();
				if ("全部".equals(str1))
					str1 = brandInfo.getCn_brand();
			}
			AppLogger.debug(logTag, "defaultSelectModel() 默认获取型号，品牌=" + str1 + ", 型号="
					+ str2);
			// Any other currentTab, such as 3 or -1, leaves the model empty and ends here with the
			// toast, and so does the placeholder 选择型号.
			if (TextUtils.isEmpty(str2) || ("选择型号".equals(str2)))
			{
				Toast.makeText(context, "请选择型号！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Example: type 2, selectedIndex 0 with tvBrandNames {"A"}, and tab 1 whose first row
			// is "X" sends what 1003 with dev_brand_cn_name A and dev_model X. An empty brand
			// sends nothing and shows no toast.
			if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)))
			{
				Message msg = new Message();
				msg.what = 1003;
				Bundle bundle = new Bundle();
				bundle.putString("dev_brand_cn_name", str1);
				bundle.putString("dev_model", str2);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Resets the test counter to the first file and, when files exist, wires the test buttons for
	 * the type: type 6 gets two buttons and hides the third, and type 2 gets three with their
	 * icons and labels. The previous and next file controls are wired for every type once files
	 * exist; with no files only the counter text is set.
	 */
	final void initTestButtons()
	{
		ImageView powerImage;
		TextView powerText;
		ImageView menuImage;
		TextView menuText;
		ImageView muteImage;
		TextView muteText;
		currentModelIndex = 0;
		currModelText = ((TextView) this.dialogView.findViewById(R.id.txt_curr_model));
		currModelText.setText(formatModelTitle(currentModelIndex));
		if (brandFileInfos.size() != 0)
		{
			if (deviceSelection.deviceType == 6)
			{
				this.dialogView.findViewById(R.id.iv_test_action1).setOnClickListener(
						new TestClickListener(this, "open"));
				this.dialogView.findViewById(R.id.iv_test_action2).setOnClickListener(
						new TestClickListener(this, "close"));
				this.dialogView.findViewById(R.id.ll_test_action3).setVisibility(View.GONE);
				TextView tip = (TextView) this.dialogView.findViewById(R.id.tv_tip);
				tip.setText(R.string.tip_model_test_ac);
			}
			else if (deviceSelection.deviceType == 2)
			{
				powerImage = (ImageView) this.dialogView.findViewById(R.id.iv_test_action1);
				powerImage.setOnClickListener(new TestClickListener(this, "power"));
				powerImage.setImageResource(R.drawable.ir_file_test_power);
				powerText = (TextView) this.dialogView.findViewById(R.id.tv_test_action1);
				powerText.setText("电源键");
				menuImage = (ImageView) this.dialogView.findViewById(R.id.iv_test_action2);
				menuImage.setOnClickListener(new TestClickListener(this, "menu"));
				menuImage.setImageResource(R.drawable.dev_volume_menu_selector);
				menuText = (TextView) this.dialogView.findViewById(R.id.tv_test_action2);
				menuText.setText("菜单键");
				this.dialogView.findViewById(R.id.ll_test_action3).setVisibility(View.VISIBLE);
				muteImage = (ImageView) this.dialogView.findViewById(R.id.iv_test_action3);
				muteImage.setOnClickListener(new TestClickListener(this, "mute"));
				muteImage.setImageResource(R.drawable.dev_volume_mute_selector);
				muteText = (TextView) this.dialogView.findViewById(R.id.tv_test_action3);
				muteText.setText("静音键");
				TextView tip = (TextView) this.dialogView.findViewById(R.id.tv_tip);
				tip.setText(R.string.tip_model_test_tv);
			}
			// Each call installs new listeners that replace any from an earlier call.
			this.preFileLayout = ((LinearLayout) this.dialogView
					.findViewById(R.id.layout_pre_file));
			this.preFileLayout.setOnClickListener(new PreviousClickListener(this));
			this.nextFileLayout = ((LinearLayout) this.dialogView
					.findViewById(R.id.layout_next_file));
			this.nextFileLayout.setOnClickListener(new NextClickListener(this));
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);

	/**
	 * Index into brandFileInfos for the file under test; initTestButtons and the back button reset
	 * it to 0.
	 */
	int currentModelIndex = 0;

	/**
	 * Handles the brand row at position. Types 2 and 6 look up the row's Chinese name to get the
	 * brand key and open the model tabs; types 1, 4 and 5 replace the brand list's rows with that
	 * entry's sub-list.
	 */
	void showModelList(int position)
	{
		AppLogger.debug(logTag,
				"displayModelList() 显示型号列表（根据品牌） mRemotes.Manufacture = " + this.brandSelection.brandIndex);
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		int deviceType = this.deviceSelection.deviceType;
		if (deviceType == 2)
		{
			// position indexes the static name array, so it must match the rows buildPriorityList
			// produced; if the lookup fails, currentBrand keeps its previous value.
			BrandInfo tv = BrandInfoBiz.getTvBrandByCnName(tvBrandNames[position]);
			if (tv != null)
			{
				this.currentBrand = tv.brand;
			}
			showModelsForBrand(currentBrand, BrandInfoManager.getInstance().getBrandMap(),
					position);
		}
		else if (deviceType == 6)
		{
			BrandInfo ac = BrandInfoBiz.getAcBrandByCnName(acBrandNames[position]);
			if (ac != null)
			{
				this.currentBrand = ac.brand;
			}
			showModelsForBrand(currentBrand, BrandInfoManager.getInstance().getOtherBrandMap(),
					position);
		}
		else
		{
			if (deviceType == 1)
			{
				items = RegionChannels.getChannelList(position);
			}
			else if (deviceType == 4)
			{
				items = LightDevices.getDeviceList(position);
			}
			else if (deviceType == 5)
			{
				items = ThermometerList.getSensorList(position);
			}
			else
			{
				// An unknown type logs an error and still installs an adapter over the empty list.
				AppLogger.error(logTag, "DisplayCodeList() unknown device type !!!");
			}
			PriorityListAdapter adapter = new PriorityListAdapter(this, this.context, items);
			this.priorityListView.setAdapter(adapter);
		}
	}

	private void setRemoteModelListVisible(boolean b)
	{
		remoteModelTabText.setVisibility(b ? View.VISIBLE : View.GONE);
		remoteModelListView.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	/**
	 * Static, so every dialog instance shares the last loaded names; both start empty,
	 * buildPriorityList refreshes them from BrandInfoManager, and confirmSelection and
	 * showModelList index into them.
	 */
	public static String[] tvBrandNames = new String[0];
	public static String[] acBrandNames = new String[0];
}
