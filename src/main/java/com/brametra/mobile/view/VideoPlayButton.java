/*
 * Play button made of a centred state icon plus overlays created on first need: a sliding, fading
 * "prepare" icon for status 2 and a spinning icon for status 3. setPlayStatus and the constructor
 * go through applyStatus, which hides the old state's overlay before storing the new status and
 * calling refreshIcons. The icon set comes from the styleType attribute. Overlay sizes are derived
 * from the measured width, with a fallback to the last width measured by any instance.
 */
package com.brametra.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy_life.mobile.R;

public class VideoPlayButton extends RelativeLayout {
	
	private Context context;
	
	//播放状态：1 正常，2 准备中，3 播放中，4 不可用
	private int status = 1;
	
	/**
	 * Period in ms of one slide and fade cycle of the prepare icon.
	 */
	private int animationDuration = 2000;
	
	private Animation prepareAnimation;
	private Animation rotateAnimation;
	
	private int normalIconRes = R.drawable.video_play_normal;
	private int disableIconRes = R.drawable.video_play_disable;
	private int backgroundIconRes = R.drawable.video_play_bg;
	private int backgroundIconRes2 = R.drawable.video_play_bg2;
	private int rotateIconRes = R.drawable.video_play_rotate;
	
	private int prepareIconRes = R.drawable.video_play_prepare;
	/**
	 * Read from attribute index 0 of the VideoPlayButton styleable: 1 and 2 pick the white icon
	 * sets, and any other value, including the default 0, picks the standard set.
	 */
	private int styleType = 0;

	private ImageView centerIcon; 
	private ImageView prepareIcon;
	
	private ImageView rotateIcon;
	
	//最后一次测量的宽度，所有实例共用
	private static int lastMeasuredWidth;
	
