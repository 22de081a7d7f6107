/*
 * Receives the radio list from a TaskCallback task, moves three chosen radios to the front, stores
 * the result in AlbumCache.radios, and relays start, error and success to every listener in
 * AlbumCache.listeners.
 */
package com.brametra.mobile.ui.newmain.music;

import com.brametra.mobile.music3.TaskCallback;
import com.brametra.sdk.model.media.XiamiRadio;

import java.util.List;

final class RadioLoadCallback implements TaskCallback<List<XiamiRadio>> {
    @Override
    public void onStart() {
        for (MusicLoadListener listener : AlbumCache.listeners) {
            listener.onStart();
        }
    }

    @Override
    public void onError(int i, String s) {
        for (MusicLoadListener listener : AlbumCache.listeners) {
            listener.onError(i, s);
        }
    }

    @Override
    public void onSuccess(List<XiamiRadio> radios) {
        // Radios with these three ids are picked out so they can be moved to the front in the
        // fixed slot order 0, 1, 2.
        XiamiRadio[] topRadios = new XiamiRadio[3];
        for (XiamiRadio radio : radios) {
            if ("-10003".equals(radio.getId())) {
                topRadios[0] = radio;
            } else if ("-10001".equals(radio.getId())) {
                topRadios[1] = radio;
            } else if ("-10002".equals(radio.getId())) {
                topRadios[2] = radio;
            }
        }

        radios.remove(topRadios[0]);
        radios.remove(topRadios[1]);
        radios.remove(topRadios[2]);

        // Inserting at index 0 in reverse order leaves slot 0 first. For example, [a, X2, b, X0,
        // X1] becomes [X0, X1, X2, a, b], the order that XiamiRadioFragment.loadTopRadios reads
        // for its header.
        radios.add(0, topRadios[2]);
        radios.add(0, topRadios[1]);
        radios.add(0, topRadios[0]);

        AlbumCache.radios = radios;

        for (MusicLoadListener listener : AlbumCache.listeners) {
            listener.onDataLoaded();
        }
    }
}
