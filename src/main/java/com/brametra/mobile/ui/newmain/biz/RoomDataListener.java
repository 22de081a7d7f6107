/*
 * Callback contract for receiving a room list, once on first load and again on later updates.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.ui.newmain.room.RoomInfo2;

import java.util.List;

public interface RoomDataListener {
    void onRoomListLoaded(List<RoomInfo2> rooms);

    void onRoomListUpdated(List<RoomInfo2> rooms);
}
