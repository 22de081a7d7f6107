/*
 * Handles taps in DeviceRelationPopup's list. It maps the position to its RelationEntry through
 * the popup's adapter and reports the device or the service through the popup's callback, chosen
 * by isDevice. It then dismisses the popup.
 */
package com.brametra.mobile.view;

import android.view.View;
import android.widget.AdapterView;

import org.ixvarex.env.app.log.AppLogger;

class ItemClickListener 
implements AdapterView.OnItemClickListener
{
    final DeviceRelationPopup owner;

    ItemClickListener(DeviceRelationPopup owner)
    {
        this.owner = owner;
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(
     *      android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        AppLogger.debug("DeviceRelationListPopWin", "onItemClick() pos = " + position);
        
        RelationEntry entry = owner.adapter.getEntry(position);
        if(entry.isDevice)
        {
            owner.notifyDeviceSelected(entry.device);
        }
        else
        {
            owner.notifyServiceSelected(entry.service);
        }
        // Dismissal comes after the callback returns, so each opening of the popup yields at most
        // one selection.
        owner.dismiss();
    }
}
