/*
 * Caches one grid tile's name text, icon and delete marker views so recycled tiles skip
 * findViewById.
 */
package com.brametra.mobile.ui.device;

import android.widget.ImageView;
import android.widget.TextView;

class LedModeViewHolder {

    final LedModeAdapter adapter;

    TextView nameView;
    ImageView iconView;
    ImageView deleteView;

    LedModeViewHolder(LedModeAdapter adapter) {
        this.adapter = adapter;
    }
}
