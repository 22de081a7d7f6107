/*
 * Item-click listener that TimeRangePicker attaches to its repeat-type list; it keeps a reference
 * to that picker as owner.
 */
package com.brametra.mobile.ui.newscene;

import android.view.View;
import android.widget.AdapterView;

class RepeatTypeClickListener
implements AdapterView.OnItemClickListener {
    final TimeRangePicker owner;

    RepeatTypeClickListener(TimeRangePicker timeRangePicker) {
        this.owner = timeRangePicker;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
    }
}
