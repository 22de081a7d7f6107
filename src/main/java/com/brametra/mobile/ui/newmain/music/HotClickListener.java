/*
 * Opens the header's third top radio, slot 2 of XiamiRadioFragment.topRadios, when tapped; the
 * slot stays null until loadTopRadios fills it, and until then a tap does nothing.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

class HotClickListener implements View.OnClickListener {
    final XiamiRadioFragment fragment;

    HotClickListener(XiamiRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.topRadios[2] != null) {
            MusicBaseActivity.startXiamiRadio(fragment.activity, fragment.topRadios[2]);
        }
    }
}
