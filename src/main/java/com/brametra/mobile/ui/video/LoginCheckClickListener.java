/*
 * Shows a not-logged-in toast when no user session exists, and otherwise opens the clicked view's
 * context menu. That menu is therefore reachable only after login.
 */
package com.brametra.mobile.ui.video;

import android.view.View;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.friendmsg.UserSession;

class LoginCheckClickListener implements View.OnClickListener {
  final VideoListAdapter adapter;

  LoginCheckClickListener(VideoListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    if (!UserSession.isLoggedIn()) {
      Toast.makeText(adapter.context, R.string.public_not_logged_in, Toast.LENGTH_SHORT).show();
    } else {
      v.showContextMenu();
    }
  }
}
