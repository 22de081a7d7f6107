/*
 * Lists light device models per brand, one row per brand whose first cell is the brand label, and
 * turns a row into maps pairing a fixed icon resource with a model label.
 */
package app.regions;

import com.cy_life.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightDevices {
    public static String[][] devices = new String[][]{
            {"示例(Demo)",
                    "Light_001型 ", "Light_002型"
            },
    };


    /**
     * Skips cell 0, the label, so row 0 yields two maps, "Light_001型 " with its trailing space and
     * "Light_002型"; only brandId 0 exists, and others throw.
     */
    public static List<HashMap<String, Object>> getDeviceList(int brandId) {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        if (LightDevices.devices[brandId].length > 0) {
            for (int i = 0, len = LightDevices.devices[brandId].length; i < len; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list_priority_img", R.drawable.priority_important);
                if (i != 0) {
                    map.put("list_priority_value",
                            "" + LightDevices.devices[brandId][i]);
                    list.add(map);
                }
            }
        }

        return list;
    }
}
