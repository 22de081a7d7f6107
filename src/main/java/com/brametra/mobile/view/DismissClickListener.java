/*
 * Click listener that closes the owning TVControlPopup's window; it reads popupWindow at click
 * time, so that field must be set by then.
 */
package com.brametra.mobile.view;

import android.view.View;

class DismissClickListener
implements View.OnClickListener
{
    final TVControlPopup owner;

    DismissClickListener(TVControlPopup owner)
    {
        this.owner = owner;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        this.owner.popupWindow.dismiss();
    }
}
