/*
 * Configures the devices related to a distance sensor. The add button collects the home's devices
 * of type 27, TV or speaker and opens a DeviceRelationPopup. Its selection goes to
 * DeviceSelectCallback together with a DistanceSensorHandler on the main looper. A removal goes
 * through a confirmation dialog that carries a type, and buildConfigJson turns such a type into a
 * JSON settings string. The sensor device sits in a static field set by newInstance and is shared
 * by all instances.
 */
package com.brametra.mobile.ui.device;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.view.DeviceRelationPopup;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;

/**
* <p><b>描述:</b>距离感应器关联设置Fragment</p>
*/
public final class DistanceSensorConfigureFragment extends Fragment {

	static DumbDev device;
    private static String TAG = "ConfigureDistanceSensorFragment";

    RelativeLayout progressLayout;

	Context context;

    /**
     * 实例化一个 DistanceSensorConfigureFragment
     * @return 返回实例化的 DistanceSensorConfigureFragment
     */
    public static Fragment newInstance(DumbDev dev) {

    	DistanceSensorConfigureFragment fragment = new DistanceSensorConfigureFragment();

    	device = dev;

        return fragment;
    }
	
	/**
	 * Returns a fixed JSON settings object for type 1, 2 or 3, and an empty string for any other
	 * type. Type 1 gives tv_start_time 50, tv_play_time 20, trigger_time 20 and leave_time 0.
	 * Types 2 and 3 both give 0, 0, 20 and 300. A JSONException is logged and also yields the
	 * empty string.
	 */
	String buildConfigJson(int type) {
		JSONObject jsonObject;
		String resultJson = "";
		
		if (type == 1) {
			jsonObject = new JSONObject();
			
			try {
				jsonObject.put("tv_start_time", 50);
				jsonObject.put("tv_play_time", 20);
				jsonObject.put("trigger_time", 20);
				jsonObject.put("leave_time", 0);
				
				resultJson = jsonObject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
		    	AppLogger.errorException(TAG, e);
			}
		} else if (type == 2) {
			jsonObject = new JSONObject();
			
			try {
				jsonObject.put("tv_start_time", 0);
				jsonObject.put("tv_play_time", 0);
				jsonObject.put("trigger_time", 20);
				jsonObject.put("leave_time", 300);
				
				resultJson = jsonObject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
		    	AppLogger.errorException(TAG, e);
			}

		} else if (type == 3) {
			jsonObject = new JSONObject();
			
			try {
				jsonObject.put("tv_start_time", 0);
				jsonObject.put("tv_play_time", 0);
				jsonObject.put("trigger_time", 20);
				jsonObject.put("leave_time", 300);
				
				resultJson = jsonObject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
		    	AppLogger.errorException(TAG, e);
			}

		}
		
		return resultJson;
	}
	

	/**
	 * Removal is refused with a toast when offline. Otherwise the confirm button passes type to
	 * DeviceActionClickListener, and cancel goes to DeviceDismissListener.
	 */
	void showRemoveDialog(DumbDev dev, int type) {
    	if (!UserSession.isOnline()) {
    		Toast.makeText(context, "用户离线，不可执行操作", Toast.LENGTH_SHORT).show();
			return;
    	}
    	
		StyledDialog dialog = new StyledDialogBuilder(context)
				.setTitle("是否确定删除?")
				.setMessage("关联关系删除后，需要通过添加新的关联关系流程进行添加。")
				.setNegativeButton("取消", new DeviceDismissListener(this))
				.setPositiveButton("确定", new DeviceActionClickListener(this, type))
				.build();
		dialog.show();
	}

	/**
	 * The handler is created on the main looper before the popup, so DeviceSelectCallback can
	 * report back to the UI thread. Its messages hide progressLayout and show a toast for codes
	 * 3015 and 3016. The list of preselected services starts empty.
	 */
	void openDevicePicker(List<DumbDev> devices) {
		Handler handler = new DistanceSensorHandler(this, context.getMainLooper());
		
		List<BaseService> selDevList = new ArrayList<BaseService>();
		List<BaseService> simFriendSelDevList = new ArrayList<BaseService>();
		selDevList.addAll(simFriendSelDevList);
		new DeviceRelationPopup(context, devices, 2, selDevList, 2, new DeviceSelectCallback(this, handler));
	}

	/**
	 * Copies each matching WiseDev of the current home into a new DumbDev, mapping dev_id to
	 * dev_id_str and copying the address, location, type and name. The result is empty when no
	 * device matches.
	 */
	final List<DumbDev> collectDistanceDevices() {
		List<DumbDev> currDevices = new ArrayList<DumbDev>();

		//当前家庭下的所有设备
		List<WiseDev> devices = WiseDevMgr.getDevices();
		
		for(WiseDev dev : devices){		
			if(dev.dev_type == 27 || dev.dev_type == WiseDevType.TV || dev.dev_type == WiseDevType.SPEAKER) {
				DumbDev subDev = new DumbDev();
				subDev.dev_id_str = dev.dev_id;
				subDev.addr_str=dev.addr_str;
				subDev.dev_locate = dev.dev_locate;
				subDev.dev_type = dev.dev_type;
				subDev.dev_name = dev.dev_name;
				currDevices.add(subDev);
			}			
		}

		return currDevices;
	}

	@SuppressLint("ViewHolder") 
    public void setListViewHeight(ListView listView, int itemHeightDp) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int itemHeightPx = AppRuntime.dipToPx(context, itemHeightDp);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            totalHeight += itemHeightPx;
        }
        ViewGroup.LayoutParams layoutParam = listView.getLayoutParams();
        layoutParam.height = totalHeight;
        listView.setLayoutParams(layoutParam);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.configure_distance_sensor_fragment, container, false);
		
		progressLayout = (RelativeLayout)view.findViewById(R.id.progress);
		progressLayout.setVisibility(View.GONE);
		
		// Set before setListViewHeight, which converts dp using this context.
		context  = getActivity();

        // 添加关联设备按钮
        RelativeLayout relatedBtn = (RelativeLayout) view.findViewById(R.id.layout_distance_sensor_related_add);
        relatedBtn.setOnClickListener(new AddRelatedClickListener(this));

		// 已关联设备列表
		ListView tempHumidifierRelatedLv = (ListView) view.findViewById(R.id.lv_distance_sensor_related);
        RelationListAdapter adapter = new RelationListAdapter(this);
        tempHumidifierRelatedLv.setAdapter(adapter);
        
        this.setListViewHeight(tempHumidifierRelatedLv, 50);
		
		return view;
	}


}
