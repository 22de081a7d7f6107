/*
 * Shows camera apps as grid items: installed camera apps first, then one item for the lejiaCameras
 * kit when that list is not empty, then an add-camera item at the end when needed. setCameras
 * stores the camera and kit lists and splits cameras into installed and uninstalled by asking the
 * package manager. getCount and getView read only those split lists, so refresh or setCameras must
 * run before the shown install state is current. Each row gets its own click listener, and
 * openCamera lets those listeners start an app through launchCamera.
 */
package com.brametra.mobile.ui.security;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.constant.ServerConfig;
import com.brametra.sdk.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 可查看的摄像头部件列表适配器
 * 
 */
public class CameraListAdapter extends BaseAdapter {
	Context context;
	// 全部摄像头应用
	private List<CameraItem> cameras = new ArrayList<CameraItem>();

	// 已安装的应用
	List<CameraItem> installed = new ArrayList<CameraItem>();
	// 未安装的应用
	List<CameraItem> uninstalled = new ArrayList<CameraItem>();

	// 乐家无线套装
	ArrayList<LejiaCamera> lejiaCameras = new ArrayList<LejiaCamera>();

	public CameraListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Needs a logged-in session, otherwise only a toast is shown. An item without a class name
	 * starts the package's own launch entry; one with a class name starts that exact activity and
	 * passes it the app host and the session's secretKey. Any exception while starting, such as no
	 * matching activity, is logged with brand, package and class and shown as a toast instead of
	 * propagating.
	 */
	private void launchCamera(CameraItem item) {
		if (!UserSession.isLoggedIn()) {
			Toast.makeText(context, "用户已经离线", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			if (TextUtils.isEmpty(item.getClassName())) {
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(item.getPkgName());
				context.startActivity(intent);
			} else {
				// 建立到具体类的Intent，并附带host和secretKey
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(item.getPkgName(), item
						.getClassName()));
				intent.putExtra("host", ServerConfig.app_host);
				intent.putExtra(
						"secretKey",
						UserSession.getInfo().secretKey);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			AppLogger.error("CameraListAdapter",
					"启动摄像头app异常, brandName=" + item.getBrandName()
							+ ", pkgName=" + item.getPkgName()
							+ ", className=" + item.getClassName());
			Toast.makeText(context, "启动异常", Toast.LENGTH_SHORT).show();
		}
	}

	// 供列表项点击监听器启动摄像头应用
	static void openCamera(CameraListAdapter adapter, CameraItem item) {
		// Gives other classes in the package a way to reach the private launchCamera.
		adapter.launchCamera(item);
	}

	/**
	 * Returns false for a null or empty name without asking the package manager; otherwise true
	 * exactly when getApplicationInfo finds the package, with NameNotFoundException meaning not
	 * installed.
	 */
	private boolean isPackageInstalled(String pkgName) {
		boolean installed = false;
		if (!TextUtils.isEmpty(pkgName)) {
			try {
				context.getPackageManager().getApplicationInfo(pkgName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				// 忽略异常，表示应用未安装
			}
		}
		return installed;
	}

	// 刷新已安装和未安装列表
	private void refreshInstallState() {
		// Both lists are rebuilt from scratch, so an app installed or removed since the last call
		// moves to the right list.
		installed.clear();
		uninstalled.clear();
		for (CameraItem item : cameras) {
			if (isPackageInstalled(item.getPkgName())) {
				installed.add(item);
			} else {
				uninstalled.add(item);
			}
		}
	}

	/**
	 * 通知需要刷新
	 */
	public void refresh() {
		refreshInstallState();
		notifyDataSetChanged();
	}

	/**
	 * Null lists become empty ones so getCount and getView can call size and isEmpty without null
	 * checks; the given lists are held as passed, not copied.
	 */
	public void setCameras(List<CameraItem> ch, ArrayList<LejiaCamera> lejiaCameras) {
		cameras = ch;
		if (cameras == null) {
			cameras = new ArrayList<CameraItem>();
		}
		
		this.lejiaCameras = lejiaCameras;
		if(this.lejiaCameras == null){
			this.lejiaCameras = new ArrayList<LejiaCamera>();
		}
		
		refreshInstallState(); // 刷新一下
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 3 cameras with 2 installed and a non-empty lejiaCameras give 1 + 2 + 1 = 4
		// items, with positions 0 and 1 the installed apps, 2 the kit item and 3 the add item. If
		// every camera is installed and kits exist, the add item is left out; with no kits it is
		// always counted.
		int count = (lejiaCameras.isEmpty() ? 0 : 1);
		
		return count + installed.size() + (lejiaCameras.isEmpty() || installed.size() < cameras.size() ? 1 : 0);
	}

	@Override
	public Object getItem(int i) {
		// Rows are tied to their data through click listeners set in getView, so no item object or
		// id is exposed.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// The holder stored as the view's tag lets a recycled view skip the findViewById lookups.
		SceneViewHolder holder = null;
		if (view != null) {
			holder = (SceneViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.gridview_item_camera_app,
					null);
			holder = new SceneViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.iv_app_icon);
			holder.nameView = (TextView) view.findViewById(R.id.tv_brand_name);
			view.setTag(holder);
		}

		// Branches follow the order counted in getCount, and each position falls into exactly one
		// of them; the position handed to the click listener indexes installed.
		if (!installed.isEmpty() && position < installed.size()) {
			ImageLoader.setImageResource(holder.iconView,
					R.drawable.icon_dev_camera_on);
			holder.nameView.setText(installed.get(position).getBrandName());
			view.setOnClickListener(new DeviceItemClickListener(this, position));
		} 
		//无线摄像头套装
		else if(!lejiaCameras.isEmpty() && position == installed.size()){
			ImageLoader.setImageResource(holder.iconView, R.drawable.icon_lejia_camera2);
			holder.nameView.setText("乐家无线套装");
			view.setOnClickListener(new OpenCameraListClickListener(this));
		}
		// 最后一个是“新增摄像头”按钮
		else if (position == getCount() - 1 && (installed.size() < cameras.size() || lejiaCameras.isEmpty())) {
			ImageLoader.setImageResource(holder.iconView,
					R.drawable.icon_round_add);
			holder.nameView.setText("新增摄像头");
			view.setOnClickListener(new AddCameraClickListener(this));
		}
		return view;
	}
}
