/*
 * Settings screen that fills a ListView through a SettingsAdapter built with this activity.
 */
package com.brametra.mobile.ui.newmain;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.TitleBarLayouts;

public class SettingsActivity extends Activity
{
	private ListView settingsList;

	/**
	 * The icon and title arrays both hold four entries in the same order: switch account, change
	 * password, about, and exit.
	 */
	int menuIcons[] = {
		R.drawable.icon_switch_user,
		R.drawable.icon_modify_pwd,
		R.drawable.icon_about_app,
		R.drawable.icon_exit_app
	};

	String menuTitles[] = {
		"切换账号",
		"修改密码",
		"关于我们",
		"退出应用"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TitleBarLayouts.setTitledContentFromLayout(this,"设置",R.layout.activity_settings);
		this.settingsList = (ListView) findViewById(R.id.lv_settings);
		this.settingsList.setAdapter(new SettingsAdapter(this));
	}
}
