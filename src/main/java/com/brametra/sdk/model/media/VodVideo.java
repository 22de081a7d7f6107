/*
 * Holds a video's title, episode number and sequence number and converts it to and from org.json.
 * The list methods pass each element to createFromJson or toJson, so reading and writing rely on
 * the same keys title, episode_no and seq.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodVideo implements Serializable {

	private static final long serialVersionUID = 1;

    public String title = "";
    public int episode_no = 0;
    public int seq = 0;

    public VodVideo(String title, int episode_no, int seq) {
        this.title = title;
        this.episode_no = episode_no;
        this.seq = seq;
    }

    /**
     * Missing keys give an empty title and zero numbers, so a partial object still makes a video.
     */
    public static VodVideo createFromJson(JSONObject jsonObj) {
        String title = jsonObj.optString("title");
        int episode_no = jsonObj.optInt("episode_no");
        int seq = jsonObj.optInt("seq");
        return new VodVideo(title, episode_no, seq);
    }

    /**
     * If an element is not an object, the catch stops the loop and keeps only the earlier items,
     * so [obj, obj, "x"] yields two videos.
     */
    public static List<VodVideo> createListFromJsonArray(JSONArray jsonArr) {
        List<VodVideo> list = new ArrayList<VodVideo>();
        try {
            for (int i = 0; i < jsonArr.length(); i++) {
                list.add(createFromJson(jsonArr.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A null video yields an empty object, not null.
     */
    public static JSONObject toJson(VodVideo video) {
        JSONObject jsonObj = new JSONObject();
        try {
            if (null != video) {
                jsonObj.put("title", video.title);
                jsonObj.put("episode_no", video.episode_no);
                jsonObj.put("seq", video.seq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    /**
     * A null list yields an empty array, and null entries become empty objects.
     */
    public static JSONArray toJsonArray(List<VodVideo> videos) {
        JSONArray jsonArr = new JSONArray();
        if (null != videos) {
            for (VodVideo video : videos) {
                jsonArr.put(toJson(video));
            }
        }
        return jsonArr;
    }

    public String toString() {
        return "[title = " + title + " , episode_no : " + episode_no + ", seq : " + seq + " ]";
    }

}
