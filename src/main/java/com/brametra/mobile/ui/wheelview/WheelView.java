/*
 * Keeps an index, currentItem, and a pixel scrollOffset, and derives everything drawn from the
 * two. rebuildItems fills the unattached itemsLayout with the rows around currentItem, layoutItems
 * measures it, and onDraw translates it so currentItem sits centred, moved by scrollOffset.
 * scrollItems takes pixel deltas, turns whole items into changes of currentItem and keeps the
 * remainder in scrollOffset. itemHeight is cached from the first child's measure and cleared by
 * updateItems(true); while nothing is measured it is estimated as view height / visibleItems.
 * Listeners are called synchronously in the order they were added.
 */
package com.brametra.mobile.ui.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel picker. The current item sits in the middle row between two lines; a drag or
 * fling turns the wheel (WheelScroller drives it through WheelScrollListener) and it always
 * comes to rest on a whole item. The item views come from the ViewAdapter and are kept in an
 * unattached LinearLayout that is drawn shifted by the scroll offset; views scrolled out are
 * reused through the RecycleBin.
 */
public class WheelView extends View {

	/**
	 * Also sets the measured height: visibleItems times the item height, plus padding.
	 */
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int LINE_COLOR = 0xFFB0B0B0;
	/**
	 * Shadow gradient colours, from the edge inwards; topShadow runs top to bottom and
	 * bottomShadow bottom to top, each over a third of the view height.
	 */
	private static final int[] SHADOW_COLORS = {0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};

	/**
	 * Always within 0..count-1 after setViewAdapter and setCurrentItem; cyclic indexes are wrapped
	 * before they are stored.
	 */
	private int currentItem;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	/**
	 * 0 means unknown; getItemHeight then estimates the height without caching it.
	 */
	private int itemHeight;
	private boolean cyclic;

	/** Set by WheelScrollListener while a scroll session runs. */
	boolean isScrolling;
	/** Pixels the items are shifted from the rest position (positive: moved down). */
	int scrollOffset;
	WheelScroller scroller;

	private LinearLayout itemsLayout;
	/** Item index of the first child of itemsLayout. */
	private int firstItem;
	private ViewAdapter viewAdapter;
	/**
	 * Both are created with the view, so they exist before any adapter is set.
	 */
	private final RecycleBin recycle = new RecycleBin(this);
	private final DataSetObserver dataObserver = new AdapterDataObserver(this);

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private final List<OnWheelClickListener> clickingListeners = new LinkedList<OnWheelClickListener>();

