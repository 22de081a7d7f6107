/*
 * Assembles an 18-byte packet from a 5-byte head, a 7-byte body, two caller-supplied command bytes
 * and a 4-byte tail; each numberN constant is two bytes long, the size of the command slot.
 */
package com.brametra.sdk.command.code;

public class PacketTemplateC {

    public static byte[]  bodyBytes = {(byte)0x88 ,0x2D ,0x48 ,0x2D ,(byte)0xE0 ,0x70 ,0x70};
    public static byte[]  tailBytes = {(byte)0x88 ,0x05 ,0x48 ,(byte)0x92};
    public static byte[]  headBytes = {0x0F ,0x43 ,0x00 ,(byte)0xF4 ,(byte)0xA0};
    
    public static final byte[] number0 = { 0x30, (byte) 0xCF };
    public static final byte[] number1 = { (byte) 0xA8, (byte) 0x57 };
    public static final byte[] number2 = { 0x28, (byte) 0xD7 };
    public static final byte[] number3 = { 0x48, (byte) 0xB7 };
    public static final byte[] number4 = { (byte) 0xC8, 0x37 };
    public static final byte[] number5 = { (byte) 0xB0, 0x4F };
    public static final byte[] number6 = { 0x28, (byte) 0xD7 };
    public static final byte[] number7 = { (byte) 0xA8, 0x57 };
    public static final byte[] number8 = { (byte) 0xF0, 0x0F };
    public static final byte[] number9 = { (byte) 0x88, 0x77 };

    /**
     * 拼接 头部(5字节) + 主体(7字节) + 命令(2字节) + 尾部(4字节)
     */
    public static byte[] buildPacketC(byte[] dat) {
        // 18 is 5 + 7 + 2 + 4: head 0 to 4, body 5 to 11, command 12 and 13, tail 14 to 17; only
        // dat[0] and dat[1] are read.
        byte[] ret = new byte[18];
        // 放入头部
        System.arraycopy(headBytes, 0, ret, 0, 5);
        // 放入主体
        System.arraycopy(bodyBytes, 0, ret, 5, 7);
        // 放入命令
        ret[12] = dat[0];
        ret[13] = dat[1];
        // 放入尾部
        System.arraycopy(tailBytes, 0, ret, 14, 4);
        
        return ret;
    }
}
