/*
 * Fragment and static helpers for configuring the keys of a superkey device. RelatedKeyAdapter
 * lists one row per key. A tap on an unlinked key opens a popup of candidate devices and scenes,
 * and a linked key offers edit or delete. Picking an item sets the relation through
 * ServiceSelectListener with a RefreshResultHandler, deleting sends delRelation with an
 * ActionResultHandler, and each handler hides the progress layout. newInstance must set the static
 * device before the view is created, because the adapter and listeners read it.
 */
package com.brametra.mobile.ui.device;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.DependentDevice;
import com.brametra.mobile.ui.OnOptionSelectedListener;
import com.brametra.mobile.ui.OptionSelectDialog;
import com.brametra.mobile.view.DeviceRelationPopup;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.util.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ConfigureSuperkeyFragment
 * Description:超级按键配置界面
 */
public final class ConfigureSuperkeyFragment extends Fragment {
	/**
	 * Static: newInstance sets it, RelatedKeyAdapter and the item listeners read it, and a later
	 * newInstance replaces it for every instance.
	 */
	static DumbDev device;
	static String tag = "ConfigureSuperkeyFragment";	
	
	Context context;
	RelativeLayout progressLayout;
	
	public static Fragment newInstance(DumbDev dev){
		ConfigureSuperkeyFragment fragment = new ConfigureSuperkeyFragment();
		ConfigureSuperkeyFragment.device = dev;
		return fragment;	
	}
	
	/**
	 * The play-mode dialog opens only for a TV (ctl_type 电视 or dev_type TV), dev_type 27 or a
	 * speaker; for any other mDev2 nothing opens. playMode is 1 for a TV and 2 otherwise, so a
	 * speaker gives 2.
	 */
	public static void startConfigure(Context context, DumbDev mDevice, int index, String mStyle, DumbDev mDev2, RelativeLayout mlayout) {
		ConfigResultHandler handler = new ConfigResultHandler(context.getMainLooper(), mlayout, context);
		if (mDev2.ctl_type.equals("电视") || mDev2.dev_type == WiseDevType.TV || mDev2.dev_type == 27 ||
				mDev2.dev_type == WiseDevType.SPEAKER){
			int playMode = mDev2.dev_type == WiseDevType.TV || mDev2.ctl_type.equals("电视") ? 1 : 2;
			new SuperkeyNameDialog(context,mStyle,playMode,mlayout, mDevice, index, mDev2, handler).show();
		}
	}
	
	/**
	 * 按下超级按键响应
	 * @param context
	 * @param dev 超级按键的DumpDev实体对象
	 * @param code 超级按键的逻辑索引
	 * @param bRelated 是否已经配置好关联关系
	 */
	public static void showItemActions(Context context,DumbDev dev,int code, boolean bRelated, RelativeLayout layout) {
		if (!bRelated){
			showServicePicker(context,dev, code, layout);
		} else {
			final OnOptionSelectedListener optionSelectListener = new EditDeleteCallback(context,dev, code, layout);
			OptionSelectDialog dialog = new OptionSelectDialog(context, optionSelectListener, "编辑", "删除");
			dialog.setCheckable(false);
			dialog.show();
		}
	}

	/**
	 * Returns true at the first dependent device that is an air conditioner (ctl_type 空调), or has
	 * ctl_type 99 with an air conditioner at the same address. Ids with no known device are
	 * skipped, and an empty list gives false.
	 */
	private static boolean hasAirConditionDependency(BaseService srv) {
		Iterator<DependentDevice> iterator = srv.depend_dev_list.iterator();

		while (iterator.hasNext()) {
			DependentDevice dependentDevice = iterator.next();
			DumbDev dumbDev = DumpDevManager.getDeviceById(dependentDevice.dev_id);

			if (dumbDev == null) {
				continue;
			}

			if (dumbDev.ctl_type.equals("空调")) {
				return true;
			}

			if (dumbDev.ctl_type.equals("99") && DumpDevManager.hasSameAddrAirConditioner(dumbDev)) {
				return true;
			}
		}

		return false;
	}	
	
	/**
	 * Keeps dumb devices of the listed types or those DeviceManager counts as TV or AC. Wise
	 * devices of type 27, speaker or TV are copied into new DumbDev objects so one list can hold
	 * both kinds.
	 */
	private static List<DumbDev> loadCandidateDevices() {
		List<DumbDev> list = new ArrayList<DumbDev>();
		Iterator iter = DeviceManager.getDumpDeviceList().iterator();
		DumbDev dev;
		while(iter.hasNext()){
			dev = (DumbDev)iter.next();
			if (dev.dev_type == 21 || dev.dev_type == 24 ||
					dev.dev_type == 26 || dev.dev_type == 38 ||
					dev.dev_type == 39 || dev.dev_type == 9){
				list.add(dev);
			} 
			else if (DeviceManager.isTvOrAcType(dev.dev_type, dev.ctl_type)){
				list.add(dev);
			} 
		}

		iter = WiseDevMgr.getDevices().iterator();
		WiseDev wiseDev;
		while(iter.hasNext()){
			wiseDev = (WiseDev)iter.next();			
			if (wiseDev.dev_type == 27 || wiseDev.dev_type == WiseDevType.SPEAKER || wiseDev.dev_type == WiseDevType.TV) {
				dev = new DumbDev();
				dev.dev_id_str = wiseDev.dev_id;
				dev.addr_str = wiseDev.addr_str;
				dev.dev_locate = wiseDev.dev_locate;
				dev.dev_type = wiseDev.dev_type;
				dev.dev_name = wiseDev.dev_name;
				dev.b_available = wiseDev.b_available;
				list.add(dev);
			}			
		}
		return list;
	}	
	
