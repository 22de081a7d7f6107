/*
 * Static lookup tables, filled by static initializers when the class loads, map numeric device
 * type IDs, factory IDs and per-factory model IDs to display names, and map one string key to an
 * IR ID. The Get* methods turn IDs into names, each with its own fallback: GetType returns the ID
 * in hex, while GetFactory and GetModel return null. The array methods return the names in
 * insertion order and log each one. GetFactory and GetModel check IDs against map sizes, not key
 * sets, so they need contiguous keys: from 0 for factories and per-factory models, and from 1 for
 * model_map.
 */
package com.brametra.sdk.model.dumb_dev;

import java.util.Collection;
import java.util.LinkedHashMap;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 设备哈希 类
 * ========================================
 */

public class DevHashList {

    /**
     * Keys are sparse (0–6, 11–33 and 0x00ff). GetType does a direct lookup, so the gaps do not
     * matter there.
     */
    public static LinkedHashMap<Integer, String> type_map = new LinkedHashMap<Integer, String>();
    /**
     * Keys must stay contiguous from 0 because GetFactory uses size() as the exclusive upper
     * bound. A new factory must take the next integer key, here 15.
     */
    public static LinkedHashMap<Integer, String> factory_map = new LinkedHashMap<Integer, String>();

    /**
     * Maps each factory ID to its model-name map. Keys run from 1 to 14 and there is no key 0,
     * which is why GetModel accepts factory_id up to and including size().
     */
    public static LinkedHashMap<Integer, LinkedHashMap<Integer, String>> model_map = new LinkedHashMap<Integer, LinkedHashMap<Integer, String>>();

    /**
     * There is one inner map per factory key. Each one starts with model 0 and counts upward with
     * no gaps, because GetModel bounds model_id by the inner map's size().
     */
    public static LinkedHashMap<Integer, String> model_map_item1 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item2 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item3 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item4 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item5 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item6 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item7 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item8 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item9 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item10 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item11 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item12 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item13 = new LinkedHashMap<Integer, String>();
    public static LinkedHashMap<Integer, String> model_map_item14 = new LinkedHashMap<Integer, String>();

    /**
     * Holds a single entry, so get_ir_id can only return a value for that one key.
     */
    public static LinkedHashMap<String, Integer> ir_id_map = new LinkedHashMap<String, Integer>();

    static {
        // LinkedHashMap keeps this put order, and GetTypeArray returns names in exactly this
        // order, ending with the 0x00ff entry.
        type_map.put((Integer)0, "通用低功耗设备");
        type_map.put((Integer)1, "通用非低功耗设备");
        type_map.put((Integer)2, "超级按键1");
        type_map.put((Integer)3, "超级按键2");
        type_map.put((Integer)4, "超级按键3");
        type_map.put((Integer)5, "超级按键5");
        type_map.put((Integer)6, "超级按键9");

        type_map.put((Integer)11, "红外遥控");
        type_map.put((Integer)12, "红外遥控+温湿度");
        type_map.put((Integer)13, "红外遥控+温湿度+超级按键");
        type_map.put((Integer)14, "温湿度");
        type_map.put((Integer)15, "人体感应");
        type_map.put((Integer)16, "光感");
        type_map.put((Integer)17, "计步器");
        type_map.put((Integer)18, "血压计");
        type_map.put((Integer)19, "健康秤");
        type_map.put((Integer)20, "温度");
        type_map.put((Integer)21, "灯头灯座");
        type_map.put((Integer)22, "开关插座");
        type_map.put((Integer)23, "电量开关插座");
        type_map.put((Integer)24, "LED白灯");
        type_map.put((Integer)25, "LED彩灯");
        type_map.put((Integer)26, "LED组合灯");
        type_map.put((Integer)27, "音箱");
        type_map.put((Integer)28, "摄像头");
        type_map.put((Integer)29, "手势开关");
        type_map.put((Integer)30, "感应开关(非低功耗)");
        type_map.put((Integer)31, "感应开关(低功耗)");
        type_map.put((Integer)32, "LED大功率灯");
        type_map.put((Integer)33, "近距离红外");

        // 0x00ff is 255, so GetType(255) returns this name instead of falling back to hex.
        type_map.put((Integer)0x00ff, "中控");
    }

