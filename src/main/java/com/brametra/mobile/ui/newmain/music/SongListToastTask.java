package com.brametra.mobile.ui.newmain.music;

import android.widget.Toast;

/**
 * Shows a song-list load error with Toast, using the fragment's context.
 * SongListLoadCallback.onError posts it.
 */
class SongListToastTask implements Runnable {
    final SongListLoadCallback callback;
    final String message;

    SongListToastTask(SongListLoadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(callback.owner.context, message, Toast.LENGTH_SHORT).show();
    }
}
