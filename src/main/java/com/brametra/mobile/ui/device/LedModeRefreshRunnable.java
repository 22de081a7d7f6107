/*
 * Runs on the main looper after a delete attempt: leaves edit mode and rebinds the grid from its
 * current list.
 */
package com.brametra.mobile.ui.device;

class LedModeRefreshRunnable implements Runnable {

    final LedModeDeleteThread thread;

    LedModeRefreshRunnable(LedModeDeleteThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.confirm.adapter.editMode = false;
        thread.confirm.adapter.notifyDataSetChanged();
    }
}