	public VideoPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayButton);
		// applyStyleIcons runs before applyStatus so the first icon shown already comes from the
		// chosen style.
		styleType = array.getInt(0, 0);
		applyStyleIcons();
		//初始化播放ImageView和资源
		applyStatus(status);
	}
	
	private Animation createRotateAnimation(Animation.AnimationListener animationListener){
		// Spins 0 to 350 degrees about the icon's centre, every 3000 ms, repeating with no end, at
		// a constant rate.
		Animation rotate = new RotateAnimation(0f, 350f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(3000);
		rotate.setAnimationListener(animationListener);
		return rotate;
	}
	
	private AnimationSet createTranslateSet(int width, Animation.AnimationListener animationListener){
		AnimationSet animationSet = new AnimationSet(context,null);
		// Moves from x = 2 to x = 2*(width-1) px with no vertical movement. For example, with
		// width 100 it runs from 2 to 198 px, while the paired alpha fades from 1.0 to 0.1 over
		// the same 2000 ms, and both repeat with no end.
		Animation translate = new TranslateAnimation(2, 2 * (width-1), 0, 0);
		translate.setDuration(this.animationDuration);
		translate.setRepeatCount(Animation.INFINITE);

		translate.setInterpolator(new LinearInterpolator());
		
		animationSet.addAnimation(translate);
		
		Animation alpha = new AlphaAnimation(1.0f, 0.1f);
		alpha.setRepeatCount(Animation.INFINITE);
		alpha.setInterpolator(new LinearInterpolator());
		alpha.setDuration(this.animationDuration);
		
		animationSet.addAnimation(alpha);
		
		animationSet.setAnimationListener(animationListener);
		
		return animationSet;
	}
	
	private void applyStyleIcons(){
		if (this.styleType == 1) {
			this.normalIconRes = R.drawable.video_play_normal_white;
			this.backgroundIconRes = R.drawable.video_play_bg_white;
			this.backgroundIconRes2 = R.drawable.video_play_bg2_white;
			this.rotateIconRes = R.drawable.video_play_rotate_white;
			this.prepareIconRes = R.drawable.video_play_prepare_white;
		} else if (this.styleType == 2) {
			this.normalIconRes = R.drawable.video_play_normal_white_2;
			this.backgroundIconRes = R.drawable.video_play_bg_white_2;
			this.backgroundIconRes2 = R.drawable.video_play_bg2_white_2;
			this.rotateIconRes = R.drawable.video_play_rotate_white;
			this.prepareIconRes = R.drawable.video_play_prepare_white;
		} else {
			this.normalIconRes = R.drawable.video_play_normal;
			this.backgroundIconRes = R.drawable.video_play_bg;
			this.backgroundIconRes2 = R.drawable.video_play_bg2;
			this.rotateIconRes = R.drawable.video_play_rotate;
			this.prepareIconRes = R.drawable.video_play_prepare;
		}
	}
	
	//观察者，监听动画状态改变
	private Animation.AnimationListener animationListener = new PlayAnimationListener(this);
	
	//根据状态更新
	private void applyStatus(int status){

		//初始化中央中心ImageView
		if(this.centerIcon == null){
			this.initCenterIcon();
		}
		//旧状态为准备中时隐藏准备图标，为播放中时隐藏旋转图标
		if(this.status == 2){
			this.setPlayPrepareIcon(false);
		}else if(this.status == 3){
			this.setPlayIconShowable(false);
		}
		
		//状态赋值
		this.status = status;
		this.refreshIcons();
	}
	
	/**
	 * Status 1 and 4 only swap the centre image, while 2 and 3 also show their overlay. Only
	 * status 4 disables the view.
	 */
	final void refreshIcons(){
		if(this.status == 1){
			//播放可点击
			this.centerIcon.setImageResource(this.normalIconRes);
		}else if(this.status == 2){
			this.centerIcon.setImageResource(this.backgroundIconRes);
			this.setPlayPrepareIcon(true);
		}else if(this.status == 3){
			this.centerIcon.setImageResource(this.backgroundIconRes2);
			this.setPlayIconShowable(true);
		}else if(this.status == 4){
			this.centerIcon.setImageResource(this.disableIconRes);
		}
		
		this.setEnabled(this.status != 4);
	}
	
	//创建居中显示的中心图标
	private void initCenterIcon(){
		this.centerIcon = new ImageView(this.context);
		this.centerIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerIcon.setLayoutParams(centerParams);
		
		// Added before any overlay, so overlays added later are drawn on top of it.
		this.addView(this.centerIcon);
	}
	
	private void initRotateIcon(){
		this.rotateIcon = new ImageView(this.context);
		this.rotateIcon.setImageResource(this.rotateIconRes);
		RelativeLayout.LayoutParams rParams = getPlayIconParams();
		this.rotateIcon.setLayoutParams(rParams);
		this.addView(this.rotateIcon);
		
		rotateAnimation = this.createRotateAnimation(this.animationListener);
		this.rotateIcon.startAnimation(rotateAnimation);
	}
	
	private void initPrepareIcon(){
		this.prepareIcon = new ImageView(this.context);
		this.prepareIcon.setImageResource(this.prepareIconRes);
		
		// Uses the measured width with no fallback. For example, with width 300 the icon is 100 px
		// square and its top margin is (2*100 - 100)/2 = 50.
		int width = this.getMeasuredWidth();
		int height = width / 3;
		
		RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pParams.width = height;
		pParams.height = height;
		pParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pParams.setMargins(0,(2 * (width / 3) - height)/2,0,0);
		this.prepareIcon.setLayoutParams(pParams);
		this.addView(this.prepareIcon);
		
		// The slide distance comes from the icon size, not from the button width.
		prepareAnimation = createTranslateSet(height, this.animationListener);
		this.prepareIcon.startAnimation(prepareAnimation);
	}
	
	private RelativeLayout.LayoutParams getPlayIconParams(){
		int width = this.getMeasuredWidth();
		
		//当测量宽度为0时，使用最后一次测量的宽度
		if(width == 0){
			width = lastMeasuredWidth;
		}
		// For example, with width 250 the icon is (int)(250/2.5) = 100 px square, and its top
		// margin is (2*83 - 100)/2 = 33, using integer division.
		int height = (int)(width/2.5);
		
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rParams.width = height;
		rParams.height = height;
		rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rParams.setMargins(0,(2 * (width / 3) - height)/2,0,0);
		
		return rParams;
	}
	
	private void setPlayIconShowable(boolean showable){
		if(showable){
			if(this.rotateIcon == null){
				this.initRotateIcon();
			}else{
				rotateIcon.setVisibility(VISIBLE);
				// Rebuilds the spin animation if it is absent, then restarts it, because hiding
				// clears the running animation.
				if( rotateAnimation == null){
					rotateAnimation = createRotateAnimation(animationListener);
				}
				rotateIcon.startAnimation(rotateAnimation);
			}
		}else{
			if(this.rotateIcon != null){
				rotateIcon.setVisibility(GONE);
				rotateIcon.clearAnimation();
			}
		}
	}
	
	private void setPlayPrepareIcon(boolean showable){
		if(showable){
			if(this.prepareIcon == null){
				this.initPrepareIcon();
			}else{
				prepareIcon.setVisibility(VISIBLE);
				// Reuses the animation built in initPrepareIcon, whose slide distance was fixed
				// when it was created.
				prepareIcon.startAnimation(this.prepareAnimation);
			}
		}else{
			if(this.prepareIcon != null){
				prepareIcon.setVisibility(GONE);
				prepareIcon.clearAnimation();
			}
		}
	}
	
	public int getPlayStatus(){
		return this.status;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Updates the shared static width on every measure of any instance; getPlayIconParams
		// falls back to it when this button's width is still 0.
		lastMeasuredWidth = getMeasuredWidth();
	}

	public void setPlayStatus(int status) {
		// Re-setting the current status is ignored, so repeated calls do not restart the overlays.
		if(status != this.status){
			this.applyStatus(status);
		}
	}
	
}
