/*
 * Builds a bottom-anchored option popup from a list of strings. The constructor inflates
 * R.layout.dialog_content and fills its layout_content column with one tappable TextView per
 * entry, separated by 1dp dividers. It then wraps the finished view in a Popup configured through
 * PopupBuilder. Each item gets an IndexClickListener holding this dialog and the item's index, and
 * the entry at currIndex is drawn in red. show and dismiss forward to that popup.
 */
package com.brametra.mobile.ui.home;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.ui.Popup;
import com.brametra.sdk.ui.PopupBuilder;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 基于样式资源R.style.BottomPopup实现的底部选项卡对话框<br>
 */
public class BottomOptionDialog {
	private Popup dialog;
	
	/**选项触发器*/
	LetterSelectListener optionListener;

	/**构造实例*/
	public BottomOptionDialog(Activity owner, List<String> menuText, int currIndex, LetterSelectListener optionListener) {
		
		View view = View.inflate(owner, R.layout.dialog_content, null);
		this.optionListener = optionListener;
		 
		//取消按钮
		view.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this));
		
		// Items are added to the inflated view before the popup is built, so the popup receives
		// the finished layout.
		initContent(owner, view, menuText, currIndex);
		
		// -1 and -2 are the values of ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT: full
		// width, height of the content.
		dialog = new PopupBuilder().setContentView(view, -1, -2).setGravity(Gravity.BOTTOM)
				.setActivity(owner).setOutsideTouchable(true).setFocusable(true).setAnimationStyle(R.style.BottomPopup).build();
		
	}

	/**创建分割线*/
	private View createDivider(Context ctx){
		View v = new View(ctx);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the height is fixed, at 1dp converted to pixels for this screen, which turns the
		// WRAP_CONTENT placeholder into a thin full-width line.
		lp.height = AppRuntime.dipToPx(ctx, 1);
		v.setLayoutParams(lp);
		v.setBackgroundColor(ctx.getResources().getColor(R.color.theme_border_color));
		return v;
	}

	/**创建文字菜单项*/
	private TextView createOptionItem(Context ctx, String menuText, int isFirst, int index, boolean isRed){

		TextView v = new TextView(ctx);
		 
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.height = AppRuntime.dipToPx(ctx, 55);
		v.setLayoutParams(lp);
		
		// isFirst picks the rounded-corner background for the item's place in the stack: 0 for a
		// lone item, 1 for the top, 2 for middle ones, and anything else for the bottom.
		if(isFirst == 0){
			v.setBackgroundResource(R.drawable.white_single_round_corner_selector);
		}else if(isFirst == 1){
			v.setBackgroundResource(R.drawable.white_top_round_corner_selector);
		}else if(isFirst == 2){
			v.setBackgroundResource(R.drawable.white_mid_round_corner_selector);
		}else {
			v.setBackgroundResource(R.drawable.white_bottom_round_corner_selector);
		}

		int color = ctx.getResources().getColor(R.color.theme_main_blue);
		
		v.setTextColor(isRed ? ctx.getResources().getColor(R.color.red) : color);

		// getDimensionPixelOffset already returns pixels, so the unit must be COMPLEX_UNIT_PX; the
		// default sp unit would scale the size a second time.
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimensionPixelOffset(R.dimen.normal_text_1));
		v.setGravity(Gravity.CENTER);
		v.setText(menuText);
		v.setOnClickListener(new IndexClickListener(this, index));
		return v;
	}
	
	private void initContent(Context ctx, View view, List<String> menuList, int currIndex){
		LinearLayout contentView = (LinearLayout)view.findViewById(R.id.layout_content);
		
		// On null or empty input no items are added, but the popup is still built and holds only
		// the cancel button.
		if(menuList == null || menuList.size() == 0){
			AppLogger.error("ButtomOptDialog", "initContent() 输入的菜单文本集合为空");
			return;
		}

		for(int i = 0 ; i < menuList.size() ; i ++){
			String text = menuList.get(i);
			// Example with three entries: i=0 gives 1 (top), i=1 gives 2 (middle), i=2 gives 3
			// (bottom); a single entry gives 0.
			int isFirst = (menuList.size() == 1) ? 0 : ((i ==0) ? 1 : (i == (menuList.size() - 1) ? 3 : 2));
			// A currIndex outside 0..size-1, such as -1, leaves every item in the normal blue.
			TextView item = createOptionItem(ctx, text, isFirst, i, currIndex == i);
			contentView.addView(item);
			
			// Dividers go only between items, so n entries yield n-1 dividers and none below the
			// last.
			if(i != menuList.size() - 1){
				View v1 = createDivider(ctx);
				contentView.addView(v1);
			}
		}

	}
	
	/**
	 * 显示弹窗
	 */
	public void show() {
		dialog.show();

	}
	
	/**
	 * 关闭弹窗
	 */
	public void dismiss() {
		dialog.dismiss();
	}
}
