/*
 * Reports the result of a device removal on the UI thread. It hides progress, then shows a network
 * error toast or a removal failure toast. On success it starts the re-login screen and closes the
 * activity.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.mobile.ui.newmain.ReLoginActivity;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultRunnable3
  implements Runnable
{
  final SpeakerDataLoadCallback owner;
  final BizRet result;

  DeleteDeviceResultRunnable3(SpeakerDataLoadCallback owner, BizRet result)
  {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run()
  {
    this.owner.activity.hideProgress();
    // The connection error is checked first, so a network failure gets the network message with
    // its code rather than the generic removal failure.
    if (this.result.isHttpConnErr())
    {
      ToastUtil.show("网络异常(" + this.result.m_biz_code + ")，请稍后再试");
      return;
    }
    if (!this.result.is_ok())
    {
      ToastUtil.show("删除设备失败(" + this.result.m_biz_code + ")");
      return;
    }
    // Uses the current user's stored mobile and password as the re-login credentials.
    ReLoginActivity.startReLogin(this.owner.activity.context, "解除绑定成功", "正在更新家庭信息，请稍后...", UserSession.getCurrentUser().mobile, UserSession.getCurrentUser().password);
    this.owner.activity.finish();
  }
}
