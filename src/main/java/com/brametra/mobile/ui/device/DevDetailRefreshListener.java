/*
 * Brand update callback: when the brand data has finished updating, it hides the detail activity's
 * progress view and rebuilds its view.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.BrandUpdateListener;

class DevDetailRefreshListener implements BrandUpdateListener {
	final InfraredDevDetailActivity activity;
	DevDetailRefreshListener(InfraredDevDetailActivity aContext){
		this.activity = aContext;
	}
	
	@Override
	public void onBrandUpdateDone() {
		activity.hideProgress();
		activity.initView();
	}
}
