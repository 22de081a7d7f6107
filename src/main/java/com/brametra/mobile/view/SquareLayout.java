/*
 * Square RelativeLayout: onMeasure measures its children with the width for both sides, so the
 * height always equals the width.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形的布局
 *
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		this(context, null);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming height spec is ignored; the width size becomes an EXACTLY spec and is
		// passed as both dimensions. For example, a width of 300 px gives a 300 x 300 layout.
		int widthSegmentSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
		super.onMeasure(widthSegmentSpec, widthSegmentSpec);
	}

}
