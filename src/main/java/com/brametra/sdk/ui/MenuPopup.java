/*
 * Builds a drop-down list inside a PopupWindow and shows it below an anchor view. create inflates
 * the content, fills the list from the parallel texts and icons arrays through an anonymous
 * adapter, and wires row taps so they dismiss the popup before calling the listener. After that,
 * show and dismiss only toggle the same window. A dismissed instance can be shown again because
 * the window and adapter are kept.
 */
package com.brametra.sdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brametra.sdk.IdRes;
import com.brametra.sdk.LayoutRes;

/**
 * A drop-down menu under an anchor view (the title bar's menu button): one row per item, an
 * icon and a text each (layouts popup_menu and popup_menu_item). A tap dismisses the menu and
 * reports the row.
 */
public class MenuPopup {
    final PopupWindow window;
    final View anchor;
    final MenuItemListener listener;

    private MenuPopup(PopupWindow window, View anchor, MenuItemListener listener) {
        this.window = window;
        this.anchor = anchor;
        this.listener = listener;
    }

    /**
     * texts sets the row count. icons may be null or shorter; rows past its end hide their icon.
     * For example, 3 texts with 2 icons leave row 2 without an icon.
     */
    public static MenuPopup create(View anchor, final String[] texts, final int[] icons, MenuItemListener listener) {
        final LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        View content = inflater.inflate(LayoutRes.popup_menu, null);
        ListView list = (ListView) content.findViewById(IdRes.lv_menu_items);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return texts.length;
            }

            @Override
            public Object getItem(int position) {
                return texts[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row keeps the previous row's icon visibility, so both branches below
                // set it explicitly.
                View row = convertView != null ? convertView
                        : inflater.inflate(LayoutRes.popup_menu_item, parent, false);
                ((TextView) row.findViewById(IdRes.tv_text)).setText(texts[position]);
                ImageView icon = (ImageView) row.findViewById(IdRes.iv_icon);
                if (icons != null && position < icons.length) {
                    icon.setImageResource(icons[position]);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                return row;
            }
        });
        // The final true makes the window focusable, so it takes key input while open.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // A background together with outside touchability lets a touch outside the menu dismiss
        // it.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        // The click listener is attached only here because it needs this instance in order to
        // dismiss it.
        final MenuPopup popup = new MenuPopup(window, anchor, listener);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu closes before the listener runs, so inside the callback isShowing
                // already returns false.
                popup.dismiss();
                if (popup.listener != null) {
                    popup.listener.onMenuItemClick(position);
                }
            }
        });
        return popup;
    }

    public void show(Activity activity) {
        // The activity is used only for this check; the window is placed against the anchor. A
        // second show while the menu is open does nothing.
        if (activity.isFinishing() || window.isShowing()) {
            return;
        }
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
