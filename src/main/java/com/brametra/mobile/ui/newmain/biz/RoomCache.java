/*
 * Holds one process-wide room list behind class-level locks, so reads and writes from any thread
 * are serialized. Callers only ever get or give copies of the contents, never the backing list
 * itself.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.ui.newmain.room.RoomInfo2;

import java.util.ArrayList;
import java.util.List;

public class RoomCache {

    private static List<RoomInfo2> rooms = new ArrayList<>();

    public static synchronized List<RoomInfo2> getRooms() {
        return new ArrayList<>(rooms);  // 返回副本，防止被外部修改
    }

    public static synchronized void setRooms(List<RoomInfo2> newRooms) {
        // Clearing first means a null or empty argument leaves the cache empty rather than
        // unchanged.
        rooms.clear();
        if (newRooms != null && !newRooms.isEmpty()) {
            rooms.addAll(newRooms);
        }
    }

    public static synchronized void clearRooms() {
        rooms.clear();
    }
}
