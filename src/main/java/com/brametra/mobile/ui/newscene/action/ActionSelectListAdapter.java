/*
 * Builds and shows the devices that can take part in a scene action, grouped under location header
 * rows. The constructor calls rebuildItems, which gathers devices from loadActionableDevices and
 * pairs each with an action from selectedActions or a freshly built default. It then groups them
 * by dev_locate and flattens the groups into items. getView draws rows from items, and the click
 * listeners call back into addSelectedAction, removeSelectedAction or notifyDataSetChanged.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.ActionHelper;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.constant.WiseDevType;
import com.brametra.sdk.model.dumb_dev.LEDModeList;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.WiseDev;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 设备分组列表的数据适配器
 */
public class ActionSelectListAdapter extends BaseAdapter {
	
	/**
	 * Reassigned on every getView call; updateItemView reads it, so it must run only after getView
	 * has set the holder for the row being drawn.
	 */
	private ActionItemViewHolder holder;
	
	private LayoutInflater inflater;
	
	/**
	 * Keyed by dev_locate; each list starts with its header item, followed by the device items for
	 * that location.
	 */
	private Map<String, List<ActionItem>> locateGroups = new HashMap<String, List<ActionItem>>();
	
	private List<ActionItem> items = new ArrayList<ActionItem>();
	
	/**
	 * When the constructor gets a non-null list it keeps that same list object, so additions and
	 * removals here also change the caller's list.
	 */
	private List<BaseAction> selectedActions = new ArrayList<BaseAction>();
	
	ActionSelectListActivity activity;
	
	public ActionSelectListAdapter(ActionSelectListActivity activity, List<BaseAction> selected) {
		this.activity = activity;
		
		this.inflater = LayoutInflater.from(activity);
		
		if (selected != null) {
			this.selectedActions = selected;
		}
		
		rebuildItems();
	}
	
	/**
	 * Returns the first action whose dev_id and dev_type both match, or null when none does.
	 */
	private BaseAction findAction(List<BaseAction> actions, int devId, int devType) {
		for (BaseAction a : actions) {
			if (a.dev_id == devId && a.dev_type == devType) {
				return a;
			}
		}
		return null;
	}
	
	/**
	 * Toggleable devices get the open/close switch image; all others get a text description with
	 * an arrow, and the arrow leads to the edit screen through ActionItemClickListener.
	 */
	private void updateItemView(ActionItem item) {
		//如果支持开合动作，直接显示切换按钮
		if (isToggleable(item.device)) {
			holder.switchIcon.setVisibility(View.VISIBLE);
			holder.actionNameText.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.GONE);
			
			if (item.action.cmd.equals("open")) {
				//open
				holder.switchIcon.setBackgroundResource(R.drawable.img_switch_reverse_on);
			} else {
				//close
				holder.switchIcon.setBackgroundResource(R.drawable.img_switch_reverse_off);
			}
		} else {
			//其他设备显示动作-微调等
			holder.switchIcon.setVisibility(View.GONE);
			holder.actionNameText.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.VISIBLE);
			
			// The LED mode list is looked up by the action's dev_id and passed along so that
			// describeAction can name the action.
			LEDModeList list = LedModeCache.getModeList(item.action.dev_id);
			
