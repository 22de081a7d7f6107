/*
 * Shows a small popup of text-and-icon entries beside an anchor view and reports the tapped
 * entry's index to an ItemClickListener3. show() passes the labels, the optional icons and the
 * listener to PopupBuilder and returns the MoreMenu it builds. showAtAnchor() builds the
 * PopupWindow on first use, caches it through a SoftReference and places it left of the anchor.
 * buildWindow() also records the menu size that showAtAnchor() needs for placement, so the size
 * fields only hold real values once a window has been built.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

import java.lang.ref.SoftReference;

public class MoreMenu {

    private View anchor;

    private String[] items;

    private int[] icons;

    ItemClickListener3 callback;

    /**
     * Held softly so that repeated showAtAnchor calls reuse one window; if the garbage collector
     * clears it, a new window is built and cached again.
     */
    private SoftReference<PopupWindow> menuRef;

    /**
     * Total width in pixels, which is items.length times the 80dp width of one cell; buildWindow
     * sets it.
     */
    private int menuWidth;

    private int menuHeight;

    public static MoreMenu show(View v, String[] title, int[] icons, ItemClickListener3 callback) {
        PopupBuilder builder = new PopupBuilder(v).setItemTexts(title).setListener(callback);
        // An empty icon array is treated like null, so every row hides its icon.
        if (icons != null && icons.length > 0) {
            builder.setItemIcons(icons);
        }
        return builder.build();
    }

    MoreMenu(View anchor2, String[] items2, int[] iconIds, ItemClickListener3 callback) {
        anchor = anchor2;
        items = items2;
        icons = iconIds;
        this.callback = callback;
    }

    private PopupWindow buildWindow() {
        Context context = anchor.getContext();
        View content = View.inflate(context, R.layout.popup_more_menu, null);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a background before outside touches can
        // dismiss it, and the empty BitmapDrawable supplies one.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.MoreMenuAnimation);
        LinearLayout layout = (LinearLayout) content.findViewById(R.id.ll_content);
        // Each entry is a fixed cell of 80dp by 34dp, which is 160 by 68 pixels on a screen with
        // density 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context
                .getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, context
                .getResources().getDisplayMetrics());
        for (int i = 0; i < items.length; i++) {
            View item = View.inflate(context, R.layout.popup_more_menu_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            item.setLayoutParams(params);
            layout.addView(item);
            View seperator = item.findViewById(R.id.view_seperator);
            // The last entry's separator is made INVISIBLE rather than GONE, so it still takes up
            // space and every cell keeps the same size.
            if (i == items.length - 1) {
                seperator.setVisibility(View.INVISIBLE);
            }
            TextView text = (TextView) item.findViewById(R.id.tv_text);
            text.setText(items[i]);
            ImageView imageView = (ImageView) item.findViewById(R.id.iv_icon);
            // Icons pair with items by index, and entries past the end of a shorter icon array get
            // no icon.
            if (icons != null && icons.length > i) {
                ViewUtil.setVisibilityIfChanged(imageView, View.VISIBLE);
                ImageLoader.setImageResource(imageView, icons[i]);
            } else {
                ViewUtil.setVisibilityIfChanged(imageView, View.GONE);
            }
            item.setOnClickListener(new PopupClickListener(this, i, window));
        }
        // The width assumes the cells sit side by side, so two entries of 160px each give a
        // menuWidth of 320.
        this.menuWidth = items.length * width;
        this.menuHeight = height;
        return window;
    }

    public void showAtAnchor() {
        PopupWindow window = null;
        if (menuRef != null) {
            window = menuRef.get();
        }
        if (window == null) {
            window = buildWindow();
            menuRef = new SoftReference<PopupWindow>(window);
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The menu's right edge meets the anchor's left edge and its bottom lines up with the
        // anchor's bottom: an anchor at (600, 300) with height 68 and a 320x68 menu gives x 280
        // and y 300.
        int x = location[0] - menuWidth;
        int y = location[1] + anchor.getHeight() - menuHeight;
        window.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
    }
}
