/*
 * Turns a tap on a module grid cell into the matching ModulesAdapter action.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.view.View;
import android.widget.AdapterView;

class ModuleItemClickListener implements
AdapterView.OnItemClickListener {
    final ModulesAdapter adapter;

    ModuleItemClickListener(ModulesAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 主界面Module项被点击，相应事件处理...
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Positions past the extra trailing cell are ignored. A position equal to the module count
        // is that trailing cell, which launches the camera app when its package is installed and
        // otherwise opens the add-module screen.
        if (adapter.modules.size() >= position) {

            if (adapter.modules.size() == position) {
                if (adapter.isSweepRobotInstalled()) {
                    adapter.openCamera();
                } else {
                    adapter.openAddModule();
                }
                return;
            }
            // Types 0 to 6 each map to one open method; any other type does nothing.
            switch (adapter.modules.get(position).getType()) {
                case 0:
                    adapter.openMessages();
                    break;
                case 1:
                    adapter.openSecurity();
                    break;
                case 2:
                    adapter.openScene();
                    break;
                case 3:
                    adapter.openHealth();
                    break;
                case 4:
                    adapter.openMusic();
                    break;
                case 5:
                    adapter.openXmly();
                    break;
                case 6:
                    adapter.openMall();
                    break;
            }
        }
    }
}
