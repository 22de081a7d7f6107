/*
 * Supplies QuestionInfo items to a list view, showing each item's question text in an
 * item_list_help row. Rows are reused through a QuestionViewHolder kept in the view's tag.
 */
package com.brametra.mobile.ui.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy_life.mobile.R;

import java.util.List;

class QuestionAdapter extends BaseAdapter {
    final HelpAndFeedbackActivity activity;
    private LayoutInflater inflater; // 视图容器
    private List<QuestionInfo> questions; // 内容

    /**
     * A raw, possibly null list is accepted; when it is null, getCount returns 0 and no rows are
     * built.
     */
    public QuestionAdapter(HelpAndFeedbackActivity activity, Context context, List questions) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.questions = questions;
    }

    /**
     * A null list is ignored, so the old items stay on screen. A non-null list replaces the old
     * one and redraws.
     */
    public void updateQuestions(List<QuestionInfo> qs) {
        if (qs != null) {
            this.questions = qs;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (this.questions == null ? 0 : this.questions.size());
    }

    @Override
    public Object getItem(int index) {
        return (this.questions == null ? null : this.questions.get(index));
    }

    @Override
    public long getItemId(int index) {
        // Every item reports id 0, so row ids cannot tell items apart; clicks are handled by
        // position instead.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup paret) {
        QuestionViewHolder vh;
        // A row is inflated only when no recycled view is offered; recycled rows already carry
        // their holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_help, null);
            vh = new QuestionViewHolder(this.activity);
            vh.questionText = (TextView) convertView.findViewById(R.id.txt_question);
            convertView.setTag(vh);
        } else {
            vh = (QuestionViewHolder) convertView.getTag();
        }

        final QuestionInfo info = this.questions.get(position);
        vh.questionText.setText(info.question);
        return convertView;
    }
}
