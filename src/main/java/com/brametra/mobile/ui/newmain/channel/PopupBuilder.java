/*
 * Fluent builder that collects an anchor view, item texts, optional icons and a click listener,
 * then hands them to a MoreMenu. The constructor rejects a null anchor and setItemTexts rejects a
 * null or empty array.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

public class PopupBuilder {
    private View anchorView;
    private int[] itemIcons;
    private String[] itemTexts;
    private ItemClickListener3 listener;

    public PopupBuilder(View view) {
        if (view == null) {
            throw new IllegalArgumentException("anchorView can not be null.");
        }
        this.anchorView = view;
    }

    /**
     * No field is checked here, so building before setItemTexts passes null texts to MoreMenu.
     */
    public MoreMenu build() {
        return new MoreMenu(this.anchorView, this.itemTexts, this.itemIcons, this.listener);
    }

    public PopupBuilder setListener(ItemClickListener3 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Icons are not checked against the number of texts.
     */
    public PopupBuilder setItemIcons(int[] iArr) {
        this.itemIcons = iArr;
        return this;
    }

    public PopupBuilder setItemTexts(String[] strArr) {
        if (strArr == null || strArr.length == 0) {
            throw new IllegalArgumentException("itemTextArray can not be empty.");
        }
        this.itemTexts = strArr;
        return this;
    }
}
