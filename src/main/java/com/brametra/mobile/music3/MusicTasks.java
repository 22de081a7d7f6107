/*
 * Static entry points the UI calls for radio listing, search, playlists, playback and favourites.
 * Each method wraps its arguments in a task object and hands it to ThreadUtil.runInThread. The
 * exception is loadRadios, which serves RadioCache directly when it holds radios and otherwise
 * queues a QueryChannelListTask on the shared ThreadTaskPool. The static XiamiSdk client is shared
 * with the tasks that call the SDK, such as PlaySongTask.
 */
package com.brametra.mobile.music3;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.callback.ResultListener;
import com.brametra.sdk.model.media.XiamiRadio;
import com.brametra.sdk.model.media.XiamiSong;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.threadtaskpool.ThreadTaskPool;
import com.xiami.sdk.XiamiSdk;

import java.util.List;

public class MusicTasks {

    /**
     * Built when the class is first loaded, so AppRuntime must already hold its application
     * context by then.
     */
    static XiamiSdk client = new XiamiSdk(AppRuntime.getInstance().getApplicationContext(),
            "YOUR_XIAMI_APP_KEY",
            "YOUR_XIAMI_APP_SECRET");

    private static ThreadTaskPool taskPool = new ThreadTaskPool();

    public static void loadRadios(TaskCallback<List<XiamiRadio>> callback) {
        if (callback != null) callback.onStart();
        // With cached radios, onStart and onSuccess both run on the caller's thread before
        // loadRadios returns, and the callback gets a copy of the cached list.
        if (!RadioCache.isRadiosEmpty()) {
            if (callback != null) callback.onSuccess(RadioCache.getRadios());
        } else {
            // Only this cache-miss path uses the named task pool, and the callback is handed to
            // QueryChannelListTask.
            taskPool.execute("query_xiami_radio_list", new QueryChannelListTask(callback), null);
        }
    }

    public static void favSong(XiamiSong song, ResultListener listener) {
        ThreadUtil.runInThread(new AddFavoriteTask(listener, song));
    }

    public static void searchSongs(String keyword, int page, int pageSize, TaskCallback<SongListResult> callback) {
        ThreadUtil.runInThread(new QuerySongsTask(callback, keyword, page, pageSize));
    }

    public static void getFavSongList(String deviceId, int page, TaskCallback<SongPageResult> callback) {
        ThreadUtil.runInThread(new FavSongListTask(callback, deviceId, page));
    }

    public static void getSongList(String id, TaskCallback<SongPageResult> callback) {
        ThreadUtil.runInThread(new QuerySongListTask(callback, id));
    }

    public static void playSong(String deviceId, XiamiSong song, ResultListener listener) {
        ThreadUtil.runInThread(new PlaySongTask(listener, deviceId, song));
    }

    public static void playSongInRadio(String deviceId, String radioId, int index, String seq,
            ResultListener listener) {
        ThreadUtil.runInThread(new PlaySongInRadioTask(listener, deviceId, radioId, index, seq));
    }

    public static void playRadio(String deviceId, String id, ResultListener listener) {
        ThreadUtil.runInThread(new PlayRadioTask(listener, deviceId, id));
    }

    public static void unfavSong(XiamiSong song, ResultListener listener) {
        ThreadUtil.runInThread(new CancelFavoriteTask(listener, song));
    }

    /** Resolves the song's listen URL, then favourites it. */
    public static void prepareSong(XiamiSong song, ResultListener listener) {
        ThreadUtil.runInThread(new AddFavoriteWithUrlTask(listener, song));
    }

}
