/*
 * Shows a set of small dot indicators, with the dot at currIndex drawn with the "current" shape
 * and every other dot with the "normal" shape. setSum and rebuild recreate the dot ImageViews from
 * sum, and updateIndicators then detaches all children and re-adds the cached dots with the right
 * drawable. The constructors call rebuild while sum is still 0, so a freshly inflated view shows a
 * single dot until setSum is called.
 */
package com.brametra.mobile.ui.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.cy_life.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CircleTabView extends LinearLayout {

	/**
	 * 指针个数
	 */
	private int sum;

	/**
	 * Cached dot views, re-added in list order on every update, so list index i is also child
	 * position i and matches currIndex.
	 */
	private List<ImageView> circles;

	// 当前指针index(从0开始)
	private int currIndex;
	private Context context;

	public CircleTabView(Context context) {
		super(context);
		this.context = context;
		rebuild();
	}

	public CircleTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rebuild();
	}

	public CircleTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		rebuild();
	}

	/**创建指针view
	 * @param sum 指针个数
	 * */
	private List<ImageView> createCircles(int sum) {
		List<ImageView> circles = new ArrayList<ImageView>();
		// A count of zero is raised to one, so the view is never left empty by default. A negative
		// count skips the loop and returns an empty list, which updateIndicators then ignores.
		sum = sum == 0 ? 1 : sum;
		for (int i = 0; i < sum; i++) {

			ImageView img = new ImageView(context);
			LayoutParams lP = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Size and margin are raw pixels, not density-scaled. Each dot is 12x12 px with 10 px
			// before it, so three dots take 3*(12+10)=66 px.
			lP.width = 12;
			lP.height = 12;
			lP.setLayoutDirection(HORIZONTAL);
			lP.gravity = Gravity.CENTER_VERTICAL;
			lP.setMargins(10, 0, 0, 0);
			img.setScaleType(ScaleType.FIT_XY);
			img.setImageResource(R.drawable.shape_health_circle_normal);
			img.setLayoutParams(lP);
			circles.add(img);
		}
		return circles;
	}

	/**重置指针*/
	public void rebuild() {
		circles = new ArrayList<ImageView>();
		this.setGravity(Gravity.CLIP_VERTICAL);
		removeAllViews();
		circles = createCircles(sum);
		updateIndicators();
	}

	/** 更新view */
	public void updateIndicators() {
		if (circles == null || circles.size() <= 0)
			return;
		removeAllViews();
		for (int i = 0; i < circles.size(); i++) {
			ImageView img = circles.get(i);
			// A currIndex outside 0..size-1 matches no dot, so every dot shows the normal
			// drawable.
			if (currIndex == i) {
				img.setImageResource(R.drawable.shape_health_circle_current);
			} else {
				img.setImageResource(R.drawable.shape_health_circle_normal);
			}
			addView(img);
		}
	}

	/**
	 * @param currIndex
	 *            the currIndex to set
	 */
	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
		updateIndicators();
	}

	/**设置指针个数
	 * 如果要大变化可以调用rebuild()
	 * @param sum 指针个数*/
	public void setSum(int sum) {
		this.sum = sum;
		// currIndex is kept, so after shrinking it can point past the last dot. The old children
		// are dropped by removeAllViews inside updateIndicators.
		circles = createCircles(this.sum);
		updateIndicators();
	}

}
