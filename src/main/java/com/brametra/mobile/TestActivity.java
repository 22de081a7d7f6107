/*
 * Test screen that loads one fixed remote image into the poster view through ImageLoader and hands
 * clicks on the poster layout to TestClickListener.
 */
package com.brametra.mobile;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.util.ImageLoader;

public class TestActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		LinearLayout layoutPoster = (LinearLayout) findViewById(R.id.layout_poster);
		ImageView img_poster = (ImageView) findViewById(R.id.img_poster);
		
		String imageUrl = "http://puui.qpic.cn/tv/0/5514651_722354/0";
		
		// Loading is left to ImageLoader; nothing here checks the network first.
		ImageLoader.loadImage(img_poster, imageUrl);
		layoutPoster.setOnClickListener(new TestClickListener(this));
		
	}

}
