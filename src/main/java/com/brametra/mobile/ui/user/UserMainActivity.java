/*
 * Shows one household member's profile (icon, mobile, nickname, signature, gender, age and height)
 * and sends edits elsewhere. onCreate binds the views, registers a receiver for
 * "refresh_home_member", works out which userId to show, sets the edit markers by permission, and
 * then loads the member list. onMemberListLoaded picks the matching member and fills the screen.
 * Tapping a field opens UserModActivity with a numeric mod_type. Tapping the icon runs a gallery
 * pick (request 2005), a square crop (2006) and an upload through handler, after which
 * onModifyIconSuccess stores the new icon_path and broadcasts refreshes. member stays null until
 * the list arrives, and onClick ignores taps until then.
 */
package com.brametra.mobile.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.MediaGalleryActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.brametra.mobile.ui.home.BottomOptionDialog;
import com.brametra.mobile.ui.home.HomeDataManager;
import com.brametra.mobile.ui.home.HomeManageBiz;
import com.brametra.mobile.util.Validator;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.ui.InputDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.TitleBarLayouts;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.timeutil.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息显示界面
 */
@SuppressLint({ "SimpleDateFormat" })
public class UserMainActivity extends BaseActivity implements View.OnClickListener{
    // Overlay shown during loads and uploads; showProgress checks it for null, so calls made
    // before initViews do nothing.
    private RelativeLayout progressLayout;
    RelativeLayout notFoundLayout;
    // Set once in readUserId, from the "user_id" extra or else the session's own id; compared in
    // updateEditVisibility and onMemberListLoaded.
    private String userId;									// 当前展示的Home成员userId
    private HomeMemberChangeReceiver refreshReceiver;		// Home成员信息改变Receiver
    // Null until onMemberListLoaded finds a list entry whose user_id equals userId; onClick and
    // showMemberMenu check for null, the other methods assume it is set.
    FamilyMemberInfo member;								// 当前展示的用户信息
    BottomOptionDialog menuDialog;								// 底部菜单
    @SuppressLint("HandlerLeak")
	Handler handler = new UserMainHandler(this); 
    // Created in the constructor with a timestamped name, then replaced by the picked file when
    // request 2005 returns a path.
    private File tempFile;									// 选择图片后对应的图片
    // Built in cropImage and read back on request 2006; onModifyIconSuccess deletes the file it
    // points to.
    private Uri cropOutputUri;								// 裁剪输出文件Uri	
    private RelativeLayout rightButtonLayout;
    /* 用户头像 */ 
    private CircleImageView userIcon;
    private TextView mobileText;
    
    private TextView signNameText;
    private ImageView signNameFlag;
    
    private TextView signText;
    private ImageView signFlag;
    
    private TextView genderText;
    private ImageView genderFlag;
    
    private TextView ageText;
    private ImageView ageFlag;
    
    private TextView heightText;
    private ImageView heightFlag;
    
    ImageView backgroundImage;
    String extraText ="";
    
    // Runs before onCreate, so the default file name uses construction time; see
    // createImageFileName for the format.
    public UserMainActivity() {
    	tempFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
	}
    
    /**
     * 加载默认头像图片
     */
    private void fetchMemberInfo(int defaultIcon){
		// Decodes a bundled drawable into a bitmap and hands it to HeadImageLoadCallback;
		// refreshIcon calls this when the member has no icon path.
		ImageLoader.loadBitmapById(this.hostActivity, defaultIcon, new HeadImageLoadCallback(UserMainActivity.this));
    }

