/*
 * Opens a new camera selection dialog on each click, built from the adapter's uninstalled cameras;
 * the dialog's add entry appears only while owner.lejiaCameras is empty.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class AddCameraClickListener implements View.OnClickListener {
	final CameraListAdapter owner;
	
	AddCameraClickListener(CameraListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		CameraSelectWindow window = 
				new CameraSelectWindow(owner.context, 
				owner.uninstalled, owner.lejiaCameras.isEmpty());
		window.show();
	}
}
