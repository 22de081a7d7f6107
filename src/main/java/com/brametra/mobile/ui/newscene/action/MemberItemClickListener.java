/*
 * Handles taps in the member list. It flips the selected flag on member rows and calls
 * refreshMobileAction, so the new selection is written into the action and the rows are rebuilt.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;
import android.widget.AdapterView;

import org.ixvarex.env.app.log.AppLogger;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
        final MobileActionFragment fragment;
        MemberItemClickListener(MobileActionFragment fragment) {
            this.fragment = fragment;
        }
        // Toggles the selection of a member row; home title rows are ignored.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long row) {
            AppLogger.debug("MobileActionFragment", "onItemClick() pos = " + position);
            ListItem map = this.fragment.memberAdapter.getListItem(position);
            if(map.type.equals(ListItem.USER_TYPE)){
                if(!map.selected){
                    map.selected=true;
                }
                else{
                    map.selected=false;
                }
                // refreshMobileAction reads the flags from the current rows and then replaces
                // every row, so the flipped flag survives only through the rewritten cmd_content.
                this.fragment.refreshMobileAction();


            }
        }
    }
