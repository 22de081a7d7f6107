/*
 * Reports the outcome of a camera delete request. A network error or a non-OK business code shows
 * a toast. On success it drops the stored UID for that camera and broadcasts
 * "action.lejia_camera_del" with its ID, so CameraChangeReceiver removes it from the list.
 */
package com.brametra.mobile.ui.security;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ViewUtil;

class CameraDeleteTask implements Runnable {

    final DeleteCameraTask owner;
    final BizRet result;

    CameraDeleteTask(DeleteCameraTask deleteCameraTask, BizRet bizRet) {
        owner = deleteCameraTask;
        result = bizRet;
    }

    @Override
    public void run() {

        if(result.isHttpConnErr()){
            Toast.makeText(owner.confirmListener.activity.context,"网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
        }
        else if(!result.is_ok()){
            Toast.makeText(owner.confirmListener.activity.context,"删除失败("+result.m_biz_code+")",Toast.LENGTH_SHORT).show();
        }
        else{
            CameraUidStore.removeCameraUid(owner.confirmListener.activity.context,owner.confirmListener.camera.getCameraID());
            Intent intent=new Intent("action.lejia_camera_del");
            intent.putExtra("ID",owner.confirmListener.camera.getCameraID());
            owner.confirmListener.activity.context.sendBroadcast(intent);
        }
        // Runs after all three branches so the progress view never stays visible; because it
        // touches a view, run() must execute on the UI thread.
        ViewUtil.setVisibilityIfChanged(owner.confirmListener.activity.progressView,View.GONE);
    }
}
