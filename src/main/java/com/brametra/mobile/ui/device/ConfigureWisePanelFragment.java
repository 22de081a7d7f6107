/*
 * Screen that configures a two-channel wise panel: it shows both switch states and key names,
 * sends on/off and status commands, and lets each key be renamed or bound to a device or scene.
 * Name queries and saves run on worker threads and post their results back through handler, while
 * helper classes in this package read and change the switch flags, views and the static device.
 * The static helpers build relation dialogs from a context and progress layout alone and report
 * through their own main-looper handlers. registerRefreshReceiver in onCreateView pairs with
 * unregisterRefreshReceiver in onDestroyView.
 */
package com.brametra.mobile.ui.device;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.DependentDevice;
import com.brametra.mobile.ui.OptionSelectDialog;
import com.brametra.mobile.view.DeviceRelationPopup;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能面板配置页面
 */
public final class ConfigureWisePanelFragment extends Fragment {
	/**
	 * Static, so every instance and the static helpers share the last device passed to
	 * newInstance; it must be set before onCreateView runs.
	 */
	static DumbDev device;
	RelativeLayout progressLayout;
	/**
	 * Cached on/off state of switch one, read by PanelClickListener to choose the toggle command;
	 * starts off.
	 */
	boolean switch1On = false;
	boolean switch2On = false;
	Context context;
	private ImageView switchButton1;
	private ImageView switchButton2;
	private TextView channelName1View;
	private TextView channelName2View;
	private DataRefreshReceiver refreshReceiver;
	RelatedListAdapter adapter;

	/**
	 * Handler(Callback) binds to the looper of the thread constructing the fragment; worker tasks
	 * post their result runnables here.
	 */
	Handler handler = new Handler(new PanelMessageCallback(this));

	private View.OnClickListener clickListener = new PanelClickListener(this);

	/**
	 * 传入设备
	 */
	public static Fragment newInstance(DumbDev dev) {
		// Assigning the static field also changes the device seen by any existing instance.
		ConfigureWisePanelFragment fragment = new ConfigureWisePanelFragment();
		device = dev;
		return fragment;
	}

	void showRenameDialog(int channelIndex) {
		// Prefilled with the channel's current name; input is limited to 10 characters.
		InputDialog dialog = new InputDialog(context, "修改触摸按键名称",
				device.getChannelName(channelIndex), new ChannelRenameCallback(
						this, channelIndex));
		dialog.setMaxLength(10);
		dialog.show();
	}

