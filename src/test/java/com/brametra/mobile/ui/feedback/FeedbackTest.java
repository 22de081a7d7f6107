/*
 * Robolectric tests drive the help screen through the host from RestTestBase. One taps a help
 * question and checks that the answer screen opens with its text. The other reaches the feedback
 * screen, types text, ticks the contact option and submits. The submission is then read back from
 * the stub's recorded feedbacks, where the content arrives Base64-encoded and the contact choice
 * arrives as an integer flag.
 */
package com.brametra.mobile.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.RestTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The help questions open their answers; the help screen opens the feedback screen, whose
 * text (with leave to contact the sender) is submitted to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRuntime.class)
public class FeedbackTest extends RestTestBase {

	@Test
	public void questionOpensItsAnswer() throws Exception {
		host.launch(new Intent(host.app, HelpAndFeedbackActivity.class));
		// The help list loads asynchronously, so the question text must appear before its row can
		// be tapped.
		waitForText(3000, "2、如何重置设备？");
		android.widget.ListView list = (android.widget.ListView) host.byId("lv_helps");
		host.tap(host.byText("2、如何重置设备？"));
		// If tapping the text view did not reach the list's item listener, the click is sent
		// through the ListView itself, at position 1, the second question.
		if (!(host.current() instanceof HelpDetailActivity)) {
			list.performItemClick(null, 1, 1);
		}
		// Runs the main looper so the started detail activity becomes current.
		host.run(200);
		assertTrue(host.current() instanceof HelpDetailActivity);
		assertTrue(host.texts().toString().contains("根据设备说明书复位设备"));
	}

	@Test
	public void feedbackIsSubmitted() throws Exception {
		host.launch(new Intent(host.app, HelpAndFeedbackActivity.class));
		host.tap(host.byText("意见反馈"));
		waitFor(3000, () -> host.current() instanceof FeedbackActivity);
		type("edt_feedback", "灯不亮了");
		host.tap(host.byText("允许联系沟通"));
		host.tap(host.byId("btn_feedback_submit"));
		// Submission goes through the REST stub, so the test waits for the stub to record a
		// feedback before reading it.
		waitFor(8000, () -> !rest.feedbacks.isEmpty());
		JSONObject fb = rest.feedbacks.get(0);
		// The content field holds Base64 of the text's UTF-8 bytes, so it is decoded before being
		// compared with what was typed.
		assertEquals("灯不亮了", new String(Base64.decode(fb.getString("content"), Base64.DEFAULT), "UTF-8"));
		assertEquals(1, fb.getInt("callback_able"));
		// After a successful submit, the feedback screen finishes and another activity becomes
		// current.
		waitFor(8000, () -> !(host.current() instanceof FeedbackActivity));
	}
}
