/*
 * Two-row popup menu. Each show inflates a fresh layout and fills the rows with an icon and a
 * label. Each row is wired to a listener that calls the matching entry in items, and the menu is
 * shown as a focusable popup that closes on outside touches. selectedIndex keeps the caller's
 * chosen index until dismiss or resetSelection sets it back to -2.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;

import java.util.List;

public class MorePopMenu2 {

	private PopupWindow popupWindow;

	private View contentView;

	private int[] positions;

	private int lastIndex;

	/**
	 * -2 marks no selection; show replaces it and resetSelection restores it.
	 */
	private int selectedIndex = -2;

	private Context context;

	/**
	 * The entry at position i is called when row i is clicked; it is set through setItems and may
	 * be null.
	 */
	public List<MenuItemSelectListener> items;

	private RelativeLayout[] menuLayouts;

	private ImageView[] menuIcons;

	private TextView[] menuTexts;

	public MorePopMenu2(Context context) {
		this.context = context;

		// The arrays have room for two rows, matching the two row ids looked up in createContent.
		menuLayouts = new RelativeLayout[2];
		menuIcons = new ImageView[2];
		menuTexts = new TextView[2];
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void show(final int selIndex, final int[] iconIds,
			final String[] labels, int[] position, final View sourceView,
			final int xoff, final int yoff) {
		selectedIndex = selIndex;
		lastIndex = selIndex;
		positions = position;

		// createContent assigns contentView, so it must run before the PopupWindow is built from
		// that field.
		createContent(contentView, iconIds, labels);

		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setAnimationStyle(R.style.MoreMenuAnimation);
		// Setting a background drawable together with outside-touchable lets taps outside the menu
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.setOnDismissListener(new MorePopMenuDismissListener2(this));

		// With an anchor, xoff and yoff are treated as dp, converted to pixels and applied
		// negated, so positive values move the menu left and up.
		if (sourceView != null) {
			int xOffDp = AppRuntime.dipToPx(context, xoff);
			int yOffDp = AppRuntime.dipToPx(context, yoff);
			popupWindow.showAsDropDown(sourceView, -xOffDp, -yOffDp);
		} else {
			popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			popupWindow.showAsDropDown(contentView);
		}
	}

	public void createContent(final View view, int[] iconIds, String[] labels) {
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.play_video_popmenu2, null);

		menuLayouts[0] = (RelativeLayout) contentView
				.findViewById(R.id.more_menu1);
		menuLayouts[1] = (RelativeLayout) contentView
				.findViewById(R.id.more_menu2);
		menuLayouts[0]
				.setOnClickListener(new MorePopMenuItemClickListener(this, 0));
		menuLayouts[1]
				.setOnClickListener(new MorePopMenuItemClickListener(this, 1));

		menuIcons[0] = (ImageView) contentView
				.findViewById(R.id.more_menu_icon1);
		menuIcons[1] = (ImageView) contentView
				.findViewById(R.id.more_menu_icon2);

		menuTexts[0] = (TextView) contentView
				.findViewById(R.id.more_menu_text1);
		menuTexts[1] = (TextView) contentView
				.findViewById(R.id.more_menu_text2);

		// An empty label array returns after the rows are wired, leaving their icons, texts and
		// visibility as the layout defines them.
		int labelLength = labels.length;
		if (labelLength < 1) {
			return;
		}

		int maxLength = 5;
		if (labelLength > maxLength) {
			labelLength = maxLength;
		}

		for (int index = 0; index <= labelLength - 1; index++) {
			// An icon id of 0 or less hides the icon; otherwise the id is set as the icon's
			// background.
			if (iconIds[index] > 0) {
				menuIcons[index].setBackgroundResource(iconIds[index]);
				menuIcons[index].setVisibility(View.VISIBLE);
			} else {
				menuIcons[index].setVisibility(View.GONE);
			}

			menuTexts[index].setText(labels[index]);
			menuLayouts[index].setVisibility(View.VISIBLE);
		}
	}

	public void setItems(List<MenuItemSelectListener> mItems) {
		this.items = mItems;
	}

	public void resetSelection() {
		selectedIndex = -2;
	}

	/**
	 * Clearing the field makes a repeated dismiss do nothing.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			resetSelection();
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

}
