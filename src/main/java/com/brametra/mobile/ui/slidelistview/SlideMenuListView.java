/*
 * Handles touches in dispatchTouchEvent before ListView sees them, with a small state machine for
 * each gesture. On down it finds the row under the finger and closes any open row the touch
 * misses. On move it decides once between a list scroll and a row slide. A slide shifts the row
 * through setOffset and, on release, snaps it fully open or shut.
 */
package com.brametra.mobile.ui.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows slide left to reveal a menu of buttons (made for each row by the
 * SlideMenuCreatorCallback). A tap on a button reaches the SlideMenuClickCallback with the row's
 * position and the button's index. One row is open at a time: a touch anywhere else closes it.
 */
public class SlideMenuListView extends ListView {

	/**
	 * NONE until the slop is passed; SLIDE moves the row; SCROLL leaves the gesture to ListView;
	 * SWALLOW consumes the rest of a gesture that closed a row.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SLIDE = 1;
	private static final int TOUCH_SCROLL = 2;
	private static final int TOUCH_SWALLOW = 3;

	SlideMenuCreatorCallback menuCreator;
	private SlideMenuClickCallback menuClickListener;
	/** The row that is slid open, if any. */
	SlideRowLayout openRow;

	private SlideRowLayout touchRow;
	private float downX;
	private float downY;
	/**
	 * touchRow's offset at down; moves add to it, so an open row can be dragged from its open
	 * position.
	 */
	private int startOffset;
	private int touchState;
	/**
	 * System touch slop in pixels; movement within it counts as neither a scroll nor a slide.
	 */
	private final int touchSlop;

	public SlideMenuListView(Context context) {
		this(context, null);
	}

	public SlideMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SlideMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SlideMenuCreatorCallback creator) {
		menuCreator = creator;
	}

	public void setOnMenuItemClickListener(SlideMenuClickCallback listener) {
		menuClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// null is passed through so that the adapter can still be cleared.
		super.setAdapter(adapter == null ? null : new SlideMenuAdapter(this, adapter));
	}

	void onMenuItemClicked(SlideRowLayout row, int index) {
		// Closed before the listener runs, so the row is shut even if the listener changes the
		// data.
		closeOpenRow();
		if (menuClickListener != null) {
			menuClickListener.onMenuItemClick(row.position, row.menu, index);
		}
	}

	private void closeOpenRow() {
		if (openRow != null) {
			openRow.setOffset(0);
			openRow = null;
		}
	}

	/**
	 * pointToPosition gives an adapter position, and subtracting the first visible position gives
	 * the child index; a child that is not a SlideRowLayout gives null.
	 */
	private SlideRowLayout rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof SlideRowLayout ? (SlideRowLayout) child : null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			touchState = TOUCH_NONE;
			touchRow = rowAt(downX, downY);
			// An open row has a negative offset. For a 1080 px row with 200 px of buttons, offset
			// is -200 and the buttons start at 880, so a down at x below 880 on that row closes
			// it.
			if (openRow != null
					&& (openRow != touchRow || downX < openRow.getWidth() + openRow.offset)) {
				// A touch outside the open row's buttons only closes it.
				closeOpenRow();
				touchState = TOUCH_SWALLOW;
				// Returning true keeps ListView from seeing this gesture, so no item click fires.
				return true;
			}
			startOffset = touchRow == null ? 0 : touchRow.offset;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState == TOUCH_SWALLOW) {
				return true;
			}
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (touchState == TOUCH_NONE) {
				// The vertical test comes first, so a drag beyond the slop in both directions
				// becomes a scroll.
				if (Math.abs(dy) > touchSlop) {
					touchState = TOUCH_SCROLL;
				} else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
						&& touchRow != null && touchRow.canSlide()) {
					touchState = TOUCH_SLIDE;
					if (getParent() != null) {
						// Keeps an enclosing scrolling parent from taking the gesture mid-slide.
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					// ListView has already seen the down; sending a cancel copy ends its press and
					// item-click tracking.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
			}
			if (touchState == TOUCH_SLIDE) {
				// The offset follows the finger: a dx of -150 from a closed row gives -150.
				touchRow.setOffset(startOffset + (int) dx);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel ends a slide the same way a lift does, by snapping the row.
		case MotionEvent.ACTION_CANCEL:
			if (touchState == TOUCH_SWALLOW) {
				return true;
			}
			// For 200 px of buttons the threshold is 100: releasing at -101 opens to -200, while
			// releasing at -100 closes.
			if (touchState == TOUCH_SLIDE) {
				// Past half the menu width the row opens, else it closes again.
				if (-touchRow.offset > touchRow.getMenuWidth() / 2) {
					touchRow.setOffset(-touchRow.getMenuWidth());
					openRow = touchRow;
				} else {
					touchRow.setOffset(0);
				}
				return true;
			}
			break;
		default:
			break;
		}
		// Anything not consumed above, including scrolls and plain taps, goes to ListView as
		// usual.
		return super.dispatchTouchEvent(ev);
	}
}
