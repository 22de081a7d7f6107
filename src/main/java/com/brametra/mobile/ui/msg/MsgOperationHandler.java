/*
 * Carries out the accept, cancel and ignore actions of message list items, each identified by a
 * list position in msgSource. An action either posts a result code to handler, opens a picker
 * whose callback continues the flow, or starts background work through ShareMsgUtil, CommandSender
 * or ThreadUtil. Results reach the UI only as Messages on handler, so handler is the channel
 * shared with every task started here. Server-bound actions first check that the user, and for
 * device and health actions also the center device, is online.
 */
package com.brametra.mobile.ui.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.CommandSender;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.ui.home.MemberSelectPopup;
import com.brametra.mobile.view.MemberPickerDialog;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.util.ThreadUtil;
import org.json.JSONArray;
import org.ixvarex.env.app.log.AppLogger;

public class MsgOperationHandler implements MsgItemListener {
    /**
     * Receives every progress and result code from this class and from the tasks it starts,
     * including posts made from worker threads.
     */
    Handler handler;
    MsgAdapter msgSource;
    Context context;

    public MsgOperationHandler(Context context, Handler handler, MsgAdapter msgSource) {
        this.context = context;
        this.handler = handler;
        this.msgSource = msgSource;
    }

    /**
     * i is the list position given to the picker. i2 is the health operation carried into
     * FamilyMemberSelectCallback: 1 from acceptBpConfirm, 2 from acceptWeightConfirm, 3 from
     * acceptTempConfirm.
     */
    private void showHealthArchiveDialog(int i, int i2) {
        // On an empty list nothing happens, not even a toast.
        if (this.msgSource.hasMessages()) {
            if (UserSession.isOnline() && WiseDevMgr.isCenterOnline()) {
                new MemberPickerDialog(this.context, "加入指定用户的健康档案", i, new FamilyMemberSelectCallback(this, i2));
            } else {
                WiseDevMgr.refreshMainUi();
                Toast.makeText(this.context, "用户不在线或主机不在线！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * i selects the task using the same 1, 2 or 3 scheme; any other value still posts 1003 but
     * starts nothing. The boolean reaches only the tasks for 2 and 3.
     */
    final void dispatchHealthOp(int i, int i2, FamilyMemberInfo familyMemberInfo, ShareMsg shareMsg, boolean z) {
        ShareMsgUtil.sendMsg(this.handler, 1003, "");
        if (i == 1) {
            ShareMsgUtil.startFamilyShareTask(this.handler, familyMemberInfo, shareMsg);
        } else if (i == 2) {
            ShareMsgUtil.startFamilyMsgTask(this.handler, familyMemberInfo, shareMsg, z);
        } else if (i == 3) {
            ShareMsgUtil.startFamilyMsgRetryTask(this.handler, familyMemberInfo, shareMsg, z);
        }
    }

    final void acceptInvite(int i, ShareMsg shareMsg, String str) {
        ThreadUtil.runInThread(new MsgAcceptTask(this, str, shareMsg, i));
    }

    // 成员资料中年龄或身高未填写时返回true（非本人时仅对管理员判断）
    static boolean needsHealthFill(FamilyMemberInfo familyMemberInfo) {
        boolean z = false;
        // For the current user an age or height of 0 counts as missing. For other members the test
        // applies only to managers, so a non-manager with age 0 returns false.
        if (familyMemberInfo.user_id.equals(UserSession.getUser().user_id)) {
            if (familyMemberInfo.age == 0 || familyMemberInfo.height == 0) {
                z = true;
            }
        } else if (familyMemberInfo.isManager() && (familyMemberInfo.age == 0 || familyMemberInfo.height == 0)) {
            z = true;
        }
        return z;
    }

    /**
     * Posts 1063 with the item's _id parsed as an int in arg1 and i2 in arg2. MsgResultHandler
     * deletes that id and cancels notification arg2 only when it is non-zero, and every caller
     * here passes 0. A non-numeric _id throws NumberFormatException.
     */
    private void sendDeviceMsg(int i, int i2) {
        Message message = this.handler.obtainMessage();
        message.what = 1063;
        message.arg1 = Integer.parseInt(this.msgSource.getMessages().get(i)._id);
        message.arg2 = i2;
        this.handler.sendMessage(message);
    }

    @Override
    public void clearDeviceConfirm(int i) {
        sendDeviceMsg(i, 0);
    }

    @Override
    public void acceptDeviceConfirm(int i) {
        if (this.msgSource.hasMessages()) {
            if (UserSession.isOnline() && WiseDevMgr.isCenterOnline()) {
                ShareMsg shareMsg = this.msgSource.getMessages().get(i);
                // Progress is shown before any branch, including the one that only posts 1051.
                this.handler.sendEmptyMessage(1003);
                CommandSender commandSender = new CommandSender(new SosConfirmCallback(this, i, shareMsg));
                try {
                    // Only trigger type 4 takes the device path; any other type posts 1051 at
                    // once, which in MsgResultHandler hides progress and deletes the message.
                    if (shareMsg.trigger_type.equals(String.valueOf(4))) {
                        // A missing dev_addr (null, empty, or the text "null") sends the beeps
                        // command straight away.
                        if (shareMsg.dev_addr == null || shareMsg.dev_addr.equals("") || shareMsg.dev_addr.equals("null")) {
                            commandSender.sendCommand("superkey", "beeps", shareMsg.dev_addr, "00:00:00:00:00", "", 0);
                        } else if (new JSONArray(shareMsg.dev_addr).length() == 1) {
                            ShareMsgUtil.startShareMsgTask(this.handler, i, shareMsg);
                        } else {
                            commandSender.sendCommand("superkey", "beeps", shareMsg.dev_addr, "00:00:00:00:00", "", 0);
                        }
                    } else {
                        Message message = this.handler.obtainMessage(1051, i, 0, shareMsg);
                        this.handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON parse failure, is logged and posted as 1050
                    // with an error text, which hides progress and shows the text.
                    e.printStackTrace();
                    AppLogger.errorException("MsgOperationHandler", e);
                    ShareMsgUtil.sendMsg(this.handler, 1050, "SOS接收确认出错了");
                }
                AppLogger.debug("MsgOperationHandler", "acceptDeviceConfirm() 确认SOS求助信息，求助消息触发类型=" + shareMsg.trigger_type);
            } else {
                WiseDevMgr.refreshMainUi();
                Toast.makeText(this.context, "用户不在线或主机不在线！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void acceptBpConfirm(int i) {
        showHealthArchiveDialog(i, 1);
    }

    @Override
    public void cancelBpConfirm(int i) {
        // Cancelling, clearing and ignoring all just remove the item through code 1063.
        sendDeviceMsg(i, 0);
    }

    @Override
    public void acceptWeightConfirm(int i) {
        showHealthArchiveDialog(i, 2);
    }

    @Override
    public void cancelWeightConfirm(int i) {
        sendDeviceMsg(i, 0);
    }

    @Override
    public void acceptTempConfirm(int i) {
        showHealthArchiveDialog(i, 3);
    }

    @Override
    public void cancelTempConfirm(int i) {
        sendDeviceMsg(i, 0);
    }

    @Override
    public void ignoreInvite(int i) {
        sendDeviceMsg(i, 0);
    }

    @Override
    public void acceptInvite(int i) {
        if (this.msgSource.hasMessages()) {
            // Only the user's online state is checked here; the center device is not.
            if (!UserSession.isOnline()) {
                Toast.makeText(this.context, "用户不在线！", Toast.LENGTH_SHORT).show();
            } else if (UserSession.getUser().isManager() && HomeDataManager.countMobileMembers() != 0) {
                new MemberSelectPopup(this.context, new MsgFamilySelectCallback(this, i, this.msgSource.getMessages().get(i)));
            } else {
                acceptInvite(i, this.msgSource.getMessages().get(i), null);
            }
        }
    }
}
