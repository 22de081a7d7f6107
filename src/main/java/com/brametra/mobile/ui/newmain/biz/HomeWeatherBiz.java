/*
 * Keeps the home screen's per-room list of constant temperature-humidity scenes (scene_type 3) in
 * step with the server and with push notices, using only static state. initialize stores the
 * context and runtime and registers the receiver; toggleScene, startDataLoading and
 * refreshRoomScenes read the stored context and runtime, so initialize must run first.
 * startDataLoading queues three load tasks plus a fourth that names them as dependencies.
 * refreshRoomData fills RoomCache with bare rooms. refreshRoomScenes links each room to a scene
 * and device, then calls updateWeatherText, which adds readings from weatherInfos, sorts the rooms
 * and notifies listeners. onPushMessage patches services or weatherInfos and reruns that chain.
 */
package com.brametra.mobile.ui.newmain.biz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.biz.RoomInfoBiz;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.HomeWeatherSceneBiz;
import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.model.BaseAction;
import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.sdk.model.SceneWeatherState;
import com.brametra.mobile.ui.newmain.room.RoomInfo2;
import com.brametra.mobile.ui.newmain.update.SceneOrder;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.RoomInfo;
import com.brametra.threadtaskpool.TaskPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

@SuppressLint("HandlerLeak")
public class HomeWeatherBiz {

	/**
	 * Latest readings per scene. QueryTempHumTask replaces the whole list, biz.status pushes patch
	 * it in place, and updateWeatherText reads it to fill the room text.
	 */
	public static List<SceneWeatherState> weatherInfos = new ArrayList<SceneWeatherState>();

	/**
	 * Set only by initialize and stays null until then; used for toasts, receiver unregistration
	 * and the task pool.
	 */
	static Context context;

	/**
	 * Held so startDataLoading can tell whether the previous pool has finished before it starts
	 * another.
	 */
	private static TaskPool taskPool;

	private static AppRuntime appRuntime;

	/**
	 * A copy-on-write set, so listeners can be added or cleared while a notify loop iterates it;
	 * adding the same listener twice keeps one copy.
	 */
	private static Set<RoomDataListener> listeners = new CopyOnWriteArraySet<RoomDataListener>();

	/**
	 * Undoes initialize by unregistering the receiver and dropping every listener. Any exception
	 * from unregistering is swallowed, and the context and receiver fields keep their values.
	 */
	public static void release() {
		if (context != null && noticeReceiver != null) {
			try {
				context.unregisterReceiver(noticeReceiver);
			} catch (Exception e) {
				// Ingore
			}
		}
		clearListeners();
	}

	/**
	 * Registers one receiver for the three data change and refresh actions.
	 */
	public static void initialize(Context ctx) {
		context = ctx;
		appRuntime = AppRuntime.getInstance();
		noticeReceiver = new WeatherBroadcastReceiver();
		IntentFilter ift = new IntentFilter();
		ift.addAction("com.brametra.data.change");
		ift.addAction("com.brametra.data.refresh");
		ift.addAction("notice_room_data_refresh");
		ctx.registerReceiver(noticeReceiver, ift);
	}

	/**
	 * 设置场景开启或关闭状态<br>
	 * 
	 * @param ctx
	 *            执行上下文
	 * @param scene_id
	 *            场景ID
	 * @param dev_list
	 *            主机地址
	 * @param b_open
	 *            true开，false关
	 */
	public static void executeWeatherScene(Context ctx, String scene_id, String dev_list, boolean b_open) {
		// Both branches send the same scene_weather command with an empty extra argument and 0;
		// they differ only in the open or close verb.
		WeatherSwitchCallback rc = new WeatherSwitchCallback(ctx, scene_id, b_open);
		CommandSender sender = new CommandSender(rc);
		if (b_open) {
			sender.sendCommand("scene_weather", "open", scene_id, dev_list, "", 0);
		} else {
			sender.sendCommand("scene_weather", "close", scene_id, dev_list, "", 0);
		}
	}

