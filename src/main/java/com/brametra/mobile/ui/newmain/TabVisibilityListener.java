/*
 * Reacts to tip changes by showing or hiding badge views on MainActivity. Tip 0 controls the
 * device tip alone. Tips 2 and 3 share the ehome tip and also refresh the mine fragment; other ids
 * are ignored.
 */
package com.brametra.mobile.ui.newmain;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class TabVisibilityListener implements TipListener {
    final MainActivity owner;

    TabVisibilityListener(MainActivity owner) {
        this.owner = owner;
    }


    @Override
    public void onTipShown(int tipId) {
        switch (tipId) {
            case 0:
                ViewUtil.setVisibilityIfChanged(owner.devTip, View.VISIBLE);
                break;
            case 2:
                ViewUtil.setVisibilityIfChanged(owner.ehomeTip, View.VISIBLE);
                // Tips 2 and 3 both show the same shared badge.
                owner.mineFragment.refresh();
                break;
            case 3:
                ViewUtil.setVisibilityIfChanged(owner.ehomeTip, View.VISIBLE);
                owner.mineFragment.refresh();
                break;
        }

    }

    @Override
    public void onTipCleared(int tipId) {
        switch (tipId) {
            case 0:
                ViewUtil.setVisibilityIfChanged(owner.devTip, View.GONE);
                break;
            // The shared badge hides only when the other tip of the pair is not still present in
            // TipManager; for example, clearing 2 while 3 remains keeps it visible.
            case 2:
                owner.mineFragment.refresh();
                if (!TipManager.getInstance().hasTip(3)) {
                    ViewUtil.setVisibilityIfChanged(owner.ehomeTip, View.GONE);
                }
                break;
            case 3:
                owner.mineFragment.refresh();
                if (!TipManager.getInstance().hasTip(2)) {
                    ViewUtil.setVisibilityIfChanged(owner.ehomeTip, View.GONE);
                }
                break;
        }

    }
}