			String actionDes = ActionHelper.describeAction(item.action, list);
			holder.actionNameText.setText(actionDes);
		}
	}
	
	/**
	 * The type is first mapped through resolveVirtualType, so the listed values are compared
	 * against the virtual type, not the raw dev_type.
	 */
	private boolean isActionable(DumbDev dev) {
		boolean actionable = false;
		
		int type = DeviceManager.resolveVirtualType(dev.dev_type, dev.ctl_type);
		
		switch (type) {
		case 9:
		case 10:
		case 21:
		case 23:
		case 24:
		case 26:
		case 27:
		case 38:
		case 39:
		case 43:
		case 44:
		case 50:
		case WiseDevType.SPEAKER:
		case 10001:
		case 10003:
			actionable = true;
			break;
		
		default:
			actionable = false;
		}
		
		return actionable;
	}
	
	//是否支持开/合
	boolean isToggleable(DumbDev dev) {
		boolean toggle = false;
		
		int type = DeviceManager.resolveVirtualType(dev.dev_type, dev.ctl_type);
		
		switch (type) {
		case 10:
		case 21:
		case 23:
		case 44:
			toggle = true;
			break;
		
		default:
			toggle = false;
		}
		
		return toggle;
	}

	//整理列表，头项和子项
	private void rebuildItems() {
		// Both collections are cleared so that refresh rebuilds the list from scratch instead of
		// appending duplicates.
		locateGroups.clear();
		items.clear();
		
		List<DumbDev> devices = loadActionableDevices();
		
		//填充分组
		for (DumbDev dev : devices) {
			ActionItem action = new ActionItem(this);
			
			// Any device whose dev_type is 20002 gets no row, including the entry that
			// loadActionableDevices appends at its end.
			if(dev.dev_type == 20002) {
				continue;
			}
			
			action.device = dev;
			action.header = false;
			
			// dev_type here already holds the virtual type, so a saved action matches only if its
			// dev_type equals that resolved value.
			BaseAction act = findAction(selectedActions, dev.dev_id, dev.dev_type);

			// With no saved action, a default action is built from the device and the home member
			// list, and the row starts unselected.
			if (act == null) {
				act = ActionHelper.buildDevAction(dev, HomeDataManager.getHomeMemberList());
				action.action = act;
				action.selected = false;
			} else {
				action.action = act;
				action.selected = true;
			}
			
			String locate = dev.dev_locate;
			
			// The first device seen at a location creates that location's group, placing a header
			// item before the device.
			List<ActionItem> plugs = locateGroups.get(locate);
			
			if (plugs != null) {
				plugs.add(action);	
			} else {
				plugs = new ArrayList<ActionItem>();
				
				//增加头项
				ActionItem group = new ActionItem(this);
				group.header = true;
				group.locateTitle = locate;
				
				plugs.add(group);
				plugs.add(action);
				
				locateGroups.put(locate, plugs);
			}
		}
		
		//扁平化分组列表
		for (Map.Entry<String, List<ActionItem>> entry : locateGroups.entrySet()) {
			String title = entry.getKey();
			if (title.equals("其他")) {
				continue;
			}
			
			List<ActionItem> plugs = entry.getValue();
			if (plugs != null) {
				for (ActionItem p : plugs) {
					items.add(p);
				}
			}
		}
		
		List<ActionItem> others = locateGroups.get("其他"); 
		if (others != null) {
			for (ActionItem p : others) {
				items.add(p);
			}
		}
	}
	
	//加载可控制的设备列表
	private List<DumbDev> loadActionableDevices() {
		// Collects dumb devices that pass isActionable (except those with ctl_type "电视"), the
		// smart devices of the accepted types, and one extra entry of type 20002.
		List<DumbDev> devices = new ArrayList<DumbDev>();
		
		//哑设备
		List<DumbDev> list0 = DeviceManager.getDumpDeviceList();
		for (DumbDev d : list0) {
			//添加可控制的设备
			if (isActionable(d)) {
				//移除电视设备
				if (d.ctl_type.equals("电视")) {
					continue;
				}
				
				// dev_type is rewritten on the clone e rather than on d, so the list stores the
				// virtual type.
				DumbDev e = (DumbDev)d.clone();
				
				//虚拟设备类型
				e.dev_type = DeviceManager.resolveVirtualType(d.dev_type, d.ctl_type);
				
				devices.add(e);
			}
		}
		
		//智能设备
		List<WiseDev> list1 = WiseDevMgr.getDevices();
		if (list1 == null) {
			list1 = new ArrayList<WiseDev>();
		}
		
		// Only smart devices of type 27, SPEAKER or TV are kept.
		for (WiseDev d : list1) {
			if (d.dev_type != 27 &&
				d.dev_type != WiseDevType.SPEAKER &&
				d.dev_type != WiseDevType.TV) 
			{
				continue;
			}
			
			DumbDev e = new DumbDev();
			
			try {
				//智能设备id为String类型，转换到int
				e.dev_id = Integer.parseInt(d.dev_id);
			} catch (Exception exp) {
				AppLogger.error("ActionSelectListAdapter", "getActionableDevice() 智能设备id转int失败：" + exp);
			}
			
			e.dev_type = d.dev_type;
			e.dev_name = d.dev_name;
			e.addr_str = d.addr_str;
			e.dev_locate = d.dev_locate;
			e.b_available = d.b_available;
			
			if (d.dev_type == WiseDevType.TV) {
				// A TV's type is resolved with an empty ctl_type, because smart devices provide
				// none here.
				e.dev_type = DeviceManager.resolveVirtualType(d.dev_type, "");
			}
			
			devices.add(e);
		}
		
		//单独添加类型20002的设备
		DumbDev remote = new DumbDev();
		remote.dev_id = 0;
		remote.dev_type = 20002;
		remote.dev_name = DeviceManager.getDevTypeName(remote.dev_type);
		remote.addr_str = "";
		remote.dev_locate = "";
		
		devices.add(remote);
		
		return devices;
	}

	//刷新列表
	public void refresh() {
		rebuildItems();
		notifyDataSetChanged();
	};
	
	//添加选中的动作
	public void addSelectedAction(BaseAction action) {
		if (action == null) {
			AppLogger.error("ActionSelectListAdapter", "addSelectedAction() 添加或替换动作为空");
		}
		
		//从选中列表删除已经存在的旧动作
		for (int i = 0; i < selectedActions.size(); ++i) {
			BaseAction a = selectedActions.get(i);
			if (a.dev_id == action.dev_id) {
				selectedActions.remove(i);
				
				AppLogger.error("ActionSelectListAdapter", "addSelectedAction() 动作已经存在" + action);
			}
		}
		
		selectedActions.add(action);
		
		//设置列表项选中状态
		for (ActionItem item : items) {
			if (!item.header) {
				if (item.action.dev_id == action.dev_id) {
					item.selected = true;
					break;
				}
			}
		}
		
		// 通知数据集改变
		this.notifyDataSetChanged();
	}
	
	//获取选中的动作列表
	public List<BaseAction> getSelectedActions() {
		// The result is built from the rows' selected flags in list order, not from
		// selectedActions, so it includes edits made through changeAction and omits devices that
		// have no row.
		List<BaseAction> selects = new ArrayList<BaseAction>();
		for (ActionItem item : items) {
			if (item.selected) {
				selects.add(item.action);
			}
		}
		
		return selects;
	}
	
	//删除选中的动作
	public void removeSelectedAction(BaseAction action) {
		if (action == null) {
			AppLogger.error("ActionSelectListAdapter", "delSelectedAction() 删除动作为空");
		}
		
		//删除动作
		for (int i = 0; i < selectedActions.size(); ++i) {
			if (selectedActions.get(i).dev_id == action.dev_id) {
				selectedActions.remove(i);
			}
		}
		
		//设置列表项未选中状态
		for (ActionItem item : items) {
			if (!item.header) {
				if (item.action.dev_id == action.dev_id) {
					item.selected = false;
					break;
				}
			}
		}
		
		// 通知数据集改变
		this.notifyDataSetChanged();
	}
	
	//动作改变
	public void changeAction(BaseAction action) {
		if (action == null) {
			AppLogger.error("ActionSelectListAdapter", "changeAction() 动作为空");
		}
		
		if (action.dev_type == 20002) {
			try {
				JSONObject cmdJson = new JSONObject(action.cmd_content);
				int cmdCount = cmdJson.getInt("user_count");
				if (cmdCount == 0) {
					removeSelectedAction(action);
					
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.errorException("ActionSelectListAdapter", e);
			}
		}
		
		//调节列表项动作
		for (ActionItem item : items) {
			if (!item.header) {
				if (item.action.dev_id == action.dev_id) {
					item.action = action;
					break;
				}
			}
		}
		
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null rather than throwing.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Reused rows already carry their holder as the tag, so inflation and view lookup happen
		// only for new rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_action_select_list_item, null);
			holder = new ActionItemViewHolder(this, convertView, this.activity);
			convertView.setTag(holder);
		} else {
			holder = (ActionItemViewHolder)convertView.getTag();
		}
		
		ActionItem item = items.get(position);
		if (item.header) {
			holder.locateLayout.setVisibility(View.VISIBLE);
			holder.locateText.setText(item.locateTitle);
			
			holder.itemLayout.setVisibility(View.GONE);
		} else {
			holder.locateLayout.setVisibility(View.GONE);
			holder.itemLayout.setVisibility(View.VISIBLE);

			//设备图标
			int status = item.device.b_available ? 1 : 2;
			int iconRes = DeviceManager.getIconRes(item.device.dev_type, item.device.ctl_type, status);
			
			holder.deviceTypeIcon.setBackgroundResource(iconRes);
			
			//是否设备选中
			if (item.selected) {
				holder.selectIcon.setBackgroundResource(R.drawable.img_scene_action_selected);
			} else {
				holder.selectIcon.setBackgroundResource(R.drawable.img_scene_action_unselected);
			}
			
			// Listeners are rebound on every call because recycled rows would otherwise act on the
			// item they showed before.
			holder.selectIconLayout.setOnClickListener(new SelectClickListener(this, item));
			
			//隐藏无效图标
			holder.invalidIcon.setVisibility(View.GONE);
			
			//设备名
			holder.deviceNameText.setText(item.device.dev_name);
			
			//设备动作
			updateItemView(item);
			
			//切换按钮
			holder.switchIcon.setOnClickListener(new SwitchClickListener(this, item));
			
			//点击列表动作
			holder.itemLayout.setOnClickListener(new ActionItemClickListener(this, item));
		}
		
		return convertView;
	}
}
