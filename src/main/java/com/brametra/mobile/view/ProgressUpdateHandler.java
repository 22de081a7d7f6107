/*
 * Refreshes the dialog's number and percent texts from its progress bar whenever
 * CustomProgressDialog sends it a message, whatever the message code.
 */
package com.brametra.mobile.view;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.brametra.mobile.util.CacheUtils;

class ProgressUpdateHandler extends Handler {
	final CustomProgressDialog owner;

	ProgressUpdateHandler(CustomProgressDialog customProgressDialog) {
	    super();
	    this.owner = customProgressDialog;
    }

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);

	    // Values are read from the bar when the message is handled, so several quick updates all
	    // show the latest state.
	    int progress = this.owner.progressBar.getProgress();
	    int max = this.owner.progressBar.getMax();
	    String format = this.owner.progressNumberFormat;
	    // The format receives the two formatted sizes, progress first and max second.
	    this.owner.progressNumberView.setText(String.format(format,
	                CacheUtils.formatSize(progress),
	                CacheUtils.formatSize(max)));
	    // For example, progress 512 and max 2048 give 0.25, which percentFormat renders as 25%;
	    // the span then sets the whole text in bold.
	    double percent = (double) progress / max;
	    String progressPercentFormat;
	    progressPercentFormat = this.owner.percentFormat.format(percent);
	    SpannableString tmp = new SpannableString(
	                progressPercentFormat);
	    tmp.setSpan(new StyleSpan(
	                        Typeface.BOLD), 0, tmp.length(),
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    this.owner.progressPercentView.setText(tmp);
    }
}
