/*
 * Fragment that shows and edits the single relation of one gesture device. onCreateView shows the
 * first relation name or the "not associated" label and wires two listeners. A click opens
 * ConfigureSuperkeyFragment.showItemActions. A long click, when a relation exists, goes through
 * confirmDelete to a dialog whose positive button deletes the relation and shows the progress
 * overlay until GestureResultHandler hides it. The device lives in a static field set by
 * newInstance and read by those listeners.
 */
package com.brametra.mobile.ui.device;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;
import com.brametra.sdk.ui.StyledDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ConfigureGestureFragment extends Fragment {
	private static String tag = ConfigureGestureFragment.class.getSimpleName();
	static DumbDev dev;
	Context context;
	RelativeLayout progress;

	public static Fragment newInstance(DumbDev dev) {
		Fragment localFragment = new ConfigureGestureFragment();
		ConfigureGestureFragment.dev = dev;
		return localFragment;
	}

	/**
	 * Builds the list of candidate targets. It keeps dumb devices of types 26, 24, 39 and 38 as
	 * they are, then copies wise devices of type 27 or SPEAKER into new DumbDev objects with id
	 * string, address, location, type, name and availability. Dumb devices come first, and a null
	 * wise list adds nothing.
	 */
	public static List<DumbDev> getSelectableDevices() {
		List<DumbDev> dev_list = new ArrayList<DumbDev>();
		for (DumbDev d : DeviceManager.getDumpDeviceList()) {
			if ((d.dev_type == 26) || (d.dev_type == 24) || (d.dev_type == 39)
					|| (d.dev_type == 38)) {
				dev_list.add(d);
			}
		}

		List<WiseDev> wise_dev_list = WiseDevMgr.getDevices();
		if (wise_dev_list != null) {
			for (WiseDev wd : wise_dev_list) {
				if ((wd.dev_type == 27) || (wd.dev_type == WiseDevType.SPEAKER)) {
					DumbDev d2 = new DumbDev();
					d2.dev_id_str = wd.dev_id;
					d2.addr_str = wd.addr_str;
					d2.dev_locate = wd.dev_locate;
					d2.dev_type = wd.dev_type;
					d2.dev_name = wd.dev_name;
					d2.b_available = wd.b_available;
					dev_list.add(d2);
				}
			}
		}
		return dev_list;
	}

	/**
	 * An offline user gets only a toast; otherwise paramInt is handed to the positive button
	 * listener as the action type to delete.
	 */
	final void confirmDelete(DumbDev dev, int paramInt) {
		if (!UserSession.isOnline()) {
			Toast.makeText(this.context, "用户离线，不可执行操作", 0).show();
		} else {
			new StyledDialogBuilder(this.context).setTitle("是否确定删除?")
					.setMessage("关联关系删除后，需要通过添加新的关联关系流程进行添加。")
					.setNegativeButton("取消", new GestureDismissListener(this))
					.setPositiveButton("确定", new GestureDeleteConfirmListener(this,
							paramInt)).build().show();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.configure_gesture_fragment,
				container, false);
		this.progress = ((RelativeLayout) localView.findViewById(R.id.progress));
		// 8 is View.GONE; the overlay stays hidden until a delete or action starts.
		this.progress.setVisibility(8);
		this.context = getActivity();

		RelativeLayout layout = (RelativeLayout) localView
				.findViewById(R.id.layout_gesture_related);
		layout.setVisibility(0);

		TextView t = (TextView) localView
				.findViewById(R.id.txt_gesture_related);
		List<String> relatedList = RelationDevMgr.getRelationNames(dev.dev_id);
		// Only the first name is shown even when several exist; a null or empty list shows the
		// "not associated" label.
		if ((relatedList != null) && (relatedList.size() > 0)) {
			t.setText(relatedList.get(0));
		} else {
			t.setText("未关联");
		}
		// Both listeners hold this list reference as it was obtained at view creation.
		layout.setOnClickListener(new GestureClickListener(this, relatedList));
		layout.setOnLongClickListener(new GestureLongClickListener(this,
				relatedList));
		return localView;
	}
}
