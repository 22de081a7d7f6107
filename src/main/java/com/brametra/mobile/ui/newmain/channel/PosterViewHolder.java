/*
 * Holds the views of one row of up to five posters; each slot has a selector, poster image, score
 * text, button layout, play button, title text and pay image. findViews looks each slot up by its
 * numbered ids and then calls initLists, which copies the fields into seven lists in slot order,
 * so index 0 is slot 1 and index 4 is slot 5. The position getters read these lists, so callers
 * can loop over slots instead of naming fields. The holder is usable only after findViews; before
 * that every getter returns null.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.view.VideoPlayButton;
import com.brametra.sdk.ui.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PosterViewHolder extends ItemViewHolder{
	/**
	 * One field per slot and per kind, filled by findViews; slot n uses the ids ending in _n.
	 */
	View posterSelector1;
	View posterSelector2;
	View posterSelector3;
	View posterSelector4;
	View posterSelector5;
	
	ImageView posterImage1;
	ImageView posterImage2;
	ImageView posterImage3;
	ImageView posterImage4;
	ImageView posterImage5;
	TextView scoreText1;
	TextView scoreText2;
	TextView scoreText3;
	TextView scoreText4;
	TextView scoreText5;
	LinearLayout buttonLayout1;
	LinearLayout buttonLayout2;
	LinearLayout buttonLayout3;
	LinearLayout buttonLayout4;
	LinearLayout buttonLayout5;
	VideoPlayButton playButton1;
	VideoPlayButton playButton2;
	VideoPlayButton playButton3;
	VideoPlayButton playButton4;
	VideoPlayButton playButton5;
	TextView titleText1;
	TextView titleText2;
	TextView titleText3;
	TextView titleText4;
	TextView titleText5;
	ImageView payImage1;
	ImageView payImage2;
	ImageView payImage3;
	ImageView payImage4;
	ImageView payImage5;
	
	/**
	 * Slot-ordered copies of the numbered fields, built by initLists and null until then.
	 */
	private List<ImageView> posterImages;
	private List<TextView> scoreTexts;
	private List<LinearLayout> buttonLayouts;
	private List<VideoPlayButton> playButtons;
	private List<TextView> titleTexts;
	private List<ImageView> payImages;
	private List<View> posterSelectors;
	
	/**
	 * The constructor looks nothing up; callers must call findViews, which returns this so both
	 * fit in one expression.
	 */
	public PosterViewHolder(View itemView) {
		super(itemView);
	}
	
	/**
	 * Returns null when the lists are not built yet or position is 5 or more. Only the upper bound
	 * is checked, so a negative position reaches List.get and throws IndexOutOfBoundsException;
	 * the other six getters follow the same rule.
	 */
	public ImageView getPosterImage(int position){
		if(posterImages!=null && position < posterImages.size())
			return posterImages.get(position);
		return null;
	}
	
	/**
	 * Same bounds as getPosterImage; for example, position 2 gives scoreText3.
	 */
	public TextView getScoreText(int position){
		if(scoreTexts!=null && position < scoreTexts.size())
			return scoreTexts.get(position);
		return null;
	}
	
	/**
	 * Same bounds rule; position 4 gives buttonLayout5.
	 */
	public LinearLayout getButtonLayout(int position){
		if(buttonLayouts!=null && position < buttonLayouts.size())
			return buttonLayouts.get(position);
		return null;
	}
	
	public VideoPlayButton getPlayButton(int position){
		if(playButtons!=null && position < playButtons.size())
			return playButtons.get(position);
		return null;
	}
	
	public TextView getTitleText(int position){
		if(titleTexts!=null && position < titleTexts.size())
			return titleTexts.get(position);
		return null;
	}
	
	public ImageView getPayImage(int position){
		if(payImages!=null && position < payImages.size())
			return payImages.get(position);
		return null;
	}
	
	public View getPosterSelector(int position){
		if(posterSelectors!=null && position < posterSelectors.size())
			return posterSelectors.get(position);
		return null;
	}
	
	/**
	 * Each findViewById result is cast to the field type. An id missing from the row layout leaves
	 * that field null, and the null is then stored in its list, so a getter can return null even
	 * for a valid position.
	 */
	public PosterViewHolder findViews() {
		// itemView is the field inherited from ItemViewHolder.
		View itemView =  this.itemView;
		
		// The selector is kept as a plain View, so no cast is needed.
		posterSelector1 = itemView.findViewById(R.id.selector_poster_1);
		posterImage1 = (ImageView)itemView.findViewById(R.id.img_poster_1);
		scoreText1 = (TextView)itemView.findViewById(R.id.txt_score_1);
		buttonLayout1 = (LinearLayout)itemView.findViewById(R.id.layout_btn_1);
		playButton1 = (VideoPlayButton)itemView.findViewById(R.id.btn_play_1);
		titleText1 = (TextView)itemView.findViewById(R.id.txt_title_1);
		payImage1 = (ImageView) itemView.findViewById(R.id.img_pay_1);
		
		posterSelector2 = itemView.findViewById(R.id.selector_poster_2);
		posterImage2 = (ImageView)itemView.findViewById(R.id.img_poster_2);
		scoreText2 = (TextView)itemView.findViewById(R.id.txt_score_2);
		buttonLayout2 = (LinearLayout)itemView.findViewById(R.id.layout_btn_2);
		playButton2 = (VideoPlayButton)itemView.findViewById(R.id.btn_play_2);
		titleText2 = (TextView)itemView.findViewById(R.id.txt_title_2);
		payImage2 = (ImageView) itemView.findViewById(R.id.img_pay_2);

		posterSelector3 = itemView.findViewById(R.id.selector_poster_3);
		posterImage3 = (ImageView)itemView.findViewById(R.id.img_poster_3);
		scoreText3 = (TextView)itemView.findViewById(R.id.txt_score_3);
		buttonLayout3 = (LinearLayout)itemView.findViewById(R.id.layout_btn_3);
		playButton3 = (VideoPlayButton)itemView.findViewById(R.id.btn_play_3);
		titleText3 = (TextView)itemView.findViewById(R.id.txt_title_3);
		payImage3 = (ImageView) itemView.findViewById(R.id.img_pay_3);
		
		posterSelector4 = itemView.findViewById(R.id.selector_poster_4);
		posterImage4 = (ImageView)itemView.findViewById(R.id.img_poster_4);
		scoreText4 = (TextView)itemView.findViewById(R.id.txt_score_4);
		buttonLayout4 = (LinearLayout)itemView.findViewById(R.id.layout_btn_4);
		playButton4 = (VideoPlayButton)itemView.findViewById(R.id.btn_play_4);
		titleText4 = (TextView)itemView.findViewById(R.id.txt_title_4);
		payImage4 = (ImageView) itemView.findViewById(R.id.img_pay_4);
		
		posterSelector5 = itemView.findViewById(R.id.selector_poster_5);
		posterImage5 = (ImageView)itemView.findViewById(R.id.img_poster_5);
		scoreText5 = (TextView)itemView.findViewById(R.id.txt_score_5);
		buttonLayout5 = (LinearLayout)itemView.findViewById(R.id.layout_btn_5);
		playButton5 = (VideoPlayButton)itemView.findViewById(R.id.btn_play_5);
		titleText5 = (TextView)itemView.findViewById(R.id.txt_title_5);
		payImage5 = (ImageView) itemView.findViewById(R.id.img_pay_5);
		
		// Must come after every lookup: initLists copies the current field values, so views
		// assigned later would not appear in the lists.
		initLists();
		return this;
	}
	
	/**
	 * Replaces all seven lists with new ones on every call, so calling it again after reassigning
	 * a field rebuilds the lists instead of appending to them.
	 */
	public void initLists(){
		posterImages = new ArrayList<ImageView>();
		scoreTexts = new ArrayList<TextView>();
		buttonLayouts = new ArrayList<LinearLayout>();
		playButtons = new ArrayList<VideoPlayButton>();
		titleTexts = new ArrayList<TextView>();
		payImages = new ArrayList<ImageView>();
		posterSelectors = new ArrayList<View>();

		// The add order fixes the index mapping: index i holds slot i+1.
		posterImages.add(posterImage1);
		posterImages.add(posterImage2);
		posterImages.add(posterImage3);
		posterImages.add(posterImage4);
		posterImages.add(posterImage5);
		
		scoreTexts.add(scoreText1);
		scoreTexts.add(scoreText2);
		scoreTexts.add(scoreText3);
		scoreTexts.add(scoreText4);
		scoreTexts.add(scoreText5);
		
		buttonLayouts.add(buttonLayout1);
		buttonLayouts.add(buttonLayout2);
		buttonLayouts.add(buttonLayout3);
		buttonLayouts.add(buttonLayout4);
		buttonLayouts.add(buttonLayout5);
		
		playButtons.add(playButton1);
		playButtons.add(playButton2);
		playButtons.add(playButton3);
		playButtons.add(playButton4);
		playButtons.add(playButton5);

		titleTexts.add(titleText1);
		titleTexts.add(titleText2);
		titleTexts.add(titleText3);
		titleTexts.add(titleText4);
		titleTexts.add(titleText5);
		
		payImages.add(payImage1);
		payImages.add(payImage2);
		payImages.add(payImage3);
		payImages.add(payImage4);
		payImages.add(payImage5);
		
		posterSelectors.add(posterSelector1);
		posterSelectors.add(posterSelector2);
		posterSelectors.add(posterSelector3);
		posterSelectors.add(posterSelector4);
		posterSelectors.add(posterSelector5);
	}
}
