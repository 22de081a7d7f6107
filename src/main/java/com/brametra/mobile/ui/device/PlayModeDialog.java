/*
 * Builds a two-choice dialog for a play action, with labels and preselection set by mode 1 or 2.
 * The constructor stores the mode and the initial action, then buildView inflates the layout,
 * fills the texts, wires the check, OK and cancel listeners, and wraps the view in a StyledDialog.
 * The listeners share the package-private mode, selectedWay and selectedAction; on OK the chosen
 * way becomes an action string passed to the subclass's onActionSelected.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

/**
 * 播放方式设置
 */
public abstract class PlayModeDialog {
	private Context context;
	private View dialogView;
	private StyledDialog popup;
	private RadioGroup wayGroup;
	private RadioButton firstWayButton, secondWayButton;
	private TextView firstTipText, secondTipText;
	private Button okButton;
	private Button cancelButton;
	private AppRuntime runtime;
	/**
	 * Selects the label set and the action strings; a value other than 1 or 2 leaves the layout's
	 * texts untouched and checks no button.
	 */
	int mode;
	private String initialAction;
	String selectedAction;
	/**
	 * Stays 0 until the user changes the group, because applyModeTexts makes its initial check
	 * before the listener is attached. PopupOkListener then keeps selectedAction equal to the
	 * initial action.
	 */
	int selectedWay;
	
	public PlayModeDialog(Context context, String action, int defaultMode){
		this.context = context;
		this.runtime = AppRuntime.getInstance();
		this.mode = defaultMode;
		this.initialAction = action;
		this.selectedAction = initialAction;
		buildView();
	}
	
	private void buildView(){
		dialogView = LayoutInflater.from(context).inflate(R.layout.relation_config_popwin, null);
		wayGroup = (RadioGroup) dialogView.findViewById(R.id.rg_action_name);
		firstWayButton = (RadioButton) dialogView.findViewById(R.id.rb_play_first_way);
		secondWayButton = (RadioButton) dialogView.findViewById(R.id.rb_play_second_way);
		firstTipText = (TextView) dialogView.findViewById(R.id.txt_play_first_tip);
		secondTipText = (TextView) dialogView.findViewById(R.id.txt_play_second_tip);
		applyModeTexts();
		wayGroup.setOnCheckedChangeListener(new PlayModeCheckListener(this));
		okButton = (Button) dialogView.findViewById(R.id.ok_btn);
		// okListener is a field initializer, which runs before the constructor body, so it is
		// already set when buildView reads it here.
		okButton.setOnClickListener(okListener);
		cancelButton = (Button) dialogView.findViewById(R.id.calcel_btn);
		cancelButton.setOnClickListener(new PopupCancelListener(this));
		//创建弹出窗口，用于设置播放方式
		popup = new StyledDialogBuilder(context)
			.setContentView(dialogView)
			.setDimBackground(true)
			.setCancelable(true)
			.setCanceledOnTouchOutside(true)
			.build();
	}
	
	private void applyModeTexts(){
		if(mode == 1){
			firstWayButton.setText("播放最新消息");
			firstTipText.setText("每次控制均执行反向动作");
			secondWayButton.setText("播放我的频道");
			secondTipText.setText("每次控制均执行反向动作");
			// A null, empty or literal "null" action preselects the first way; an unrecognised
			// action checks neither button.
			if(initialAction == null || "".equals(initialAction) || "null".equals(initialAction)){
				wayGroup.check(R.id.rb_play_first_way);
			}else if("play.newmsg".equals(initialAction)){
				wayGroup.check(R.id.rb_play_first_way);
			}else if("play.favorite".equals(initialAction)){
				wayGroup.check(R.id.rb_play_second_way);
			}
		}else if(mode == 2){
			firstWayButton.setText("播放每日精选");
			firstTipText.setText("每次控制均执行反向动作");
			secondWayButton.setText("播放默认收藏");
			secondTipText.setText("每次控制均执行反向动作");
			if(initialAction == null || "".equals(initialAction) || "null".equals(initialAction)){
				wayGroup.check(R.id.rb_play_first_way);
			}else if("daily.recommend".equals(initialAction)){
				wayGroup.check(R.id.rb_play_first_way);
			}else if("favorite".equals(initialAction)){
				wayGroup.check(R.id.rb_play_second_way);
			}
		}
	}
	
	public void show(){
		if(popup != null){
			popup.show();
		}
	}
	
	/**
	 * 关联方式选择完毕, 选择了新的动作方式
	 * @param action 选择的新方式
	 */
	public abstract void onActionSelected(String action);
	
	/**
	 * 关闭弹出窗口
	 */
	public void dismiss(){
		if(popup != null)
			popup.dismiss();
	}
	
	//---------------------------------------------------
	//各事件监听
	//---------------------------------------------------
	private View.OnClickListener okListener = new PopupOkListener(this);
}