    /**
     * 进入修改用户信息界面
     * @param type	修改信息类型
     */
    private void enterModifyMemberInfo(int type,String exter){
    	// UserModActivity reads mod_type, mod_value and mod_user from this bundle; mod_type picks
    	// the field, e.g. 4 with mod_value "170" opens the height editor prefilled with 170.
    	Intent intent = new Intent(UserMainActivity.this.hostActivity, UserModActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("from","user_main");
		bundle.putInt("mod_type", type);
		bundle.putString("user_id", userId);
		bundle.putSerializable("mod_user", member);
		bundle.putString("mod_value", exter);
		intent.putExtras(bundle);
		this.hostActivity.startActivity(intent);
		Log.d("UserMainActivity", "enterModMemberInfo() 修改个人信息user_id="+UserSession.getInstance().user_id+", name="+UserSession.getInstance().name);
    }
    
    /**
     * 修改会员头像
     * @param bitmap 图像Bitmap
     * @param userId 修改Home成员userId
     */
    private void modifyMemberIcon(Bitmap bitmap,String userId){
    	// A null bitmap, as when the crop output file was missing, is only logged; no upload
    	// starts and the progress overlay stays hidden.
    	if(bitmap == null){
    		AppLogger.error("UserMainActivity", "modMemberIcon() 输入图片为空");
    	}else{
    		showProgress(true);
    		// The overlay is turned on before the upload starts; onModifyIconSuccess turns it off
    		// again on success.
    		HomeManageBiz.uploadHomeIcon(handler,bitmap, userId);
    	}
    }

    /**
     * 裁剪图片
     * @param uri		图片Uri
     * @param size		大小
     */
    private void cropImage(Uri uri, int size) {
		// Asks the system crop activity for a size-by-size square (aspect 1:1), written as JPEG to
		// a "small_" file on external storage; cropImage(uri, 150) yields a 150x150 image, and the
		// result returns as request 2006.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		cropOutputUri = Uri.parse("file:///"+Environment.getExternalStorageDirectory().getPath()+"/small_"+DateUtils.formatCurrent(104)+".jpg");
		intent.putExtra("output", cropOutputUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 2006);
	}
    
    /**
     * 修改成功响应
     */
    void onModifyIconSuccess(Message msg){
    	// Removes the cropped temp file once the upload succeeds; the gallery-picked source in
    	// tempFile is left in place.
    	if(cropOutputUri != null){
    		String path = cropOutputUri.getPath();
    		File file = new File(path);
    		if(file.exists()){
    			file.delete();
    		}
    		AppLogger.debug("UserMainActivity", "modMemberIconSucc() 删除临时图片="+path);
    	}
		Toast.makeText(this.hostActivity, "成功修改头像！", Toast.LENGTH_SHORT).show();
		showProgress(false);
		// A String in msg.obj is taken as the member's new icon path; otherwise the old icon_path
		// is reloaded.
		if(msg.obj != null && msg.obj instanceof String){
			member.icon_path = (String)msg.obj;
    	}
		refreshIcon(true);
		// 通知首页刷新用户头像
		Intent intent = new Intent("refresh_home_member");
		AppRuntime.getInstance().appContext.sendBroadcast(intent);
		
		// The replenish notice is sent only when the edited member is the signed-in user.
		if(member.user_id.equals(UserSession.getInstance().user_id)){
			intent = new Intent("com.brametra.notice.user_info_replenish");
	    	AppRuntime.getInstance().appContext.sendBroadcast(intent);
		}

	}
    
    // Casts to RelativeLayout.LayoutParams, so the view must sit directly in a RelativeLayout;
    // space is given in dp and converted to px.
    private void setRightMargin(View view, int space){
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, 0, AppRuntime.dipToPx(this.hostActivity, (float) space), 0);
        view.setLayoutParams(layoutParams);
    }
   
    /**
     * 确认Member删除
     */
    void confirmDeleteMember(FamilyMemberInfo member){
		// Falls back to the mobile number when the member has no nickname, so an empty sign_name
		// shows the phone number in the prompt.
		String member_name = member.sign_name;
		
		if(TextUtils.isEmpty(member_name)){
			member_name = member.mobile;
		}
		
		StyledDialogBuilder builder = new StyledDialogBuilder(this.hostActivity);
		builder.setTitle("提示")
			.setMessage("是否确定删除成员 "+member_name+"?")
			.setNegativeButton("取消", new DialogDismissListener(UserMainActivity.this))
			.setPositiveButton("确定", new FamilyMemberConfirmListener(UserMainActivity.this, member))
			.build().show();
}
    