	/**
	 * Listeners get onRoomListLoaded from refreshRoomData and onRoomListUpdated from
	 * updateSceneStatus and updateWeatherText.
	 */
	public static void addListener(RoomDataListener listener) {
		listeners.add(listener);
	}

	/**
	 * Maps a room name to a drawable by exact string match. The living room and any unknown name
	 * keep the default image. roomName must not be null, because equals is called on it.
	 */
	private static int getRoomIcon(String roomName) {
		int resId = R.drawable.img_room_default;
		if (roomName.equals("厨房")) {
			resId = R.drawable.img_room_kitchen;
		} else if (roomName.equals("客厅")) {
			// 客厅使用默认图标
		} else if (roomName.equals("主卧")) {
			resId = R.drawable.img_room_sleep;
		} else if (roomName.equals("次卧")) {
			resId = R.drawable.img_room_sleep2;
		} else if (roomName.equals("餐厅")) {
			resId = R.drawable.img_room_dining;
		} else if (roomName.equals("卫浴间")) {
			resId = R.drawable.img_room_bath;
		} else if (roomName.equals("书房")) {
			resId = R.drawable.img_room_study;
		}
		return resId;
	}

	/**
	 * Only empties the cache and does not reload it; a later refreshRoomData puts rooms back.
	 */
	public static void refreshRoomCache() {
		RoomCache.clearRooms();
	}

