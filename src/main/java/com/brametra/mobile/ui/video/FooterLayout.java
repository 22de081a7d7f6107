/*
 * Keeps a footer aligned with its owning grid's content area. onMeasure sizes the footer to the
 * owner's measured width minus its left and right padding, keeping the incoming mode. onLayout
 * shifts it sideways so its left edge sits at the owner's left padding plus its own. Example:
 * owner padding 16, own padding 0, laid out at 0, so it shifts by 16.
 */
package com.brametra.mobile.ui.video;

import android.content.Context;
import android.widget.FrameLayout;

class FooterLayout extends FrameLayout {
	private final GridViewWithHeaderAndFooter owner;

	public FooterLayout(GridViewWithHeaderAndFooter owner, Context context) {
		super(context);

		this.owner = owner;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int offsetLeft = owner.getPaddingLeft() + this.getPaddingLeft();
		if (offsetLeft != left) {
			offsetLeftAndRight(offsetLeft - left);
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int adjustedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
				owner.getMeasuredWidth() - owner.getPaddingLeft()
						- owner.getPaddingRight(),
				MeasureSpec.getMode(widthMeasureSpec));

		super.onMeasure(adjustedWidthMeasureSpec, heightMeasureSpec);
	}
}
