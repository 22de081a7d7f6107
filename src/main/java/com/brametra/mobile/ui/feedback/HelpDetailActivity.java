/*
 * Shows the question and answer of the single QuestionInfo passed in the starting intent. onCreate
 * calls loadQuestion before initViews because initViews reads the question's text fields.
 */
package com.brametra.mobile.ui.feedback;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.mobile.ui.BaseActivity;
import com.brametra.sdk.util.TitleBarLayouts;

public class HelpDetailActivity extends BaseActivity {

	private QuestionInfo question;

	private TextView questionText;
	private TextView answerText;

	/**
	 * 初始化
	 */
	private void initViews() {

		((TextView) findViewById(R.id.sub_title_bar_title))
				.setText("常见问题");
		RelativeLayout leftBtn = (RelativeLayout) findViewById(R.id.sub_title_bar_logo);
		leftBtn.setOnClickListener(new FinishClickListener2(HelpDetailActivity.this));

		questionText = (TextView) findViewById(R.id.txt_question);
		answerText = (TextView) findViewById(R.id.txt_answer);
		
		questionText.setText(question.question);
		answerText.setText(question.answer);

	}

	private void loadQuestion() {
		// Requires the launching intent to carry a QuestionInfo under "question", as
		// openQuestionDetail provides; without extras, getExtras returns null.
		Bundle bundle = getIntent().getExtras();
		question = (QuestionInfo) bundle.getSerializable("question");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_detail);
		TitleBarLayouts.prepareActivity(this);
		loadQuestion();
		initViews();
	}
}
