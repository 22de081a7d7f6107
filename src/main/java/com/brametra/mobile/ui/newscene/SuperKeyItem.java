/*
 * Row model shared by SuperKeyDialog, SuperKeyAdapter and the click listeners; channel, selected
 * and enabled apply to key rows.
 */
package com.brametra.mobile.ui.newscene;

class SuperKeyItem {
    String type;
    int channel;
    boolean selected;
    boolean enabled;
    int iconRes;
    String name;
    String addr;
    final SuperKeyDialog owner;

    SuperKeyItem(SuperKeyDialog superKeyDialog) {
        this.owner = superKeyDialog;
    }
}
