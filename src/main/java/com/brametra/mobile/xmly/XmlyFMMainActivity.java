/*
 * Entry screen of the FM player. start launches it, and onCreate adds a CategoryFragment to the
 * base layout after super.onCreate has set up the shared controls.
 */
package com.brametra.mobile.xmly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class XmlyFMMainActivity extends XmlyBaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, XmlyFMMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(CategoryFragment.newInstance());
    }
}
