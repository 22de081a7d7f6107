/*
 * Handles the filter dialog's OK tap. When a callback is set and adapters exist, it gathers each
 * adapter's selected index in adapter order, which follows the loaded filter entries, and reports
 * them. The popup is dismissed either way.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class FilterConfirmListener implements View.OnClickListener {

    final VideoFilterDialog dialog;

    FilterConfirmListener(VideoFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null && !dialog.filterAdapters.isEmpty()) {
            List<Integer> filterIndexes = new ArrayList<>();
            for (FilterAdapter adapter : dialog.filterAdapters) {
                filterIndexes.add(adapter.getSelectedIndex());
            }
            dialog.callback.onFilterConfirmed(filterIndexes);
        }
        dialog.popupWindow.dismiss();
    }
}
