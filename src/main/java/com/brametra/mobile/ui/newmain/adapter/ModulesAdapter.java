/*
 * Drives the main-screen module grid: one cell per ModuleItem plus a final cell that shows either
 * the add entry or the camera app entry, depending on whether that package is installed.
 * ModuleItemClickListener calls back into the package-private open methods, and each starts a
 * screen or app from the stored context. Security, scene and music first require a bound host and
 * show a toast otherwise. addOptionalModules can grow the default five modules to seven.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.music.MusicBiz;
import com.brametra.mobile.ui.health.HealthRecordActivity;
import com.brametra.mobile.ui.more.MallActivity;
import com.brametra.mobile.ui.msg.MsgListActivity;
import com.brametra.mobile.ui.newmain.ModuleAddActivity;
import com.brametra.mobile.ui.newmain.TipManager;
import com.brametra.mobile.ui.newmain.biz.WiseDevHelper;
import com.brametra.mobile.ui.newscene.SceneMainActivity;
import com.brametra.mobile.ui.security.SecurityListActivity;
import com.brametra.mobile.xmly.XmlyFMMainActivity;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.sdk.util.ViewUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ModulesAdapter extends BaseAdapter
{

	/**
	 * Order here is display order; getCount adds one for the trailing cell.
	 */
	List<ModuleItem> modules = new ArrayList<ModuleItem>();
	private Context context;

	public ModulesAdapter(Context context)
	{
		// The defaults use ids equal to their types, 0 to 3 and 6; 4 and 5 are only added by
		// addOptionalModules.
		modules.add(new ModuleItem(this, 0, R.drawable.icon_msg, "消息", 0));
		modules.add(new ModuleItem(this, 1, R.drawable.icon_safety, "家庭安全", 1));
		modules.add(new ModuleItem(this, 2, R.drawable.icon_scene, "场景", 2));
		modules.add(new ModuleItem(this, 3, R.drawable.icon_health, "健康", 3));
		modules.add(new ModuleItem(this, 6, R.drawable.icon_store, "逛商场", 6));

		this.context = context;
	}

	/**
	 * 判断指定的Package是否在机器上安装
	 * @param packagename 包名
	 * @return 是否安装了该app
	 * */
	private boolean isPackageInstalled(String packagename) {
		// Any package the package manager can resolve counts as installed; a NameNotFoundException
		// or an empty name gives false.
		if (!TextUtils.isEmpty(packagename)) {
			try {
				context.getPackageManager().getApplicationInfo(packagename,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			} catch (PackageManager.NameNotFoundException ex) {
			}
		}
		return false;
	}

	final void openMessages() {
		Intent intent = new Intent(context, MsgListActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	final void openSecurity() {
		if(!isDeviceBound()){
		    return ;
		}
		Intent intent = new Intent(context, SecurityListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	final void openScene() {
		if(!isDeviceBound()){
		    return ;
		}
		Intent intent = new Intent(context, SceneMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	final void openHealth() {
		Intent intent = new Intent(context, HealthRecordActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	final void openMusic() {
        if( !isDeviceBound()){
            return ;
        }
		// The audio app is launched first, then AudioAppInstallRunnable runs off the main thread
		// through ThreadUtil.
		MusicBiz.launchAudioApp(context);
		ThreadUtil.runInThread(new AudioAppInstallRunnable(this));
	}

	final void openMall() {

		MallActivity.start(context, 1);
	}

	final void openXmly() {

		XmlyFMMainActivity.start(context);
	}

	final void openCamera() {

		Intent intent = null;
		PackageManager packageManager = null;

		try
		{
			packageManager = context.getPackageManager();

			// getLaunchIntentForPackage returns null when the package has no launchable activity,
			// and then nothing starts; any exception is logged instead of thrown.
			intent = packageManager
					.getLaunchIntentForPackage("x.jsw.cam");
			if (intent != null)
			{
				context.startActivity(intent);
			}
		}
		catch (Exception e)
		{
			AppLogger.errorException("ModulesAdapter", e);
		}
	}

	final void openAddModule() {

		// This launcher adds no FLAG_ACTIVITY_NEW_TASK, so it relies on context being an Activity.
		Intent intent = new Intent(context, ModuleAddActivity.class);
		context.startActivity(intent);
	}
	
	private boolean isDeviceBound(){
		if (!UserSession.isHostBound())
		{
			Toast.makeText(context,"未绑定主机", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	final boolean isSweepRobotInstalled() {

		return this.isPackageInstalled("x.jsw.cam");
	}

	public void addOptionalModules(){

		// The size check lets this run at most once per adapter. Both inserts go at index 4, so
		// after inserting type 5 and then type 4 the order becomes 0, 1, 2, 3, 4, 5, 6 and the
		// size is seven.
		if(WiseDevHelper.hasDeviceOfType27() && modules.size()==5) {
			modules.add(4,new ModuleItem(this, 5,R.drawable.icon_xmlyfm,"喜马拉雅", 5));
			modules.add(4, new ModuleItem(this, 4, R.drawable.icon_music, "随便听听", 4));
		}
	}

	public AdapterView.OnItemClickListener itemClickListener() {
		return new ModuleItemClickListener(this);
	}

	@Override
	public int getCount() {

		// With the five defaults this is 6, and position 5 is the trailing cell.
		return modules.size()+1;
	}

	@Override
	public Object getItem(int position) {

		// Nothing is looked up through getItem; callers index modules by position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ModuleViewHolder holder = null;

		// Recycled cells reuse their cached holder, so every branch below sets the badge
		// visibility explicitly and a previous position's badge does not linger.
		if (convertView != null) {
			holder = (ModuleViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context,
					R.layout.gridview_item_service_module, null);
			holder = new ModuleViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.newMsgPoint = convertView
					.findViewById(R.id.view_new_msg_point);
			convertView.setTag(holder);
		}
		if (position == this.modules.size())
		{
			// INVISIBLE rather than GONE keeps the badge's space in the trailing cell.
			ViewUtil.setVisibilityIfChanged(holder.newMsgPoint, View.INVISIBLE);

			if (!isSweepRobotInstalled())
			{
				ImageLoader.setImageResource(holder.iconView,
						R.drawable.icon_module_add);
				holder.nameView.setText("添加");
			}
			else
			{
				ImageLoader.setImageResource(holder.iconView,
						R.drawable.icon_sweep_robot);
				holder.nameView.setText("扫地机器人");
			}
		}
		else
		{
			ImageLoader.setImageResource(holder.iconView, modules.get(position)
					.getIconRes());
			holder.nameView.setText(modules.get(position).getName());
			// Only modules with id 0 and id 1 get a badge, each driven by its own TipManager tip.
			if(modules.get(position).getId()==0){
				if(TipManager.getInstance().hasTip(2)){
					ViewUtil.setVisibilityIfChanged(holder.newMsgPoint, View.VISIBLE);
				}else {
					ViewUtil.setVisibilityIfChanged(holder.newMsgPoint,  View.GONE);
				}
			}else if(modules.get(position).getId()==1){
				if(TipManager.getInstance().hasTip(3)){
					ViewUtil.setVisibilityIfChanged(holder.newMsgPoint, View.VISIBLE);
				}else {
					ViewUtil.setVisibilityIfChanged(holder.newMsgPoint,  View.GONE);
				}
			}else{
				ViewUtil.setVisibilityIfChanged(holder.newMsgPoint, View.GONE);
			}
		}

		return convertView;
	}


}
