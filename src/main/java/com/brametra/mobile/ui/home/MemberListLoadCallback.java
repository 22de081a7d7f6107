/*
 * Callback for member-list loading that posts each stage to the activity's handler as a runnable.
 * Start, error and finish are therefore all handled on the handler's thread, whichever thread
 * reports them.
 */
package com.brametra.mobile.ui.home;

import com.brametra.sdk.model.user.FamilyMemberInfo;

import java.util.List;

/**
 * 加载家庭成员列表的回调，结果转到界面线程处理
 */
class MemberListLoadCallback implements Callback<List<FamilyMemberInfo>> {

  final HomeManageActivity activity;

  MemberListLoadCallback(HomeManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    activity.handler.post(new ShowLoadingRunnable(this));
  }

  @Override
  public void onError(final int code, final String message) {
    activity.handler.post(new HomeManageErrRunnable(this, code, message));
  }

  /**
   * 读取成员完毕！
   */
  @Override
  public void onSuccess(final List<FamilyMemberInfo> member) {
    // The loaded list is not passed on; the finish runnable only receives this callback.
    activity.handler.post(new HomeManageFinishRunnable(this));
  }

}
