/*
 * Click handler for one related-command row: only rows whose status is 1 react, and they start
 * superkey configuration for the row's command code and relation parameter against the row's
 * device.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.model.user.DumbDev;
import org.ixvarex.env.app.log.AppLogger;

class CommandClickListener implements View.OnClickListener {
	final CommandInfo info;
	final DumbDev dev;
	final RelatedKeyAdapter owner;
	
	 CommandClickListener(RelatedKeyAdapter a,CommandInfo c,DumbDev devices){
		 owner=a;
		 info=c;
		 dev=devices;
	 }
	@Override
	public void onClick(View v) {	
        if(info.status==1){
        	
        	
        	 // A missing device is only logged, so the click has no visible effect.
        	 if (dev == null){
 				AppLogger.debug(ConfigureSuperkeyFragment.tag, "setCommand() 根据id找不到该设备，dev_id="+info.devId);
 				return;
 			}
 		
      // Uses ConfigureSuperkeyFragment's static device as the device being configured, and the
      // adapter's fragment for context and progress overlay.
      ConfigureSuperkeyFragment.startConfigure(owner.fragment.context, ConfigureSuperkeyFragment.device,
 					info.commandCode, info.relationDev.param,dev,owner.fragment.progressLayout);
        
        		
        }
        
		
	}
}
