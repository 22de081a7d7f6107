/*
 * Builds a bottom popup menu: a vertical stack of tappable text rows with rounded-corner
 * backgrounds and dividers, followed by a cancel row, all inside one popup. The constructor lays
 * out every view and builds the popup, and show and dismiss only delegate to it. Each row gets an
 * ActionSheetItemListener that dismisses the sheet and reports the row index. The cancel row gets
 * an ActionSheetCancelListener that only dismisses, reaching the popup through the package-visible
 * popup field.
 */
package com.brametra.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametra.sdk.ColorRes;
import com.brametra.sdk.DrawableRes;
import com.brametra.sdk.StyleRes;

public class ActionSheet {

	/**
	 * Package-visible so ActionSheetCancelListener can dismiss it directly; assigned once, at the
	 * end of the constructor.
	 */
	Popup popup;
	private int padding;
	private int itemHeight;
	/**
	 * @param colors Item字体颜色
	 * @param cancelColor 取消字体颜色
	 * @param listener 事件处理器
	 */
	public ActionSheet(final Activity context, final String[] itemStrings, int[] colors, int cancelColor, final IndexCallback listener){
		
		// At least one item is required, because the background choice below assumes a first row
		// exists.
		if(itemStrings == null || itemStrings.length < 1)
			throw new IllegalArgumentException("itemStrings.length >= 1 needed.");
		
		// Converts a 48dp row height and an 8dp margin to pixels for this screen's density.
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, context.getResources().getDisplayMetrics());
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		// The item rows and the cancel row share this container, inset 8dp on the left, right and
		// bottom.
		params.setMargins(padding, 0, padding, padding);
		items.setLayoutParams(params);
		layout.addView(items);
		
		for(int idx = 0; idx < itemStrings.length; idx++){
			TextView itemView = new TextView(context);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(-1, itemHeight));
			itemView.setGravity(Gravity.CENTER);
			itemView.setText(itemStrings[idx]);
			// Colors are matched by index. Rows past the end of colors keep the default text
			// color, so colors may be shorter than itemStrings.
			if(idx < colors.length)
				itemView.setTextColor(colors[idx]);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
			items.addView(itemView);
			
			// The background depends on position, and a divider follows every row except the last.
			// Three items give top, divider, center, divider, bottom. A single item gets the
			// single-corner background and no divider.
			if(idx == 0){
				if(idx == itemStrings.length - 1)
					itemView.setBackgroundResource(DrawableRes.white_single_round_corner_selector);
				else{
					itemView.setBackgroundResource(DrawableRes.white_top_round_corner_selector);
					addDivider(context, items);
				}
			}else if(idx == itemStrings.length - 1){
				itemView.setBackgroundResource(DrawableRes.white_bottom_round_corner_selector);
			}else{
				itemView.setBackgroundResource(DrawableRes.white_center_round_corner_selector);
				addDivider(context, items);
			}
			// This index is the value the callback receives when the row is tapped.
			itemView.setOnClickListener(new ActionSheetItemListener(this, listener, idx));
		}
		
		TextView cancelView = new TextView(context);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, itemHeight);
		// A 6.7dp top margin separates the cancel row from the items instead of a divider.
		cancelParams.setMargins(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.7f, context.getResources().getDisplayMetrics()), 0, 0);
		cancelView.setLayoutParams(cancelParams);
		cancelView.setBackgroundResource(DrawableRes.white_single_round_corner_selector);
		cancelView.setText("取消");
		cancelView.setTextColor(cancelColor);
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setOnClickListener(new ActionSheetCancelListener(this));
		items.addView(cancelView);
		
		popup = new PopupBuilder().setContentView(layout, -1, -2).setGravity(Gravity.BOTTOM).setActivity(context).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(StyleRes.BottomPopup).build();
	}
	
	private void addDivider(Context context, LinearLayout parent){
		View divider = new View(context);
		// The divider is one pixel high and spans the full width.
		divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
		divider.setBackgroundColor(context.getResources().getColor(ColorRes.theme_gray));
		parent.addView(divider);
	}
	
	public void show(){
		popup.show();
	}
	
	public void dismiss(){
		popup.dismiss();
	}
}
