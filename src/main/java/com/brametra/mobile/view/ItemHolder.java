/*
 * Plain holder for a view, its parent, a selected flag and an arbitrary tag.
 */
package com.brametra.mobile.view;

import android.view.View;
import android.view.ViewGroup;

class ItemHolder
{
    public View view;

    public ViewGroup parent;

    public boolean selected;

    public Object tag;
}
