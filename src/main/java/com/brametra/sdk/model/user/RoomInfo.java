/*
 * Holds a room id and name, and toString formats them for logs.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    private static final long serialVersionUID = 3064988946243578744L;
    public int room_id;

    public String room_name;
    
    public RoomInfo(){
    	
    }

    public RoomInfo(int id, String name){
    	room_id = id;
    	room_name = name;
    }
    
    /**
     * Leaves room_id at its default of 0, so only the name identifies the room.
     */
    public RoomInfo(String name){
    	room_name = name;
    }
    
    @Override
    public String toString(){
    	return "room_id=" +room_id +", room_name="+room_name;    	
    }
}
