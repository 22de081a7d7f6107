/*
 * Maps a tap on one of the five menu rows, by view id, to its 1-based position and passes it to
 * notifyItemSelected; taps on any other view are ignored.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.cy_life.mobile.R;

class MorePopMenuClickListener implements View.OnClickListener {
	final MorePopMenu menu;
	
	MorePopMenuClickListener(MorePopMenu menu){
		this.menu = menu;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_menu1:
			menu.notifyItemSelected(1);
			break;
		case R.id.more_menu2:
			menu.notifyItemSelected(2);
			break;
		case R.id.more_menu3:
			menu.notifyItemSelected(3);
			break;
		case R.id.more_menu4:
			menu.notifyItemSelected(4);
			break;
		case R.id.more_menu5:
			menu.notifyItemSelected(5);
			break;
		default:
			break;
		}
	}
}
