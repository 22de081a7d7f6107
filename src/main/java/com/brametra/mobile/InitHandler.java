/*
 * Handler bound to one InitActivity. On message 1001 it marks the splash as done. When shouldStart
 * is set, it then opens MainActivity for a logged-in user or LoginActivity otherwise, and finishes
 * the activity.
 */
package com.brametra.mobile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.ui.newmain.LoginActivity;
import com.brametra.mobile.ui.newmain.MainActivity;

class InitHandler extends Handler{
	final InitActivity activity;
	InitHandler(InitActivity act){
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case (1001):
			activity.splashDone = true;
			// If shouldStart is still false, only splashDone is recorded.
			if (activity.shouldStart){
				Intent mainIntent;
				if (activity.userLoggedIn)
					mainIntent = new Intent(activity, MainActivity.class);
				else{
					mainIntent = new Intent(activity, LoginActivity.class);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				activity.startActivity(mainIntent);
				activity.finish();
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
