package com.brametra.mobile.ui.newmain.music;

import com.brametra.sdk.callback.ResultListener;

class SongFavCallback implements ResultListener {
    final SongFavClickListener outer;

    SongFavCallback(SongFavClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        // The task calls onStart on success (onFinish comes before the request), so the icon
        // changes only once the request has gone through.
        outer.adapter.owner.hideProgress();

        // 修改视图
        outer.adapter.owner.handler.post(new SongFavToggleTask(this));
    }

    @Override
    public void onError(int errno, String errstr) {
        outer.adapter.owner.hideProgress();

        // 提示信息
        outer.adapter.owner.handler.post(new SongFavToastTask(this, errstr));
    }

    @Override
    public void onFinish() {
        outer.adapter.owner.showProgress();
    }
}