    static {
        // Key 0 holds the four-character text "null", not a null reference, so GetFactory(0)
        // returns that text.
        factory_map.put((Integer) 0, "null");
        factory_map.put((Integer) 1, "示例智能");
        factory_map.put((Integer) 2, "康佳电子");
        factory_map.put((Integer) 3, "TCL");
        factory_map.put((Integer) 4, "创维");
        factory_map.put((Integer) 5, "海信");
        factory_map.put((Integer) 6, "海尔");
        factory_map.put((Integer) 7, "长虹");
        factory_map.put((Integer) 8, "联想");
        factory_map.put((Integer) 9, "同洲");
        factory_map.put((Integer) 10, "Dalas");
        factory_map.put((Integer) 11, "科森");
        factory_map.put((Integer) 12, "宿兴");
        factory_map.put((Integer) 13, "飞利浦");
        factory_map.put((Integer) 14, "欧普");
    }

    static {

        model_map_item1.put((Integer) 0, "null");
        model_map_item1.put((Integer) 1, "盒子");
        model_map_item1.put((Integer) 2, "电视");
        model_map_item1.put((Integer) 3, "路由");
        model_map_item1.put((Integer) 4, "蜂鸣");
        model_map_item1.put((Integer) 5, "温度");
        model_map_item1.put((Integer) 6, "温湿度");
        model_map_item1.put((Integer) 7, "灯座");
        model_map_item1.put((Integer) 8, "开关");
        model_map_item1.put((Integer) 9, "中转");
        model_map_item1.put((Integer) 10, "人体感应");
        model_map_item1.put((Integer) 11, "红外遥控");
        model_map_item1.put((Integer) 12, "LED单灯");
        model_map_item1.put((Integer) 13, "电量计量");
        model_map_item1.put((Integer) 14, "LED多功能灯");
        model_map_item1.put((Integer) 15, "超级按键");
        model_map_item1.put((Integer) 16, "LED彩灯");
        // The inner map is stored by reference, so any later put into model_map_item1 is also seen
        // through model_map.get(1).
        model_map.put(1,model_map_item1);

        model_map_item2.put((Integer) 0, "null");
        model_map_item2.put((Integer) 1, "电视");
        model_map.put(2,model_map_item2);

        model_map_item3.put((Integer) 0, "null");
        model_map_item3.put((Integer) 1, "电视");
        model_map_item3.put((Integer) 2, "盒子");
        model_map_item3.put((Integer) 3, "音响");
        model_map_item3.put((Integer) 4, "温度计");
        model_map_item3.put((Integer) 5, "TCL防丢器");
        model_map.put(3,model_map_item3);

        model_map_item4.put((Integer) 0, "null");
        model_map_item4.put((Integer) 1, "电视");
        model_map.put(4,model_map_item4);

        model_map_item5.put((Integer) 0, "null");
        model_map_item5.put((Integer) 1, "电视");
        model_map.put(5,model_map_item5);

        model_map_item6.put((Integer) 0, "null");
        model_map_item6.put((Integer) 1, "电视");
        model_map.put(6,model_map_item6);

        model_map_item7.put((Integer) 0, "null");
        model_map_item7.put((Integer) 1, "电视");
        model_map.put(7,model_map_item7);

        model_map_item8.put((Integer) 0, "null");
        model_map_item8.put((Integer) 1, "电视");
        model_map.put(8,model_map_item8);

        model_map_item9.put((Integer) 0, "null");
        model_map_item9.put((Integer) 1, "机顶盒");
        model_map.put(9,model_map_item9);

        model_map_item10.put((Integer) 0, "null");
        model_map_item10.put((Integer) 1, "温度采集");
        model_map.put(10,model_map_item10);

        model_map_item11.put((Integer) 0, "null");
        model_map_item11.put((Integer) 1, "蜂鸣");
        model_map.put(11,model_map_item11);

        model_map_item12.put((Integer) 0, "null");
        model_map_item12.put((Integer) 1, "蜂鸣");
        model_map.put(12,model_map_item12);

        model_map_item13.put((Integer) 0, "null");
        model_map_item13.put((Integer) 1, "节能灯");
        model_map_item13.put((Integer) 2, "节能开关");
        model_map.put(13,model_map_item13);

        model_map_item14.put((Integer) 0, "null");
        model_map_item14.put((Integer) 1, "节能灯");
        model_map_item14.put((Integer) 2, "节能开关");
        model_map.put(14,model_map_item14);

    }

