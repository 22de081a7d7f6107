/*
 * One row of DeviceRelationPopup's list. isDevice tells whether device or service holds the value,
 * and loadTab fills only the matching field.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.sdk.model.user.DumbDev;

class RelationEntry
{
    public DumbDev device;
    
    public BaseService service;
    
    public boolean isDevice;
    
    final DeviceRelationPopup owner;

    RelationEntry(DeviceRelationPopup owner)
    {
        this.owner = owner;
    }
}
