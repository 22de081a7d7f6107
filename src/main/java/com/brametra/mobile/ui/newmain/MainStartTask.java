/*
 * Runnable that switches MainActivity to tab index 3 when it runs.
 */
package com.brametra.mobile.ui.newmain;

class MainStartTask implements Runnable {
    final MainActivity owner;

    MainStartTask(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.selectTab(3);
    }
}