	private Paint linePaint;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new WheelScroller(context, new WheelScrollListener(this));
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(2);
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
	}

	public ViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(ViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerObserver(dataObserver);
		}
		// Keeps currentItem in the new adapter's range: index 12 with 5 items becomes 4, and with
		// no items it becomes 0.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(getItemsCount() - 1, 0);
		}
		// true drops recycled views and the cached height, because the old views may not suit the
		// new adapter.
		updateItems(true);
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		// Every current view goes back to the recycle bin, so the next measure rebuilds the rows;
		// a cyclic wheel also fills rows past both ends.
		updateItems(false);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Selects the item at index; a cyclic wheel wraps an index outside the range, any other wheel
	 * ignores it. Animated, the wheel turns there (the short way round on a cyclic wheel) and the
	 * changing listeners hear each item passed.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps both ways: with 10 items, -1 becomes 9 and 23 becomes 3.
			index = ((index % count) + count) % count;
		}
		if (index == currentItem) {
			return;
		}
		if (animated) {
			// A cyclic wheel takes the shorter way: with 10 items, going from 1 to 9 is +8, more
			// than 5, so the turn is -2.
			int items = index - currentItem;
			if (cyclic && Math.abs(items) > count / 2) {
				items += items > 0 ? -count : count;
			}
			scroll(items, 0);
		} else {
			// A jump without animation drops any partial scroll, so the new item rests centred.
			scrollOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/** Turns the wheel by the given number of items in time ms (0: the scroller's default). */
	public void scroll(int items, int time) {
		// The distance is the item height times items, less the current scrollOffset: 2 items of
		// 40 px with scrollOffset 10 asks for 70 px.
		scroller.startScroll(items * getItemHeight() - scrollOffset, time);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickListener listener) {
		clickingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/**
	 * Rebinds the items after the adapter's data changed; with clearCaches the recycled views and
	 * the item height are dropped as well (new adapter or invalidated data).
	 */
	void updateItems(boolean clearCaches) {
		// An empty adapter also clears everything, so views from an earlier data set are not kept.
		if (clearCaches || getItemsCount() == 0) {
			recycle.clearAll();
			itemsLayout.removeAllViews();
			itemHeight = 0;
		} else if (itemsLayout.getChildCount() > 0) {
			// A filter that accepts no index hands every current view to the recycle bin.
			recycle.recycleItems(itemsLayout, firstItem, new ItemFilter() {
				@Override
				public boolean accept(int index) {
					return false;
				}
			});
		}
		// requestLayout makes onMeasure rebuild the rows and measure the height again.
		requestLayout();
		invalidate();
	}

	/**
	 * Moves the items by delta pixels. Each whole item passed (or more than half of one) makes the
	 * next item current; the rest stays in scrollOffset. A non-cyclic wheel stops at its ends and
	 * keeps the overshoot, which the justification then animates back.
	 */
	void scrollItems(int delta) {
		scrollOffset += delta;
		int h = getItemHeight();
		int count = getItemsCount();
		if (h <= 0 || count == 0) {
			invalidate();
			return;
		}
		// Integer division truncates toward zero, so passed and rest share the sign of
		// scrollOffset: -95 with h 40 gives passed -2 and rest -15.
		int passed = scrollOffset / h;
		int pos = currentItem - passed;
		int rest = scrollOffset % h;
		// A remainder of up to half an item stays in scrollOffset; more than half counts as one
		// more item passed.
		if (Math.abs(rest) <= h / 2) {
			rest = 0;
		}
		if (cyclic) {
			// rest > 0 means the items moved down by more than half an item, so the previous item
			// becomes current; pos is then wrapped into range.
			if (rest > 0) {
				pos--;
				passed++;
			} else if (rest < 0) {
				pos++;
				passed--;
			}
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		} else if (pos > 0 && rest > 0) {
			pos--;
			passed++;
		} else if (pos < count - 1 && rest < 0) {
			pos++;
			passed--;
		}
		// Saved because setCurrentItem(pos, false) resets scrollOffset to 0.
		int offset = scrollOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		}
		// Keeps only the part not turned into items: offset 25 with h 40 on a cyclic wheel makes
		// the previous item current and leaves -15.
		scrollOffset = offset - passed * h;
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Until a child has been measured, the estimate is recomputed on every call and not cached.
	 */
	private int getItemHeight() {
		if (itemHeight > 0) {
			return itemHeight;
		}
		if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
			return itemHeight;
		}
		// Gives 0 when visibleItems is 0 or less; scrollItems and the tap handling then do
		// nothing.
		return visibleItems > 0 ? getHeight() / visibleItems : 0;
	}

	/**
	 * Fills itemsLayout with the views of the items that can show: the visible rows around the
	 * current item, one more each side, and those the scroll offset uncovers.
	 */
	private void rebuildItems() {
		int count = getItemsCount();
		if (count == 0) {
			itemsLayout.removeAllViews();
			firstItem = 0;
			return;
		}
		// One extra row beyond the visible half on each side: 5 visible items with current 10 give
		// rows 7 to 13.
		int half = visibleItems / 2 + 1;
		int first = currentItem - half;
		int last = currentItem + half;
		int h = itemHeight;
		// A positive offset reveals earlier items above and a negative one later items below: one
		// extra row per whole item of offset, plus one.
		if (h > 0 && scrollOffset > 0) {
			first -= scrollOffset / h + 1;
		} else if (h > 0 && scrollOffset < 0) {
			last += -scrollOffset / h + 1;
		}
		// Only a cyclic wheel keeps indexes outside 0..count-1; addItemView wraps them.
		if (!cyclic) {
			first = Math.max(first, 0);
			last = Math.min(last, count - 1);
		}
		final int from = first;
		final int to = last;
		if (itemsLayout.getChildCount() > 0) {
			// Views whose indexes fall outside from..to go to the recycle bin, and firstItem is
			// updated from the call's result.
			firstItem = recycle.recycleItems(itemsLayout, firstItem, new ItemFilter() {
				@Override
				public boolean accept(int index) {
					return index >= from && index <= to;
				}
			});
		}
		// When nothing is left, building starts with a single row at first.
		if (itemsLayout.getChildCount() == 0) {
			firstItem = first;
			addItemView(first, false);
		}
		// Rows missing above are inserted at the top one at a time, so firstItem stays the index
		// of child 0.
		while (firstItem > first) {
			firstItem--;
			addItemView(firstItem, true);
		}
		// Then rows are appended below until last.
		for (int i = firstItem + itemsLayout.getChildCount(); i <= last; i++) {
			addItemView(i, false);
		}
	}

	private void addItemView(int index, boolean atStart) {
		int count = getItemsCount();
		// The index is wrapped, so on a 10-item cyclic wheel -1 shows item 9; the bin's view is
		// passed in as convertView.
		View view = viewAdapter.getItemView(((index % count) + count) % count, recycle.getCurrentView(), itemsLayout);
		// An adapter that returns null still gets a placeholder, so child positions stay in step
		// with item indexes.
		if (view == null) {
			view = new View(getContext());
		}
		// A view without params gets full width and its own height.
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		itemsLayout.addView(view, atStart ? 0 : itemsLayout.getChildCount());
	}

	private void layoutItems(int width) {
		rebuildItems();
		// The height is left unspecified, so every row keeps its own height however many rows
		// there are.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		rebuildItems();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int padH = getPaddingLeft() + getPaddingRight();
		// Measured with an AT_MOST width, so the wheel can be as wide as its widest row, up to the
		// space available.
		itemsLayout.measure(widthMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(Math.max(widthSize - padH, 0), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		if (itemsLayout.getChildCount() > 0) {
			// The height of the first built row is used as the item height for every row.
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
		int width = Math.max(itemsLayout.getMeasuredWidth() + padH, getSuggestedMinimumWidth());
		// Height fits visibleItems rows: 5 rows of 40 px plus 10 px padding at top and bottom
		// gives 220.
		int height = Math.max(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
				getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		layoutItems(right - left - getPaddingLeft() - getPaddingRight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() > 0) {
			// Rebuilding at draw time picks up rows that scrollOffset has uncovered since the last
			// layout.
			layoutItems(getWidth() - getPaddingLeft() - getPaddingRight());
			int h = getItemHeight();
			// Shifts the layout so that currentItem's row is centred: height 200, h 40, current 10
			// and firstItem 7 give 80 - 120 = -40, plus scrollOffset.
			int top = (getHeight() - h) / 2 - (currentItem - firstItem) * h + scrollOffset;
			canvas.save();
			canvas.translate(getPaddingLeft(), top);
			itemsLayout.draw(canvas);
			canvas.restore();
			float center = getHeight() / 2f;
			// The two lines frame the centred row, one item height apart.
			canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
			canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
		}
		// The shadows are drawn even when there are no items.
		int shadow = getHeight() / 3;
		topShadow.setBounds(0, 0, getWidth(), shadow);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadow, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	/**
	 * Drags turn the wheel; a tap off the middle row tells the click listeners which item was hit.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the event, so nothing under the wheel gets touches while it is
		// disabled or empty.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (getParent() != null) {
				// During a drag the parent is told not to intercept, so a scrolling container does
				// not take over vertical drags.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			int h = getItemHeight();
			// A release counts as a tap only when no scroll session is running.
			if (!isScrolling && h > 0) {
				int distance = (int) event.getY() - getHeight() / 2;
				// Rounds the distance from the centre to the nearest item: with h 40, 50 px below
				// gives (50+20)/40 = 1 and 15 px below gives 0, which is ignored.
				int items = (distance + (distance > 0 ? h / 2 : -h / 2)) / h;
				int index = currentItem + items;
				if (items != 0 && (cyclic || (index >= 0 && index < getItemsCount()))) {
					int count = getItemsCount();
					for (OnWheelClickListener listener : clickingListeners) {
						// The reported index is wrapped into range, which matters only for a
						// cyclic wheel.
						listener.onClicked(this, ((index % count) + count) % count);
					}
				}
			}
			break;
		default:
			break;
		}
		// Every event, taps included, also goes to the scroller, and the scroller's answer is
		// returned.
		return scroller.onTouchEvent(event);
	}
}
