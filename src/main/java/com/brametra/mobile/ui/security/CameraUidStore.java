/*
 * Persists one integer user ID per camera in the private "lejia_camera_sp" preferences, keyed by
 * "camera_uid_" plus the camera ID, so camera "A1" maps to "camera_uid_A1".
 */
package com.brametra.mobile.ui.security;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraUidStore {

    //保存摄像头用户ID
    public static synchronized void saveCameraUid(Context context,String cameraID,int cameraUid){
        SharedPreferences preferences=context.getSharedPreferences("lejia_camera_sp",Context.MODE_PRIVATE);
        // commit() writes synchronously, and the class-level lock keeps the static save, remove
        // and read calls from interleaving.
        preferences.edit().putInt("camera_uid_"+cameraID,cameraUid).commit();
    }
    public static synchronized void removeCameraUid(Context context,String cameraID){
        SharedPreferences preferences=context.getSharedPreferences("lejia_camera_sp",Context.MODE_PRIVATE);
        preferences.edit().remove("camera_uid_"+cameraID).commit();
    }
    public static synchronized int getCameraUid(Context context,String cameraID){
        SharedPreferences preferences=context.getSharedPreferences("lejia_camera_sp",Context.MODE_PRIVATE);
        // Returns -1 when nothing was saved for this camera.
        return preferences.getInt("camera_uid_"+cameraID,-1);
    }

}
