/*
 * Lays out one slidable list row: the adapter's view spans the full row width and the menu buttons
 * sit just past its right edge, and offset shifts both together. bind attaches the content and
 * resets the row to closed. canSlide builds the menu from the list's menuCreator the first time it
 * is needed. setOffset clamps the offset and moves the children without a new measure, so it
 * relies on the size from the last onMeasure. A button tap goes back to the list with this row and
 * the button's index.
 */
package com.brametra.mobile.ui.slidelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A list row of SlideMenuListView: the adapter's own row view, and right of it the slide menu's
 * buttons, out of sight until the row is slid left by up to the menu's width.
 */
class SlideRowLayout extends ViewGroup {
	private final SlideMenuListView list;
	View content;
	SlideMenu menu;
	private LinearLayout menuView;
	/** Adapter position of the row. */
	int position;
	/** How far the row is slid: 0 (closed) down to -menu width (open). */
	int offset;

	SlideRowLayout(SlideMenuListView list) {
		super(list.getContext());
		this.list = list;
		// AbsListView.LayoutParams, because the row is handed to the list as an item view; its
		// height follows the content.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Shows the adapter's view for position, closed. */
	void bind(View newContent, int position) {
		this.position = position;
		// When the same view comes back for this row, the remove and add are skipped, so it keeps
		// its place as child 0.
		if (content != newContent) {
			if (content != null) {
				removeView(content);
			}
			// A view can have only one parent, so it is detached from its previous parent before
			// being added here.
			if (newContent.getParent() instanceof ViewGroup) {
				((ViewGroup) newContent.getParent()).removeView(newContent);
			}
			content = newContent;
			// Index 0 keeps the content ahead of the menu view, which buildMenu appends later.
			addView(content, 0);
		}
		// Every bind starts closed, so a recycled row that was open does not show its menu at the
		// new position.
		setOffset(0);
	}

	/** True when the row has menu buttons and its holder (if any) lets it slide. */
	boolean canSlide() {
		// The menu is built once, on the first slide check. Without a menuCreator, menu stays null
		// and the row never slides.
		if (menu == null && list.menuCreator != null) {
			buildMenu();
		}
		if (menu == null || menu.getMenuItems().isEmpty()) {
			return false;
		}
		// A content tag that is not a SlideListItem counts as slidable; only a SlideListItem tag
		// can turn sliding off.
		Object tag = content == null ? null : content.getTag();
		return !(tag instanceof SlideListItem) || ((SlideListItem) tag).slidable;
	}

	private void buildMenu() {
		menu = new SlideMenu();
		list.menuCreator.create(menu);
		menuView = new LinearLayout(getContext());
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SlideMenuItem item = menu.getMenuItems().get(i);
			ImageView button = new ImageView(getContext());
			button.setBackgroundDrawable(item.getBackground());
			button.setImageDrawable(item.getIcon());
			button.setScaleType(ImageView.ScaleType.CENTER);
			// Button i reports index i, its position in menu.getMenuItems().
			button.setOnClickListener(new MenuButtonClick(i));
			menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		}
		addView(menuView);
		// The new menu view still has to be measured before layoutChildren can size it.
		requestLayout();
	}

	int getMenuWidth() {
		return menu == null ? 0 : menu.getWidth();
	}

	void setOffset(int x) {
		// Clamped to -menu width..0: with a 200 px menu, -350 becomes -200 and 40 becomes 0;
		// without a menu the only value is 0.
		offset = Math.max(-getMenuWidth(), Math.min(0, x));
		layoutChildren();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (content != null) {
			LayoutParams lp = content.getLayoutParams();
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
					lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
			// Content gets exactly the row width; its height comes from its own layout params, or
			// WRAP_CONTENT when it has none.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
			height = content.getMeasuredHeight();
		}
		if (menuView != null) {
			// The menu is as wide as the menu reports and exactly as high as the content, so the
			// MATCH_PARENT buttons fill the row height.
			menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildren();
	}

	private void layoutChildren() {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if (content != null) {
			content.layout(offset, 0, offset + width, height);
		}
		if (menuView != null) {
			// Menu starts at the content's right edge: with width 480 and offset -120, content
			// spans -120..360 and the menu starts at 360, so 120 px of it shows.
			menuView.layout(width + offset, 0, width + offset + getMenuWidth(), height);
		}
	}

	private class MenuButtonClick implements OnClickListener {
		private final int index;

		MenuButtonClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			list.onMenuItemClicked(SlideRowLayout.this, index);
		}
	}
}
