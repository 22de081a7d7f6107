/*
 * Holds a channel's name, code and sequence number and converts it to and from org.json. The list
 * readers and writers pass each element to createFromJson or toJson, so both directions depend on
 * the same keys chl_name, chl_code and chl_seq.
 */
package com.brametra.sdk.model.media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodChannel implements Serializable {

	private static final long serialVersionUID = 1;

    public String chl_name = "";
    public int chl_code = 0;
    public int chl_seq = 0;

    /**
     * The order is name, sequence, code, which differs from the field order; createFromJson
     * follows it.
     */
    public VodChannel(String chl_name, int chl_seq, int chl_code) {
        this.chl_name = chl_name;
        this.chl_seq = chl_seq;
        this.chl_code = chl_code;
    }

    /**
     * Missing keys fall back to an empty name and zero numbers.
     */
    public static VodChannel createFromJson(JSONObject jsonObj) {
        String name = jsonObj.optString("chl_name");
        int code = jsonObj.optInt("chl_code");
        int seq = jsonObj.optInt("chl_seq");
        return new VodChannel(name, seq, code);
    }

    /**
     * A non-object element makes getJSONObject throw, and the catch ends the loop, so [obj, 5,
     * obj] yields one channel.
     */
    public static List<VodChannel> createListFromJsonArray(JSONArray jsonArr) {
        List<VodChannel> list = new ArrayList<VodChannel>();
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
     * A null channel yields an empty object.
     */
    public static JSONObject toJson(VodChannel channel) {
        JSONObject jsonObj = new JSONObject();
        try {
            if (null != channel) {
                jsonObj.put("chl_name", channel.chl_name);
                jsonObj.put("chl_code", channel.chl_code);
                jsonObj.put("chl_seq", channel.chl_seq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }

    /**
     * A null list yields an empty array, and null items become empty objects.
     */
    public static JSONArray toJsonArray(List<VodChannel> source) {
        JSONArray jsonArr = new JSONArray();
        if (null != source) {
            for (VodChannel channel : source) {
                jsonArr.put(toJson(channel));
            }
        }
        return jsonArr;
    }

    public String toString() {
        return "[chl_name = " + chl_name + " , chl_code : " + chl_code + ", chl_seq : " + chl_seq + " ]";
    }

}
