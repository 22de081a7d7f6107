/*
 * Receives one selected index per filter adapter, in row order, when OK is tapped.
 */
package com.brametra.mobile.ui.newmain.channel;

import java.util.List;

public interface FilterCallback {
    void onFilterConfirmed(List<Integer> filterIndexes);
}