    void onDeleteMemberSucc(Message msg){
		// A null or empty message skips the toast; both broadcasts are sent either way.
		showProgress(false);
		String message = (String)msg.obj;
		
		if(!TextUtils.isEmpty(message)){
			Toast.makeText(this.hostActivity, message, Toast.LENGTH_SHORT).show();
		}
		
		Intent intent = new Intent("refresh_home_member");
		this.hostActivity.sendBroadcast(intent);
		
		intent = new Intent("com.brametra.notice.user_online");
		this.hostActivity.sendBroadcast(intent);
	}
    
    /** 
     * 显示密码确认对话框
     */
    void showPasswordConfirm(FamilyMemberInfo member){
		InputDialog dialog = new InputDialog(this, "密码确认", "", new AdminPasswordVerifier(UserMainActivity.this, member));
		dialog.setMaxLength(15);
		dialog.setPasswordMode(true);
		dialog.show();
	}

    /** 
     * 加载家庭成员信息
     */
    private void loadFamilyMembers(){
       	HomeDataManager.loadHomeMembers(new FamilyMemberListCallback(UserMainActivity.this));
    }
    
    /**
     * 初始化界面
     */
    @SuppressLint({ "CutPasteId" })
	void initViews(){
		// The not-found panel starts hidden and is shown only when the member list comes back
		// empty.
		notFoundLayout = (RelativeLayout)this.findViewById(R.id.not_found_layout);
	  	TextView textView = (TextView)findViewById(R.id.not_find_text);
	  	textView.setText("获取数据异常,请稍后重试！");
	  	notFoundLayout.setVisibility(View.GONE);
	  	
    	TextView title = (TextView)findViewById(R.id.sub_title_bar_title);
    	title.setText("个人信息");
    	
    	// 关闭界面
    	RelativeLayout closeLayout = (RelativeLayout)findViewById(R.id.sub_title_bar_logo);
    	closeLayout.setOnClickListener(new UserMainCloseListener(this));
    	
    	// 删除
    	rightButtonLayout = ((RelativeLayout)findViewById(R.id.sub_title_bar_button_layout7));
    	// Stays hidden until updateRemoveButton decides the current user may act on this member.
    	rightButtonLayout.setVisibility(View.GONE);
    	rightButtonLayout.setOnClickListener(new UserMainRefreshClickListener(this));

    	((RelativeLayout)findViewById(R.id.sub_title_bar_button_layout7)).setVisibility(View.GONE);
    	
    	progressLayout = (RelativeLayout)findViewById(R.id.progress);
		progressLayout.setVisibility(View.GONE);
		// Setting a click listener makes the overlay clickable, so while it is visible it consumes
		// taps instead of passing them to the views beneath.
		progressLayout.setOnClickListener(new UserMainNoOpClickListener(this));
		
		// Each value TextView is fixed to half the screen width, e.g. 540 px on a 1080 px wide
		// screen.
		int localWidthInPixel = AppRuntime.getInstance().getScreenWidth()/2;  
		
		/* 用户头像 */
		backgroundImage = (ImageView) this.findViewById(R.id.img_bg);
		
		userIcon = (CircleImageView) this.findViewById(R.id.img_user_icon);
		// The icon and five field rows share onClick; the mobile row gets no listener, so it is
		// never editable here.
		userIcon.setOnClickListener(this);
		
		mobileText = (TextView) this.findViewById(R.id.txt_user_mobile);
		mobileText.getLayoutParams().width = localWidthInPixel;
		
		genderText = (TextView) this.findViewById(R.id.txt_user_gender);
		genderText.getLayoutParams().width = localWidthInPixel;
		this.findViewById(R.id.layout_user_gender).setOnClickListener(this);
		genderFlag = (ImageView)this.findViewById(R.id.img_gender_flag);
		
		heightText = (TextView) this.findViewById(R.id.txt_user_height);
		heightText.getLayoutParams().width = localWidthInPixel;
		this.findViewById(R.id.layout_user_height).setOnClickListener(this);
		heightFlag = (ImageView)this.findViewById(R.id.img_height_flag);
		
		signText = (TextView) this.findViewById(R.id.txt_user_sign);
		signText.getLayoutParams().width = localWidthInPixel;
		this.findViewById(R.id.layout_user_sign).setOnClickListener(this);
		signFlag = (ImageView)this.findViewById(R.id.img_sign_flag);
		
		signNameText = (TextView) this.findViewById(R.id.txt_user_sign_name);
		signNameText.getLayoutParams().width = localWidthInPixel;
		this.findViewById(R.id.layout_user_sign_name).setOnClickListener(this);
		signNameFlag = (ImageView)this.findViewById(R.id.img_sign_name_flag);
		
		ageText = (TextView) this.findViewById(R.id.txt_user_age);
		ageText.getLayoutParams().width = localWidthInPixel;
		this.findViewById(R.id.layout_user_age).setOnClickListener(this);
		ageFlag = (ImageView) this.findViewById(R.id.img_age_flag);
		/* end 用户头像*/
		
    }

