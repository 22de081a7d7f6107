/*
 * Caches the icon, label and badge views of one module grid cell, stored as the cell's tag.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ModuleViewHolder {
    ImageView iconView;
    TextView nameView;
    View newMsgPoint;
    final ModulesAdapter adapter;

    ModuleViewHolder(ModulesAdapter adapter) {
        this.adapter = adapter;
    }
}
