/*
 * Shows a full-width popup below an anchor view holding filter rows, each a horizontal list of
 * values with one selected. The constructor fixes the starting selection and builds the popup with
 * its progress bar showing. show places it, and onDataLoaded later fills the rows for the matching
 * tabKey. The OK button's FilterConfirmListener reads filterAdapters and callback, then dismisses
 * popupWindow. filterAdapters holds one adapter per filter entry, including placeholders for
 * entries without a row, so confirmed indexes line up with positions in the loaded data.
 */
package com.brametra.mobile.ui.newmain.channel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy_life.mobile.R;
import com.brametra.sdk.ui.AsyncRecyclerView;
import com.brametra.sdk.ui.StyledButton;

import org.ixvarex.env.app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类的作用：视频过滤条件对话框<br>
 */

public class VideoFilterDialog {

    /**
     * Package-visible so FilterConfirmListener can dismiss it.
     */
    PopupWindow popupWindow;
    private RelativeLayout progressBar;
    private LinearLayout notFoundView;
    private LinearLayout filtersContainer;
    private StyledButton okButton;
    private Context context;
    private View anchor;
    /**
     * Starting selected value per filter position; it holds at least three entries after
     * initSelection and is extended with 0 by onDataLoaded as rows need.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();
    FilterCallback callback;
    /**
     * Position i matches filter entry i of the loaded data.
     */
    List<FilterAdapter> filterAdapters = new ArrayList<>();
    /**
     * Identifies the load this dialog waits for; onDataLoaded drops data for any other key.
     */
    private String tabKey;

    /**
     * anchor supplies both the context and the popup position.
     */
    public VideoFilterDialog(View anchor, FilterCallback callback, List<Integer> selectedIndexes, String tabKey) {
        this.context = anchor.getContext();
        this.anchor = anchor;
        this.callback = callback;
        this.tabKey = tabKey;
        initSelection(selectedIndexes);
        initPopup();
    }

    /**
     * position indexes selectedIndexes, so the caller must make sure that list is long enough; the
     * adapter is appended to filterAdapters in call order.
     */
    private void addFilterRow(int position, String filterName, List<String> filterValues) {
        View row = View.inflate(context, R.layout.item_video_filter, null);
        TextView label = (TextView) row.findViewById(R.id.tv_filter_label);
        label.setText(filterName);
        AsyncRecyclerView recyclerView = (AsyncRecyclerView) row.findViewById(R.id.arv_filter);
        recyclerView.setOrientation(LinearLayout.HORIZONTAL);
        FilterAdapter adapter = new FilterAdapter();
        adapter.setItems(filterValues, selectedIndexes.get(position));
        recyclerView.setAdapter(adapter);
        filterAdapters.add(adapter);
        filtersContainer.addView(row);
    }

    private void bindViews(View root) {
        okButton = (StyledButton) root.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new FilterConfirmListener(this));
        progressBar = (RelativeLayout) root.findViewById(R.id.rl_progressbar);
        notFoundView = (LinearLayout) root.findViewById(R.id.ll_not_found);
        filtersContainer = (LinearLayout) root.findViewById(R.id.ll_filters);
    }

    /**
     * Copies the given indexes and pads them with 0 up to three: null or empty gives [0,0,0], [2]
     * gives [2,0,0], and longer lists are kept whole.
     */
    private void initSelection(List<Integer> selectedIndexes) {
        this.selectedIndexes.clear();
        if (selectedIndexes == null || selectedIndexes.size() == 0) {
            for (int i = 0; i < 3; i++) {
                this.selectedIndexes.add(0);
            }
        } else {
            this.selectedIndexes.addAll(selectedIndexes);
        }
        if (this.selectedIndexes.size() < 3) {
            int missing = 3 - this.selectedIndexes.size();
            for (int i = 0; i < missing; i++) {
                this.selectedIndexes.add(0);
            }
        }
    }

    /**
     * Sized to the screen width with content height. The progress bar is shown and OK hidden until
     * data arrives.
     */
    private void initPopup() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        View popupView = View.inflate(context, R.layout.dialog_video_filter, null);
        bindViews(popupView);
        popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(0);
        progressBar.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
    }

    public void show() {
        int[] viewLocation = new int[2];
        anchor.getLocationInWindow(viewLocation);
        // show just below the anchor view
        int y = viewLocation[1] + anchor.getHeight();
        // For example, an anchor at window y 200 that is 48px high puts the popup's top at y 248,
        // flush left.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, y);
        // Hides the progress bar that initPopup turned on; showProgress can show it again.
        progressBar.setVisibility(View.GONE);
    }


    public void onDataLoaded(String tabKey, List<Map<String, Object>> filterData) {
        if (!this.tabKey.equals(tabKey))
            return;
        progressBar.setVisibility(View.GONE);
        if (filterData == null || filterData.isEmpty()) {
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            // hasData turns true if any entry has at least one value, even an entry too short to
            // get a row.
            boolean hasData = false;
            for (int i = 0; i < filterData.size(); i++) {
                Map<String, Object> filterItem = filterData.get(i);
                String label = (String) filterItem.get("label");
                List<String> values = (List<String>) filterItem.get("value");
                if (values != null && values.size() > 0) {
                    hasData = true;
                }
                // Entries with fewer than two values get a bare FilterAdapter and no row, which
                // keeps filterAdapters aligned with i. For example, value lists of sizes 5, 1 and
                // 3 give rows for 0 and 2, and three adapters.
                if (values == null || values.size() <= 1) {//如果筛选项只有一个，则不显示
                    filterAdapters.add(new FilterAdapter());
                } else {
                    // Pads selectedIndexes with 0 so addFilterRow can read index i.
                    while (selectedIndexes.size() <= i) {
                        selectedIndexes.add(0);
                    }
                    addFilterRow(i, label, values);
                }
            }
            // With no values anywhere, the not-found view replaces the OK button.
            if (!hasData) {
                notFoundView.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
            } else {
                notFoundView.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
            }
        }

    }


    /// <summary>
    /// 显示加载进度条
    /// </summary>
    /// <param name="show">是否显示进度条</param>
    public void showProgress(boolean show) {
        if (progressBar == null) {
            AppLogger.error("VideoFilterDialog", "showProgress() 加载界面为空");
            return;
        }
        int visibility = show ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
    }

}
