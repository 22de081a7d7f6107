/*
 * Screen for adding a service module, where one button opens a confirmation dialog whose buttons
 * go to ModuleCancelListener and ModuleDownloadListener. While the activity exists, it listens for
 * package installs and removals through ModuleStateReceiver. Helper methods report whether a given
 * package is installed and whether DownService is running.
 */
package com.brametra.mobile.ui.newmain;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.DownService;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

public class ModuleAddActivity extends Activity implements View.OnClickListener
{
	Button addSweepRobotButton;
	private ModuleStateReceiver packageReceiver;

	/**
	 * An empty or null name returns false without a lookup; otherwise false comes only from
	 * getApplicationInfo throwing NameNotFoundException.
	 */
	private boolean isPackageInstalled(String packageName)
	{
		if (!TextUtils.isEmpty(packageName))
		{
			try
			{
				PackageManager pm = getPackageManager();
				pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

				return true;
			}
			catch (PackageManager.NameNotFoundException e)
			{
			}
		}
		return false;
	}


	private void showDownloadDialog()
	{
		new StyledDialogBuilder(this)
			.setTitle("App下载")
			.setMessage("是否确定开始下载极思维扫地机器人App？")
			.setNegativeButton("取消", new ModuleCancelListener(this))
			.setPositiveButton("确定", new ModuleDownloadListener(this))
			.build()
			.show();
	}

	final boolean isCamAppInstalled()
	{
		return isPackageInstalled("x.jsw.cam");
	}

	static boolean isDownServiceRunning()
	{
		return AppRuntime.getInstance().isServiceRunning(DownService.class);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_add_sweep_robot:
				showDownloadDialog();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TitleBarLayouts.setTitledContentFromLayout(this, "添加服务", R.layout.activity_module_add);

		this.addSweepRobotButton = (Button) findViewById(R.id.btn_add_sweep_robot);
		this.addSweepRobotButton.setOnClickListener(this);

		packageReceiver = new ModuleStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// These broadcasts match only with the package data scheme; this registration is paired
		// with the unregister in onDestroy.
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Failures while unregistering are logged rather than thrown, so destruction always
		// completes.
		try
		{
			unregisterReceiver(packageReceiver);
		}
		catch (Exception e)
		{
			AppLogger.errorException("ModuleMoreActivity", e);
		}

	}

}
