/* Stand-in for the camera device SDK (com.dalvafen), which cannot be had: only the members the app calls. */
package com.dalvafen.video;

public interface AnimationEvent {
    void AnimationEndEvent(int id);
}
