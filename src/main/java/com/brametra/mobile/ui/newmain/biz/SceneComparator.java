/*
 * Comparator that sorts BaseService scenes in ascending order of scene_id, read as a number
 * through SceneOrder.parseInt with 0 as the fallback argument.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.mobile.sdk.model.BaseService;
import com.brametra.mobile.ui.newmain.update.SceneOrder;

import java.util.Comparator;

final class SceneComparator implements Comparator {
    SceneComparator() {
    }

    /**
     * Orders scenes by scene_id parsed as an int, for example "2" before "10". Equal ids return 0.
     */
    public int compareScenes(BaseService scene1, BaseService scene2) {
        int _iValue1 = SceneOrder.parseInt(scene1.scene_id, 0);
        int _iValue2 = SceneOrder.parseInt(scene2.scene_id, 0);
        // An explicit three-way comparison instead of subtracting the two ints, so ids far apart
        // cannot overflow into the wrong sign.
        return _iValue1 < _iValue2 ? -1 : (_iValue1 == _iValue2 ? 0 : 1);
    }

    @Override
    public int compare(Object x, Object y) {
        // The raw Comparator hands in Objects, and any element that is not a BaseService makes the
        // cast throw ClassCastException.
        return compareScenes((BaseService) x, (BaseService) y);
    }
}
