/*
 * Builds a bottom PopupWindow of text rows for one list row and turns a tap into a handler
 * Message. showMenu picks labels and codes by menu type, remembers the row position and shows the
 * window. Each ActionClick reads that position, closes the window and sends its code. dismiss and
 * its aliases clear both the window and the position.
 */
package com.brametra.mobile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Action sheet for one row of a video or message list, shown at the bottom of the screen. A tap
 * on an action closes the sheet and sends the list's handler a Message whose what is the action
 * code and whose arg1 is the row position; the handlers close the sheet again by close, hideMenu,
 * reset or dismiss.
 */
public class MsgActionHelper {

	/** Menu type of a favourite video row (MyFavVideoActivity). */
	public static final int TYPE_FAVORITE_VIDEO = 2;

	public static final int ACTION_PLAY = 1;
	public static final int ACTION_SHARE = 2;
	/** Only closes the sheet (the handlers treat 4 to 6 so). */
	public static final int ACTION_CANCEL = 4;
	public static final int ACTION_UNFAVORITE = 7;

	private final Context context;
	private final Handler handler;
	private PopupWindow window;
	/**
	 * This is -1 whenever no sheet is open; dismiss resets it.
	 */
	private int position = -1;

	public MsgActionHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** Shows the actions of the given menu type for the row at position. */
	public void showMenu(int type, int position) {
		String[] labels;
		int[] codes;
		if (type == TYPE_FAVORITE_VIDEO) {
			labels = new String[] {"播放", "分享", "取消喜爱", "取消"};
			codes = new int[] {ACTION_PLAY, ACTION_SHARE, ACTION_UNFAVORITE, ACTION_CANCEL};
		} else {
			// Unknown types return before dismiss, so an open sheet stays as it is.
			return;
		}
		// The old sheet must close first: dismiss resets position to -1, so storing the new
		// position before it would lose it.
		dismiss();
		this.position = position;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// 14 dp, converted to pixels for the current screen density.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
				context.getResources().getDisplayMetrics());
		for (int i = 0; i < labels.length; i++) {
			TextView item = new TextView(context);
			item.setText(labels[i]);
			item.setTextColor(Color.BLACK);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, padding, 0, padding);
			item.setOnClickListener(new ActionClick(codes[i]));
			content.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
		// The window is focusable, with a background and outside touch enabled, so a touch outside
		// the popup closes it.
		window = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setOutsideTouchable(true);
		View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : content;
		window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		if (window != null) {
			window.dismiss();
			window = null;
		}
		position = -1;
	}

	/**
	 * close, hideMenu and reset all just call dismiss.
	 */
	public void close() {
		dismiss();
	}

	public void hideMenu() {
		dismiss();
	}

	public void reset() {
		dismiss();
	}

	private class ActionClick implements View.OnClickListener {
		private final int code;

		ActionClick(int code) {
			this.code = code;
		}

		@Override
		public void onClick(View v) {
			// obtainMessage(code) sets what to the action code. position is copied into arg1
			// before dismiss sets it back to -1.
			Message msg = handler.obtainMessage(code);
			msg.arg1 = position;
			dismiss();
			handler.sendMessage(msg);
		}
	}
}
