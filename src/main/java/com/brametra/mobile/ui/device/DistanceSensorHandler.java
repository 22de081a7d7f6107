/*
 * UI-thread handler for relation results: every message hides the fragment's progress overlay, and
 * codes 3015 and 3016 also show the text in obj as a toast.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class DistanceSensorHandler extends Handler {

	final DistanceSensorConfigureFragment fragment;

	DistanceSensorHandler(DistanceSensorConfigureFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}
	
	@Override
    public void handleMessage(Message msg) {
    	fragment.progressLayout.setVisibility(View.GONE);
    	
        switch(msg.what) {
        case 3015:
        case 3016:
            // Concatenating with "" turns obj into a String, so any object type is accepted, and a
            // null obj shows as null.
            Toast.makeText(fragment.context, "" + msg.obj, Toast.LENGTH_SHORT).show();
            break;
        default:
        	break;
        }
    }

}
