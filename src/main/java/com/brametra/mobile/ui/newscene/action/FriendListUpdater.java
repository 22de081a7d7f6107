/*
 * Installs the loaded friend homes into MobileActionFragment on the main thread. It hides the
 * progress view, stores the list on the fragment, and replaces the list adapter with a new
 * MemberListAdapter built from that list.
 */
package com.brametra.mobile.ui.newscene.action;

import com.brametra.sdk.util.ViewUtil;

import java.util.List;

class FriendListUpdater implements Runnable {
            final FriendHomeCallback callback;
            final List friendHomes;
            FriendListUpdater(FriendHomeCallback callback,List friendHomes) {
                this.callback = callback;
                this.friendHomes = friendHomes;
            }
            @Override
            public void run() {
                ViewUtil.setVisibilityIfChanged(this.callback.fragment.progressView, 8);
                // Stored before the adapter is built because refreshMobileAction later rebuilds
                // the rows from fragment.friendHomes; the new adapter takes each member's checked
                // state from the action's cmd_content.
                this.callback.fragment.friendHomes = this.friendHomes;
                this.callback.fragment.memberAdapter = new MemberListAdapter(this.callback.fragment, this.callback.fragment.context, this.callback.fragment.friendHomes);
                this.callback.fragment.listView.setAdapter(this.callback.fragment.memberAdapter);
            }
        }
