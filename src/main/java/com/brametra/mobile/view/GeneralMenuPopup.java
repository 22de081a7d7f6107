/*
 * Keeps the views of a five-item menu and turns a chosen item into a Message on the Handler given
 * by the caller. MenuClickListener maps each button to an index from 1 to 5 and calls
 * sendMenuMessage. That method sends what = index and arg1 = menuArg, then logs the choice.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 通用菜单弹窗
 */
public class GeneralMenuPopup
{
    private final String logTag = "GeneralMenuPopWin";
    
    private PopupWindow popupWindow;
    
    private RelativeLayout[] menuLayouts;
    
    private ImageView[] menuIcons;
    
    private ImageView[] menuArrows;
    
    private TextView[] menuTexts;
    
    private Context context;
    
    private Handler handler;
    
    /**
     * Copied into arg1 of every menu message so the receiver gets it with the index; Java's
     * default makes it 0 unless assigned.
     */
    private int menuArg;
    
    /**
     * 构造函数
     */
    public GeneralMenuPopup(Context context, Handler callback)
    {
        this.context = context;
        this.handler = callback;
        
        // One slot per menu entry, matching the five button ids MenuClickListener handles.
        menuLayouts = new RelativeLayout[5];
        menuIcons = new ImageView[5];
        menuArrows = new ImageView[5];
        menuTexts = new TextView[5];
    }

    private View.OnClickListener clickListener = new MenuClickListener(this);

    /**
     * The Handler from the constructor is used directly; a null one makes this throw
     * NullPointerException.
     */
    final void sendMenuMessage(int index)
    {
        Message msg = new Message();
        msg.what = index;
        msg.arg1 = menuArg;
        
        this.handler.sendMessage(msg);
        
        AppLogger.debug(logTag, "selectMenu() 单击的菜单项pos=" + index);
    }
    
    /**
     * 关闭弹窗
     */
    public void dismiss()
    {
        // Nulls the window after closing it so repeated calls do nothing.
        if(popupWindow != null)
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
        
    }
}
