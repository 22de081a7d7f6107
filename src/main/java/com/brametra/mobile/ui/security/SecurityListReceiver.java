/*
 * Keeps SecurityListActivity's camera list in step with add, modify and delete broadcasts,
 * matching cameras by ID. After each change it passes cameraItems and cameras back to the adapter.
 */
package com.brametra.mobile.ui.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SecurityListReceiver extends BroadcastReceiver {
	final SecurityListActivity listActivity;

	SecurityListReceiver(SecurityListActivity listActivity) {
		this.listActivity = listActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (action.equals("action.lejia_camera_add") || 
	    	action.equals("action.lejia_camera_mod")) {
	    		LejiaCamera camera = (LejiaCamera) intent.getSerializableExtra("lejia_camera");
	    		boolean found = false;
	    		// Add and modify share one upsert: a known ID copies fields into the existing
	    		// object, and an unknown ID is appended. For example, if ID A is present, A is
	    		// updated in place; if ID B is absent, B is added.
	    		for (LejiaCamera c : listActivity.cameras) {
	    			if (c.getCameraID().equals(camera.getCameraID())) {
	    				c.copyFrom(camera);
	    				found = true;
	    				break;
	    			}
	    		}
	    		if (!found) {
	    			listActivity.cameras.add(camera);
	    		}
	    		listActivity.cameraAdapter.setCameras(listActivity.cameraItems, listActivity.cameras);
	    	} else if (action.equals("action.lejia_camera_del")) {
	    		String devId = intent.getStringExtra("ID");
	    		for (LejiaCamera c : listActivity.cameras) {
	    			if (c.getCameraID().equals(devId)){
	    				// Breaking right after remove ends the loop before the iterator advances
	    				// over the changed list.
	    				listActivity.cameras.remove(c);
	    				break;
	    			}
	    		}
	    		listActivity.cameraAdapter.setCameras(listActivity.cameraItems, listActivity.cameras);
	    	}
	}
}
