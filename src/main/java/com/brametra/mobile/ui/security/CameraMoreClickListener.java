/*
 * Shows a two-entry popup anchored on the tapped "more" view for one camera row, and the label
 * order must match the positions CameraMenuCallback switches on.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.mobile.ui.newmain.channel.MoreMenu;

class CameraMoreClickListener implements View.OnClickListener {

    final LejiaCameraAdapter adapter;
    final LejiaCamera camera;

    CameraMoreClickListener(LejiaCameraAdapter adapter1, LejiaCamera cam) {
        adapter = adapter1;
        camera = cam;
    }

    @Override
    public void onClick(View v) {
        MoreMenu.show(v, new String[]{"编辑", "删除"}, null,
            new CameraMenuCallback(adapter.activity, adapter.activity.context, camera)).showAtAnchor();
    }
}
