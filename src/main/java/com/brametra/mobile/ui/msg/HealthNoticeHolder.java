/*
 * A notice row holder with an extra layout for buttons; its type stays "notice_msg", inherited
 * from NoticeHolder.
 */
package com.brametra.mobile.ui.msg;

import android.widget.LinearLayout;

class HealthNoticeHolder extends NoticeHolder
{
    LinearLayout buttonLayout;

    HealthNoticeHolder(MsgAdapter paramMsgAdapter)
    {
        super(paramMsgAdapter);
    }
}
