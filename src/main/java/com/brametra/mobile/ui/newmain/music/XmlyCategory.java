/*
 * Immutable value for one category tile: a display label, a drawable resource id for its icon, and
 * the category id string that is handed on to the album list.
 */
package com.brametra.mobile.ui.newmain.music;

/**
 * One fixed Ximalaya category tile: its label, icon and the category id passed to the album list.
 */
class XmlyCategory {
    final String name;
    final int iconResId;
    final String categoryId;

    XmlyCategory(String name, int iconResId, String categoryId) {
        this.name = name;
        this.iconResId = iconResId;
        this.categoryId = categoryId;
    }
}
