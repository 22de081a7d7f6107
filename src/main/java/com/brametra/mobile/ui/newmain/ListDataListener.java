/*
 * Receives room list events and, for both a first load and an update, posts a ListRefreshTask to
 * the fragment's handler instead of touching views directly.
 */
package com.brametra.mobile.ui.newmain;

import com.brametra.mobile.ui.newmain.biz.RoomDataListener;
import com.brametra.mobile.ui.newmain.room.RoomInfo2;

import java.util.List;

class ListDataListener implements RoomDataListener {
        final HomeFragment owner;

        ListDataListener(HomeFragment owner) {
            this.owner = owner;
        }

        private void refreshOwner() {
            owner.handler.post(new ListRefreshTask(this));
        }

        @Override
        public void onRoomListLoaded(List<RoomInfo2> list) {
            refreshOwner();
        }

        @Override
        public void onRoomListUpdated(List<RoomInfo2> list) {
            refreshOwner();
        }
    }
