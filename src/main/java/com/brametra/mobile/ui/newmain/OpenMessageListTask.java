/*
 * Runnable that opens the message list screen. It builds the intent from owner.context but starts
 * it through MainActivity's own startActivity.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;

import com.brametra.mobile.ui.msg.MsgListActivity;

class OpenMessageListTask implements Runnable {
    final MainActivity owner;

    OpenMessageListTask(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, MsgListActivity.class);
        owner.startActivity(intent);

    }
}
