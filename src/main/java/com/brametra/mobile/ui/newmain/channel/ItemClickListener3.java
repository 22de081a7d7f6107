/*
 * Callback that receives the position of a clicked popup menu entry.
 */
package com.brametra.mobile.ui.newmain.channel;

public interface ItemClickListener3 {
    void onItemClick(int position);
}
