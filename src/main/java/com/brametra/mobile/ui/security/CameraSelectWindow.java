/*
 * Modal dialog that lets the user pick a camera app. The constructor inflates the layout, attaches
 * a CameraListAdapter2 and routes both buttons to onClick. Confirm reads the adapter's selection
 * and either opens the add screen, opens the camera's page in a browser, or starts DownService to
 * download its app, then closes the dialog. Nothing is displayed until show is called.
 */
package com.brametra.mobile.ui.security;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.DownService;
import com.brametra.mobile.service.UpdateService;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

public class CameraSelectWindow implements View.OnClickListener {
	private Context context;
	
	private CameraListAdapter2 cameraAdapter;
	private StyledDialog dialog;

	public CameraSelectWindow(Context context, List<CameraItem> cameras, boolean showAddEntry) {
		this.context = context;
		
		View rootView = View.inflate(this.context, R.layout.dialog_camera_select, null);
		ListView cameraListView = (ListView) rootView.findViewById(R.id.lv_camera_list);
		cameraAdapter = new CameraListAdapter2(this, this.context, cameras, showAddEntry);
		cameraListView.setAdapter(cameraAdapter);
		
		rootView.findViewById(R.id.btn_negative).setOnClickListener(this);
		rootView.findViewById(R.id.btn_positive).setOnClickListener(this);
		
		StyledDialogBuilder db = new StyledDialogBuilder(this.context);
		db.setContentView(rootView);
		db.setDimBackground(true);
		db.setCancelable(true);
		db.setCanceledOnTouchOutside(true);

		this.dialog = db.build();
	}
	
	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW for it, such as a browser.
	 */
	private void openUrl(String apkUrl) {
		Uri uri = Uri.parse(apkUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		context.startActivity(intent); 
	}
	
	/**
	 * A null selection means the add row, or an empty list, was chosen, so the add activity starts
	 * instead of a download.
	 */
	private void onConfirm() {
		CameraItem selectedCamera = cameraAdapter.getSelectedCamera();
		if (selectedCamera == null) {
			Intent intent = new Intent(this.context, LejiaCameraAddActivity.class);
			context.startActivity(intent);
		} else {
			// the server asks for its page to be opened in a browser
			if (selectedCamera.isJumpBrowser()) {
				openUrl(selectedCamera.getUrl());
			} else {
				// Downloads are refused while UpdateService runs, and the user is told by a toast;
				// the dialog still closes afterwards.
				if (!isAppUpdating()) {
					AppLogger.info("CameraSelectWindow", "下载"+selectedCamera.getName()+"摄像头应用,url="+selectedCamera.getUrl());
					// download the camera application
					Intent intent = new Intent(context, DownService.class);
					intent.putExtra("DOWN_APP_ICON", R.drawable.net_camera_icon);
					intent.putExtra("DOWN_APP_NAME", selectedCamera.getName());
					intent.putExtra("DOWN_APP_URL", selectedCamera.getUrl());
					context.startService(intent);
				} else {
					Toast.makeText(context, "正在下载APP更新,请等待更新完成或点取消下载.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private boolean isAppUpdating() {
		return (AppRuntime.getInstance().isServiceRunning(
				UpdateService.class));
	}
	
	public void show() {
		dialog.show();
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons close the dialog; only confirm acts on the selection first.
		case R.id.btn_negative:
			dismiss();
			break;
		case R.id.btn_positive:
			onConfirm();
			dismiss();
			break;
		}
	}
}