	private void refreshIcon(boolean reload){
		if(TextUtils.isEmpty(member.icon_path) || member.icon_path.equals("null"))	{	// 使用默认头像
			ImageLoader.setImageResource(userIcon, R.drawable.user_icon);
			fetchMemberInfo(R.drawable.user_icon);
		}else{
			String iconPath = member.icon_path;
			
			if(!iconPath.startsWith("http://")){ // 相对路径,补全服务器地址
				iconPath = AppEnv.SVR_ICON_PATH + member.icon_path;
			}
			
			// Loads twice: straight into the circular view, and as a bitmap for
			// HomeIconLoadCallback.
			ImageLoader.loadImage(userIcon, iconPath);									// 加载头像小图
			ImageLoader.loadBitmapByUrl(hostActivity, iconPath, new HomeIconLoadCallback(UserMainActivity.this)); 		// 加载头像放大图
		}
	}

     /**
      * 根据用户权限显示和隐藏用户信息的增删改按钮
      */
    private void updateEditVisibility(){
    	// 若为管理员时或为本人显示编辑按钮
    	if(UserSession.getInstance().isManager() || userId.equals(UserSession.getInstance().user_id)){
    		// Managers and the viewed user themself see the edit markers, and the value texts get
    		// a 20 dp right margin to clear them; everyone else gets hidden markers and zero
    		// margin.
    		signFlag.setVisibility(View.VISIBLE);
        	signNameFlag.setVisibility(View.VISIBLE);
        	genderFlag.setVisibility(View.VISIBLE);
        	heightFlag.setVisibility(View.VISIBLE);
        	ageFlag.setVisibility(View.VISIBLE);
        	
        	setRightMargin(signNameText, 20);
        	setRightMargin(signText, 20);
        	setRightMargin(heightText, 20);
        	setRightMargin(ageText, 20);
        	setRightMargin(genderText, 20);
    	}else{
    		signFlag.setVisibility(View.GONE);
        	signNameFlag.setVisibility(View.GONE);
        	genderFlag.setVisibility(View.GONE);
        	heightFlag.setVisibility(View.GONE);
        	ageFlag.setVisibility(View.GONE);
        	
        	setRightMargin(signNameText, 0);
        	setRightMargin(signText, 0);
        	setRightMargin(heightText, 0);
        	setRightMargin(ageText, 0);
        	setRightMargin(genderText, 0);
    	}
    }

