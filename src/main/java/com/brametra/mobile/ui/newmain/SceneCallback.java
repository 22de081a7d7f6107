/*
 * Reports scene play events to the user as short toasts on MainActivity. Each toast is posted
 * through the activity's handler, so it is shown on that handler's thread.
 */
package com.brametra.mobile.ui.newmain;

import com.brametra.mobile.ui.newmain.biz.PlayCallback;

class SceneCallback implements PlayCallback {
    final MainActivity owner;

    SceneCallback(MainActivity owner) {
        this.owner = owner;
    }

    private void showToast(String text) {
        owner.handler.post(new ToastTask(this, text));
    }

    @Override
    public void onPlayStart() {
        // Start and pause show fixed texts meaning "scene added" and "scene changed"; errors and
        // URLs show the given text.
        showToast("场景添加成功");
    }

    @Override
    public void onPlayError(String msg) {
        showToast(msg);
    }

    @Override
    public void onPlayPause() {
        showToast("场景修改成功");
    }

    @Override
    public void onPlayUrl(String msg) {
        showToast(msg);
    }

    @Override
    public void onPlayStop() {

    }
}
