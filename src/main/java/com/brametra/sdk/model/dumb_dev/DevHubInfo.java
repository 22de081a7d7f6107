/*
 * Holds one hub device's identity, address, chip ID, channel ID, five frequency values and an
 * eight-character key. It can be filled in two ways. One is from binary command frames, through
 * set_dev, set_aes_freq and set_channel_id, which read at fixed offsets from CommandCodes. The
 * other is from JSON through set_hub_info, which then calls str_2_array to rebuild the int arrays
 * from the strings. Numeric IDs become names through DevHashList, and byte fields go to and from
 * strings through Formatter. compare checks fp_list, aes_array and addr against another instance.
 */
package com.brametra.sdk.model.dumb_dev;

import com.brametra.sdk.command.code.CommandCodes;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 设备信息类
 * ========================================
 */

public class DevHubInfo {
    public static String TAG = "DevHubInfo";
    public boolean b_ok = false;

    /**
     * compare reads exactly five bytes from addr on both instances.
     */
    public byte[] addr = new byte[5];
    public String addr_str = "";
    public String home_addr = "";
    public int dev_type = 0;
    public int dev_factory_id = 0;
    public int dev_model_id = 0;
    public String dev_type_str = "";
    public String dev_factory = "";
    public String dev_model = "";
    public String dev_ver = "";
    public byte[] dev_chip_id = new byte[7];
    public String dev_chip_id_str = "";
    public String aes = "";
    /**
     * Holds one int per character of aes, each in 0–255 when filled by set_aes_freq.
     */
    public int[] aes_array = new int[8];
    public String fp_str = "";
    public int[] fp_list = new int[5];
    public byte[] channel_id = new byte[16];
    public String channel_id_str;
    public int dev_chip_temp;            // 设备芯片温度

    public DevHubInfo() {
        b_ok = false;
    }

    public boolean is_ok() {
        return b_ok;
    }

    public void set_dev(byte[] data) {
        // Each ID is a big-endian 16-bit value: bytes 0x00 and 0x0B give 11.
        dev_type = ((data[CommandCodes.dataOffset] & 0xff) * 256 + (data[CommandCodes.dataOffset+1] & 0xff));
        dev_factory_id = ((data[CommandCodes.dataOffset+2] & 0xff) * 256 + (data[CommandCodes.dataOffset+3] & 0xff));
        dev_model_id = ((data[CommandCodes.dataOffset+4] & 0xff) * 256 + (data[CommandCodes.dataOffset+5] & 0xff));
        dev_ver = (data[CommandCodes.dataOffset+6] & 0xff) + "." + (data[CommandCodes.dataOffset+7] & 0xff);
        // Assembles a big-endian 32-bit value and divides it by 4 with integer division, so a raw
        // 101 gives 25. If the top byte is 0x80 or higher, the int multiplication overflows and
        // the result is negative.
        dev_chip_temp = ((data[CommandCodes.dataOffset+8] & 0xff) * 256 * 256 * 256 + (data[CommandCodes.dataOffset+9] & 0xff) * 256 * 256 +
                (data[CommandCodes.dataOffset+10] & 0xff) * 256 + (data[CommandCodes.dataOffset+11] & 0xff)) / 4;
        // 芯片温度 , 转换 0.25 摄氏度 , 实测温度 = 读数 / 4
        System.arraycopy(data, CommandCodes.dataOffset+12, addr, 0, CommandCodes.addrLength);
        // The chip ID starts at +17, which is the address offset 12 plus the 5-byte addr array.
        // This step needs the frame to hold at least dataOffset+24 bytes.
        System.arraycopy(data, CommandCodes.dataOffset+17, dev_chip_id, 0, 7);

        // GetModel and GetFactory may return null, and dev_model and dev_factory then hold that
        // null.
        dev_type_str = DevHashList.GetType(dev_type);
        dev_model = DevHashList.GetModel(dev_factory_id, dev_model_id);
        dev_factory = DevHashList.GetFactory(dev_factory_id);

        addr_str = Formatter.addr2str(addr);
        dev_chip_id_str = Formatter.chip_id2str(dev_chip_id);
    }

    public void set_channel_id(byte[] data) {
        // Copies 16 bytes starting at channelIdOffset. That offset is separate from dataOffset, so
        // the same frame layout rules do not apply.
        System.arraycopy(data, CommandCodes.channelIdOffset, channel_id, 0, 16);
        channel_id_str = Formatter.channel_id2str(channel_id);
    }

