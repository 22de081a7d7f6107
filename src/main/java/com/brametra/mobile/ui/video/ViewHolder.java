/*
 * Caches the child views of one adapter row so getView can rebind a recycled row without calling
 * findViewById again.
 */
package com.brametra.mobile.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametra.mobile.view.VideoPlayButton;

class ViewHolder {

	final FiltrateVideoAdapter adapter;
	
	ImageView poster;
	View selectorView;
	TextView scoreText;
	RelativeLayout backgroundLayout;
	LinearLayout buttonLayout;
	VideoPlayButton playButton;
	TextView titleText;
	ImageView payIcon;

	ViewHolder(FiltrateVideoAdapter adapter){
		this.adapter = adapter;
	}
	
}
