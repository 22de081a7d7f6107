/*
 * Shows the user-binding rows of a blood pressure device and routes row actions to dialogs.
 * UserControlDevAdapter builds the rows. A tap or long press opens the member picker to bind, and
 * a long press on a bound row opens a delete confirmation to unbind. Background threads report
 * back through handlers that hide progressLayout and show a toast. The device lives in a static
 * field set by newInstance, so every instance and listener reads the last device passed in.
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
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.UserControlDev;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.view.MemberPickerDialog;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

/**
 * <p><b>描述:</b>血压计设备绑定用户设置Fragment</p>
 */
public final class BloodPressureConfigureFragment extends Fragment{

	/**
	 * Static and shared by all instances; read by UserControlDevAdapter and the item listeners.
	 */
	static DumbDev device;
    static String TAG = "ConfigureBloodPressureFragment";

    RelativeLayout progressLayout;

	Context context;

    /**
     * 实例化一个 BloodPressureConfigureFragment
     * @return 返回实例化的 BloodPressureConfigureFragment
     */
    public static Fragment newInstance(DumbDev dev) {

    	BloodPressureConfigureFragment fragment = new BloodPressureConfigureFragment();

    	device = dev;

        return fragment;
    }

	/**
	 * Opens the member picker for the given device and channel; the chosen member goes to
	 * FamilyMemberSelectCallback, which starts the bind.
	 */
	void showAddUserDialog(DumbDev dev, int channel) {
		//显示添加用户选择框
		new MemberPickerDialog(context,
				"加入指定用户的健康档案",
				new FamilyMemberSelectCallback(this, dev, channel), HomeDataManager.getHomeMemberList());
	}
	
    @SuppressLint("ViewHolder") 
    public void setListViewHeight(ListView listView,int itemHeightDp) {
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

    public void showDeleteDialog(final UserControlDev dev) {
    	// Unbinding needs the user to be online; when offline it only shows a toast.
    	if (!UserSession.isOnline()) {
    		Toast.makeText(context, "用户离线，不可执行操作", Toast.LENGTH_SHORT).show();
			return;
    	}
    	
		StyledDialog dialog = new StyledDialogBuilder(context)
				.setTitle("是否确定删除?")
				.setMessage("设备绑定用户删除后，需要通过添加新的设备绑定用户流程进行添加。")
				.setNegativeButton("取消", new CancelClickListener(this))
				.setPositiveButton("确定", new DeleteConfirmListener(this, dev))
				.build();
		dialog.show();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.configure_blood_pressure_fragment, container, false);

		progressLayout = (RelativeLayout)view.findViewById(R.id.progress);
		progressLayout.setVisibility(View.GONE);
		
		// Must be set before the adapter is built, because both its constructor and
		// setListViewHeight use this context.
		context  = getActivity();

		// 用户关系列表
		ListView userControlDevLv = (ListView) view.findViewById(R.id.lv_user_control_related);
		UserControlDevAdapter adapter = new UserControlDevAdapter(this);
		userControlDevLv.setAdapter(adapter);

		this.setListViewHeight(userControlDevLv, 50);

		return view;
	}


}
