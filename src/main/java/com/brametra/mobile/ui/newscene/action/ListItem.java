/*
 * One row of the member list. HOME_TYPE rows are home titles with only a name and an icon.
 * USER_TYPE rows are members that also carry a mobile and a selection flag.
 */
package com.brametra.mobile.ui.newscene.action;

class ListItem {
        final MobileActionFragment fragment;
        static final String HOME_TYPE="0";
        static final String USER_TYPE="1";
        String icon;
        String name;
        String type;
        String mobile;
        boolean selected;
        ListItem(MobileActionFragment fragment){
            this. fragment=fragment;
        }
    }
