/*
 * Runnable that opens the security list screen when run. It builds and starts the intent through
 * MainActivity's context field.
 */
package com.brametra.mobile.ui.newmain;

import android.content.Intent;

import com.brametra.mobile.ui.security.SecurityListActivity;

class OpenSecurityTask implements Runnable {
    final MainActivity owner;

    OpenSecurityTask(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, SecurityListActivity.class);
        owner.context.startActivity(intent);
    }
}
