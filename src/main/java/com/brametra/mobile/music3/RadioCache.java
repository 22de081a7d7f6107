/*
 * Process-wide radio list guarded by the class lock; readers get a copy, and setRadios replaces
 * the contents in place, so a reader sees either the old or the new list.
 */
package com.brametra.mobile.music3;

import com.brametra.sdk.model.media.XiamiRadio;

import java.util.ArrayList;
import java.util.List;

public class RadioCache {
    private static List<XiamiRadio> radios = new ArrayList<>();

    public static synchronized List<XiamiRadio> getRadios() {
        return new ArrayList<>(radios);
    }

    static synchronized void setRadios(List<XiamiRadio> list) {
        radios.clear();
        radios.addAll(list);
    }

    static synchronized boolean isRadiosEmpty() {
        return radios.isEmpty();
    }
}