    public void set_aes_freq(byte[] data) {
        for(int i = 0; i < 5; i++) {
            // The first five payload bytes are read as unsigned values, so 0xFF becomes 255, not
            // -1.
            fp_list[i] = (data[CommandCodes.dataOffset + i] & 0xff);
        }
        fp_str = "";
        for(int i = 0; i < 5; i++) {
            // The values are joined in decimal with colons, for example "10:20:30:40:50".
            fp_str += fp_list[i];
            if( i != 4) {
                fp_str += ":";
            }
        }

        for(int i = 0; i < 8; i++) {
            // The next eight bytes (payload +5 to +12) each become one char in aes, with a code
            // from 0 to 255.
            aes_array[i] = (data[CommandCodes.dataOffset + 5 + i] & 0xff);
        }
        aes = "";
        for(int i = 0; i < 8; i++) {
            char c = (char)aes_array[i];
            aes += c;
        }
    }

    /**
     * Reads keys with getInt and getString. A missing key or a wrong type throws, the exception is
     * caught here, and the method returns false. Fields assigned before the failure keep their new
     * values.
     */
    public boolean set_hub_info(JSONObject hub_info) {
        boolean b_result = false;
        try {
            dev_type = hub_info.getInt("dev_type");
            dev_factory_id = hub_info.getInt("dev_factory");
            dev_model_id = hub_info.getInt("dev_model");

            addr_str = hub_info.getString("addr");
            addr = Formatter.str2addr(addr_str);
            // The Formatter parsers return null when they reject a string. The method then returns
            // false, and the fields set earlier stay overwritten.
            if (null == addr)
                return b_result;

            dev_chip_id_str = hub_info.getString("chip_id");
            dev_chip_id = Formatter.str2chip_id(dev_chip_id_str);
            if (null == dev_chip_id)
                return b_result;

            channel_id_str = hub_info.getString("channel_id");
            channel_id = Formatter.str2channel_id(channel_id_str);
            if (null == channel_id)
                return b_result;

            aes = hub_info.getString("aes");
            fp_str = hub_info.getString("fp_list");
            b_result = str_2_array();
        } catch ( Exception e) {

        }
        return b_result;
    }

    public boolean str_2_array() {
        boolean b_result = false;
        // Needs exactly five colon-separated parts, each parsed as hexadecimal: "0a:1f:00:ff:10"
        // gives 10, 31, 0, 255, 16. A part that is not valid hex throws NumberFormatException.
        String[] fp_s  = fp_str.split(":");
        if (fp_s.length != 5) {
            AppLogger.error(TAG, "str_2_array() fp_str is error , return ");
            return b_result;
        }
        for (int i = 0; i < fp_s.length; i++) {
            String s = fp_s[i].toString();
            fp_list[i] = Integer.parseInt(s, 16);
        }
        // Writes one entry per character of aes. More than eight characters throws
        // ArrayIndexOutOfBoundsException, and fewer leaves the remaining entries unchanged.
        for (int i = 0; i < aes.length(); i++) {
            aes_array[i] = (int)(aes.charAt(i));
        }
        addr = Formatter.str2addr(addr_str);

        b_result = true;
        return b_result;
    }

    @Override
    public String toString() {
        String str;
        str = "[ ( " + addr_str;
        str += ", " + dev_chip_id_str;
        str += ", " + home_addr;
        str += " ) aes = " + aes;
        str += ", fp_str = " + fp_str;
        str += ", channel_id = " + channel_id_str;

        str += ", dev_type = " + dev_type;               /* 主类型  ( 它的功能  ) */
        str += ", dev_ver = " + dev_ver;
        str += ", dev_factory = " + dev_factory;            /* 次类型  ( 它的厂家  ) */
        str += ", dev_model = " + dev_model;
        str += " ] ";
        return str;
    }

    /**
     * Checks fields in this order: fp_list, aes_array, addr. It logs the first field that differs
     * and returns false right away. hub must be non-null.
     */
    public boolean compare(DevHubInfo hub) {
        boolean b_result = false;
        for(int i = 0; i < 5; i++) {
            if(fp_list[i] != hub.fp_list[i]) {
                AppLogger.error(TAG , "compare() fp_list is not equal ");
                return b_result;
            }
        }
        for(int i = 0; i < 8; i++) {
            if (aes_array[i] != hub.aes_array[i]) {
                AppLogger.error(TAG , "compare() AES is not equal ");
                return b_result;
            }
        }
        for(int i = 0; i < 5; i++) {
            if(addr[i] != hub.addr[i]) {
                AppLogger.error(TAG , "compare() dev_addr is not equal ");
                return b_result;
            }
        }
        b_result = true;
        return b_result;
    }

}
