/*
 * Caches a login row's username and delete views, stored as the row's tag.
 */
package com.brametra.mobile.ui.newmain.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class UserViewHolder
{
    TextView usernameView;
    RelativeLayout deleteButton;
    final LoginUserAdapter adatper;

    UserViewHolder(LoginUserAdapter adatper)
    {
        this.adatper = adatper;
    }
}
