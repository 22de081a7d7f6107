/* Stand-in for the camera device SDK (com.app.jagles), which cannot be had: only the members the app calls. */
package com.app.jagles.listener;

public interface OnPullAlarmmsgListener {
    void OnPullAlarmmsg(int totalcount, int index, long unionid, String svrIP, String devID, int devType, int channel, int alarmtype, int beginTime, int endTime, int createTime, float speed, int pageCount, int pageSize, byte[] alarmmsg);
}
