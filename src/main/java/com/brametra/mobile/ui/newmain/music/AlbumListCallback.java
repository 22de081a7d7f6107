/*
 * Handles one album-list page for AlbumListFragment. On success and on error it posts the spinner
 * hide and clears the fragment's loading flag, so the scroll listener may request again.
 */
package com.brametra.mobile.ui.newmain.music;

import android.util.Log;
import android.widget.Toast;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

class AlbumListCallback implements IDataCallBack {
    final AlbumListFragment fragment;

    AlbumListCallback(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleAlbums(AlbumList albumList) {
        fragment.hideProgress();

        Log.e("AlbumsFragment", "loadData.onSuccess() mPageId = " + fragment.page);


        // total is taken from every non-null response; AlbumListScrollListener uses it to stop paging.
        if (albumList != null) {
            fragment.total = albumList.getTotalCount();
        }
        if (albumList != null && albumList.getAlbums() != null) {
            if (albumList.getAlbums().size() != 0) {
                // page advances only for a non-empty page, so an error or an empty reply asks for
                // the same page next time.
                fragment.page++;

                if (fragment.adapter.getCount() == 0) {
                    // The first page replaces the adapter's items; later pages are appended after
                    // them.
                    fragment.adapter.setItems(albumList.getAlbums());
                } else {
                    fragment.adapter.addItems(albumList.getAlbums());
                }
            }
        }

        fragment.loading = false;
    }

    @Override
    public void onError(int code, String message) {
        fragment.hideProgress();

        fragment.loading = false;
        Log.e("AlbumsFragment", "onError() code = " + code);
        // The toast names the fragment's categoryName and the error code.
        String errMsg = "读取" + fragment.categoryName + "节目表错误：" + code;
        Toast.makeText(fragment.context, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object o) {
        handleAlbums((AlbumList) o);
    }
}
