/*
 * Holds a picture configuration made of the version, the server hosts and two PicInfo lists, one
 * for events and one for ads. Both lists feed three kinds of reader. Some methods join all URLs
 * with ';'. Some take the first entry (the ad delay and the first event picture). The rest pick
 * the highest-ranked entry whose start/end window contains the current time, checked with
 * DateUtils.isNowBetween. toJson serializes ver, server_host and the two lists; the scalar event
 * and ad fields are not written.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.timeutil.DateUtils;

/**
 * 广告地址以及地址对应的广告图片
 * 
 */
public class PictureVersionInfo implements Serializable {
    private static final long serialVersionUID = -2457465723470313721L;

    public String ver = "";
    public String server_host = "";    //默认服务地址
    public String bak_host = "";       //备用地址

    public String event_url = ""; // 主页事件图片，默认事件图片
    public String event_delay_second = "";  //默认事件持续时间
    public String event_start_time = "";    //默认事件开始时间
    public String event_end_time = "";      //默认事件结束时间

    public String ad_delay_second = "";
    public String ad_url1 = "";
    public String ad_url2 = "";
    public String ad_url3 = "";
    public List<PicInfo> event_list = new ArrayList<PicInfo>(); // 事件图片基本信息
    public List<PicInfo> ad_list = new ArrayList<PicInfo>(); // 广告图片基本信息

    public PictureVersionInfo() {
        
    }

    /**
     * 获取广告停留时间
     */
    public String getAdDelaySecond() {
        // The delay comes only from the first ad entry, and "0" is returned when there are no ads.
        if(ad_list == null || ad_list.size() == 0) {
            return "0";
        } else {
            return ad_list.get(0).delay_second + "";
        }
    }
    /**
     * 获取广告图片
     */
    public String getAdUrls() {
        String ad = "";
        if(ad_list == null || ad_list.size() == 0) {
            return ad;
        } else {
            for(int i=0; i<ad_list.size(); i++) {
                PicInfo pi = ad_list.get(i);
                ad += pi.url + ";";
            }
            // Removes the trailing ';' left by the loop, so the URLs a, b become "a;b" and not
            // "a;b;".
            if(ad.length() > 0) {
                ad = ad.substring(0, ad.length()-1);
            }
            return ad;
        }
    }
    
    /**
     * 获取当前广告图片基本信息
     */
    public PicInfo getAdPicInfo() {
        PicInfo pi = null;
        if(ad_list == null || ad_list.size() == 0) {
            return pi;
        } else {
            // index -1 means "nothing in the display window yet". rank 0 doubles as "no candidate
            // chosen", so a chosen entry whose rank is 0 can be replaced by any later in-window
            // entry, whatever its rank.
            int index = -1;
            int rank = 0;
            for(int i=0; i<ad_list.size(); i++) {
                pi = ad_list.get(i);
                if(DateUtils.isNowBetween(pi.start_time, pi.end_time)) { //现在处于显示时间内
                    // Only a strictly higher rank replaces the current choice, so the earliest
                    // entry wins a tie. For example, in-window ranks 3, 5, 5 select index 1.
                    if(rank != 0) {
                        if(rank < pi.rank) {
                            rank = pi.rank;
                            index = i;
                        }
                    } else {
                        rank = pi.rank;
                        index = i;
                    }
                }
            }
            // Returns null both when every entry is outside its time window and when the list is
            // empty.
            if(index == -1) { // 未找到显示图片
                return null;
            } else {
                pi = ad_list.get(index);
                return pi;
            }
        }
    }
    
    /**
     * Takes the list head without looking at time windows or rank.
     */
    public PicInfo getFirstEventPic() {
        if(event_list == null || event_list.size() == 0) {
            return null;
        }
        return event_list.get(0);
    }

    /**
     * 获取主页事件的基本信息（开始显示时间，结束显示时间，持续显示时间，rank）
     */
    public PicInfo getEventPicInfo() {
        PicInfo pi = null;
        if(event_list == null || event_list.size() == 0) {
            return pi;
        } else {
            // Uses the same selection rule as getAdPicInfo: the highest rank among entries showing
            // now, the earliest entry on ties, and rank 0 treated as not yet chosen.
            int index = -1;
            int rank = 0;
            for(int i=0; i<event_list.size(); i++) {
                pi = event_list.get(i);
                if(DateUtils.isNowBetween(pi.start_time, pi.end_time)) { //现在处于显示时间内
                    if(rank != 0) {
                        if(rank < pi.rank) {
                            rank = pi.rank;
                            index = i;
                        }
                    } else {
                        rank = pi.rank;
                        index = i;
                    }
                }
            }
            if(index == -1) { // 未找到显示图片
                return null;
            } else {
                pi = event_list.get(index);
                return pi;
            }
        }
    }

    
    /**
     * 获取主页事件的图片地址
     */
    public String getEventUrls() {
        String event = "";
        if(event_list == null || event_list.size() == 0) {
            return event;
        } else {
            for(int i=0; i<event_list.size(); i++) {
                PicInfo pi = event_list.get(i);
                event += pi.url + ";";
            }
            // The list is non-empty at this point, so the string holds at least one ';' and the
            // substring cannot go out of range.
            event = event.substring(0, event.length()-1);
            return event;
        }
    }


    /**
     * Each list becomes a JSON array of PicInfo.toJosn objects, under the keys "event" and "ad". A
     * null list yields an empty array, and a JSONException only prints a stack trace.
     */
    public JSONObject toJson() {
        JSONObject item = new JSONObject();
        try {
            item.put("ver", ver);
            item.put("server_host", server_host);
            //构建事件链表json数组
            JSONArray event = new JSONArray();
            if(event_list != null) {
                for(int i=0; i<event_list.size(); i++) {
                    PicInfo pcinfo = event_list.get(i);
                    event.put(pcinfo.toJosn());
                }
            }
          //构建广告链表json数组
            JSONArray ad = new JSONArray();
            if(ad_list != null) {
                for(int i=0; i<ad_list.size(); i++) {
                    PicInfo adinfo = ad_list.get(i);
                    ad.put(adinfo.toJosn());
                }
            }
            item.put("event", event);
            item.put("ad", ad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
    
}
