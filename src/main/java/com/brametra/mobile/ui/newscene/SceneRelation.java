/*
 * Plain mutable holder with public fields for one key relation; the constructor sets everything
 * except selected, which starts false.
 */
package com.brametra.mobile.ui.newscene;

/**
 * One key relation as the key dialog shows it: the key (device and channel), what it is bound to
 * (category 1 a device, 2 a scene) and the name shown beside it. selected marks the keys of the
 * scene being edited.
 */
public class SceneRelation {
    public String devId;
    public String addr;
    public int channel;
    public int cate;
    public String ucId;
    public String sceneId;
    public String sceneName;
    /**
     * Starts false; it is set from outside when the key belongs to the scene being edited.
     */
    public boolean selected;

    public SceneRelation(String devId, String addr, int channel, int cate, String ucId, String sceneId, String sceneName) {
        this.devId = devId;
        this.addr = addr;
        this.channel = channel;
        this.cate = cate;
        this.ucId = ucId;
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }
}
