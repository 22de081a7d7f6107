/*
 * Builds and positions a list-style popup for an anchor view, driven by PopupHelper through the
 * PopupDisplay calls. Labels and optional icons are loaded from resource arrays once, at
 * construction. setupList then fills the helper's popup with a ListView, using a text-only or an
 * icon-and-text adapter depending on whether icons were found. Row taps go through
 * ListItemClickListener, which dismisses the popup and forwards the tap to the selection listener.
 * Dismissal unchecks a checkable anchor through resetAnchor.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;

public class ListPopupDisplay implements PopupDisplay {

	final Context context;

	final View anchor;

	final Drawable[] icons;

	final String[] labels;

	/**
	 * Set by setupList and read by the row click listener to dismiss the popup.
	 */
	PopupWindow popupWindow;

	PopupItemSelectListener itemListener;

	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

	/**
	 * A resource id of 0 means no array, and the labels or icons are then null.
	 */
	ListPopupDisplay(Context context, View anchor, int labels, int icons) {
		this.context = context;
		this.anchor = anchor;

		this.labels = loadLabels(context, labels);
		this.icons = loadIcons(context, icons);
	}

	private String[] loadLabels(Context context, int labelsId) {
		return labelsId != 0 ? context.getResources().getStringArray(labelsId)
				: null;
	}

	private Drawable[] loadIcons(Context context, int iconsId) {
		Drawable[] icons = null;
		if (iconsId != 0) {
			TypedArray iconsArray = context.getResources().obtainTypedArray(
					iconsId);
			// Icons stay null when the typed array is empty, so setupList falls back to the
			// text-only adapter.
			if (iconsArray != null && iconsArray.length() > 0) {
				icons = new Drawable[iconsArray.length()];
				for (int i = 0; i < iconsArray.length(); i++) {
					icons[i] = iconsArray.getDrawable(i);
				}
				// The typed array is recycled once the drawables have been copied out of it.
				iconsArray.recycle();
			}
		}
		return icons;
	}

	@Override
	public void resetAnchor() {
		if (anchor instanceof Checkable) {
			((Checkable) anchor).setChecked(false);
		}
	}

	@Override
	public void setupList(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
		this.popupWindow.setAnimationStyle(R.style.AnimationPopup);

		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);

		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		listView.setDivider(context.getResources().getDrawable(
				R.drawable.popup_list_line));

		ListAdapter adapter;
		int layoutId = R.layout.simple_menu_item;
		if (icons == null) {
			adapter = new TextArrayAdapter(context, layoutId, labels);
		} else {
			adapter = new IconTextArrayAdapter(context, layoutId, labels, icons);
		}
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);

		// The list is added to the frame with id popup_content inside the popup's content view, so
		// setupList needs a popup whose layout contains that frame.
		View contentView = this.popupWindow.getContentView();
		FrameLayout content = (FrameLayout) contentView
				.findViewById(R.id.popup_content);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		content.addView(listView, params);
	}

	public void setItemSelectListener(PopupItemSelectListener listener) {
		this.itemListener = listener;
	}

	/**
	 * List popups need no preparation before each show.
	 */
	@Override
	public void onBeforeShow(PopupWindow popupWindow) {

	}

	@Override
	public void showAsDropDown(PopupWindow popupWindow) {
		// The popup is shifted left from the anchor's left edge by the pixel value of 110 dp, with
		// no vertical offset.
		int xOffset = AppRuntime.dipToPx(context, 110f);
		popupWindow.showAsDropDown(anchor, -xOffset, 0);
	}

}
