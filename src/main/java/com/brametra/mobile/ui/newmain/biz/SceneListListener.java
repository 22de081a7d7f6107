/*
 * Callbacks that each pass a full loaded list: one for scenes, one for rooms.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.room.RoomItem;

import java.util.List;

public interface SceneListListener {

	/**
	 * 场景列表信息加载事件
	 * 
	 * @param services
	 */
	void onServicesLoaded(List<BaseService> services);

	/**
	 * 房间列表加载事件
	 * 
	 * @param rooms
	 */
	void onRoomsLoaded(List<RoomItem> rooms);
}
