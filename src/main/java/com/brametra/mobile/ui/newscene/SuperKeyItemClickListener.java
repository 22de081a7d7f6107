/*
 * Toggles a key row's selection in SuperKeyDialog, allowing at most five selected keys. It then
 * redraws the list and rebuilds the dialog's selectedRelations.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class SuperKeyItemClickListener
implements AdapterView.OnItemClickListener {
    final SuperKeyDialog owner;

    SuperKeyItemClickListener(SuperKeyDialog superKeyDialog) {
        this.owner = superKeyDialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        AppLogger.debug("SuperKeyTriggerWindow", "onItemClick() pos = " + n);
        SuperKeyItem superKeyItem = this.owner.adapter.getEntry(n);
        // Header rows and disabled keys ignore taps.
        if (!(superKeyItem.type.equals("1") && superKeyItem.enabled)) {
            return;
        }
        if (!superKeyItem.selected) {
            // The count is checked before adding. With five already selected, a sixth tap only
            // shows a toast, while unchecking is always allowed.
            if (this.owner.selectedRelations.size() >= 5) {
                Toast.makeText(this.owner.context, "\u540c\u4e00\u4e2a\u670d\u52a1\u914d\u7f6e\u7684\u5173\u8054\u6570\u91cf\u4e0d\u5141\u8bb8\u8d85\u8fc75\u4e2a", 0).show();
                return;
            }
            superKeyItem.selected = true;
        } else {
            superKeyItem.selected = false;
        }
        this.owner.adapter.notifyDataSetChanged();
        // Must follow every toggle so the next limit check sees the new count.
        this.owner.collectSelection();
    }
}
