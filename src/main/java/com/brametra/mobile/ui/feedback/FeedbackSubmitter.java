/*
 * Starts a new FeedbackSubmitTask thread on each call and returns at once; the result arrives
 * later on the given Handler.
 */
package com.brametra.mobile.ui.feedback;

import android.os.Handler;

import java.util.List;

public class FeedbackSubmitter {

    public static void submit(Handler handler, String content, List<String> imagePaths, boolean needFeedback, boolean uploadLogFile) {
        FeedbackSubmitTask submitTask = new FeedbackSubmitTask(handler, imagePaths, uploadLogFile, content, needFeedback);
        submitTask.start();
    }

}
