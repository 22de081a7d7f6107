/*
 * Turns a scene's BaseAction list into list rows, pairing each action with a DumbDev that supplies
 * the row's name and icon type. buildItems runs in the constructor and in setActions, which then
 * notifies the view; getView reads only the built items. An action whose device cannot be found,
 * or a TV device without the TV service, produces no row. Rows can therefore be fewer than
 * actions, and row positions need not match action positions.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.constant.DumbDevType;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.dumb_dev.LEDModeList;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SceneActionAdapter extends BaseAdapter {
	/**
	 * Display entries, rebuilt in place by buildItems and read by getCount, getItem and getView.
	 */
	private List<SceneActionEntry> items = new ArrayList<SceneActionEntry>();
	private List<BaseAction> actions = new ArrayList<BaseAction>();
	private LayoutInflater inflater;
	/**
	 * Holder of the row bound most recently; this one field is reassigned on every getView call.
	 */
	private SceneListItemHolder holder;
	private Context context;
	
	public SceneActionAdapter(Context context,List<BaseAction> actions) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actions = actions;
		buildItems(actions);
	}
	
	/**
	 * 构造用于显示的动作扩展对象列表
	 */
	private void buildItems(List<BaseAction> actions) {
		// Clearing first makes setActions replace the rows instead of appending to the previous
		// build.
		items.clear();
		for (BaseAction action : actions) {
			SceneActionEntry item = new SceneActionEntry(this);
			// A mobile notification action gets a synthetic, always-available device, so its row
			// has a name and an icon type without any device lookup.
			if(action.cmd_type.equals("mobile")){//手机通知
				DumbDev d = new DumbDev();
				d.dev_name = "手机通知";
				d.dev_type = 20002;
				d.b_available = true;
				item.device = d;
				item.action = action;
				items.add(item);
				
			}else if (DumbDevType.isWiseDev(action.dev_type)) {//智能设备单独做一套设备类型转换
				// Wise devices are looked up by the string form of the int dev_id; an unknown id
				// drops the action from the list.
				WiseDev dev = WiseDevMgr.findDevById(String.valueOf(action.dev_id));	
				if (dev == null) {
					continue;
				}
				DumbDev _dev = new DumbDev();
				// If the wise dev_id is not numeric, the error is logged, _dev.dev_id keeps its
				// default, and the row is still added.
				try {
					//智能设备的dev_id转换为int
					_dev.dev_id = Integer.parseInt(dev.dev_id);
				} catch (Exception e) {
					AppLogger.error("SceneActionAdapter", "getActionableDevice() 智能设备id转int失败："+e);
				}
				_dev.dev_type = dev.dev_type;
				_dev.dev_name = dev.dev_name;
				_dev.addr_str = dev.addr_str;
				_dev.dev_locate = dev.dev_locate;
				_dev.b_available = dev.b_available;
				item.device = _dev;
				item.action = action;
				items.add(item);
			} else {
				// 哑设备类型
				DumbDev dev0 = DeviceManager.findDeviceById(action.dev_id);
				if (dev0 == null) {
					// 非哑设备列表中找不到的设备，只能是智能设备类型，做一套单独的设备类型转换
					WiseDev dev = WiseDevMgr.findDevById(String.valueOf(action.dev_id));
					if (dev != null && action.dev_type==10001) {
						DumbDev _dev = new DumbDev();
						_dev.dev_type = dev.dev_type;
						_dev.dev_name = dev.dev_name;
						_dev.addr_str = dev.addr_str;
						_dev.dev_locate = dev.dev_locate;
						_dev.b_available = dev.b_available;
						// Only a wise TV has its type remapped, and the remap is called with an
						// empty ctl_type.
						if (dev.dev_type == WiseDevType.TV) {
							_dev.dev_type = DeviceManager.resolveVirtualType(dev.dev_type, "");
						}
						item.action = action;
						item.device = _dev;
						items.add(item);
					}
					// Reached whether or not a wise match was added, so the code below never sees
					// a null dev0.
					continue;
				}
				// dev0.ctl_type must not be null here, since equals is called on it.
				if(dev0.ctl_type.equals("电视") && !dev0.can_support_open_tv_service){
					//若该设备是电视，但却无法提供播放TV节目单的服务，那么这个设备不会被显示出来
					continue;
				}
				// The resolved virtual type, computed from both dev_type and ctl_type, is written
				// to the clone, not to dev0.
				DumbDev _dev = (DumbDev) dev0.clone();
				_dev.dev_type = DeviceManager.resolveVirtualType(dev0.dev_type, dev0.ctl_type);
				item.action = action;
				item.device = _dev;
				items.add(item);
			}
		}
	}
	
	/**
	 * 设置动作集合
	 */
	public void setActions(List<BaseAction> actions){
		this.actions = actions;
		buildItems(actions);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing; a negative position
		// still reaches items.get.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// View recycling: a new row inflates my_action_list_item and stores its holder as the tag,
		// and a recycled row takes its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_action_list_item, null);
			holder = new SceneListItemHolder(this, convertView, context);
			convertView.setTag(holder);
		} else {
			holder = (SceneListItemHolder) convertView.getTag();
		}
		SceneActionEntry item = items.get(position);
		// availState is 1 for an available device and 2 when b_available is false. getIconRes
		// chooses the icon from the device type, ctl_type and this state.
		int availState = 1;
		if (item.device.b_available == false) {
			// 蓝图图标设备状态为不可用状态
			availState = 2;
		}
		int icon = DeviceManager.getIconRes(item.device.dev_type,
				item.device.ctl_type, availState);
		holder.deviceTypeIcon.setBackgroundResource(icon);
		// The invalid badge is hidden on every bind, recycled rows included.
		holder.invalidIcon.setVisibility(View.GONE);
		holder.deviceNameText.setText(item.device.dev_name);
		// 查找模式对象列表
		LEDModeList modeList = LedModeCache.getModeList(item.action.dev_id);
		String actionName = ActionHelper.describeAction(item.action, modeList);
		holder.actionNameText.setText(actionName);
		return convertView;
	}

}
