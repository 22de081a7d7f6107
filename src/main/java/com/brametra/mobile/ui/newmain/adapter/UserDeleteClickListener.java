/*
 * Sends a message with what 2 and the row position in arg1 to the adapter's handler, leaving
 * removal to whatever handles that message.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.os.Message;
import android.view.View;

class UserDeleteClickListener implements View.OnClickListener
{
    final LoginUserAdapter adatper;
    private int position;

    public UserDeleteClickListener(LoginUserAdapter adatper, int position)
    {
        this.adatper = adatper;
        this.position = position;
    }

    public void onClick(View view)
    {
        Message msg = new Message();
        msg.arg1 = position;
        msg.what = 2;
        adatper.handler.sendMessage(msg);
    }
}
