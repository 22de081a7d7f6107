/*
 * A plain click opens the clicked view's context menu; the stored adapter is not touched.
 */
package com.brametra.mobile.likechl;

import android.view.View;

class ContextMenuClickListener implements View.OnClickListener {

	final MyFavVideoAdapter adapter;
	ContextMenuClickListener(MyFavVideoAdapter pAdapter) {
		adapter  = pAdapter;
	}

	@Override
	public void onClick(View view) {
		view.showContextMenu();
	}
}
