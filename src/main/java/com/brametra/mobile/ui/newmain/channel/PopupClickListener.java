/*
 * Click handler for one popup row that reports its fixed position to the menu's callback and then
 * closes the popup.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;
import android.widget.PopupWindow;

class PopupClickListener implements View.OnClickListener {
    final MoreMenu menu;
    final int position;
    final PopupWindow popupWindow;

    PopupClickListener(MoreMenu moreMenu, int i, PopupWindow popupWindow) {
        this.menu = moreMenu;
        this.position = i;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The callback is optional and is read at click time, not when the listener is built.
        if (this.menu.callback != null) {
            this.menu.callback.onItemClick(this.position);
        }
        // Dismissal runs whether or not a callback was set.
        this.popupWindow.dismiss();
    }
}
