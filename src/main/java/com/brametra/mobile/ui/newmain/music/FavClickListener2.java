/*
 * Opens the header's first top radio, slot 0 of XiamiRadioFragment.topRadios, when tapped; the
 * slot stays null until loadTopRadios fills it, and until then a tap does nothing.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

class FavClickListener2 implements View.OnClickListener {
    final XiamiRadioFragment fragment;

    FavClickListener2(XiamiRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.topRadios[0] != null) {
            MusicBaseActivity.startXiamiRadio(fragment.activity, fragment.topRadios[0]);
        }
    }
}
