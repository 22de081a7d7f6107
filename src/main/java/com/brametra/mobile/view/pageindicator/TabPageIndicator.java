/*
 * Shows a horizontally scrolling row of text tabs, one for each page of a bound ViewPager, and
 * keeps the tab selection and the pager position in step. setViewPager registers the indicator as
 * the pager's listener and calls populate, which rebuilds the tabs from the adapter's titles. Both
 * onPageSelected and tab clicks end in setCurrentItem, which marks the chosen tab and posts a
 * scroll toward it. onMeasure computes tabWidth, which each TabView reads while measuring. A pager
 * with an adapter must be bound before populate or setCurrentItem is called.
 */
package com.brametra.mobile.view.pageindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cy_life.mobile.R;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicatorListener {
	private static final CharSequence EMPTY_TITLE = "";

	boolean smoothScroll = false;// 标签点击后，是否有滑动过渡

	private ViewPager.OnPageChangeListener pageChangeListener;
	private final MsgAdapter tabContainer;

	/**
	 * Upper bound on a tab's measured width, recomputed in each onMeasure, where -1 means no cap.
	 * It is package-visible so TabView can read it.
	 */
	int tabWidth;

	private int selectedIndex;
	private final OnClickListener tabClickListener = new TabClickListener(this);

	ViewPager viewPager;
	/**
	 * The most recently posted scroll task, kept so it can be cancelled on a new selection or on
	 * detach and reposted on attach.
	 */
	Runnable pendingScroll;
	OnTabReselectedListener reselectedListener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabContainer = new MsgAdapter(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The context must be a ContextThemeWrapper, as an Activity is, or this cast throws
		// ClassCastException.
		ContextThemeWrapper wrapper = (ContextThemeWrapper) getContext();
		wrapper.setTheme(R.style.Theme_PageIndicatorDefaults);
	}

	/**
	 * Replaces any scroll task that has not run yet with one for the tab at index, so rapid
	 * selections leave only the latest in the queue.
	 */
	private void scrollToTab(int index) {
		View target = tabContainer.getChildAt(index);
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
		
		pendingScroll = new ConfirmClickListener(this, target);
		post(pendingScroll);
	}

	private void addTab(int index, CharSequence text, int drawableId) {
		TabView view = new TabView(this, getContext());
		view.tabIndex = index;
		view.setFocusable(true);
		view.setOnClickListener(tabClickListener);
		view.setText(text);
		if (drawableId != 0) {
			view.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		}

		// Each tab gets zero width, weight 1 and full height, so when the viewport is filled the
		// tabs split the spare width equally.
		tabContainer.addView(view, new LinearLayout.LayoutParams(0, -1, 1));
	}

	public void populate() {
		tabContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}

			addTab(i, title, 0);
		}
		// Clamps a stale selection after the page count shrinks: selection 5 with 3 pages becomes
		// 2, and with 0 pages it becomes 0.
		if (selectedIndex >= count) {
			selectedIndex = Math.max(0, count - 1);
		}

		setCurrentItem(selectedIndex);
		requestLayout();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pendingScroll != null) {
			post(pendingScroll);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		final boolean widthFixed = specModeWidth == MeasureSpec.EXACTLY;
		// The inner row stretches to fill the view only when the width is exact.
		setFillViewport(widthFixed);

		final int childCount = tabContainer.getChildCount();
		// Caps each tab's width. With a width of 1080, three or more tabs get 432 (40%) and two
		// tabs get 540. A single tab or an unspecified width mode gets no cap.
		if (childCount > 1 && (specModeWidth == MeasureSpec.EXACTLY || specModeWidth == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				tabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			tabWidth = -1;
		}

		// The width is saved before remeasuring. If a fixed width changed, the selected tab is
		// scrolled into view again.
		final int appliedWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int currentWidth = getMeasuredWidth();
		if (widthFixed && appliedWidth != currentWidth) {
			setCurrentItem(selectedIndex);
		}
	}

	@Override
	public void onPageScrollStateChanged(int drawableId) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(drawableId);
		}
	}

	@Override
	public void onPageScrolled(int index, float percent, int offset) {
		if (pageChangeListener != null) {
			pageChangeListener .onPageScrolled(index, percent, offset);
		}
	}

	@Override
	public void onPageSelected(int index) {
		setCurrentItem(index);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(index);
		}

	}

	/**
	 * Throws if no pager is bound. It stores the index, moves the pager, marks only the matching
	 * tab as selected and schedules a scroll to it. An index with no tab selects none and posts no
	 * scroll.
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}

		this.selectedIndex = item;
		viewPager.setCurrentItem(item, smoothScroll);
		
		final int tabCount = tabContainer.getChildCount();
		for (int x = 0; x < tabCount; x++) {
			View child = tabContainer.getChildAt(x);
			boolean isSelected = (x == item);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(item);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		this.reselectedListener = listener;
	}

	/**
	 * Binding the same pager again does nothing. The old pager's listener is cleared before the
	 * adapter check, so a new pager without an adapter throws after the old one has already been
	 * unhooked.
	 */
	public void setViewPager(ViewPager view) {
		if (this.viewPager == view) {
			return;
		}

		if (this.viewPager != null) {
			this.viewPager.setOnPageChangeListener(null);
		}

		final PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		this.viewPager = view;
		view.setOnPageChangeListener(this);
		populate();
	}

}
