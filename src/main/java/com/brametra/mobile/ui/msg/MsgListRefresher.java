/*
 * A TVStateListener that acts only on onOffline: it posts a RefreshTask to the fragment's
 * dataHandler, so the adapter is refreshed on that handler's thread. The other callbacks are
 * empty.
 */
package com.brametra.mobile.ui.msg;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class MsgListRefresher implements TVStateListener {
    final MsgListFragment fragment;

    MsgListRefresher(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    @Override
    public void addSource(BizResult bizResult) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onOffline() {
        this.fragment.dataHandler.post(new RefreshTask(this));
    }

    @Override
    public void onStateChange(String str) {
    }
}