	/** 修改接口通道名称，更新服务器数据 */
	void sendChannelName(int channelIndex, String newName) {
		// The overlay is shown before the thread starts and hidden again by
		// SaveChannelNameResultTask.
		ViewUtil.setVisibilityIfChanged(progressLayout, View.VISIBLE);
		ThreadUtil.runInThread(new SaveChannelNameTask(this, channelIndex,
				newName));
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param curDev
	 *            当前设备
	 * @param mode
	 *            触摸通道，1-switch_1，2-switch_2
	 * @param title
	 *            标题
	 * @param dev
	 *            控制设备
	 * @param layout
	 *            进度条
	 */
	public static void showControlDialog(Context context, DumbDev curDev,
			int mode, String title, DumbDev dev, RelativeLayout layout) {
		ConfigResultHandler2 handler = new ConfigResultHandler2(context
				.getMainLooper(), layout, context);

		// Only TV-like devices and types 27 or SPEAKER get a dialog; any other device returns
		// without showing anything.
		if (dev.ctl_type.equals("电视") || dev.dev_type == WiseDevType.TV
				|| dev.dev_type == 27 || dev.dev_type == WiseDevType.SPEAKER) {
			int type = 1;

			// Type 1 is chosen for TVs and type 2 for the other accepted devices, e.g. a SPEAKER
			// device gets type 2.
			if (dev.ctl_type.equals("电视") || dev.dev_type == WiseDevType.TV) {
				type = 1;

			} else {
				type = 2;
			}

			new ControlDialog(context, title, type, layout, curDev, mode, dev,
					handler).show();
		}
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param dev
	 *            当前设备
	 * @param mode
	 *            触摸通道， 1-switch_1，2-switch_2
	 * @param editable
	 *            是否显示编辑和删除
	 * @param layout
	 *            进度条
	 */
	public static void showEditOrDeleteDialog(Context context, DumbDev dev,
			int mode, boolean editable, RelativeLayout layout) {
		// With editable false the edit/delete choice is skipped and the device picker opens
		// directly.
		if (!editable) {
			showDevicePicker(context, dev, mode, layout);
			return;
		}
		OptionSelectDialog dialog = new OptionSelectDialog(context,
				new EditDeleteCallback2(context, dev, mode, layout), "编辑",
				"删除");
		dialog.setCheckable(false);
		dialog.show();
	}

	private static boolean hasAirConditionerDependency(BaseService scene) {
		boolean isAir = false;
		// Stops at the first dependent device that is an air conditioner, or a "99" device sharing
		// an address with one; unknown ids are skipped, and an empty list yields false.
		for (DependentDevice depended : scene.depend_dev_list) {
			DumbDev dev = DumpDevManager.getDeviceById(depended.dev_id);
			if (dev == null) {
				continue;
			}

			if (dev.ctl_type.equals("空调")) {
				isAir = true;
				break;
			} else if (dev.ctl_type.equals("99")
					&& DumpDevManager.hasSameAddrAirConditioner(dev)) {
				isAir = true;
				break;
			}
		}
		return isAir;
	}

	final void refreshChannelNames() {
		// Copies both names from DeviceManager's record into the static device and the two labels;
		// the label views must already be bound.
		DumbDev devCopy = DeviceManager.findDeviceById(device.dev_id);
		device.setChannelName(1, devCopy.getChannelName(1));
		device.setChannelName(2, devCopy.getChannelName(2));
		channelName1View.setText(devCopy.getChannelName(1));
		channelName2View.setText(devCopy.getChannelName(2));
	}

	final void refreshSwitchImages() {
		// The images follow the cached flags only; nothing is sent to the device here.
		if (switch1On) {
			switchButton1.setBackgroundResource(R.drawable.img_switch_reverse_on);
		} else {
			switchButton1
					.setBackgroundResource(R.drawable.img_switch_reverse_off);
		}
		if (switch2On) {
			switchButton2.setBackgroundResource(R.drawable.img_switch_reverse_on);
		} else {
			switchButton2
					.setBackgroundResource(R.drawable.img_switch_reverse_off);
		}
	}

	/**
	 * 弹出选择设备窗口，给某一触摸按键设置关联
	 * 
	 * @param mode2
	 *            触摸按键，1-对应按键一，2-对应按键二
	 */
	static void showDevicePicker(Context context,DumbDev dev,int mode2,RelativeLayout layout) {

		List<DumbDev> devices = null;
		List<BaseService> scenes = null;
		
		// Types 45 and 50 offer only type-1 scenes, type 29 only the gesture screen's devices, and
		// all others both devices and scene services; the list not filled stays null.
		if(dev.dev_type == 45||dev.dev_type ==50){
			scenes=collectNormalScenes();
		}else if(dev.dev_type==29){
			devices= ConfigureGestureFragment.getSelectableDevices();
			
		}else {
			devices=collectDevices();
			scenes=collectSceneServices();
		}
		
		// Results go to ControlRefreshHandler, which also broadcasts a data refresh on success.
		Handler handler=new ControlRefreshHandler(context.getMainLooper(),layout,context);
		
		new DeviceRelationPopup(context, devices,
				1, scenes,
				2,
				new SceneSelectCallback(layout,dev,mode2,handler,context));

	}

	/** 查询设备上两个按键的名称 */
	final void queryChannelNames() {

		// The query runs off the UI thread; QueryChannelNamesResultTask shows its result through
		// handler.
		ThreadUtil.runInThread(new QueryChannelNamesTask(this));

	}
	static void controlDevice(Context context,DumbDev dev,int channelIndex,RelativeLayout layout){
		// When offline the method returns before the overlay is shown, so nothing has to be
		// hidden.
		if (!UserSession.isOnline()) {
			Toast.makeText(context, "用户离线，不可执行操作", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		layout.setVisibility(View.VISIBLE);
		
		// Removes this channel's relation; ControlResultHandler hides the overlay when the reply
		// arrives.
		RelationDevMgr.delRelation(dev, channelIndex,
				new ControlResultHandler(context.getMainLooper(), layout, context));
	}

	private void queryDeviceStatus() {
		BizRet result = new BizRet();
		result.m_biz_code = -1;
		// 发送查询指令
		new CommandSender(new WisePanelQueryCallback(this, device))
				.sendCommand("general", "query", "", device.addr_str, device.dev_id + "",
						device.product_code);

		ViewUtil.setVisibilityIfChanged(progressLayout, View.VISIBLE);
	}

	private void registerRefreshReceiver() {
		// The null check prevents a second registration; unregistering clears the field so a later
		// onCreateView can register again.
		if (refreshReceiver == null) {
			refreshReceiver = new DataRefreshReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.brametra.data.refresh");
			this.context.registerReceiver(refreshReceiver, filter);
		}
	}

	private void unregisterRefreshReceiver() {
		if (refreshReceiver != null) {
			this.context.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	/** 可选的设备 */
	private static List<DumbDev> collectDevices() {
		List<DumbDev> deviceList = new ArrayList<DumbDev>();
		List<DumbDev> dumpDevices = DeviceManager.getDumpDeviceList();
		// Dumb devices of the listed types or of TV/air-conditioner kind come first, followed by
		// the converted wise devices.
		for (DumbDev dev : dumpDevices) {
			if (dev.dev_type == 21
					|| dev.dev_type == 24
					|| dev.dev_type == 26
					|| dev.dev_type == 38
					|| dev.dev_type == 39
					|| dev.dev_type == 9) {
				deviceList.add(dev);
			} else if (DeviceManager.isTvOrAcType(dev.dev_type,
					dev.ctl_type)) {
				deviceList.add(dev);
			}
		}

		List<WiseDev> wiseDevices = WiseDevMgr.getDevices();
		for (WiseDev w : wiseDevices) {
			if (w.dev_type == 27
					|| w.dev_type == WiseDevType.SPEAKER
					|| w.dev_type == WiseDevType.TV) {
				// Wise TVs, speakers and type 27 are wrapped in a new DumbDev copying id into
				// dev_id_str, address, location, type, name and availability, so the popup gets
				// one list type.
				DumbDev d = new DumbDev();
				d.dev_id_str = w.dev_id;
				d.addr_str = w.addr_str;
				d.dev_locate = w.dev_locate;
				d.dev_type = w.dev_type;
				d.dev_name = w.dev_name;
				d.b_available = w.b_available;
				deviceList.add(d);
			}
		}
		return deviceList;
	}

	/** 可选的服务，类型3的服务需依赖空调 */
	private static List<BaseService> collectSceneServices() {
		List<BaseService> serviceList = new ArrayList<BaseService>();
		List<BaseService> originList = AppRuntime.getInstance().services;

		for (BaseService s : originList) {
			boolean isValid = false;
			// Types 1 and 9 are always offered, type 3 only with an air-conditioner dependency,
			// and other types never.
			if (s.scene_type == 1) {
				isValid = true;
			} else if (s.scene_type == 3) {
				if (hasAirConditionerDependency(s)) {
					isValid = true;
				}
			} else if (s.scene_type == 9) {
				isValid = true;
			}

			if (isValid) {
				serviceList.add(s);
			}
		}
		return serviceList;
	}

	/** 可选的场景，仅包括类型为1的场景 */
	private static List<BaseService> collectNormalScenes() {
		List<BaseService> serviceList = new ArrayList<BaseService>();
		List<BaseService> originList = AppRuntime.getInstance().services;

		for (BaseService s : originList) {
			// Keeps source order; only scene_type 1 passes.
			if (s.scene_type == 1) {
				serviceList.add(s);
			}
		}
		return serviceList;
	}
	 @SuppressLint("ViewHolder")
		public void setListHeight(ListView lv,int fuLength){
			 ListAdapter adapter= lv.getAdapter();  
			 // Without an adapter there is no row count, so the current height is kept.
			 if (adapter == null) {
				 return;
			 }
			 //总高度  
			 int h=0;  
			 // Height is the item count times one row of fuLength dp, e.g. 4 rows at 50 dp give
			 // four times the pixel value of 50 dp; all rows are taken as equal height.
			 int singleLength=AppRuntime.dipToPx(context, fuLength);
			 int itemCellHeight=singleLength; //根据实际item高度去算
			 
			 int len = adapter.getCount();
			 
			 for(int i=0;i<len;i += 1){  
				 //item高
				 h+= itemCellHeight;  
			 }  
			 ViewGroup.LayoutParams params = lv.getLayoutParams();  
			 params.height=h;  
			 lv.setLayoutParams(params);  
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.configure_wise_panel_fragment,
				container, false);

		progressLayout = (RelativeLayout) view.findViewById(R.id.progress);
		// Hidden first so the overlay appears only while a request runs.
		ViewUtil.setVisibilityIfChanged(progressLayout, View.GONE);

		// Context must be set before setListHeight and registerRefreshReceiver, which both use it.
		this.context = this.getActivity();
		switchButton1 = (ImageView) view.findViewById(R.id.btn_reverse_switch1);
		switchButton2 = (ImageView) view.findViewById(R.id.btn_reverse_switch2);
		switchButton1.setOnClickListener(clickListener);
		switchButton2.setOnClickListener(clickListener);

		channelName1View = (TextView) view.findViewById(R.id.tv_channel_1_name);
		channelName1View.setOnClickListener(clickListener);

		channelName2View = (TextView) view.findViewById(R.id.tv_channel_2_name);
		channelName2View.setOnClickListener(clickListener);
		// Needs the two name views found just above.
		this.refreshChannelNames();
		
		ListView lv=(ListView)view.findViewById(R.id.lv_superkey_related);
		
		
		adapter=new RelatedListAdapter(this);
		lv.setAdapter(adapter);
		// The adapter must be set first, or setListHeight returns without sizing the list.
		setListHeight(lv,50);
	
		registerRefreshReceiver();
		queryDeviceStatus();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the registration in onCreateView so the receiver does not outlive the view.
		unregisterRefreshReceiver();
	}
}
