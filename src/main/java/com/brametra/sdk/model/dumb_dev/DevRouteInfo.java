/*
 * Records one device's address, type, power mode, current frequency, and a list of transit
 * addresses, each with a signal value. TransitInfoList.add(String, int) keeps each address at most
 * once and inserts it so signals run from highest to lowest. moveEnd drops an entry to the tail
 * with signal 0. sort_transit re-sorts the list from highest signal down and logs it. toJson first
 * calls the list's own sort, which uses SortBySingal, and then serialises the list. clone relies
 * on Object.clone, which copies fields shallowly, so a clone shares transit_list (and its owner)
 * with the original.
 */
package com.brametra.sdk.model.dumb_dev;

import com.brametra.sdk.model.constant.DumbDevType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 主机网中的 设备 与它们 的 通信 信号值集合
 * ========================================
 */

public class DevRouteInfo implements Cloneable {
    static final String TAG = DevRouteInfo.class.getName();

    public String dev_addr = "";                 /* 哑设备地址 */
    public int dev_type = 0;                     /* 设备类型 */
    public boolean is_constant_power = true;      /* 是否恒压供电*/
    /**
     * Passes this during field initialisation, so every TransitInfo made by the list points back
     * to this DevRouteInfo.
     */
    public TransitInfoList transit_list = new TransitInfoList(this);
    public int current_frequency;   /* 设备当前频率*/

    static public class TransitInfo {
        final DevRouteInfo owner;
        public String m_addr = "";
        /**
         * -1 is also the value get_signal returns for an address that is not in the list.
         */
        int signal = -1;

        public TransitInfo(DevRouteInfo owner, String addr, int signal) {
            this.owner = owner;
            this.m_addr = addr;
            this.signal = signal;
        }
    }


    static class SortBySingal implements Comparator {
        final DevRouteInfo owner;
        SortBySingal(DevRouteInfo owner) {
            this.owner = owner;
        }
        public int compare(Object o1, Object o2) {
            TransitInfo t1 = (TransitInfo) o1;
            TransitInfo t2 = (TransitInfo) o2;
            return ((t1.signal > t2.signal)?1:0);
        }
    }

