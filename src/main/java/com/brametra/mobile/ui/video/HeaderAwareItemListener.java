/*
 * Turns grid positions that count header rows into adapter positions, then forwards item clicks
 * and long clicks to the listeners stored on the grid view. Each header fills a whole row, so the
 * offset is the header count times the column count.
 */
package com.brametra.mobile.ui.video;

import android.view.View;
import android.widget.AdapterView;

class HeaderAwareItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
  final GridViewWithHeaderAndFooter gridView;

  HeaderAwareItemListener(GridViewWithHeaderAndFooter footer) {
    gridView = footer;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position,
      final long id) {
    if (gridView.onItemClickListener != null) {
      // 减去HeaderView占的位置，得到Adapter中真实的位置
      int adPosition = position - gridView.getHeaderViewCount() * gridView.getNumColumnsCompatible();
      // 调用Adapter的回调，忽略HeaderView对应的position
      if (adPosition >= 0) {
        // With one header and 3 columns, grid position 4 becomes adapter position 1, while
        // positions 0 to 2 land on the header and are dropped.
        gridView.onItemClickListener.onItemClick(parent, view, adPosition, id);
      }
    }
  }

  @Override
  public boolean onItemLongClick(final AdapterView<?> parent, final View view,
      final int position, final long id) {
    if (gridView.onItemLongClickListener != null) {
      // 减去HeaderView占的位置，得到Adapter中真实的位置
      int adPosition = position - gridView.getHeaderViewCount() * gridView.getNumColumnsCompatible();
      // 调用Adapter的回调，忽略HeaderView对应的position
      if (adPosition >= 0) {
        gridView.onItemLongClickListener.onItemLongClick(parent, view, adPosition, id);
      }
    }
    // The long click is reported as handled even when no listener is set or the press fell on a
    // header row.
    return true;
  }
}
