/*
 * Caches the child views of one key list row, stored as that row's tag, so SuperKeyAdapter.getView
 * can rebind a recycled row without looking the views up again.
 */
package com.brametra.mobile.ui.newscene;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperKeyViewHolder {
    ImageView homeIcon;
    ImageView beepIcon;
    TextView homeName;
    RelativeLayout titleLayout;
    RelativeLayout infoLayout;
    ImageView itemPic;
    TextView itemName;
    ImageView checkBox;
    final SuperKeyAdapter owner;

    protected SuperKeyViewHolder(SuperKeyAdapter superKeyAdapter) {
        this.owner = superKeyAdapter;
    }
}
