/*
 * UI-thread dispatcher for message list results: actions and worker tasks post a what code, and
 * this handler maps it to fragment calls. Most codes hide progress, show obj as a toast when it is
 * a non-empty String, and delete the affected message. 1003 shows progress and 3 hides it and
 * re-enables paging. 0 and 1 deliver refreshed and appended list data. 1055 is accepted but has no
 * effect.
 */
package com.brametra.mobile.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.service.AppNotification;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.sdk.model.user.ShareMsg;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

class MsgResultHandler extends Handler {
    final MsgListFragment fragment;

    MsgResultHandler(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1050) {
            this.fragment.hideProgress();
            // For 1050, obj must be a String or null; an empty text hides progress without a
            // toast.
            String str = (String) message.obj;
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(this.fragment.context, str, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == 1064) {
            this.fragment.hideProgress();
            ShareMsg shareMsg = (ShareMsg) message.obj;
            // The accepted invite's message is removed, the host activity is finished, and a
            // re-login is started with the stored mobile and password.
            this.fragment.deleteMsg(shareMsg);
            this.fragment.getActivity().finish();
            ReLoginActivity.startReLogin(this.fragment.context, "加入新家庭成功！", "正在获取家庭信息，请稍后...", UserSession.getUser().mobile, UserSession.getUser().password);
        } else if (message.what == 1051) {
            this.fragment.hideProgress();
            this.fragment.deleteMsg((ShareMsg) message.obj);
        } else if (message.what == 0) {
            this.fragment.onMsgsRefreshed(message);
        } else if (message.what == 1) {
            this.fragment.onMsgsAppended(message);
        } else if (message.what == 3) {
            this.fragment.hideProgress();
            // Setting loading to true lets MsgScrollListener request the next page again once the
            // list is scrolled to its end.
            this.fragment.loading = true;
        } else if (message.what == 5 || message.what == 4) {
            String str2 = (String) message.obj;
            if (!TextUtils.isEmpty(str2)) {
                Toast.makeText(this.fragment.context, str2, Toast.LENGTH_SHORT).show();
            }
            this.fragment.hideProgress();
        } else if (message.what == 1003) {
            this.fragment.showProgress();
        } else if (message.what == 200) {
            this.fragment.handleDumbDevAdded(message);
        } else if (message.what == 1001) {
            this.fragment.deleteMsg((ShareMsg) message.obj);
        } else if (message.what == 1007 || message.what == 1008) {
            String str3 = (String) message.obj;
            if (!TextUtils.isEmpty(str3)) {
                Toast.makeText(this.fragment.context, str3, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what != 1055) {
            if (message.what == 1002) {
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.refresh();
                }
            } else if (message.what == 1057) {
                this.fragment.showMsgMenu(message);
            } else if (message.what == 1058) {
                Bundle data = message.getData();
                // 1058 passes an empty text and 1060 passes obj to the same failure method; both
                // read _id and ret from the Bundle.
                this.fragment.onConfirmDumbDevFailed(data.getString("_id"), data.getInt("ret"), "");
            } else if (message.what == 1059) {
                String str4 = (String) message.obj;
                if (!TextUtils.isEmpty(str4)) {
                    Toast.makeText(this.fragment.context, str4, Toast.LENGTH_SHORT).show();
                }
                this.fragment.hideProgress();
            } else if (message.what == 1060) {
                Bundle data2 = message.getData();
                String string = data2.getString("_id");
                int i = data2.getInt("ret");
                this.fragment.onConfirmDumbDevFailed(string, i, (String) message.obj);
            } else if (message.what == 1061) {
                AppLogger.info("MsgListFragment", "health 确认健康数据成功……" + DateUtils.truncatedNowMillis());
                this.fragment.hideProgress();
                String str5 = (String) message.obj;
                if (!TextUtils.isEmpty(str5)) {
                    Toast.makeText(this.fragment.context, str5, Toast.LENGTH_SHORT).show();
                }
                // arg1 holds the message id as a number and is turned back into the String _id.
                // After a success, notice_health_data_refresh is broadcast through the app
                // context.
                this.fragment.deleteMsgById(String.valueOf(message.arg1));
                Intent intent = new Intent();
                intent.setAction("notice_health_data_refresh");
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            } else if (message.what == 1062) {
                AppLogger.info("MsgListFragment", "health 确认健康数据失败……" + DateUtils.truncatedNowMillis());
                this.fragment.hideProgress();
                String str6 = (String) message.obj;
                if (!TextUtils.isEmpty(str6)) {
                    Toast.makeText(this.fragment.context, str6, Toast.LENGTH_SHORT).show();
                }
                // On failure the message is removed just as on success, but no refresh broadcast
                // is sent.
                this.fragment.deleteMsgById(String.valueOf(message.arg1));
            } else if (message.what == 1063) {
                // With an empty list, 1063 stops here; otherwise the id in arg1 is deleted, and
                // arg2, when non-zero, names the notification to cancel.
                if (!this.fragment.adapter.hasMessages()) {
                    return;
                } else {
                    this.fragment.deleteMsgById(String.valueOf(message.arg1));
                    int i2 = message.arg2;
                    if (i2 != 0) {
                        AppNotification.cancelNotification(this.fragment.context, i2);
                    }
                }
            }
            // Evaluated after the chain above for every code not matched earlier; only 2001 to
            // 2004 pass it, and each shows its text and hides progress.
            if (message.what == 2003 || message.what == 2004 || message.what == 2001 || message.what == 2002) {
                String str7 = (String) message.obj;
                if (!TextUtils.isEmpty(str7)) {
                    Toast.makeText(this.fragment.context, str7, Toast.LENGTH_SHORT).show();
                }
                this.fragment.hideProgress();
            }
        }
    }
}
