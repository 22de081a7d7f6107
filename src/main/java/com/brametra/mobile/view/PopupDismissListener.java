/*
 * Runs when TVControlPopup's window closes. It unregisters the popup's tvListener from TVMgr and
 * marks the popup as not shown. When an Activity was given, it also restores that activity's
 * window alpha to 1.0 through setWindowAlpha.
 */
package com.brametra.mobile.view;

import android.app.Activity;
import android.widget.PopupWindow;

import com.brametra.mobile.ui.newmain.biz.TVMgr;

class PopupDismissListener
implements PopupWindow.OnDismissListener
{
    final TVControlPopup owner;

    final Activity activity;
    
    PopupDismissListener(TVControlPopup owner, Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
     */
    @Override
    public void onDismiss()
    {
        TVMgr.removeListener(this.owner.tvListener);
        this.owner.shown = false;
        // 隐藏弹出框后，让背景变亮
        if(this.activity != null)
        {
            this.owner.setWindowAlpha(this.activity, 1.0f);
        }
    }
}
