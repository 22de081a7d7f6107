/*
 * Binds FamilyMemberInfo records to rows of R.layout.home_manage_list_item, reusing row views
 * through a FamilyMemberViewHolder kept in each view's tag. setList replaces the whole list and
 * triggers a redraw. getView fills in the name, signature, mobile and avatar for each position,
 * substituting placeholder text or a default icon when a field is empty. It also marks row 0 as
 * not slidable.
 */
package com.brametra.mobile.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.util.ImageLoader;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员列表适配器。
 * <P>
 * 第一个元素是管理员，不允许侧滑
 * */
@SuppressLint("InflateParams")
public class FamilyMemberAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 before setList is called.
	 */
	private List<FamilyMemberInfo> members = new ArrayList<FamilyMemberInfo>();

	/**视图加载工具*/
	private LayoutInflater inflater;

	/**
	 * 点击时弹出上下文菜单
	 * */
	protected final View.OnClickListener menuClickListener = new ItemContextMenuListener(this);

	/**
	 * 构造方法
	 * */
	public FamilyMemberAdapter(Context ctx, Handler worker) {
		this.inflater = LayoutInflater.from(ctx);
	}

	/**
	 * 通知刷新数据
	 * */
	public void refresh(){
		this.notifyDataSetChanged();
	}

	/**
	 * 设置成员列表并刷新
	 * */
	public void setList(List<FamilyMemberInfo> memberList){
		// Empty input is only logged; it is still stored and redrawn, so an empty list clears the
		// rows.
		if(memberList == null || memberList.size() == 0){
			AppLogger.error("HomeManageAdapter","setList() 设置到家庭成员列表的数据集合为空！");
		}
		this.members = memberList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int index) {
		return members.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so nothing can use item ids to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parentView) {
		// A row is inflated only when the ListView offers no recycled view; otherwise the holder
		// from the tag supplies the child views without further findViewById calls.
		FamilyMemberViewHolder holder = null;
		/**
		 * 检查是否能够重用界面，holder缓存各子视图
		 * */
		if (view == null) {
			// 加载布局文件
			view = inflater.inflate(R.layout.home_manage_list_item, null);

			holder = new FamilyMemberViewHolder(this);
			holder.nameView = (TextView)view.findViewById(R.id.txt_user_name);
			holder.signView = (TextView)view.findViewById(R.id.txt_user_sign);
			holder.mobileView = (TextView)view.findViewById(R.id.txt_user_mobile);
			holder.iconView = (ImageView)view.findViewById(R.id.img_user_icon);
			view.setTag(holder);

		} else {
			/**
			 * 直接使用缓存对象
			 * */
			holder = (FamilyMemberViewHolder) view.getTag();
		}

		FamilyMemberInfo member = members.get(position);
		
		//优先显示备注名，管理用户追加[管理用户]
		String name = member.mark_name;
		// Name is mark_name if non-empty, else sign_name, plus the manager suffix; e.g. mark_name
		// "" and sign_name "Li" on the manager gives "Li[管理用户]".
		if(TextUtils.isEmpty(name)){
			name = member.sign_name;
		}
		if(member.isManager()){
			name = name + ("[管理用户]");
		}

		holder.nameView.setText(name);
		
		// Sign and mobile each get either the value or a placeholder, so a recycled row never
		// keeps text from its previous member.
		if(!TextUtils.isEmpty(member.sign)){
			holder.signView.setText(member.sign);
		}else{
			holder.signView.setText("[无签名]");
		}
		
		if(!TextUtils.isEmpty(member.mobile)){
			holder.mobileView.setText(member.mobile);
		}else{
			holder.mobileView.setText("[无手机号码]");
		}
		
		/**
		 * 加载头像
		 * */
		if(TextUtils.isEmpty(member.icon_path) || "null".equals(member.icon_path)){
			ImageLoader.setImageResource(holder.iconView, R.drawable.user_icon);
		}else{
			String icon_url = AppEnv.SVR_ICON_PATH + member.icon_path;
			ImageLoader.loadImageNoCache(holder.iconView,icon_url);
		}
		
		/**
		 * 第一项（管理员）关闭侧滑菜单，其余项允许侧滑
		 * */
		if(position == 0){
			holder.slidable = false;
		}else{
			holder.slidable = true;
		}
		
		return view;
	}

	
}
