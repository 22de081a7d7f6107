/*
 * Builds and shows a pop-up menu of up to five rows and reports a tapped row as a Message to the
 * Handler given at construction. show records the selection argument and message codes, calls
 * setupMenuItems to inflate a fresh view and fill the rows, then wraps that view in a new
 * PopupWindow. MorePopMenuClickListener maps each row's view id to a position from 1 to 5 and
 * calls notifyItemSelected, which looks up that position's message code. selectedPosition holds
 * the last show argument until resetSelection or dismiss sets it back to -1.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;

public class MorePopMenu {

    private Context					context;
    private Handler				handler;
    private PopupWindow			popupWindow;
    private View	contentView;
    private RelativeLayout[]	menuLayouts;	// 五个菜单布局按钮
    private ImageView[]		menuIcons;	// 五个菜单图标
    private TextView[]			menuTexts;	// 五个小字
    private ImageView[]		menuLines;	// 五个菜单之间的分割线
    private int selectedPosition = -1;
    /**
     * Message what values in row order, where index 0 belongs to position 1; replaced by each
     * show.
     */
    private int[] menuCodes;
    private int menuArg;

    // 五个菜单按钮,点击事件监听
    private View.OnClickListener itemClickListener = new MorePopMenuClickListener(this);

    /**
     * Only allocates the five slot arrays; the views are found later in setupMenuItems, so no row
     * exists until show runs.
     */
    public MorePopMenu(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // init
        menuLayouts = new RelativeLayout[5];
        menuIcons = new ImageView[5];
        menuTexts = new TextView[5];
        menuLines = new ImageView[5];
    }

    /**
     * position is 1-based as passed by MorePopMenuClickListener, so position 2 sends menuCodes[1],
     * and codes needs an entry for every visible row or this throws
     * ArrayIndexOutOfBoundsException. The menu is not dismissed here.
     */
    final void notifyItemSelected(int position){
        Message msg = new Message();
        msg.what = menuCodes[position-1];
        msg.arg1 = menuArg;
        handler.sendMessage(msg);
    }
    
    public int getSelectedPosition(){
    	return selectedPosition;
    }

    /**
     * @param arg
     *            : 选中位置,同时作为消息的 arg1
     * @param resids
     *            : 图片列表
     * @param texts
     *            : 文字列表
     * @param codes
     *            : 各菜单对应的消息 what
     * @param parentView
     *            : 挂载点
     * @param offsetX
     *            : x坐标的偏移量
     * @param offsetY
     *            : y坐标的偏移量
     */
    public void show(int arg, int[] resids, String[] texts, int[] codes, View parentView,  int offsetX, int offsetY) {
    	selectedPosition = arg;
    	menuArg = arg;
    	menuCodes = codes;
        // 实例化菜单 View ,并初始化其中的数据
        setupMenuItems(contentView, resids, texts);

        // 初始化弹出菜单窗口
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.MoreMenuAnimation);
        // A background drawable together with outside-touchable lets a touch outside the menu
        // dismiss it; because the window is not focusable, key events still reach the screen
        // behind.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new MorePopMenuDismissListener(this));
        // With an anchor, the dip offsets are converted to pixels and negated, so offsetX 10 and
        // offsetY 4 move the menu 10 dip left and 4 dip up from the anchor's lower-left corner.
        if(null != parentView){
            int convertOffsetX = AppRuntime.dipToPx(context, offsetX);
            int convertOffsetY = AppRuntime.dipToPx(context, offsetY);
            popupWindow.showAsDropDown(parentView, -convertOffsetX, -convertOffsetY);
        }else{
        	popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            popupWindow.showAsDropDown(contentView);
        }
    }

    /**
     * 初始化菜单 view 中的数据
     * 
     * @param v
     * @param resids
     * @param texts
     */
    public void setupMenuItems(View v, int[] resids, String[] texts) {
        // Each call inflates a new view from more_popmenu into contentView, which show wraps in
        // its PopupWindow right after, so the window always holds the rows filled here.
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.more_popmenu, null);
        menuLayouts[0] = (RelativeLayout) contentView.findViewById(R.id.more_menu1);
        menuLayouts[1] = (RelativeLayout) contentView.findViewById(R.id.more_menu2);
        menuLayouts[2] = (RelativeLayout) contentView.findViewById(R.id.more_menu3);
        menuLayouts[3] = (RelativeLayout) contentView.findViewById(R.id.more_menu4);
        menuLayouts[4] = (RelativeLayout) contentView.findViewById(R.id.more_menu5);
        menuLayouts[0].setOnClickListener(itemClickListener);
        menuLayouts[1].setOnClickListener(itemClickListener);
        menuLayouts[2].setOnClickListener(itemClickListener);
        menuLayouts[3].setOnClickListener(itemClickListener);
        menuLayouts[4].setOnClickListener(itemClickListener);
        menuIcons[0] = (ImageView) contentView.findViewById(R.id.more_menu_icon1);
        menuIcons[1] = (ImageView) contentView.findViewById(R.id.more_menu_icon2);
        menuIcons[2] = (ImageView) contentView.findViewById(R.id.more_menu_icon3);
        menuIcons[3] = (ImageView) contentView.findViewById(R.id.more_menu_icon4);
        menuIcons[4] = (ImageView) contentView.findViewById(R.id.more_menu_icon5);
        menuTexts[0] = (TextView) contentView.findViewById(R.id.more_menu_text1);
        menuTexts[1] = (TextView) contentView.findViewById(R.id.more_menu_text2);
        menuTexts[2] = (TextView) contentView.findViewById(R.id.more_menu_text3);
        menuTexts[3] = (TextView) contentView.findViewById(R.id.more_menu_text4);
        menuTexts[4] = (TextView) contentView.findViewById(R.id.more_menu_text5);
        menuLines[0] = (ImageView) contentView.findViewById(R.id.more_menu_line1);
        menuLines[1] = (ImageView) contentView.findViewById(R.id.more_menu_line2);
        menuLines[2] = (ImageView) contentView.findViewById(R.id.more_menu_line3);
        menuLines[3] = (ImageView) contentView.findViewById(R.id.more_menu_line4);
        menuLines[4] = (ImageView) contentView.findViewById(R.id.more_menu_line5);

        int menuSize = 5;
        int nameSize = texts.length;
        // The row count is texts.length clamped to 0..5: 3 texts give menuCnt 3 and lineCnt 2, 8
        // texts give 5, and an empty array gives 0, so the loop shows nothing. Rows past menuCnt
        // are not touched here and keep the visibility the inflated layout gives them.
        int menuCnt = nameSize >= 1 ? (nameSize <= menuSize ? nameSize : menuSize) : 0;
        int lineCnt = menuCnt - 1;
        for (int i = 0; i < menuCnt; i++) {
            // resids is indexed by the same i, so it needs at least menuCnt entries; an id of 0 or
            // less hides the icon and leaves only the text.
            if (resids[i] > 0) {
                menuIcons[i].setBackgroundResource(resids[i]);
                menuIcons[i].setVisibility(View.VISIBLE);
            } else
                menuIcons[i].setVisibility(View.GONE);
            menuTexts[i].setText(texts[i]);
            menuLayouts[i].setVisibility(View.VISIBLE);
            if (i == lineCnt)
                menuLines[i].setVisibility(View.GONE);
            else
                menuLines[i].setVisibility(View.VISIBLE);
        }
    }
    
    public void resetSelection(){
    	selectedPosition = -1;
    }

    /**
     * Clears the selection before dismissing, and drops the window so a second call returns at
     * once. A dismiss by outside touch goes only through MorePopMenuDismissListener, which logs,
     * so selectedPosition is kept in that case.
     */
    public void dismiss() {
        if (popupWindow == null)
            return;
        resetSelection();
        popupWindow.dismiss();
        popupWindow = null;
    }

}
