package com.brametra.mobile.ui.newmain.biz;

/**
 * Maps to the message types "portal_video" and "user_video" in playVideo.
 */
public enum TVMgr$VideoType {
    PORTAL_VIDEO,
    USER_VIDEO
}