    static public class TransitInfoList extends ArrayList<TransitInfo> {
        final DevRouteInfo owner;
        public TransitInfoList(DevRouteInfo owner) {
            this.owner = owner;
        }
        public void sort() {
            int i=0;
            for(TransitInfo info : this) {
                i++;
            }
            Collections.sort(this, new SortBySingal(owner));
            for(TransitInfo info : this) {
                i++;
            }
        }
        /**
         * Linear search that returns the first matching index, or -1 when no entry matches.
         */
        public int getAddrIndex(String addr) {
            int index = -1;
            for(int i=0; i<size(); ++i) {
                if(get_transit_addr(i).equals(addr)) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        public void add(String addr, int signal) {
            boolean add_first = false;
            TransitInfo transitInfo = new TransitInfo(owner, addr, signal);
            // 已存在的地址先移除, 再按信号值从大到小插入
            int index = getAddrIndex(addr);
            // Removing the old entry first means each address appears only once, with its latest
            // signal.
            if(index != -1) {
                remove(index);
            }
            // Inserts before the first entry whose signal is less than or equal to the new one.
            // With [80, 50, 30], adding 50 gives [80, 50(new), 50, 30], and adding 10 finds no
            // such entry, so it is appended.
            for(int i=0; i<size(); ++i) {
                if(get(i).signal <= signal) {
                    // Calls ArrayList's index-based insert, not this class's add(String, int).
                    add(i, transitInfo);
                    add_first = true;
                    break;
                }
            }
            if(!add_first) {
                add(transitInfo);
            }
        }

        public int get_signal(String addr) {
            int signal = -1;
            if(!isEmpty()) {
                int index = getAddrIndex(addr);
                if(index != -1) {
                    signal = get(index).signal;
                }
            }
            return signal;
        }

        public String get_transit_addr(int index) {
            // An index at or beyond size() returns null. A negative index still reaches get and
            // throws.
            if(isEmpty() || index>=size()) {
                return null;
            }
            return get(index).m_addr;
        }

        /**
         * i is an int, so remove(i) calls ArrayList's remove-by-index. Since add(String, int)
         * keeps addresses unique, normally at most one entry matches.
         */
        public void remove(String addr) {
            for(int i=0; i<size(); ++i) {
                if(get_transit_addr(i).equals(addr)) {
                    remove(i);
                }
            }
        }

        /**
         * The entry's old signal is lost: it is appended with signal 0 by the plain add(E), which
         * skips the ordered insert.
         */
        public void moveEnd(int index) {
            String addr = get_transit_addr(index);
            remove(index);
            add(new TransitInfo(owner, addr, 0));
        }

        /**
         * Appends an entry with signal 0 even when addr was not in the list before.
         */
        public void moveEnd(String addr) {
            remove(addr);
            add(new TransitInfo(owner, addr, 0));
        }

        /**
         * Returns null, not an empty array, when the list is empty.
         */
        public String[] get_all_transit_addr() {
            String[] addrArray = null;
            if(!isEmpty()) {
                addrArray = new String[size()];
                for(int i=0; i<size(); ++i) {
                    addrArray[i] = get_transit_addr(i);
                }
            }
            return addrArray;
        }

        public void print() {
            for(int i=0; i<size(); ++i) {
                AppLogger.debug(TAG, "print() " + i + "  " + get(i).m_addr + " 's signal = " + get(i).signal);
            }
        }
    }

    public void sort_transit() {

        // Puts the highest signal first: signals [30, 80, 50] become [80, 50, 30].
        Collections.sort(transit_list, new Comparator<DevRouteInfo.TransitInfo>() {
            @Override
            public int compare(TransitInfo o1, TransitInfo o2) {
                return (o1.signal< o2.signal) ? 1:-1;
            }
        });
        for(int i = 0; i < transit_list.size(); i++) {
            TransitInfo transit_item = transit_list.get(i);
            AppLogger.info(TAG, "transit_sort() " + "第 " + (i+1) + " dev : " + transit_item.m_addr + " , " + transit_item.signal);
        }
    }

    public String toString() {
        String str;
        str = "[DevRouteInfo : " + dev_addr;
        str += (" , " + DumbDevType.getDevType(dev_type) + "\n");

        if(transit_list.isEmpty()) {
            str += "my_transit_infos = null, ";
        } else {
            for(int i = 0; i < transit_list.size(); i++) {
                TransitInfo transit_infos = transit_list.get(i);
                str += (transit_infos.m_addr + " , " + transit_infos.signal + "\n");
            }
        }
        str += "]";
        return str;
    }

    public JSONObject toJson() {
        JSONObject dev_info = new JSONObject();//设备本身和设备的信号值
        try {
            dev_info.put("dev_addr", dev_addr);
            JSONArray transit_array = new JSONArray();
            // Sorts transit_list in place, so calling toJson also changes the list order that
            // other callers see.
            transit_list.sort();
            for (int i = 0; i < transit_list.size(); i++) {
                TransitInfo transit_info = transit_list.get(i);
                JSONObject transit = new JSONObject();
                transit.put("signal", transit_info.signal);
                transit.put("addr", transit_info.m_addr);
                transit_array.put(transit);
            }
            dev_info.put("transit_count", transit_list.size());
            dev_info.put("transit_list", transit_array);
        } catch (Exception e) {
            // Any exception from put is only printed, and the object built so far is returned.
            e.printStackTrace();
        }
        return dev_info;
    }

    public Object clone() {
        Object object = null;
        try {
            // This class implements Cloneable, so Object.clone makes a field-by-field copy.
            // transit_list is shared with the original, not copied.
            object = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(TAG, e.getMessage());
        }
        return object;
    }
}
