/*
 * Assembles a 17-byte packet from a fixed 10-byte head, three caller-supplied command bytes and a
 * fixed 4-byte tail; each numberN constant, 0 through 12, is three bytes long, the size of the
 * command slot.
 */
package com.brametra.sdk.command.code;

public class PacketTemplateD {
    
    /**
     * Head and tail are public and not final and are copied in on each call, so writing into them
     * changes every later packet.
     */
    public static byte[]  headBytes = {0x0D, 0x0C, (byte) 0x80, (byte) 0xD4, 0x5E, (byte) 0x88, 0x28, 0x48, 0x28, (byte) 0xD8};
    public static byte[]  tailBytes = {(byte) 0x88, 0x05, 0x48, 0x56};
    
    public static final byte[] number0 = { 0x0D, 0x5F, 0x2A };
    public static final byte[] number1 = { 0x0C, 0x0F, 0x3F };
    public static final byte[] number2 = { 0x0A, 0x6F, 0x59 };
    public static final byte[] number3 = { 0x0A, 0x7F, 0x58 };
    public static final byte[] number4 = { 0x0A, (byte) 0x9F, 0x56 };
    public static final byte[] number5 = { 0x0A, (byte) 0x8F, 0x57 };
    public static final byte[] number6 = { 0x00, (byte) 0xBF, (byte) 0xF4 };
    public static final byte[] number7 = { 0x05, (byte) 0xCF, (byte) 0xA3 };
    public static final byte[] number8 = { 0x0F, 0x7F, 0x08 };
    public static final byte[] number9 = { 0x0F, (byte) 0x9F, 0x06 };
    
    public static final byte[] number10 = { 0x0D, 0x0F, 0x2F };
    public static final byte[] number11 = { 0x0D, 0x1F, 0x2E };
    public static final byte[] number12 = { 0x0C, 0x5F, 0x3A };
    
    /**
     * 拼接 头部(10字节) + 命令(3字节) + 尾部(4字节)
     */
    public static byte[] buildPacketD(byte[] dat) {
        // 17 is 10 + 3 + 4: head 0 to 9, command 10 to 12, tail 13 to 16; dat needs at least three
        // bytes, or indexing it throws.
        byte[] ret = new byte[17];
        // 放入头部
        System.arraycopy(headBytes, 0, ret, 0, 10);
        // 放入命令
        ret[10] = dat[0];
        ret[11] = dat[1];
        ret[12] = dat[2];
        // 放入尾部
        System.arraycopy(tailBytes, 0, ret, 13, 4);
        
        return ret;
    }
}
