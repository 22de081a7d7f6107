/*
 * Maps a settings row position to its action: 0 opens login, 1 opens change password, 2 opens
 * about and 3 shows the exit dialog. This order must match the row order in SettingsActivity's
 * menu arrays, and any other position does nothing.
 */
package com.brametra.mobile.ui.newmain;

import android.view.View;

class SettingsItemClickListener implements View.OnClickListener {
        final SettingsAdapter adapter;
        final int position;

        SettingsItemClickListener(SettingsAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
        public void onClick(View v) {
            switch (position) {
                case 0:
                    adapter.openLogin();
                    break;
                case 1:
                    adapter.openChangePassword();
                    break;
                case 2:
                    adapter.openAbout();
                    break;
                case 3:
                    adapter.showExitDialog();
                    break;
                default:
                    break;
            }
        }
    }
