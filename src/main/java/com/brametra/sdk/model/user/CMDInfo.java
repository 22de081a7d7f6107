/*
 * Records one executed command: who sent it, its type, name and content, its result code and the
 * time it was created. It renders that record three ways: a short display string, a trimmed JSON
 * object and a log string. Each constructor first resets the string fields to empty and cost_time
 * to zero, then copies in the arguments it takes and stamps exec_date with the current time.
 * toDispString and toJson both cap cmd_content at 30 characters, while toString prints it in full.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CMDInfo implements Serializable {
    private static final String TAG = "CMDInfo";
    private static final long serialVersionUID = -2742694549557789180L;
    public String cmd_type;
    public String cmd;
    public String cmd_content;
    public Date exec_date;
    public String mobile;
    public int cost_time;
    public Oper oper;
    public String dev_addr;
    public int ret;
    public int signal;
    public int signal_relay;
    public String msg;

    /**
     * The defaults are written before the arguments, so mobile and cmd_content stay empty here
     * rather than null, while a null cmd_type or cmd argument still ends up null.
     */
    public CMDInfo(String cmd_type, String cmd) {
        this.cmd_type = "";
        this.cmd = "";
        this.cmd_content = "";
        this.mobile = "";
        this.cost_time = 0;
        this.cmd_type = cmd_type;
        this.cmd = cmd;
        this.exec_date = new Date();
    }

    public CMDInfo(String mobile, String cmd_type, String cmd, String cmd_content) {
        this.cmd_type = "";
        this.cmd = "";
        this.cmd_content = "";
        this.mobile = "";
        this.cost_time = 0;
        this.mobile = mobile;
        this.cmd_type = cmd_type;
        this.cmd = cmd;
        this.cmd_content = cmd_content;
        this.exec_date = new Date();
    }

    public CMDInfo(String mobile, String cmd_type, String cmd, String cmd_content, int ret) {
        this.cmd_type = "";
        this.cmd = "";
        this.cmd_content = "";
        this.mobile = "";
        this.cost_time = 0;
        this.mobile = mobile;
        this.cmd_type = cmd_type;
        this.cmd = cmd;
        this.cmd_content = cmd_content;
        this.exec_date = new Date();
        this.ret = ret;
    }

    /**
     * Takes an Oper instead of a mobile, so mobile keeps its empty default and toDispString prints
     * nothing before the opening parenthesis.
     */
    public CMDInfo(Oper oper, String cmd_type, String cmd, String cmd_content, String dev_addr, int ret, int signal) {
        this.cmd_type = "";
        this.cmd = "";
        this.cmd_content = "";
        this.mobile = "";
        this.cost_time = 0;
        this.oper = oper;
        this.cmd_type = cmd_type;
        this.cmd = cmd;
        this.cmd_content = cmd_content;
        this.exec_date = new Date();
        this.dev_addr = dev_addr;
        this.ret = ret;
        this.signal = signal;
    }

    public CMDInfo(String mobile, String cmd_type, String cmd, String cmd_content, String dev_addr, int ret) {
        this.cmd_type = "";
        this.cmd = "";
        this.cmd_content = "";
        this.mobile = "";
        this.cost_time = 0;
        this.mobile = mobile;
        this.cmd_type = cmd_type;
        this.cmd = cmd;
        this.cmd_content = cmd_content;
        this.exec_date = new Date();
        this.dev_addr = dev_addr;
        this.ret = ret;
    }

    public CMDInfo(String mobile, String cmd_type, String cmd, String cmd_content, String dev_addr, int ret, int signal) {
        this.cmd_type = "";
        this.cmd = "";
        this.cmd_content = "";
        this.mobile = "";
        this.cost_time = 0;
        this.mobile = mobile;
        this.cmd_type = cmd_type;
        this.cmd = cmd;
        this.cmd_content = cmd_content;
        this.exec_date = new Date();
        this.dev_addr = dev_addr;
        this.ret = ret;
        this.signal = signal;
    }

    /**
     * The time is shown as hours, minutes, seconds and milliseconds; every constructor sets
     * exec_date, so it is present unless reassigned.
     */
    public String toDispString() {
        String ret = "";
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss_SSS");
        ret += "CMDInfo [ ";
        ret += sdf.format(this.exec_date) + " ";
        ret += this.mobile + " (" + this.cmd_type + " , " + this.cmd;
        if (this.cmd_content != null && this.cmd_content.length() > 0) {
            // Keeps only the first 30 characters, so a 45-character content shows characters 0 to
            // 29; null or empty content adds nothing, not even the comma.
            if (this.cmd_content.length() > 30) {
                ret += ", " + this.cmd_content.substring(0, 30);
            } else {
                ret += ", " + this.cmd_content;
            }
        }

        ret += ") ";
        ret += "\n ret = " + this.ret;
        ret += " ]";
        return ret;
    }

    /**
     * Writes only exec_date, mobile, cmd_type, cmd, cmd_content, ret and cost_time; oper,
     * dev_addr, signal, signal_relay and msg are left out.
     */
    public JSONObject toJson() {
        JSONObject json_obj = new JSONObject();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss_SSS");

        try {
            json_obj.put("exec_date", sdf.format(this.exec_date));
            json_obj.put("mobile", this.mobile);
            json_obj.put("cmd_type", this.cmd_type);
            json_obj.put("cmd", this.cmd);
            // Null or empty content becomes "", so the key is always present; longer content is
            // cut to its first 30 characters, as in toDispString.
            if (this.cmd_content != null && this.cmd_content.length() >= 1) {
                if (this.cmd_content.length() > 30) {
                    json_obj.put("cmd_content", this.cmd_content.subSequence(0, 30));
                } else {
                    json_obj.put("cmd_content", this.cmd_content);
                }
            } else {
                json_obj.put("cmd_content", "");
            }

            json_obj.put("ret", this.ret);
            json_obj.put("cost_time", this.cost_time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json_obj;
    }

    public String toString() {
        String ret = "";
        // Uses month-day and second precision, unlike the millisecond clock of the other two
        // formats, and prints cmd_content untrimmed.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        ret += "CMDInfo [";
        ret += sdf.format(this.exec_date) + " ";
        ret = ret + this.mobile + ", cmd_type ="
                + this.cmd_type + ", cmd ="
                + this.cmd + ", cmd_content ="
                + this.cmd_content + "]";
        return ret;
    }
}
