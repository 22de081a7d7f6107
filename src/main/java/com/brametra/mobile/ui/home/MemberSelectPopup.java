/*
 * Popup that lists home members who have a mobile number and lets the user pick the new
 * administrator. The constructor shows it at once. A row tap goes through MemberItemClickListener
 * to handleSelectedResult, which forwards the member to the MemberSelectListener, and then dismiss
 * closes the window. The adapter field is package-visible so the click listener can read members
 * by position.
 */
package com.brametra.mobile.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.user.FamilyMemberInfo;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 家庭成员选择弹窗
 */
@SuppressLint("InflateParams")
public class MemberSelectPopup {
	private Context context = null;
	private View popupView = null;
	private PopupWindow popupWindow = null;
	MemberListAdapter adapter = null;
	private ListView listView = null;
	private final String logTag = "HomeMobileMembersPopWin";
	private MemberSelectListener listener = null;

	public MemberSelectPopup(final Context context, MemberSelectListener listener)
	{
		this.context = context;
		this.listener = listener;
		// 显示PopupWindow窗口
		show();
	}

	 /**
	  * Field initializers run before the constructor body, so this listener exists by the time
	  * show() attaches it to the list.
	  */
	 AdapterView.OnItemClickListener itemClickListener = new MemberItemClickListener(this);

	final void handleSelectedResult(FamilyMemberInfo selected)
	{
		// With no listener, the selection is dropped and nothing is logged.
		if(this.listener!=null)
		{
			this.listener.onMemberSelected(selected);
			AppLogger.debug(logTag, "handle_selected_result() 选中家庭成员mobile="+selected.mobile+", name="+selected.sign_name);
		}
	}

	public void show()
	{
		LayoutInflater inflater = LayoutInflater.from(this.context);
		popupView = inflater.inflate(R.layout.list_item_home_member, null);

		((TextView) popupView.findViewById(R.id.tv_title)).setText("请选择新的家庭管理员");
		//填充数据适配器
		List<FamilyMemberInfo> data_list = HomeDataManager.getHasMobileMembers();
		adapter = new MemberListAdapter(this, this.context, data_list);
		listView = (ListView) popupView.findViewById(R.id.lv_locate_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		// The size is fixed at 300 by 370 dp, converted to pixels for the current display density.
		int width = AppRuntime.dipToPx(this.context, 300.0F);
		int height = AppRuntime.dipToPx(this.context, 370.0F);
		//显示Popwindow
		popupWindow = new PopupWindow(popupView, width, height, false);
		// The background drawable is set together with setOutsideTouchable so that touches outside
		// the window close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(this.popupView);
		
	}
	public void dismiss(){
		// Nulling the window makes a repeated dismiss do nothing; show() builds a fresh window
		// each time.
		if(popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
}
