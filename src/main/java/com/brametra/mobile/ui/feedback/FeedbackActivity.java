/*
 * Screen for writing feedback, with a text box, image attachments picked in MediaGalleryActivity,
 * and two opt-in checkboxes for contact and log upload. onCreate inflates the layout and calls
 * initViews, which wires small listener classes that each hold this activity and use its
 * package-private fields. The attach button opens the gallery with request code 1, and the paths
 * returned in onActivityResult replace imagePaths and are drawn as thumbnails. Submit runs
 * validateInput, shows progressView, and passes the trimmed text, imagePaths and both flags to
 * FeedbackSubmitter.
 */
package com.brametra.mobile.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy_life.mobile.R;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.mobile.ui.MediaGalleryActivity;
import com.brametra.sdk.util.TitleBarLayouts;
import com.squareup.picasso.Picasso;
import org.ixvarex.env.app.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

	private final int maxLength = 256;	//允许输入的最大文字长度
	/**
	 * Passed to the gallery as select_max each time the picker opens.
	 */
	private final int maxAttachments = 3;	//允许输入的最大附件数量
	EditText feedbackEdit;//意见反馈内容输入框
	TextView tipText;//意见反馈输入状态的提示框
	private Button addAttachmentButton;
	private LinearLayout attachmentContainer;//存放添加的附件
	private CheckBox contactCheckBox;
	/**
	 * This flag and hasUploadLog below are set by their checkbox listeners and read only when the
	 * submit listener runs; both start false.
	 */
	boolean allowContact = false; //是否允许联系沟通
    private CheckBox   uploadCheckBox   ;
    boolean hasUploadLog  =false;

	private Button submitButton;//意见反馈提交按钮

	RelativeLayout progressView;
	
	/**
	 * Starts empty and is replaced wholesale, never appended to, by each non-empty gallery result.
	 * It is sent back to the gallery as paths and forwarded on submit. Only ArrayList instances
	 * are ever assigned here, which keeps the cast in openImagePicker valid.
	 */
	List<String> imagePaths = new ArrayList<String>();

	/**
	 * 文本输入回调监听器
	 */
	private TextWatcher textWatcher = new FeedbackTextWatcher(FeedbackActivity.this);


	/**
	 * These listeners are built during field initialisation, before any view is found. That works
	 * because they touch the activity's views only when an event fires, which cannot happen until
	 * initViews attaches them.
	 */
	private CompoundButton.OnCheckedChangeListener contactListener =
            new FeedbackContactCheckListener(FeedbackActivity.this);

    private CompoundButton.OnCheckedChangeListener uploadListener =
                new FeedbackUploadCheckListener(FeedbackActivity.this);
	/**
	 * 添加附件按钮点击回调监听器
	 */
	private View.OnClickListener attachClickListener = new FeedbackAttachClickListener(FeedbackActivity.this);

	/**
	 * 提交按钮点击回调监听器
	 */
	private View.OnClickListener submitListener = new FeedbackSubmitClickListener(FeedbackActivity.this);

	/**
	 * Builds a 70 by 70 dp thumbnail with a 10 dp right gap, stretched with FIT_XY. Picasso loads
	 * the file asynchronously, so the view is returned before the picture appears.
	 */
	private ImageView createThumbnail(String path, int index) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = AppRuntime.dipToPx(this, 70);
        params.height= AppRuntime.dipToPx(this, 70);
		params.setMargins(0,0, AppRuntime.dipToPx(this, 10),0);
		ImageView thumbnailImg = new ImageView(this);
		thumbnailImg.setLayoutParams(params);
		thumbnailImg.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(this).load(new File(path)).into(thumbnailImg);

		return thumbnailImg;
	}

	/**
	 * Rebuilds the strip from scratch, one thumbnail per path in order. A null or empty list only
	 * hides the container and returns before removeAllViews, so earlier thumbnails stay attached
	 * but hidden.
	 */
	private void showAttachments(List<String> paths) {
		if(paths == null || paths.size() == 0) {
            attachmentContainer.setVisibility(View.GONE);
            return;
        }
		attachmentContainer.removeAllViews();
		for (int i = 0; i < paths.size(); i++) {
			ImageView thumbnailImg = createThumbnail(paths.get(i), i);
			attachmentContainer.addView(thumbnailImg);
		}
		attachmentContainer.setVisibility(View.VISIBLE);
	}

	private void initViews() {

		((TextView) findViewById(R.id.sub_title_bar_title))
			.setText("意见反馈");

		RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		leftBtn.setOnClickListener(new FeedbackCloseListener(FeedbackActivity.this));

		//意见反馈输入栏
		feedbackEdit = (EditText) findViewById(R.id.edt_feedback);
		feedbackEdit.addTextChangedListener(textWatcher);
		//意见反馈提示栏
		tipText = (TextView) findViewById(R.id.txt_tip);

		//添加附件
		addAttachmentButton = (Button) findViewById(R.id.btn_add_attachment);
		addAttachmentButton.setOnClickListener(attachClickListener);

		//意见反馈附件区域
		attachmentContainer = (LinearLayout) findViewById(R.id.layout_attachment_container);

		//是否同意联系
		contactCheckBox  = (CheckBox) findViewById(R.id.cb_allow_contact);
		contactCheckBox.setOnCheckedChangeListener(contactListener);

        //是否上传日志
        uploadCheckBox  = (CheckBox) findViewById(R.id.cb_allow_upload);
        uploadCheckBox.setOnCheckedChangeListener(uploadListener);

		//提交按钮
		submitButton = (Button) findViewById(R.id.btn_feedback_submit);
		submitButton.setOnClickListener(submitListener);

		progressView = (RelativeLayout) findViewById(R.id.progress);
		progressView.setVisibility(View.GONE);

		adjustContentHeight();
	}

	/**
	 * 调整文本内容区域高度
	 */
	private void adjustContentHeight() {
        // When the measured content is shorter than the space below the title, layout_content is
        // stretched to the screen height minus twice the title height. For example, a 1920 px
        // screen, 144 px title and 1200 px content give 1920 - 288 = 1632 px; taller content
        // leaves the layout untouched.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
	    LinearLayout titleBar  = (LinearLayout)findViewById(R.id.sub_title_bar);
	    titleBar.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    int titleHeight = titleBar.getMeasuredHeight();
	    ScrollView sv = (ScrollView)findViewById(R.id.sv_content);
	    sv.measure(ScrollView.LayoutParams.WRAP_CONTENT, ScrollView.LayoutParams.WRAP_CONTENT);
	    int contentHeight = sv.getMeasuredHeight();
		if(contentHeight < screenHeight - titleHeight) {
			RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
			ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
			lp.height = screenHeight - titleHeight*2;
			contentLayout.setLayoutParams(lp);
		}
	}

	/**
	 * Request code 1 here must match the case handled in onActivityResult. Earlier paths are
	 * included only when some exist, and select_type 2 travels in a separate bundle that is merged
	 * into the same extras.
	 */
	final void openImagePicker() {
        Intent intent = new Intent(FeedbackActivity.this, MediaGalleryActivity.class);
        intent.putExtra("type", "image" );
        intent.putExtra("request_code", 1);

        Bundle userData = new Bundle();
        userData.putInt("select_type", 2);
        intent.putExtras(userData);

        if(imagePaths != null && imagePaths.size() > 0){
            intent.putStringArrayListExtra("paths", (ArrayList<String>) imagePaths);
        }
        intent.putExtra("select_max",maxAttachments);
        startActivityForResult(intent, 1);
    }

	/**
	 * 检测反馈输入
	 * 1、反馈内容不能为空
	 */
	final boolean validateInput() {
		// Passes when either the trimmed text or the attachment list is non-empty: three spaces
		// and no images fails with a toast, while empty text with one image passes.
		boolean validated = true;

		boolean hasText = feedbackEdit.getText().toString().trim().length()>0;
		boolean hasPic = (imagePaths != null && imagePaths.size() > 0);
		if(!hasText && !hasPic) {
			validated = false;
			Toast.makeText(hostActivity, "请输入反馈问题描述！", Toast.LENGTH_SHORT).show();
		}

		return validated;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data intent there is nothing to read, so only the superclass is called.
		if (data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		switch (requestCode) {
			case 1:
				ArrayList<String> images = data.getStringArrayListExtra("paths");

				AppLogger.error("FeedbackActivity",
						"onActivityResult() 选择添加图片=" + (images==null?0:images.size()));
				// A missing or empty selection keeps the earlier imagePaths and thumbnails and
				// returns before the superclass call.
				if (images == null || images.size() == 0) {
					AppLogger.debug("FeedbackActivity", "onActivityResult() 没有新选择图片");
					return;
				}

				imagePaths =  images;

				if(imagePaths != null && imagePaths.size()!= 0) {
                    showAttachments(imagePaths);
                } else {
                    return;
                }
				break;
		}
		// Reached after the thumbnails are redrawn for request code 1, and directly for any other
		// request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		TitleBarLayouts.prepareActivity(this);
		initViews();
	}
}
