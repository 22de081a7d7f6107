/*
 * Delete button listener for a notice row. When the user is online and the bound position still
 * holds a type 6 message, it sends what 1001 to the adapter's handler, with the position in arg1
 * and the message in obj, and leaves the deletion to whoever handles that message.
 */
package com.brametra.mobile.ui.msg;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.ShareMsg;

import org.ixvarex.env.app.log.AppLogger;

class NoticeDeleteListener
        implements View.OnClickListener
{
    private int position;
    final MsgAdapter adapter;

    public NoticeDeleteListener(MsgAdapter paramShareMsgAdapter, int paramInt)
    {
        this.adapter = paramShareMsgAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView)
    {
        if (UserSession.isOnline())
        {
            // The list may have shrunk since the row was bound, so a stale position is logged and
            // ignored.
            if (this.position >= this.adapter.vList.size())
            {
                AppLogger.error("MsgAdapter", "onClick() 输入的序号(" + this.position + ")大于消息长度(" + this.adapter.vList.size() + ")");
                return;
            }
            ShareMsg localShareMsg = this.adapter.vList.get(this.position);
            // Only messages the adapter classes as type 6 go further; null entries and other types
            // are ignored without notice.
            if ((localShareMsg == null) || (this.adapter.getMessageType(localShareMsg) != 6))
                return;
            Message localMessage = new Message();
            localMessage.what = 1001;
            localMessage.arg1 = this.position;
            localMessage.obj = this.adapter.vList.get(this.position);
            this.adapter.mHandler.sendMessage(localMessage);
            return;
        }
        // Offline users get a short toast asking them to log in; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.adapter.mContext, "用户不在线，请先登录！", 0).show();
    }
}
