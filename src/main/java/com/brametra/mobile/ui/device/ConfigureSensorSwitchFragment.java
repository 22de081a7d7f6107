/*
 * Fragment for one sensor switch device and its relation. onCreateView reads the device's
 * relations once and wires a row click to ConfigureSuperkeyFragment.showItemActions. It wires a
 * long click that goes through confirmDelete to a delete dialog, and a settings button shown only
 * for suitable targets. It then calls refreshRelatedText to show the first relation name. The
 * device comes from a static field set by newInstance.
 */
package com.brametra.mobile.ui.device;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.ui.StyledDialogBuilder;

import java.util.List;

public final class ConfigureSensorSwitchFragment extends Fragment {
	private static String tag = ConfigureSensorSwitchFragment.class
			.getSimpleName();
	static DumbDev dev;
	Context context;
	RelativeLayout progress;
	private TextView relatedText;

	public static Fragment newInstance(DumbDev dev) {
		Fragment localFragment = new ConfigureSensorSwitchFragment();
		ConfigureSensorSwitchFragment.dev = dev;

		return localFragment;
	}

	/**
	 * An offline user gets only a toast; otherwise paramInt reaches ProgressClickListener as the
	 * action type of the relation to delete.
	 */
	final void confirmDelete(DumbDev dev, int paramInt) {
		if (!UserSession.isOnline()) {
			Toast.makeText(this.context, "用户离线，不可执行操作", 0).show();
		} else {
			new StyledDialogBuilder(this.context).setTitle("是否确定删除?")
					.setMessage("关联关系删除后，需要通过添加新的关联关系流程进行添加。")
					.setNegativeButton("取消", new DismissClickListener(this))
					.setPositiveButton("确定", new ProgressClickListener(this, paramInt))
					.build().show();
		}
	}

	/**
	 * relatedText must already be assigned, which onCreateView does just before calling this; a
	 * null or empty list shows the "not associated" label.
	 */
	private void refreshRelatedText() {
		List<String> relatedList = RelationDevMgr
				.getRelationNames(dev.dev_id);
		if ((relatedList != null) && (relatedList.size() > 0))
			this.relatedText.setText((CharSequence) relatedList.get(0));
		else
			this.relatedText.setText("未关联");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View localView = inflater.inflate(
				R.layout.configure_sensor_switch_fragment, container, false);

		this.progress = ((RelativeLayout) localView.findViewById(R.id.progress));

		this.progress.setVisibility(8);
		this.context = getActivity();
		RelativeLayout layout = (RelativeLayout) localView
				.findViewById(R.id.layout_sensor_related);
		layout.setVisibility(0);

		// This RelationDev list feeds the row click and the settings button, while the long click
		// gets a separate list of names.
		List<RelationDev> related = RelationDevMgr.getRelationsByDevId(dev.dev_id);
		layout.setOnClickListener(new SensorRelatedClickListener(this, related));

		DumbDev dev2 = null;
		ImageButton setBtn = (ImageButton) localView
				.findViewById(R.id.btn_relation_dev_set);
		// The target is looked up only when the first relation has uc_cate 1, searching the dumb
		// and wise device lists by its uc_id; otherwise dev2 stays null.
		if ((related != null) && (related.size() > 0)
				&& (related.get(0).uc_cate == 1)) {
			dev2 = DeviceManager.getDeviceById(DeviceManager.getDumpDeviceList(),
					WiseDevMgr.getDevices(), related.get(0).uc_id);
		}

		// The button is visible when the target's ctl_type is the TV label or its type is TV, 27
		// or SPEAKER, and gone otherwise, including when dev2 is null; ctl_type must be non-null
		// or equals throws.
		if ((dev2 != null)
				&& ((dev2.ctl_type.equals("电视")) || (dev2.dev_type == WiseDevType.TV)
						|| (dev2.dev_type == 27) || (dev2.dev_type == WiseDevType.SPEAKER))) {
			setBtn.setVisibility(0);
		} else {
			setBtn.setVisibility(8);
		}
		// Attached even when hidden; the listener repeats the relation check itself.
		setBtn.setOnClickListener(new SensorSettingsClickListener(this, related, dev2));

		List<String> relatedNames = RelationDevMgr
				.getRelationNames(dev.dev_id);
		layout.setOnLongClickListener(new SensorLongClickListener(this, relatedNames));

		this.relatedText = ((TextView) localView
				.findViewById(R.id.txt_sensor_related));
		refreshRelatedText();

		return localView;
	}
}
