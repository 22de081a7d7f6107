/*
 * Click handler for DeviceRelationPopup's second tab header. It paints that header blue and the
 * first one grey, then reloads the list for tab 2, which shows services when serviceTab is 2.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.cy_life.mobile.R;

class SecondBrandClickListener
implements View.OnClickListener
{
    final DeviceRelationPopup owner;

    SecondBrandClickListener(DeviceRelationPopup owner)
    {
        this.owner = owner;
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        owner.firstBrandView.setBackgroundResource(R.drawable.rectangle_filleted_corner4_gray_bg);
        owner.secondBrandView.setBackgroundResource(R.drawable.rectangle_filleted_corner3_blue_bg);
        // 加载联动项列表
        owner.loadTab(2);
    }
}
