/*
 * Applies user-to-device-channel binding changes to an in-memory list of UserControlDev. Once
 * registerSyncListener has run, pushed udr_sync packets reach handleSync through
 * SosConfirmCallback. handleSync picks add, update or delete by the cmd field, edits the list in
 * place, then broadcasts a refresh intent so screens reload. getByDevId and removeByDevId query
 * and prune the same list directly.
 */
package com.brametra.mobile.device;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.sdk.model.UserControlDev;
import com.brametra.mobile.service.PushPacketHandler;
import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserControlDevMgr {
	public static UserControlDev handleSync(List<UserControlDev> list, JSONObject json) {

		AppLogger.debug("com.brametra.sdk.biz.UserControlDevBiz", "udr_sync() 同步json="+json);
		UserControlDev usrCtlDev = new UserControlDev();
		try {
			final String cmd = json.getString("cmd");
			// An unknown cmd changes nothing, but it still broadcasts and returns the blank
			// UserControlDev created above rather than null.
			if (cmd.equals("add.udr")) {
				usrCtlDev = addUdr(list, json);
			} else if (cmd.equals("update.udr")) {
				usrCtlDev = updateUdr(list, json);
			} else if (cmd.equals("del.udr")) {
				usrCtlDev = deleteUdr(list, json);
			}

			// 通知界面刷新数据
			Intent mIntent = new Intent("com.brametra.data.refresh");
			mIntent.putExtra("data_type", "data_refresh_user_control");
			AppRuntime.getInstance().appContext.sendBroadcast(mIntent);
		} catch (JSONException e) {
			e.printStackTrace();
			usrCtlDev = null;
		}
		return usrCtlDev;
	}
	
	public static List<UserControlDev> getByDevId(List<UserControlDev> list,int id){
		List<UserControlDev> controlDevs = new ArrayList<UserControlDev>();
		for(int i=0;i<list.size();i++){
			// Collects every binding of the device across all users and channels; the input list
			// must not be null.
			if(list.get(i).dev_id == id){
				controlDevs.add(list.get(i));
			}
		}
		// Sorting by channel text puts channel 10 before channel 2.
		Collections.sort(controlDevs, new UserControlDevChannelComparator());//按照通道号排序
		return controlDevs;
	}
	
	public static void registerSyncListener() {
		// Must run once before any udr_sync push can be applied.
		PushPacketHandler.registerMsgHandler("udr_sync", new SosConfirmCallback());
	}

	private static UserControlDev addUdr(List<UserControlDev> list,
			JSONObject json) {
		// A null list or json returns null here, and handleSync still broadcasts the refresh.
		if (list == null || json == null)
			return null;

		final UserControlDev usrCtlDev = new UserControlDev();

		try {
			final JSONObject cmd_content = json.getJSONObject("cmd_content");
			usrCtlDev.user_id = cmd_content.getString("user_id");
			usrCtlDev.dev_id = cmd_content.getInt("dev_id");
			usrCtlDev.dev_channel = cmd_content.getInt("dev_channel");
			// 判断是否存在，存在就覆盖，并打印 error log
			boolean exist = false;
			for (int i = 0; i < list.size(); i++) {
				final UserControlDev item = list.get(i);
				// Add and delete match on user, device and channel together.
				if (item.user_id.equals(usrCtlDev.user_id)
						&& item.dev_id == usrCtlDev.dev_id
						&& item.dev_channel == usrCtlDev.dev_channel) {
					exist = true;
					// The first match is removed and the new record appended, so a duplicate moves
					// to the end; the break means only one matching entry is replaced.
					list.remove(i);
					break;
				}
			}
			list.add(usrCtlDev);

			if (exist) {
				AppLogger.error("com.brametra.sdk.biz.UserControlDevBiz",
						"add_udr() 添加设备绑定用户数据，发现已经存在该记录：" + usrCtlDev);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLogger.errorException("com.brametra.sdk.biz.UserControlDevBiz", ex);
			// Parsing finishes before the loop, so a missing key returns null with the list
			// unchanged.
			return null;
		}
		return usrCtlDev;
	}

	/**
	 * Removes every binding of the device for all users and channels and reports whether any was
	 * found; the list must not be null.
	 */
	public static boolean removeByDevId(List<UserControlDev> list, int dev_id) {
		boolean exist = false;
		for (Iterator<UserControlDev> iterator = list.iterator();iterator.hasNext();) {
			UserControlDev dev = iterator.next();
			if (dev.dev_id == dev_id) {
				iterator.remove();
				exist = true;
			}
		}
		return exist;
	}

	private static UserControlDev updateUdr(List<UserControlDev> list,
			JSONObject json) {
		if (list == null || json == null)
			return null;
		
		final UserControlDev usrCtlDev = new UserControlDev();
		try {
			final JSONObject cmd_content = json.getJSONObject("cmd_content");
			usrCtlDev.user_id = cmd_content.getString("user_id");
			usrCtlDev.dev_id = cmd_content.getInt("dev_id");
			usrCtlDev.dev_channel = cmd_content.getInt("dev_channel");
			//判断是否存在，存在就覆盖，不打印error log
			boolean exist = false;
			for (int i = 0; i < list.size(); i++) {
				final UserControlDev item = list.get(i);
				// Update matches on device and channel only, so it replaces whichever user held
				// that channel: user "a" on device 5, channel 1 is replaced by user "b" on device
				// 5, channel 1.
				if (item.dev_id == usrCtlDev.dev_id
						&& item.dev_channel == usrCtlDev.dev_channel) {
					exist = true;
					list.remove(i);
					break;
				}
			}
			// The record is appended even when nothing matched, so updating an unknown binding
			// acts as an insert.
			list.add(usrCtlDev);

			if (!exist) {
				AppLogger
						.error("com.brametra.sdk.biz.UserControlDevBiz",
								"update_udr() 更新设备绑定用户数据，发现不存在该记录："
										+ usrCtlDev);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLogger.errorException("com.brametra.sdk.biz.UserControlDevBiz", ex);
			return null;
		}
		return usrCtlDev;
	}
	
	private static UserControlDev deleteUdr(List<UserControlDev> list,
			JSONObject json) {
		if (list == null || json == null)
			return null;
		
		final UserControlDev usrCtlDev = new UserControlDev();
		try {
			final JSONObject cmd_content = json.getJSONObject("cmd_content");
			usrCtlDev.user_id = cmd_content.getString("user_id");
			usrCtlDev.dev_id = cmd_content.getInt("dev_id");
			usrCtlDev.dev_channel = cmd_content.getInt("dev_channel");

			// Deletion never appends: only the first exact match is removed, and the returned
			// object is the parsed key, not the removed list entry.
			boolean exist = false;
			for (int i = 0; i < list.size(); i++) {
				final UserControlDev item = list.get(i);
				if (item.user_id.equals(usrCtlDev.user_id)
						&& item.dev_id == usrCtlDev.dev_id
						&& item.dev_channel == usrCtlDev.dev_channel) {
					exist = true;
					list.remove(i);
					break;
				}
			}
			if (!exist) {
				AppLogger
						.error("com.brametra.sdk.biz.UserControlDevBiz",
								"del_udr() 删除设备绑定用户数据，发现不存在该记录：" + usrCtlDev);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLogger.errorException("com.brametra.sdk.biz.UserControlDevBiz", ex);
			return null;
		}
		return usrCtlDev;
	}
}
