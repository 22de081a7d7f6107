/*
 * Forwards a tap on a list row to the activity's openQuestionDetail with the row's position. The
 * row id is ignored.
 */
package com.brametra.mobile.ui.feedback;

import android.view.View;
import android.widget.AdapterView;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final HelpAndFeedbackActivity activity;

    QuestionItemClickListener(HelpAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int intdex, long long_index) {
        this.activity.openQuestionDetail(intdex);
    }
}