	/**
	 * Types 45 and 50 get only manual scenes, type 29 gets only the gesture fragment's selectable
	 * devices, and any other type gets both candidate devices and scene services. The unused list
	 * is passed as null.
	 */
	static void showServicePicker(Context context, DumbDev dev, int index, RelativeLayout layout) {
		List<BaseService> _devices = null;
		List<DumbDev> devices;
		RefreshResultHandler handler = new RefreshResultHandler(context.getMainLooper(), layout, context);		
		if ((dev.dev_type == 45) || (dev.dev_type == 50)){
			_devices = loadManualScenes();
			devices = null;
		}else if (dev.dev_type == 29){
			devices = ConfigureGestureFragment.getSelectableDevices();
			_devices = null;
		}else{		
			devices = loadCandidateDevices();
			_devices = loadSceneServices();
		}		
		new DeviceRelationPopup(context, devices, 1, _devices, 2, new ServiceSelectListener(layout, dev,index, handler, context));
	}

	/**
	 * Keeps scene_type 1 and 9, and scene_type 3 only when hasAirConditionDependency finds an air
	 * conditioner.
	 */
	private static List<BaseService> loadSceneServices() {
		List<BaseService> list = new ArrayList<BaseService>();
		
		Iterator iter =  AppRuntime.getInstance().services.iterator();
		BaseService srv;
		while(iter.hasNext()){
			srv = (BaseService)iter.next();
			if ((srv.scene_type == 1) 
					|| ((srv.scene_type == 3) && (hasAirConditionDependency(srv))) 
					|| (srv.scene_type == 9))
				list.add(srv);	
		}
		return list;
	}
	
	/**
	 * Removes the relation on the given channel. An offline user gets a toast and nothing is sent;
	 * otherwise the layout is shown (0 is View.VISIBLE) until ActionResultHandler hides it.
	 */
	static void sendControl(Context context,DumbDev dev,int code, RelativeLayout layout) {
		if (!UserSession.isOnline())
		{
			Toast.makeText(context, "用户离线，不可执行操作", 0).show();
		}
		else
		{
			layout.setVisibility(0);
			RelationDevMgr.delRelation(dev, code, new ActionResultHandler(context.getMainLooper(), layout, context));
		}
	}
	
	/**
	 * Keeps only scene_type 1 services, a subset of what loadSceneServices returns.
	 */
	private static List<BaseService> loadManualScenes() {
		List<BaseService> list = new ArrayList<BaseService>();
		
		Iterator iter =  AppRuntime.getInstance().services.iterator();
		BaseService srv;
		while(iter.hasNext()){
			srv = (BaseService)iter.next();
			if (srv.scene_type == 1){
				list.add(srv);	
			}
		}
		return list;
	}
	
	@SuppressLint("ViewHolder")	
	public void adjustListHeight(ListView listviewMain,int size){
		 ListAdapter listAdapter = listviewMain.getAdapter();
		 if(listAdapter != null){
			 int itemCount = listAdapter.getCount();
			 int totalHeight = 0;

			 int rawHeight = AppRuntime.dipToPx(context, size);
			 for(int i = 0; i < itemCount; i++) {
				 totalHeight += rawHeight;
			 }

			 ViewGroup.LayoutParams layoutParams = listviewMain.getLayoutParams();
			 layoutParams.height = totalHeight;
			 listviewMain.setLayoutParams(layoutParams);
		 }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View contentView = inflater.inflate(R.layout.configure_superkey_fragment, container, false);
		progressLayout = (RelativeLayout)contentView.findViewById(R.id.progress);
		ViewUtil.setVisibilityIfChanged(progressLayout, View.GONE);
		// Must come before the adapter is built, since its constructor reads fragment.context to
		// get the inflater.
		context = getActivity();
		ListView listDeviceMain = (ListView) contentView.findViewById(R.id.lv_superkey_related);
		RelatedKeyAdapter adapter =  new RelatedKeyAdapter(this);
		listDeviceMain.setAdapter(adapter);
		adjustListHeight(listDeviceMain,50);
		return contentView;
	}
}
