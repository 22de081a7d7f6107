/*
 * Models a message between a source home or user and a destination home or user. It can produce
 * the DDL for the local sys_msg table and JSON forms, either as stored or with source and
 * destination swapped.
 */
package com.brametra.mobile.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMsg implements Serializable {

    private static final long serialVersionUID = 363765923062734733L;

    public String src_home_id;
    public String src_home_name;
    public String src_home_icon;
    public String src_mobile;
    public String src_user_name;
    public String src_user_icon;
    public String src_user_type;
    public String dest_home_id;
    public String dest_home_name;
    public String dest_home_icon;
    public String dest_mobile;
    public String dest_user_name;
    public String dest_user_icon;
    public String dest_user_type;
    public String user_comment;
    public String title;
    public String type;
    public String send_time;

    /**
     * Defaults to an empty string, so the JSON forms carry msg_id even when none was assigned.
     */
    public String msg_id = "";

    public String _id;

    public static final String TABLENAME = "sys_msg";

    /**
     * Without IF NOT EXISTS, this statement fails when sys_msg already exists, so it is only
     * suited to first creation. title, src_user_type and dest_user_type have no column here, while
     * FLAG does.
     */
    public static String makeCreateTableSQL() {
        StringBuilder create = new StringBuilder();
        create.append("CREATE TABLE ").append(TABLENAME).append(" (");
        create.append("_id integer primary key autoincrement,");
        create.append("SRC_HOME_ID TEXT,");
        create.append("SRC_HOME_NAME TEXT,");
        create.append("SRC_HOME_ICON TEXT,");
        create.append("SRC_MOBILE TEXT,");
        create.append("SRC_USER_NAME TEXT,");
        create.append("SRC_USER_ICON TEXT,");
        create.append("DEST_HOME_ID TEXT,");
        create.append("DEST_HOME_NAME TEXT,");
        create.append("DEST_HOME_ICON TEXT,");
        create.append("DEST_MOBILE TEXT,");
        create.append("DEST_USER_NAME TEXT,");
        create.append("DEST_USER_ICON TEXT,");
        create.append("USER_COMMENT TEXT,");
        create.append("TYPE TEXT,");
        create.append("FLAG TEXT,");
        create.append("SEND_TIME TEXT,");
        create.append("MSG_ID TEXT");
        create.append(");");
        return create.toString();
    }

    /**
     * Defaults to "0" and, unlike title and the user types, is included in both JSON forms.
     */
    public String flag = "0";

    /**
     * Every src_ key takes the matching dest_ value and the reverse. For example, src_home_id "A"
     * and dest_home_id "B" produce "B" and "A". msg_id, user_comment, type, flag and send_time are
     * copied unchanged, and user types and title are left out.
     */
    public JSONObject revesalToJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        // With org.json, putting a null value removes the key, so null fields are absent from the
        // result rather than written as null.
        obj.put("src_home_id", dest_home_id);
        obj.put("src_home_name", dest_home_name);
        obj.put("src_home_icon", dest_home_icon);
        obj.put("src_mobile", dest_mobile);
        obj.put("src_user_name", dest_user_name);
        obj.put("src_user_icon", dest_user_icon);
        obj.put("dest_home_id", src_home_id);
        obj.put("dest_home_name", src_home_name);
        obj.put("dest_home_icon", src_home_icon);
        obj.put("dest_mobile", src_mobile);
        obj.put("dest_user_name", src_user_name);
        obj.put("dest_user_icon", src_user_icon);
        obj.put("msg_id", msg_id);
        obj.put("user_comment", user_comment);
        obj.put("type", type);
        obj.put("flag", flag);
        obj.put("send_time", send_time);
        return obj;
    }

    /**
     * Writes the same keys as revesalToJSON but without swapping source and destination.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("src_home_id", src_home_id);
        obj.put("src_home_name", src_home_name);
        obj.put("src_home_icon", src_home_icon);
        obj.put("src_mobile", src_mobile);
        obj.put("src_user_name", src_user_name);
        obj.put("src_user_icon", src_user_icon);
        obj.put("dest_home_id", dest_home_id);
        obj.put("dest_home_name", dest_home_name);
        obj.put("dest_home_icon", dest_home_icon);
        obj.put("dest_mobile", dest_mobile);
        obj.put("dest_user_name", dest_user_name);
        obj.put("dest_user_icon", dest_user_icon);
        obj.put("msg_id", msg_id);
        obj.put("user_comment", user_comment);
        obj.put("type", type);
        obj.put("flag", flag);
        obj.put("send_time", send_time);
        return obj;
    }

    @Override
    public String toString() {
        // flag, title, _id and both user types are not part of this text.
        String msg = "";
        msg += "src_home_id:" + src_home_id;
        msg += ", src_home_name:" + src_home_name;
        msg += ", src_home_icon:" + src_home_icon;
        msg += ", src_mobile :" + src_mobile;
        msg += ", src_user_name :" + src_user_name;
        msg += ", src_user_icon :" + src_user_icon;
        msg += ", dest_home_id:" + dest_home_id;
        msg += ", dest_home_name:" + dest_home_name;
        msg += ", dest_home_icon:" + dest_home_icon;
        msg += ", dest_mobile :" + dest_mobile;
        msg += ", dest_user_name :" + dest_user_name;
        msg += ", dest_user_icon :" + dest_user_icon;
        msg += ", type :" + type;
        msg += ", user_comment :" + user_comment;
        msg += ", send_time :" + send_time;
        msg += ", msg_id :" + msg_id;
        return msg;
    }
}
