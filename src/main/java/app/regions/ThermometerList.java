/*
 * Lists thermometer sensor types per brand, one row per brand whose first cell is the brand label,
 * and turns a row into maps pairing a fixed icon resource with a sensor label.
 */
package app.regions;

import com.cy_life.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThermometerList {
    public static String[][] sensors = new String[][]{
            {"示例(Demo)",
                    "温度计 ", "温度-湿度计"
            },
    };


    /**
     * Skips cell 0, the label, so row 0 yields two maps, "温度计 " with its trailing space and
     * "温度-湿度计"; only brandId 0 exists, and others throw.
     */
    public static List<HashMap<String, Object>> getSensorList(int brandId) {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        if (ThermometerList.sensors[brandId].length > 0) {
            for (int i = 0, len = ThermometerList.sensors[brandId].length; i < len; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list_priority_img", R.drawable.priority_important);
                if (i != 0) {
                    map.put("list_priority_value",
                            "" + ThermometerList.sensors[brandId][i]);
                    list.add(map);
                }
            }
        }

        return list;
    }
}
