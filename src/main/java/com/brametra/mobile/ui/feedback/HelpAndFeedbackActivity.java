/*
 * Lists the common questions and opens one in HelpDetailActivity. onCreate runs initViews, which
 * creates an empty QuestionAdapter and binds it to the list. Only after that does onCreate load
 * FeedbackQuestions.getQuestions into the adapter. Row taps go through QuestionItemClickListener,
 * and the right bottom button gets an OpenFeedbackClickListener.
 */
package com.brametra.mobile.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.util.TitleBarLayouts;

import java.util.ArrayList;
import java.util.List;

public class HelpAndFeedbackActivity extends BaseActivity {

	/**
	 * 帮助信息
	 */
	private ListView helpList;
	private QuestionAdapter helpAdapter;

	/**
	 * 底部按钮栏
	 */
	private LinearLayout leftButton, rightButton;
	/**
	 * 常见问答点击回调监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new QuestionItemClickListener(HelpAndFeedbackActivity.this);

	/**
	 * 打开常见问答详情
	 */
	void openQuestionDetail(int index) {
		// Takes the adapter item at the list position and passes it as a Serializable under
		// "question", the key HelpDetailActivity reads back.
		QuestionInfo question = (QuestionInfo) helpAdapter.getItem(index);
		Intent detailIntent = new Intent(hostActivity, HelpDetailActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("question", question);
		detailIntent.putExtras(data);
		startActivity(detailIntent);
	}

	/**
	 * 初始化
	 */
	private void initViews() {

		((TextView) findViewById(R.id.sub_title_bar_title))
				.setText("常见问题");  
		RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		leftBtn.setOnClickListener(new FinishClickListener(HelpAndFeedbackActivity.this));

		helpList = (ListView) findViewById(R.id.lv_helps);
		
		leftButton = (LinearLayout) findViewById(R.id.layout_btn_left);
		rightButton = (LinearLayout) findViewById(R.id.layout_btn_right);
		rightButton.setOnClickListener(new OpenFeedbackClickListener(HelpAndFeedbackActivity.this));
		
		helpAdapter = new QuestionAdapter(HelpAndFeedbackActivity.this, hostActivity, new ArrayList<QuestionInfo>());
		helpList.setAdapter(helpAdapter);
		helpList.setOnItemClickListener(itemClickListener);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questiones_helps);
		TitleBarLayouts.prepareActivity(this);
		initViews();
		// Must come after initViews, which is where helpAdapter is created; calling
		// updateQuestions earlier would hit a null adapter.
		List<QuestionInfo> questions = FeedbackQuestions.getQuestions();
		helpAdapter.updateQuestions(questions);
	}
}
