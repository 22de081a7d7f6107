package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

/**
 * Click on one filter option; the position is fixed when the listener is created.
 */
class ItemClickListener implements View.OnClickListener{
	final FilterAdapter adapter;
	final int position;
	
	ItemClickListener(FilterAdapter adapter, int pos){
			this.adapter = adapter;
			this.position = pos;
		 }

	@Override
	public void onClick(View v) {
		 // The selection is stored before the listener is notified, so the listener already sees
		 // the new selectedIndex.
		 adapter.selectedIndex = position;
         if(adapter.listener!=null){
		    	adapter.listener.onItemChanged(adapter.label, position);
		    }
         adapter.notifyDataSetChanged();
		}
}
