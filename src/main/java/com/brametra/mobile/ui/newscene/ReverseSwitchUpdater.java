/*
 * Runnable posted after SceneSaveThread succeeds. It redraws the edit view and then chooses the
 * reverse switch background: reverse 1 shows the on image, and any other value shows the off
 * image.
 */
package com.brametra.mobile.ui.newscene;

import com.cy_life.mobile.R;

class ReverseSwitchUpdater implements Runnable {
    final SceneSaveThread thread;

    ReverseSwitchUpdater(SceneSaveThread scenesavethread) {
        this.thread = scenesavethread;
    }

	@Override
	public void run() {
		thread.activity.refreshView();
		//根据场景逆转参数修改切换按钮的显示
		if(thread.activity.scene.reverse == 1){
			thread.activity.reverseSwitch.setBackgroundResource(R.drawable.img_switch_reverse_on);
		}else{
			thread.activity.reverseSwitch.setBackgroundResource(R.drawable.img_switch_reverse_off);
		}
	}
}
