/*
 * Handles the outcome of a version check for AboutUsActivity on the handler's thread. Code 0 hides
 * the progress layout and passes the UpdateInfo to UpdateChecker.handleVersionResult with the
 * fixed argument 2. Code 3 hides the layout and shows a short error toast. Any other code is
 * ignored.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.model.UpdateInfo;
import com.brametra.mobile.ui.newmain.update.UpdateChecker;

class AboutUsHandler
extends Handler
{
    final AboutUsActivity activity;
    
    AboutUsHandler(AboutUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 0:
                this.activity.progressLayout.setVisibility(View.GONE);
                // The sender must put an UpdateInfo in obj for code 0; any other type fails this
                // cast with ClassCastException.
                UpdateInfo updateInfo = (UpdateInfo)msg.obj;
                UpdateChecker.handleVersionResult(this.activity.activity, 
                        updateInfo, 2);
                break;
            case 3:
                this.activity.progressLayout.setVisibility(View.GONE);
                Toast.makeText(this.activity.activity, "检查版本异常，请稍后再试！",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
