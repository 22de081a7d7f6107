/*
 * Runnable that makes the activity's progressView VISIBLE through ViewUtil.setVisibilityIfChanged
 * when run.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowViewRunnable implements Runnable
{
    final XmlyBaseActivity activity;

    ShowViewRunnable(XmlyBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
    }
}
