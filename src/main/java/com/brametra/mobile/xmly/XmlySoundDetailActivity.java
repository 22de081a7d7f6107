/*
 * Album detail screen. start packs an XmlySoundInfo into the albumInfo extra, and onCreate reads
 * it back and shows an XmlyAlbumFragment for it below the shared player controls.
 */
package com.brametra.mobile.xmly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brametra.mobile.ui.newmain.music.XmlyAlbumFragment;
import com.brametra.sdk.model.media.XmlySoundInfo;

public class XmlySoundDetailActivity extends XmlyBaseActivity {

    public static void start(Context context, XmlySoundInfo info) {
        Intent intent = new Intent(context, XmlySoundDetailActivity.class);
        intent.putExtra("albumInfo", info);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without this extra yields null, which is passed on to the fragment unchanged.
        XmlySoundInfo info = (XmlySoundInfo) getIntent().getSerializableExtra("albumInfo");
        replaceFragment(
                XmlyAlbumFragment.newInstance(info));
    }
}
