/*
 * Click listener that sends POWER_ON_OFF through the owning TVControlPopup's boxControl on every
 * click; it keeps no state of its own.
 */
package com.brametra.mobile.view;

import android.view.View;

class PowerClickListener
implements View.OnClickListener
{
    final TVControlPopup owner;

    PowerClickListener(TVControlPopup owner)
    {
        this.owner = owner;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        this.owner.boxControl.sendTVCommand(
        		BoxControl.TVCommand.POWER_ON_OFF);
    }
}
