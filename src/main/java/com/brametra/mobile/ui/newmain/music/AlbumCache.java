/*
 * Holds app-wide static lists of albums and radios, plus saved scroll states for list screens.
 * getAlbums and getRadios start a load only when their list is empty. loadAlbums first tells every
 * registered MusicLoadListener onStart. AlbumCacheCallback then appends the returned page to
 * albums, advances albumPage and reports onLoadFinished or onError to the same listeners. Radio
 * results go through RadioLoadCallback.
 */
package com.brametra.mobile.ui.newmain.music;

import android.os.Parcelable;
import android.widget.AbsListView;
import android.widget.GridView;

import com.brametra.mobile.music3.MusicTasks;
import com.brametra.sdk.model.media.XiamiRadio;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口返回数据的本地缓存
 */

public class AlbumCache {

    /**
     * Filled page by page by AlbumCacheCallback and never cleared here, so repeated loads keep
     * appending.
     */
    static List<Album> albums = new ArrayList<Album>();     // 专辑
    static List<XiamiRadio> radios = new ArrayList<>();
    /**
     * Two slots, so the index passed in must be 0 or 1; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Parcelable[] scrollStates = new Parcelable[2];
    static ArrayList<MusicLoadListener> listeners = new ArrayList<>();

    /**
     * Next page to request; starts at 1 and rises only after a response that carries albums.
     */
    static int albumPage = 1;

    public static List<Album> getAlbums() {
        if (albums.size() == 0) {
            // The load answers through AlbumCacheCallback, so the list returned right after it may
            // still be empty and fills in later.
            loadAlbums();
        }
        return albums;
    }

    public static List<XiamiRadio> getRadios() {
        if (radios.size() == 0) {
            loadRadios();
        }

        // Returns a copy, so callers cannot change the cached radios; getAlbums above hands out
        // the live list instead.
        return new ArrayList<>(radios);
    }

    public static void saveScrollState(AbsListView listView, int index) {
        scrollStates[index] = listView.onSaveInstanceState();
    }

    public static void restoreScrollState(GridView gridView, int index) {
        if (scrollStates[index] != null) {
            gridView.onRestoreInstanceState(scrollStates[index]);
            // The slot is cleared after use, so a saved state is applied only once.
            scrollStates[index] = null;
        }
    }

    public static void addListener(MusicLoadListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(MusicLoadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 加载Albums
     */
    public static void loadAlbums() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("category_id", "0");
        map.put("calc_dimension", String.valueOf(1));
        // Asks for page albumPage with 15 albums per request.
        map.put("page", String.valueOf(albumPage));
        map.put("count", String.valueOf(15));

        for (MusicLoadListener listener : listeners) {
            listener.onStart();
        }

        CommonRequest.getAlbumList(map, new AlbumCacheCallback());
    }

    private static void loadRadios() {
        MusicTasks.loadRadios(new RadioLoadCallback());
    }

}
