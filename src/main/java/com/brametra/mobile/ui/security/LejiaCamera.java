/*
 * Serializable holder of one camera's ID, device name, user name and password. The edit screen
 * reads a single camera from the "lejia_camera" extra, and the list screen reads a list of them
 * from "lejia_camera_list".
 */
package com.brametra.mobile.ui.security;

import java.io.Serializable;

public class LejiaCamera implements Serializable {

    /**
     * A fixed UID keeps serialized instances readable as long as the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    // 摄像头ID
    private String cameraID;
    // 设备名称
    private String devName;
    // 用户名
    private String userName;
    // 密码
    private String password;

    public LejiaCamera() {
    }

    public LejiaCamera(String cameraID, String devName, String userName, String password) {
        this.cameraID = cameraID;
        this.devName = devName;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Overwrites all four fields from cam, which must not be null; the string references are
     * shared, which is harmless because strings are immutable.
     */
    public void copyFrom(LejiaCamera cam) {
        this.cameraID = cam.cameraID;
        this.devName = cam.devName;
        this.userName = cam.userName;
        this.password = cam.password;
    }

    public String getCameraID() {
        return cameraID;
    }

    public String getDevName() {
        return devName;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
