/*
 * Runnable that shows a short toast with the given text, using the SceneCallback's MainActivity as
 * the context.
 */
package com.brametra.mobile.ui.newmain;

import android.widget.Toast;

class ToastTask implements Runnable {
    final SceneCallback owner;
    final String message;

    ToastTask(SceneCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner, message, Toast.LENGTH_SHORT).show();
    }
}
