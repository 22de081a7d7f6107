/*
 * Edits the super-key bindings of the first service whose scene_type is 9. onCreate finds that
 * service, loads its relations, keeps a deep clone as the baseline and shows a summary. The picker
 * dialog edits relationDevs. Back saves through RelationDevMgr only when the set of dev_id and
 * dev_channel pairs differs from the baseline, then closes the page.
 */
package com.brametra.mobile.ui.security;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.newscene.SuperKeyDialog;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RelationDev;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SecuritySetActivity extends BaseActivity {
	protected Context context;
	private ImageView invalidIcon;
	private TextView superKeyText;
	RelativeLayout progressLayout;
	private Handler handler;
	
	/**
	 * A deep clone of editingService taken in onCreate. It stays null if cloning throws.
	 */
	private BaseService originalService; // 原始服务
	private BaseService editingService; // 编辑中的情景
	List<RelationDev> relationDevs;
	
	public SecuritySetActivity() {
		this.editingService = new BaseService();
		this.relationDevs = new ArrayList<RelationDev>();
		// Handler(Callback) uses the constructing thread's looper, which is the main thread when
		// the system creates the activity.
		this.handler = new Handler(new SetActivityHandler(this));
	}

	/**
	 * Refuses with a toast when DeviceManager has no groupable devices. Otherwise the dialog gets
	 * the scene id, the current relation list and a listener.
	 */
	final void openSuperKeyPicker() {
		if(DeviceManager.getGroupableDevices().isEmpty()) {
			Toast.makeText(this, "由于没有超键，设置不了！", Toast.LENGTH_SHORT).show();
			return;
		}
		new SuperKeyDialog(this, editingService.scene_id, relationDevs, new RelationDevListener(this));
	}
	
	/**
	 * Example: two relations, the first on channel 2 of a known device named X, show "X 2号键...".
	 * If the first device is unknown, the text is left unchanged. The warning icon appears when
	 * any known device in the list is unavailable; unknown addresses are skipped.
	 */
	final void updateSuperKeyText() {
		invalidIcon.setVisibility(View.GONE);
		
		if(this.relationDevs == null || this.relationDevs.size() == 0) {
			superKeyText.setText("尚未配置超键");
		}
		else {
			DumbDev dev = DeviceManager.getDeviceByAddr(relationDevs.get(0).dev_addr);
			if(dev != null) {
				if(relationDevs.size() == 1) {
					superKeyText.setText(dev.dev_name + " " + relationDevs.get(0).dev_channel + "号键");
				}
				else {
					superKeyText.setText(dev.dev_name + " " + relationDevs.get(0).dev_channel + "号键...");
				}
			}
			for(RelationDev relation : relationDevs) {
				DumbDev device = DeviceManager.getDeviceByAddr(relation.dev_addr);
				if(device == null)
					continue;
				if(!device.b_available) {
					invalidIcon.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}

	/**
	 * 主动-保存超键配置
	 */
	final void saveSuperKeySetting() {
		// The edited list is assigned before the comparison so that hasSettingChanged sees it.
		editingService.scene_relationDev_list = this.relationDevs;
		if(!hasSettingChanged()) 
			return;
		if(editingService.scene_relationDev_list == null) {
			editingService.scene_relationDev_list = new ArrayList<RelationDev>();
		}
		BizRet ret = RelationDevMgr.setRelationsForScene(editingService.scene_id, null, editingService.scene_relationDev_list);
		// A failure is only logged and toasted. When called from Back, the page closes anyway.
		if(!ret.is_ok()) {
			AppLogger.error("SecuritySetActivity", "saveSetting() 超键关联" + ret.m_biz_msg);
			Toast.makeText(this, "超键关联出错:" + ret.m_biz_msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 对比超键配置
	 * @return 
	 * 	true 超键配置变化
	 * 	false 	没有变化
	 */
	private boolean hasSettingChanged() {
		// Changed when the sizes differ, or when the number of matching dev_id and channel pairs
		// differs from the size. Example: edited [A1, B2] against original [A1, B3] gives 1 match
		// out of 2, so the setting has changed. Two empty lists count as unchanged.
		boolean result = false;
		
		if(editingService.scene_relationDev_list.size() != originalService.scene_relationDev_list.size()) {
			result = true;
		}
		else {
			int count = 0;
			if(editingService.scene_relationDev_list.size() > 0) {
				for(RelationDev dev1 : editingService.scene_relationDev_list) {
					for(RelationDev dev2 : originalService.scene_relationDev_list) {
						if(dev1.dev_id.equals(dev2.dev_id) && (dev1.dev_channel == dev2.dev_channel)) {
							count++;
						}
					}
				}
				if(count != editingService.scene_relationDev_list.size()) {
					result = true;
				}
			}
		}
		
		return result;
	}
	
	@Override
	protected void onFriendMessage(String message) {
		super.onFriendMessage(message);
		AppLogger.debug("SecuritySetActivity", "base_data_change() 安保配置同步信息=" + message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_set);
		TitleBarLayouts.prepareActivity(this);
		this.context = this;
		
		invalidIcon = (ImageView) findViewById(R.id.img_invalid_icon);
		((TextView)findViewById(R.id.sub_title_bar_title)).setText("家庭安全功能配置");		
		((RelativeLayout) findViewById(R.id.sub_title_bar_logo)).setOnClickListener(new ExitClickListener(this));
		
		progressLayout = (RelativeLayout) findViewById(R.id.progress);
		progressLayout.setOnClickListener(new NoopClickListener(this));
		
		this.superKeyText = (TextView) findViewById(R.id.txt_releative_super_key);

		((LinearLayout) findViewById(R.id.ll_super_key_control)).setOnClickListener(new SaveClickListener(this));
		
		// Only the first matching service is used. If none exists, editingService stays the empty
		// BaseService from the constructor, and relationDevs stays the empty list.
		for(BaseService service : AppRuntime.getInstance().services) {
			if(service.scene_type == 9) {
				editingService = service;
				//获取联动
				editingService.getSuperkeyTimer(RelationDevMgr.getRelations(), AppRuntime.getInstance().relationTimes);
				// relationDevs is the same list object as the service's own, so in-place edits
				// change that service.
				relationDevs = editingService.scene_relationDev_list;
				break;
			}
		}
		
		try {
			// Cloned after the relations are loaded, so the baseline matches what is shown.
			this.originalService = (BaseService) this.editingService.deepClone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.updateSuperKeyText();
		
		AppLogger.debug("SecuritySetActivity", "onCreate() end");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the super-key setting and closes the page; other keys keep their normal use.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			saveSuperKeySetting();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