    /**
     * 读入userId
     */
    private void readUserId(){
    	// With no extras, the screen shows the signed-in user's own profile.
    	Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			userId = bundle.getString("user_id");
		}else{
			userId = UserSession.getInstance().user_id;
		}
    }

    /**
     * 弹出成员管理菜单
     */
    final void showMemberMenu() {
    	// Removal is always offered; the admin-change entry appears only when the member's mobile
    	// passes Validator.isPhoneNumber.
    	List<String> menuList = new ArrayList<String>();
    	menuList.add("移出家庭");
    	
    	if(member != null && !TextUtils.isEmpty(member.mobile) && Validator.isPhoneNumber(member.mobile)){
    		menuList.add("变更管理员");
    	}
    	    	
    	UserMainModeCallback callback = new UserMainModeCallback(UserMainActivity.this);
    	
		menuDialog = new BottomOptionDialog(this,menuList,0,callback);
		menuDialog.show();
    }

    /**
     * Home用户列表加载成功
     */
    final void onMemberListLoaded(){
    	showProgress(false);
    	// The list is read back from HomeDataManager rather than passed in by the load callback.
    	List<FamilyMemberInfo> list = HomeDataManager.getHomeMemberList();
		
    	// A null or empty list shows the not-found panel and leaves member unchanged.
    	if(list == null || list.size()==0){
    		AppLogger.error("UserMainActivity", "getMemberInfoSucc() 当前家庭成员列表为空");
			notFoundLayout.setVisibility(View.VISIBLE);
			return;
    	}
    	
    	
		// The loop does not stop at a match, so with duplicate user_ids the last entry wins;
		// entries with an empty user_id are skipped.
		for(int i=0; i<list.size(); i++){
			FamilyMemberInfo temp = list.get(i);
			if(!TextUtils.isEmpty(temp.user_id) && temp.user_id.equals(userId)){
				this.member = temp;
			}
		}   
	
		if(member != null){
			showMemberInfo();
		}else{
			// If no entry matched, member stays null, the fields stay blank and onClick ignores
			// taps.
			Toast.makeText(this.hostActivity, "获取当前用户信息失败！", Toast.LENGTH_SHORT).show();
		}
		
    	return;
    }
    
    /** 
     * 显示会员信息,并更新修改权限
     */
    private void showMemberInfo(){
		// Gender 1 shows 男 and any other value shows 女; age and height print as plain numbers,
		// e.g. height 170 shows "170".
		updateRemoveButton();
		
		refreshIcon(false);
		
		if(TextUtils.isEmpty(member.mobile)){
			mobileText.setText("无手机号码");
		}else{
			mobileText.setText(member.mobile);
		}
		
		signNameText.setText(member.sign_name);
		signText.setText(member.sign);
		
		String genderShow = member.gender==1?"男":"女";
		
		genderText.setText(genderShow);
		ageText.setText(member.age+"");
		heightText.setText(member.height+"");
    }
    
    /**
     * 根据成员信息更新删除按钮状态,只有管理员可以删除非自己的成员
     */
    private void updateRemoveButton(){
    	// Shown only when a manager views someone whose mobile differs from the session's.
    	// TextUtils.equals treats two nulls as equal, so a null-mobile member hides the button
    	// only if the session mobile is also null.
    	if(member != null && UserSession.getInstance().isManager() /* 当前用户是管理员 */ && !TextUtils.equals(member.mobile, UserSession.getInstance().mobile) /* 不能删除自己 */){
    		rightButtonLayout.setVisibility(View.VISIBLE);
    	}else{
    		rightButtonLayout.setVisibility(View.GONE);	
    	}
    }
    
    /**
     * 以当前系统时间创建图片文件名称
     */
	private String createImageFileName(){
    	// Produces IMG_yyyyMMdd_HHmmss.jpg from the current time; the single quotes make IMG
    	// literal text rather than pattern letters.
    	Date now = new Date(System.currentTimeMillis());  
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");  
		String date = dateFormat.format(now);  
		return date + ".jpg";
    }
    
    /**
     * 注册HOME成员变更广播接收器
     */
    private void registerRefreshReceiver(){
    	if(refreshReceiver == null)
    		refreshReceiver =  new HomeMemberChangeReceiver(this);
    	
        // Listens only for "refresh_home_member", the same action this activity broadcasts after
        // an icon change or a deletion; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_home_member");
        registerReceiver(refreshReceiver, intentFilter);
    }
    
    /**
     * 注销注册HOME成员广播接收器
     */
    private void unregisterRefreshReceiver(){
    	if(refreshReceiver != null)
    		unregisterReceiver(refreshReceiver);
    }
    
	/**
	 * 进度条显示或隐藏
	 * @param show 是否显示
	 */
	public void showProgress(boolean show){
		if(progressLayout != null){
			progressLayout.setVisibility(show == true? View.VISIBLE: View.GONE);
		}
    }
    
	/**
	 *打开图片选择器
	 */
    public void openImageGallery(){
    	// MediaGalleryActivity also gets the request code as an extra; onActivityResult reads the
    	// chosen file from the "path" extra under 2005.
    	Intent intent = new Intent(hostActivity,MediaGalleryActivity.class);
		intent.putExtra("type", "image");
		intent.putExtra("request_code", 2005);
		startActivityForResult(intent,2005);
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// A result without an Intent is passed straight to super with no handling.
    	if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
    	
    	switch(requestCode){
    	case 2005: // 获取选择图片
    		// An empty path leaves tempFile as it was and starts no crop; otherwise the picked
    		// file is cropped to 150x150.
    		String path = data.getStringExtra("path");
    	    if(!TextUtils.isEmpty(path)){
    	    	tempFile = new File(path);	
    	        cropImage(Uri.fromFile(tempFile), 150);
    	    }
    		break;
    	case 2006: // 图像裁剪
    		Bitmap bitmap = null;
    		try {
				// The crop activity writes to cropOutputUri; if that file is missing, bitmap stays
				// null and modifyMemberIcon only logs.
				if(cropOutputUri != null && new File(cropOutputUri.getPath()).exists()){
					bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(cropOutputUri));
				}else{
					AppLogger.error("UserMainActivity", "onActivityResult() 文件不存在="+(cropOutputUri ==null?"null":cropOutputUri.getPath()));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
    		// member is non-null here because the gallery can only be opened from onClick, which
    		// returns while member is null.
    		modifyMemberIcon(bitmap,member.user_id);
    		break;
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    

	@Override
	public void onClick(View v) {
		if(member == null){
			return;
		}
		// Non-managers may edit only when their session mobile equals the member's mobile;
		// managers always pass this check.
		if(!UserSession.getInstance().isManager() && !UserSession.getInstance().mobile.equals(member.mobile)){	// 普通用户只有修改自己的权限
			return;
		}
		
		// Type codes sent to UserModActivity are 1 nickname, 2 signature, 3 gender, 4 height and 5
		// age; exister carries the current value as a string, e.g. age 30 becomes "30".
		int type = 0;
    	String exister = "";
    	switch(v.getId()){
		case R.id.layout_user_sign_name:
			type = 1;
    		exister = member.sign_name;
			break;
			
		case R.id.layout_user_sign:
			type = 2;
    		exister = member.sign;
    	break;
		
		case R.id.layout_user_gender:
			type = 3;
    		exister = String.valueOf(member.gender);
    	break;
    	
		case R.id.layout_user_age:
			type = 5;
    		exister = String.valueOf(member.age);
    	break;
    	
		case R.id.layout_user_height:
			type = 4;
    		exister = String.valueOf(member.height);
    	break;
    	
		case R.id.img_user_icon:
			// Your own icon always opens the gallery. A manager may change another member's icon
			// only when that member has no valid phone number, and anyone else gets no action.
			if(member.user_id.equals(UserSession.getInstance().user_id)){		// 修改自己头像
				openImageGallery();
				return;
			}else if(UserSession.getInstance().isManager()){
				if(TextUtils.isEmpty(member.mobile) || !Validator.isPhoneNumber(member.mobile)){  // 管理员只能修改没有手机号用户头像
					openImageGallery();
				}
				return;
			}
			return;
    	}
    	enterModifyMemberInfo(type, exister);
	}
	
    @SuppressLint("CutPasteId")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_user_list_modify2);
		TitleBarLayouts.prepareActivity(this);
		
		// Views are bound first. readUserId runs before updateEditVisibility because that method
		// calls userId.equals, and the list loads last so onMemberListLoaded finds the views
		// ready.
		initViews();
		
		this.registerRefreshReceiver();
		readUserId();
		updateEditVisibility();
		loadFamilyMembers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		this.unregisterRefreshReceiver();
	}
}
