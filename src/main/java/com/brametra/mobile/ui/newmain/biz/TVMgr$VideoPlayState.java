package com.brametra.mobile.ui.newmain.biz;

/**
 * PLAY_PREPARE blocks new play requests until a status query moves it on.
 */
public enum TVMgr$VideoPlayState {
    //停止播放
    STATE_STOP_PLAY,
    //播放准备中
    STATE_PLAY_PREPARE,
    //正在播放
    STATE_PLAYING
}
