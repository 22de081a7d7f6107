/*
 * Opens the header's second top radio, slot 1 of XiamiRadioFragment.topRadios, when tapped; the
 * slot stays null until loadTopRadios fills it, and until then a tap does nothing.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

class DailyClickListener implements View.OnClickListener {
    final XiamiRadioFragment fragment;

    DailyClickListener(XiamiRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.topRadios[1] != null) {
            MusicBaseActivity.startXiamiRadio(fragment.activity, fragment.topRadios[1]);
        }
    }
}
