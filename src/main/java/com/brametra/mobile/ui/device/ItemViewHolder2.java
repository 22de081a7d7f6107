/*
 * Plain holder for one RelatedKeyAdapter row's name, state, switch button and container views.
 */
package com.brametra.mobile.ui.device;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder2 {
	final RelatedKeyAdapter owner;
	 TextView nameView;
		TextView stateView;
		ImageButton switchButton;
		RelativeLayout container;
	 ItemViewHolder2(RelatedKeyAdapter a){	 
		 owner=a;
		 	
		 
	 }
}