    static {
        // get_ir_id("2_5") returns 1.
        ir_id_map.put("2_5",0x01);
    }


    public static int get_ir_id(String key) {
        // get returns an Integer that is unboxed on return. For any key not in ir_id_map, get
        // yields null and the unboxing throws NullPointerException.
        return ir_id_map.get(key);
    }

    /* 按类型ID返回类型名, 未知类型返回十六进制ID */
    public static String GetType(int type_id) {
        // type_id is autoboxed for the lookup. An ID missing from type_map gives null here.
        String str = type_map.get(type_id);
        if(null == str) {
            // Falls back to the ID in base 16: type 40 gives "28", and -1 gives "-1".
            str = Integer.toString(type_id, 16);
        }
        return str;
    }

    public static String[] GetTypeArray() {
        Collection<String> c;
        String[] str_array;

        c = type_map.values();
        // toArray allocates an array of the right size, in the map's insertion order.
        str_array = c.toArray(new String[0]);
        for(int i = 0; i < str_array.length; i++) {
            AppLogger.debug("", "GetTypeArray() " + str_array[i]);
        }
        return str_array;
    }

    /**
     * Checks factory_id against [0, size()) before the lookup. With 15 entries, IDs 0–14 return a
     * name, and 15 or any negative ID returns null without a lookup.
     */
    public static String GetFactory(int factory_id) {
        String str;

        if(factory_id >= 0  &&  factory_id < factory_map.size()) {
            str = factory_map.get(factory_id);
        } else {
            str = null;
        }
        return str;
    }


    public static String[] GetFactoryArray() {
        Collection<String> c;
        String[] str_array;

        c = factory_map.values();
        str_array = c.toArray(new String[0]);
        for(int i = 0; i < str_array.length; i++) {
            AppLogger.debug("", "GetFacotryArray() " + str_array[i]);
        }
        return str_array;
    }

    public static String GetModel(int factory_id, int model_id) {
        String str;
        LinkedHashMap<Integer, String> sub;

        // model_map 的键从 1 开始
        if(factory_id >= 0  &&  factory_id <= model_map.size()) {
            // Factory 0 passes the range check, but model_map has no key 0, so sub is null and the
            // method returns null. Factories 1–14 find their inner map.
            sub = model_map.get(factory_id);
            if(sub == null) {
                str = null;
            }
            else if(model_id >= 0  &&  model_id < sub.size()) {
                // For example, factory 3 has six models, so model IDs 0–5 return a name and 6
                // returns null. GetModel(3, 2) returns the third entry put into model_map_item3.
                str = sub.get(model_id);
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        return str;
    }


    public static String[] GetModelArray(int factory_id) {
        Collection<String> c;
        String[] str_array;
        LinkedHashMap<Integer, String> model_map_item;

        if(factory_id == 0) {
            // Factory 0 is handled here because model_map has no key 0. Callers get a one-element
            // array holding an empty string.
            str_array = new String[] { "" };
        } else {
            // Unlike GetModel, this has no range check. A factory ID with no entry, such as 15,
            // makes get return null, and the values() call throws NullPointerException.
            model_map_item = model_map.get(factory_id);
            c = model_map_item.values();
            str_array = c.toArray(new String[0]);
        }
        return str_array;
    }
}
