/*
 * Edits one profile field of a household member. onCreate reads mod_type, mod_value and mod_user
 * from the launching bundle, then shows either a text or number input or a gender radio group. The
 * title and hint come from two parallel arrays indexed by mod_type - 1. The verify methods return
 * null for valid input or else a message string. onSubmitResult hides the progress overlay, shows
 * any notice and closes the screen.
 */
package com.brametra.mobile.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModActivity extends BaseActivity {
    /**
     * readExtras fills only user_id here.
     */
    UserInfo updatedUser;										// 待更新的member信息
    int modType = 0;					// 更新类型
    RelativeLayout progressLayout;
    private Button submitButton;								// 更新用户信息按钮
    Handler handler = new UserModHandler(this);
    private String originalValue = "";
	private String fieldName = "";
 	private String hintText="";
	EditText valueInput;
	/**
	 * Starts at 2; in gender mode onCreate overwrites it from mod_value through
	 * StringUtil.parseIntOrDefault, with 2 as the fallback.
	 */
	int gender = 2;
	FamilyMemberInfo member;								// 待更新的会员Member
	private LinearLayout inputLayout;
	private LinearLayout genderLayout;
	private RadioGroup genderGroup;
	private ImageView cleanButton;
	/**
	 * Indexed by mod_type - 1: 1 nickname, 2 signature, 3 gender, 4 height, 5 age. fieldHints uses
	 * the same order, with an empty hint for gender because it uses radio buttons.
	 */
	private String[] fieldLabels = new String[]{
			"昵称",
			"签名",
			"性别",
			"身高",
			"年龄"};
	
	private String[] fieldHints = new String[]{
			"请输入昵称！",
			"请输入签名！",
			"",
			"请输入身高，单位CM！",
			"请输入年龄！"
	};

	
	private View.OnClickListener submitListener = new UserModSaveClickListener(this);
	private RadioGroup.OnCheckedChangeListener genderListener = new GenderCheckedListener(this);
	public View.OnClickListener cleanListener = new ClearInputClickListener(this);
	
	/** 
     * 校验年龄,合法返回null,否则返回提示信息
     */
	public String verifyAge(String age){
		// Checks run in order and a later failure overwrites an earlier message; e.g. "130" parses
		// to 130, which is above 120, so the range message is returned.
		String error = null;
		if(TextUtils.isEmpty(age))
			error = "请输入年龄值。";
		
		int value = StringUtil.parseIntOrZero(age);
		
		if(value < 0 || value >120){
			error = "年龄范围为0-120岁。";
		}
		AppLogger.debug("UserModActivity", "verifyAge() 校验年龄="+age+", notice="+error);
		return error;
	}
	
	/** 
     * 校验身高,合法返回null,否则返回提示信息
     */
	public String verifyHeight(String height){
		// Accepts 0 to 250 inclusive: "250" returns null and "251" returns the range message.
		String error = null;
		if(TextUtils.isEmpty(height))
			error = "请输入身高值。";
		
		int value = StringUtil.parseIntOrZero(height);
		
		if(value < 0 || value >250){
			error = "身高范围为0-250CM。";
		}
		AppLogger.debug("UserModActivity", "verifyHeight() 校验身高值="+height+", notice="+error);
		return error;
		 
	}

	/** 
     * 校验昵称,合法返回null,否则返回提示信息
     */
	public String verifyName(String name){
		String error = null;
		
		if(TextUtils.isEmpty(name)){
			error = "昵称不能为空";
		}
		
		// More than 16 characters fails; the pattern check below still runs, and its message wins
		// when both fail.
		if(name.length()>16){
			error ="昵称长度不能超过16个字符。";
		}
		
		// Matches a run of CJK characters followed by a run of word characters (letters, digits,
		// underscore), so "中文abc" passes but "abc中文" fails, as does any text with a space.
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]*\\w*");
		Matcher matcher = pattern.matcher(name);
		boolean flag = matcher.matches();
		
		if(!flag){
			error = "昵称只能包含中文、字母、数字和下划线。";
		}
		AppLogger.debug("UserModActivity", "verifyName() 校验昵称="+name+", notice="+error);
		return error;
	}
	
	/** 
     * 校验签名,合法返回null,否则返回提示信息
     */
	public String verifySign(String sign){
		String error = null;
		
		if(TextUtils.isEmpty(sign)){
			error = "签名不能为空";
		}
		
		if(sign.length()>16){
			error ="签名长度不能超过16个字符。";
		}
		
		// Same pattern and 16-character limit as verifyName.
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]*\\w*");
		Matcher matcher = pattern.matcher(sign);
		boolean flag = matcher.matches();
		
		if(!flag){
			error = "签名只能包含中文、字母、数字和下划线。";
		}
		
		AppLogger.debug("UserModActivity", "verifySign() 校验签名="+sign+", notice="+error);
		return error;
	}

	/**
     * 读取传入的修改参数
     */
    private void readExtras(){
    	Bundle bundle = getIntent().getExtras();
    	// Expects the bundle built by UserMainActivity.enterModifyMemberInfo; mod_user must be
    	// present because its user_id is copied below.
    	modType = bundle.getInt("mod_type");
    	originalValue = bundle.getString("mod_value");
    	member = (FamilyMemberInfo)bundle.getSerializable("mod_user");
    	updatedUser = new UserInfo();
    	updatedUser.user_id = member.user_id;

    }

    void onSubmitResult(Message message){
    	// Hides the overlay, toasts any non-empty notice and closes the editor, whatever the
    	// outcome.
    	progressLayout.setVisibility(View.GONE);
		
		String notice = (String)message.obj;
		
		if(!TextUtils.isEmpty(notice)) Toast.makeText(hostActivity, notice, Toast.LENGTH_SHORT).show();
    	finish();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_mod);
		TitleBarLayouts.prepareActivity(this);
     	
     	// 关闭界面
     	RelativeLayout closeLayout = (RelativeLayout)this.findViewById(R.id.sub_title_bar_logo);
     	closeLayout.setOnClickListener(new UserModCloseListener(this));
     	
     	TextView title = (TextView)findViewById(R.id.sub_title_bar_title);
     	
     	progressLayout = (RelativeLayout)findViewById(R.id.progress);
     	progressLayout.setOnClickListener(new UserModNoOpClickListener(this));
     	
     	valueInput = (EditText)findViewById(R.id.edt_mod_value);
     	submitButton = (Button)this.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(submitListener);
		
		inputLayout = (LinearLayout)findViewById(R.id.layout_input);
		genderLayout = (LinearLayout)findViewById(R.id.layout_gender);
		genderGroup = (RadioGroup)findViewById(R.id.rdg_reg_gender);
		
		cleanButton = (ImageView)findViewById(R.id.clean_btn);
		cleanButton.setOnClickListener(cleanListener);
		cleanButton.setVisibility(View.GONE);
		
     	// Must run before modType is read below.
     	readExtras(); 
     	
     	if(modType == 3){
     		this.genderLayout.setVisibility(View.VISIBLE);
     		this.inputLayout.setVisibility(View.GONE);
     	}else{
     		this.genderLayout.setVisibility(View.GONE);
     		this.inputLayout.setVisibility(View.VISIBLE);
     	}
     	
     	if(modType <= fieldLabels.length && modType != 0){
     		if(modType == 1 || modType == 2){
     			// Types 1 and 2 get a 16-character input cap, matching the limit in verifyName and
     			// verifySign.
     			valueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});  
     		}
     		
     		// E.g. modType 4 gives the label 身高 and the hint asking for centimetres.
     		fieldName = fieldLabels[modType-1];
     		hintText = fieldHints[modType-1];
     		title.setText("修改用户" + fieldName);
     		
     		if(modType != 3){
     			this.valueInput.setHint(hintText);
     			this.valueInput.setText(originalValue);
     			this.valueInput.setFocusable(true);
     			this.valueInput.setFocusableInTouchMode(true);
     			this.valueInput.requestFocus();
     			
         		// Height and age use a number keyboard; the soft keyboard opens after a 200 ms
         		// delay.
         		if(modType == 5 || modType == 4){
                   	valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else{
                   	valueInput.setInputType(InputType.TYPE_CLASS_TEXT);
                }
         		
         		AppRuntime.showKeyboardDelayed(hostActivity, 200);

     		}else{
     			// A mod_value of "1" checks the man button; any other value checks the women
     			// button.
     			if(originalValue.equals(String.valueOf(1))){
     				this.genderGroup.check(R.id.rdb_reg_man);
     			}else{
     				this.genderGroup.check(R.id.rdb_reg_women);
     			}
     			gender = StringUtil.parseIntOrDefault(originalValue, gender);
     		}
     		// The listener is attached after the initial check() call, so presetting the radio
     		// group does not trigger it.
     		this.genderGroup.setOnCheckedChangeListener(genderListener);
     	}else{
        	AppLogger.error("UserModActivity", "onCreate() 传递的修改用户信息类型不是已经定义的类型mod_type="+modType);
    	}

	}
}
