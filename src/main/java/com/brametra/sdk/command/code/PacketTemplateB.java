/*
 * Builds an 18-byte packet by copying a fixed 10-byte head, two command bytes and a fixed 6-byte
 * tail into a new array; the codeXXXX constants are ready-made two-byte pairs named after their
 * hex contents.
 */
package com.brametra.sdk.command.code;

public class PacketTemplateB {

    public static byte[] headBytes = { 0x0e, 0x08, (byte) 0xc0, (byte) 0xe0, (byte) 0xf1, (byte) 0x88, 0x1e, 0x48, 0x1d, (byte) 0xd0 };

    public static byte[] tailBytes = { (byte) 0x88, 0x05, 0x48, 0x27, (byte) 0x88, 0x05 };

    // @formatter:off
    public static final byte[] code020B = { 0x02, 0x0b };
    public static final byte[] code022D = { 0x02, 0x2d };
    public static final byte[] code022E = { 0x02, 0x2e };
    public static final byte[] code022B = { 0x02, 0x2b };
    public static final byte[] code022C = { 0x02, 0x2c };
    public static final byte[] code0214 = { 0x02, 0x14 };
    public static final byte[] code0213 = { 0x02, 0x13 };
    public static final byte[] code0212 = { 0x02, 0x12 };
    public static final byte[] code021C = { 0x02, 0x1c };
    public static final byte[] code0215 = { 0x02, 0x15 };
    public static final byte[] code022F = { 0x02, 0x2f };
    public static final byte[] code0230 = { 0x02, 0x30 };
    public static final byte[] code0232 = { 0x02, 0x32 };
    public static final byte[] code0233 = { 0x02, 0x33 };
    public static final byte[] code0231 = { 0x02, 0x31 };
    // @formatter:on

    /**
     * 拼接 头部(10字节) + 命令(2字节) + 尾部(6字节)
     */
    public static byte[] buildPacketB(byte[] dat) {
        // 18 is 10 + 2 + 6: head at 0 to 9, command at 10 and 11, tail at 12 to 17; dat must have
        // at least two bytes, extras are ignored, and a shorter or null array throws.
        byte[] ret = new byte[18];
        // 放入头部
        System.arraycopy(headBytes, 0, ret, 0, 10);
        // 放入命令
        ret[10] = dat[0];
        ret[11] = dat[1];
        // 放入尾部
        System.arraycopy(tailBytes, 0, ret, 12, 6);

        return ret;
    }
}
