/*
 * Callback through which a message row's accept action reports its position and SysMsg.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.model.SysMsg;

public interface AcceptListener {
    public abstract void onAccept(int i, SysMsg sysmsg);
}