	/**
	 * Flips a room's scene: status 1 counts as open and sends close, any other status sends open.
	 * The host address comes from the scene's first action; when the scene has no actions it is
	 * the addr of a new blank BaseAction. If the user is logged out or the center is offline, it
	 * refreshes the main UI and shows a toast instead of sending.
	 */
	static void toggleScene(RoomInfo2 roomItem) {
		if (UserSession.isLoggedIn() && WiseDevMgr.isCenterOnline()) {
			if (roomItem.getDevice().b_available) {
				BaseAction action = new BaseAction();
				if (roomItem.getSceneItem() != null && !roomItem.getSceneItem().action_list.isEmpty()) {
					action = roomItem.getSceneItem().action_list.get(0);
				}
				// Example: scene_status 1 gives b_open false (close); 0 or 2 gives true (open).
				boolean b_open = (roomItem.getSceneItem().scene_status == 1) ? false : true;
				executeWeatherScene(context, roomItem.getSceneItem().scene_id, action.addr, b_open);
			} else {
				Toast.makeText(context, "场景恒温恒湿设备异常", Toast.LENGTH_SHORT).show();
			}
		} else {
			WiseDevMgr.refreshMainUi();
			Toast.makeText(context, "用户或主机离线，稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only the first room whose scene id matches is updated, saved back and announced. If no room
	 * matches, nothing is written and no listener is called.
	 */
	static void updateSceneStatus(String scene_id, int scene_status) {
		List<RoomInfo2> roomItems = RoomCache.getRooms();
		for (RoomInfo2 roomItem : roomItems) {
			if (roomItem.getSceneItem() != null) {
				if (roomItem.getSceneItem().scene_id.equals(scene_id)) {
					roomItem.getSceneItem().scene_status = scene_status;
					RoomCache.setRooms(roomItems);
					// 通知监听者数据更新
					for (RoomDataListener listener : listeners) {
						listener.onRoomListUpdated(roomItems);
					}
					break;
				}
			}
		}
	}

	/**
	 * Does nothing unless AppRuntime.syncing is set and no earlier pool is still running.
	 */
	public static void startDataLoading() {
		if (AppRuntime.syncing && (taskPool == null || taskPool.isFinished())) {
			// Announces that login loading has started; LoginLoadFinishedListener sends the
			// matching finish broadcast when the pool calls back.
			Intent io = new Intent("com.brametra.notice.start_loading_data_on_login");
			AppRuntime.getInstance().appContext.sendBroadcast(io);

			taskPool = new TaskPool(context);
			taskPool.setCallback(new LoginLoadFinishedListener());
			// Task1 获取房间列表信息
			taskPool.addTask("load_room_list", new LoadRoomListTask(), null, true);
			// Task2 查询温湿度数据
			taskPool.addTask("query_temp_hum", new QueryTempHumTask(), null, true);
			// Task3 获取所有场景信息
			taskPool.addTask("load_scene_list", new QuerySceneListTask(), null, true);
			// Task4 主界面房间数据初始化
			taskPool.addTask("init_room_scenes", new HomeWeatherRefreshTask(), new String[] { "load_room_list",
					"query_temp_hum", "load_scene_list" }, false);

			// The fourth task was given the other three task names as dependencies, and its last
			// flag is false while theirs are true.
			taskPool.start();
		}
	}

	/**
	 * An empty string is ignored. For the svc and update.status commands, only scene_type 3 is
	 * acted on. A missing key or bad JSON is caught and logged, and the rest of the message is
	 * dropped.
	 */
	static void onPushMessage(String json_str) {
		AppLogger.debug("HomeWeatherBiz", "base_data_change() json_str:" + json_str);
		if (!TextUtils.isEmpty(json_str)) {
			try {
				JSONObject jo = new JSONObject(json_str);
				String cmd = jo.getString("cmd");

				// 1.判断新增或修改服务信息
				if ("add.svc".equals(cmd) || "update.svc".equals(cmd)) {
					JSONObject content = jo.getJSONObject("cmd_content");
					String scene_id = content.getString("scene_id");
					int scene_type = content.getInt("scene_type");
					if (scene_type == 3) {
						// 恒温恒湿场景修改
						new WeatherRefreshThread(scene_id).start();
					}
				} else if ("del.svc".equals(cmd)) {

					JSONObject content = jo.getJSONObject("cmd_content");
					String scene_id = content.getString("scene_id");
					int scene_type = content.getInt("scene_type");
					if (scene_type == 3) {
						// 删除一个指定的场景
						List<BaseService> services = AppRuntime.getInstance().services;
						// Removes the scene from the services, the relations and the relation
						// times before the room links are rebuilt from them.
						HomeWeatherSceneBiz.delSceneBySceneId(services, RelationDevMgr.getRelations(),
								AppRuntime.getInstance().relationTimes, scene_id);
						// 刷新房间信息
						refreshRoomScenes();
					}
				} else if ("update.status".equals(cmd)) {

					JSONObject content = jo.getJSONObject("cmd_content");
					String scene_id = content.getString("scene_id");
					int scene_type = content.getInt("scene_type");
					if (scene_type == 3) {
						int status = content.getInt("status");
						AppLogger.debug("HomeWeatherBiz", "Home weather update.status status=" + status);
						// 修改指定温湿度场景的状态
						List<BaseService> services = AppRuntime.getInstance().services;
						HomeWeatherSceneBiz.setSceneStatus(services, scene_id, status);
						// 刷新房间信息
						refreshRoomScenes();

						// 重新获取温湿度数据
						reloadTempHumInfos();
					}
				} else if ("biz.status".equals(cmd)) {

					// Unlike the other commands, biz.status is not filtered by scene_type.
					JSONObject content = jo.getJSONObject("cmd_content");
					String scene_id = content.getString("scene_id");
					String biz_status = content.getString("biz_status");
					if (!TextUtils.isEmpty(biz_status)) {
						// After Base64 decoding, the payload must be JSON with weather_state, temp
						// and humi; update_time is optional and defaults to an empty string.
						biz_status = Base64Codec.decode(biz_status);

						// 更新温湿度weather_state、温湿度值、更新时间
						JSONObject bizst = new JSONObject(biz_status);
						int weather_state = bizst.getInt("weather_state");
						String temp = bizst.getString("temp");
						String humi = bizst.getString("humi");
						String update_time = "";
						if (bizst.has("update_time")) {
							update_time = bizst.getString("update_time");
						}

						// The first entry with a matching scene id is overwritten; if there is
						// none, a new entry is appended.
						boolean b_find = false;
						for (SceneWeatherState ws : weatherInfos) {
							if (ws.sceneId.equals(scene_id)) {
								ws.humi = humi;
								ws.temp = temp;
								ws.weatherState = weather_state;
								ws.updateTime = update_time;
								b_find = true;
								break;
							}
						}
						if (!b_find) {
							SceneWeatherState sws = new SceneWeatherState();
							sws.sceneId = scene_id;
							sws.humi = humi;
							sws.temp = temp;
							sws.weatherState = weather_state;
							sws.updateTime = update_time;
							weatherInfos.add(sws);
						}

						// 刷新房间信息
						refreshRoomScenes();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.error("HomeWeatherBiz", "处理PUSH通知出错了" + e);
			}
		}
	}

	/********************************************************************************/
	/******************************** 以下是具体的业务 **********************************/
	/********************************************************************************/

	public static List<String> roomNames;

	/**
	 * On success, rebuilds RoomCache with a fresh RoomInfo2 for each name in appRuntime.roomList,
	 * which drops any scene and device links set earlier, then calls onRoomListLoaded on each
	 * listener. On failure the cache is untouched, and the result is returned either way.
	 */
	public static BizRet refreshRoomData() {
		BizRet br = RoomInfoBiz.queryRoomInfo();
		if (br.is_ok()) {
			// The names are kept in the public roomNames field as well as used to build the room
			// items.
			roomNames = getRoomNames();
			
			List<RoomInfo2> roomItems = new ArrayList<RoomInfo2>();
			for (String roomName : roomNames) {
				int icon = getRoomIcon(roomName);
				RoomInfo2 room = new RoomInfo2(roomName, icon);
				roomItems.add(room);
			}
			RoomCache.setRooms(roomItems);
			
			for(RoomDataListener listener : listeners) {
				listener.onRoomListLoaded(roomItems);
			}
		}
		return br;
	}

	/**
	 * For each cached room, scans every scene_type 3 service and its dependent devices for a
	 * device located in this room with ctl_type "99" and dev_type 13. The break leaves only the
	 * device loop, so a later matching service overwrites an earlier one and the last match wins.
	 * Only rooms with both a scene and a device get the auto-optimize listener; every room gets
	 * the settings listener.
	 */
	public static void refreshRoomScenes() {
		List<RoomInfo2> roomItems = RoomCache.getRooms();
		for (RoomInfo2 roomItem : roomItems) {
			// Cleared first, so a room whose scene or device has gone ends up with no link instead
			// of a stale one.
			roomItem.setSceneItem((BaseService) null);
			roomItem.setDevice((DumbDev) null);

			String roomName = roomItem.getName();
			for (int i = 0; i < appRuntime.services.size(); i++) {
				BaseService service = appRuntime.services.get(i);
				if (service.scene_type != 3 || service.depend_dev_list == null) {
					// 只处理恒温恒湿标准模板定义的场景，其他忽略
					continue;
				}
				for (int j = 0; j < service.depend_dev_list.size(); j++) {
					if (service.depend_dev_list.get(j) != null) {
						// A dependent device that DeviceManager does not know under this key is
						// skipped.
						String key = SceneOrder.buildDeviceKey(service.depend_dev_list.get(j).dev_id, 0);
						DumbDev d = DeviceManager.getDeviceByKey(key);
						if (d != null) {
							if (d.dev_locate.equals(roomName) && d.ctl_type.equals("99") && d.dev_type == 13) {
								roomItem.setSceneItem(service);
								roomItem.setDevice(d);
								break;
							}
						}
					}
				}
			}

			if (roomItem.getSceneItem() != null && roomItem.getDevice() != null) {
				roomItem.setOnAutoOptimizeClickListener(new HostCheckClickListener(roomItem));
			}
			roomItem.setOnEnterRoomSettingClickListener(new SceneEditClickListener(roomItem));
		}
		RoomCache.setRooms(roomItems);

		updateWeatherText();
	}

	/**
	 * 重新获取温湿度数据<br>
	 * 
	 */
	public static void reloadTempHumInfos() {
		AppLogger.debug("HomeWeatherBiz", "reloadTempHumInfos() 重新获取温湿度数据");
		// A new thread is started on every call.
		WeatherDataLoadThread th = new WeatherDataLoadThread();
		th.start();
	}

	/**
	 * Keeps roomList order and duplicates; returns an empty list when roomList is null or empty,
	 * so refreshRoomData then caches no rooms.
	 */
	private static List<String> getRoomNames() {
		List<String> rooms = new ArrayList<String>();
		if (appRuntime.roomList == null || appRuntime.roomList.size() == 0) {
			return rooms;
		}
		for (RoomInfo r : appRuntime.roomList) {
			rooms.add(r.room_name);
		}
		return rooms;
	}

	/**
	 * 刷新房间之下恒温恒湿场景信息
	 * 
	 */
	static void updateWeatherText() {
		List<RoomInfo2> roomItems = RoomCache.getRooms();
		for (RoomInfo2 roomItem : roomItems) {
			roomItem.setExecuteType(0);
			roomItem.setHumidity("");
			roomItem.setTemperature("");
			roomItem.setFeelingState("");
			for (SceneWeatherState inf : weatherInfos) {
				if (roomItem.getSceneItem() != null) {
					if (roomItem.getSceneItem().scene_id.equals(inf.sceneId)) {
						roomItem.setExecuteType(inf.weatherState);
						roomItem.setHumidity(inf.humi + "%");
						roomItem.setTemperature(inf.temp + "℃");

						// 0/未知，1/舒适，2/干，3/湿，4/冷，5/湿冷，6/干冷，7/热，8/湿热，9/干热
						StringBuilder info = new StringBuilder();
						// A weatherState outside 0 to 9 matches no case, so the feeling text stays
						// empty.
						switch (inf.weatherState) {
						case 0:
							info.append("未知");
							break;
						case 1:
							info.append("舒适");
							break;
						case 2:
							info.append("干");
							break;
						case 3:
							info.append("湿");
							break;
						case 4:
							info.append("冷");
							break;
						case 5:
							info.append("湿冷");
							break;
						case 6:
							info.append("干冷");
							break;
						case 7:
							info.append("热");
							break;
						case 8:
							info.append("湿热");
							break;
						case 9:
							info.append("干热");
							break;
						}
						roomItem.setFeelingState(info.toString());
					}
				}
			}
		}

		// 把恒温恒湿场景顶端显示
		roomItems = sortRoomsByDevice(roomItems);
		RoomCache.setRooms(roomItems);
		// 通知监听者数据更新
		for (RoomDataListener listener : listeners) {
			listener.onRoomListUpdated(roomItems);
		}
	}

	/**
	 * 将有恒温恒湿设备的场景显示在顶端
	 */
	public static List<RoomInfo2> sortRoomsByDevice(List<RoomInfo2> roomItems) {
		List<RoomInfo2> sortList = new ArrayList<RoomInfo2>();
		List<RoomInfo2> deviceList = new ArrayList<RoomInfo2>();
		List<RoomInfo2> unuseList = new ArrayList<RoomInfo2>();
		for (RoomInfo2 room : roomItems) {
			if (room.getSceneItem() != null && !room.getSceneItem().depend_dev_list.isEmpty()) {
				deviceList.add(room);
			} else {
				unuseList.add(room);
			}
		}
		sortList.addAll(deviceList);
		sortList.addAll(unuseList);
		return sortList;
	}

	private static void clearListeners() {
		listeners.clear();
	}

	/**
	 * Created in initialize; release skips unregistering while it is null.
	 */
	private static WeatherBroadcastReceiver noticeReceiver;
}
