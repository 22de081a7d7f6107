/*
 * Collects byte-level constants for device frames: five numbered sets of integer head and index
 * values, two repeated-byte headers, two-byte frame codes named after their own hex contents, and
 * the offsets of fields inside a frame. Nothing here computes or validates; every member is a
 * public static field read directly by other code. The integer fields and the two header arrays
 * are not final, so an assignment anywhere changes the value for every reader, and even the final
 * frame arrays have writable contents.
 */
package com.brametra.sdk.command.code;

public class CommandCodes {
    public static String label = "Constant";

    // @formatter:off
    public static int set0Head7   =  7;
    /**
     * set0 has only two head values, 7 and 44, and unlike the other sets no index run.
     */
    public static int set0Head44  = 44;
    /**
     * set1 pairs heads 5 and 25 with indices 0 to 18 plus 43 and 44; as in every set, setKIndexN
     * holds exactly N, so the name gives the value.
     */
    public static int set1Head5   =  5;
    public static int set1Head25  = 25;
    public static int set1Index0  =  0;
    public static int set1Index1  =  1;
    public static int set1Index2  =  2;
    public static int set1Index3  =  3;
    public static int set1Index4  =  4;
    public static int set1Index5  =  5;
    public static int set1Index6  =  6;
    public static int set1Index7  =  7;
    public static int set1Index8  =  8;
    public static int set1Index9  =  9;
    public static int set1Index10 = 10;
    public static int set1Index11 = 11;
    public static int set1Index12 = 12;
    public static int set1Index13 = 13;
    public static int set1Index14 = 14;
    public static int set1Index15 = 15;
    public static int set1Index16 = 16;
    public static int set1Index17 = 17;
    public static int set1Index18 = 18;
    public static int set1Index43 = 43;
    public static int set1Index44 = 44;
    
    /**
     * set2 uses heads 5 and 24 and indices 0 to 17 plus 41 to 44, so it lacks index 18 but has 41
     * and 42, which set1 does not.
     */
    public static int set2Head5 = 5;
    public static int set2Head24 = 24;
    public static int set2Index0 = 0;
    public static int set2Index1 = 1;
    public static int set2Index2 = 2;
    public static int set2Index3 = 3;
    public static int set2Index4 = 4;
    public static int set2Index5 = 5;
    public static int set2Index6 = 6;
    public static int set2Index7 = 7;
    public static int set2Index8 = 8;
    public static int set2Index9 = 9;
    public static int set2Index10 = 10;
    public static int set2Index11 = 11;
    public static int set2Index12 = 12;
    public static int set2Index13 = 13;
    public static int set2Index14 = 14;
    public static int set2Index15 = 15;
    public static int set2Index16 = 16;
    public static int set2Index17 = 17;
    public static int set2Index41 = 41;
    public static int set2Index42 = 42;
    public static int set2Index43 = 43;
    public static int set2Index44 = 44;
    /**
     * set3 holds the same values as set2, heads 5 and 24 and indices 0 to 17 plus 41 to 44, but as
     * separate fields, so changing one set leaves the other as it was.
     */
    public static int set3Head5 = 5;
    public static int set3Head24 = 24;
    
    public static int set3Index0 = 0;
    public static int set3Index1 = 1;
    public static int set3Index2 = 2;
    public static int set3Index3 = 3;
    public static int set3Index4 = 4;
    public static int set3Index5 = 5;
    public static int set3Index6 = 6;
    public static int set3Index7 = 7;
    public static int set3Index8 = 8;
    public static int set3Index9 = 9;
    public static int set3Index10 = 10;
    public static int set3Index11 = 11;
    public static int set3Index12 = 12;
    public static int set3Index13 = 13;
    public static int set3Index14 = 14;
    public static int set3Index15 = 15;
    public static int set3Index16 = 16;
    public static int set3Index17 = 17;
    public static int set3Index41 = 41;
    public static int set3Index42 = 42;
    public static int set3Index43 = 43;
    public static int set3Index44 = 44;
    /**
     * set4 matches set1's heads, 5 and 25, and indices 0 to 18 plus 43, but has no index 44.
     */
    public static int set4Head5 = 5;
    public static int set4Head25 = 25;
    public static int set4Index0 = 0;
    public static int set4Index1 = 1;
    public static int set4Index2 = 2;
    public static int set4Index3 = 3;
    public static int set4Index4 = 4;
    public static int set4Index5 = 5;
    public static int set4Index6 = 6;
    public static int set4Index7 = 7;
    public static int set4Index8 = 8;
    public static int set4Index9 = 9;
    public static int set4Index10 = 10;
    public static int set4Index11 = 11;
    public static int set4Index12 = 12;
    public static int set4Index13 = 13;
    public static int set4Index14 = 14;
    public static int set4Index15 = 15;
    public static int set4Index16 = 16;
    public static int set4Index17 = 17;
    public static int set4Index18 = 18;
    public static int set4Index43 = 43;
    
    // @formatter:on

    public static byte[] header77 = { 0x77, 0x77, 0x77, 0x77, 0x77, 0x77};

    /**
     * header77 is six bytes of 0x77 while header88 is five bytes of 0x88, so the two differ in
     * length; the (byte) casts are needed because 0x88 is above 127, Java's largest byte, and is
     * stored as -120.
     */
    public static byte[] header88 = { (byte) 0x88, (byte) 0x88, (byte) 0x88, (byte) 0x88, (byte) 0x88};

    // @formatter:off
    public static final byte[] frame0010 = { 0x00, 0x10 };
    /**
     * Each frameXXXX holds the two bytes its name spells in hex, high byte first, so frame00A0 is
     * 0x00 then 0xA0; values above 0x7F need a (byte) cast to fit Java's signed byte. The final
     * keyword fixes only the reference, so writing into one of these arrays changes it for every
     * user.
     */
    public static final byte[] frame0011 = { 0x00, 0x11 };
    public static final byte[] frame0017 = { 0x00, 0x17 };
    public static final byte[] frame0018 = { 0x00, 0x18 };
    public static final byte[] frame0040 = { 0x00, 0x40 };
    public static final byte[] frame0067 = { 0x00, 0x67 };
    public static final byte[] frame0069 = { 0x00, 0x69 };
    public static final byte[] frame0072 = { 0x00, 0x72 };
    public static final byte[] frame0075 = { 0x00, 0x75 };
    public static final byte[] frame00A0 = { 0x00, (byte) 0xa0 };
    public static final byte[] frame00A1 = { 0x00, (byte) 0xa1 };
    public static final byte[] frame00A3 = { 0x00, (byte) 0xa3 };
    public static final byte[] frame0031 = { 0x00, 0x31 };
    public static final byte[] frame0034 = { 0x00, 0x34 };
    public static final byte[] frame0036 = { 0x00, 0x36 };
    public static final byte[] frame0039 = { 0x00, 0x39 };
    public static final byte[] frame003D = { 0x00, 0x3d };
    public static final byte[] frame003E = { 0x00, 0x3e };
    public static final byte[] frame003F = { 0x00, 0x3f };
    public static final byte[] frame0054 = { 0x00, 0x54 };
    public static final byte[] frame0060 = { 0x00, 0x60 };
    public static final byte[] frame0062 = { 0x00, 0x62 };
    public static final byte[] frame0063 = { 0x00, 0x63 };
    public static final byte[] frame0068 = { 0x00, 0x68 };
    public static final byte[] frame0070 = { 0x00, 0x70 };
    public static final byte[] frame0073 = { 0x00, 0x73 };
    public static final byte[] frame0074 = { 0x00, 0x74 };
    public static final byte[] frame0076 = { 0x00, 0x76 };
    public static final byte[] frame00A4 = { 0x00, (byte) 0xa4 };

    public static final byte[] frame0120 = { 0x01, 0x20 };
    public static final byte[] frame0121 = { 0x01, 0x21 };
    public static final byte[] frame0122 = { 0x01, 0x22 };
    public static final byte[] frame0220 = { 0x02, 0x20 };
    public static final byte[] frame0221 = { 0x02, 0x21 };
    public static final byte[] frame0222 = { 0x02, 0x22 };

    public static final byte[] frame0411 = { 0x04, 0x11 };
    
    public static final byte[] frame0511 = { 0x05, 0x11 };
    public static final byte[] frame0512 = { 0x05, 0x12 };
    
    public static final byte[] frame0810 = { 0x08, 0x10 };
    public static final byte[] frame0811 = { 0x08, 0x11 };
    public static final byte[] frame0812 = { 0x08, 0x12 };
    public static final byte[] frame0813 = { 0x08, 0x13 };

    public static final byte[] frame0912 = { 0x09, 0x12 };
    public static final byte[] frame0913 = { 0x09, 0x13 };
    public static final byte[] frame0914 = { 0x09, 0x14 };
    
    public static final byte[] frame0A10 = { 0x0A, 0x10 };
    public static final byte[] frame0A11 = { 0x0A, 0x11 };
    public static final byte[] frame0A12 = { 0x0A, 0x12 };
    public static final byte[] frame0A13 = { 0x0A, 0x13 };

    public static final byte[] frame0B11 = { 0x0B, 0x11 };
    
    public static final byte[] frame0D10 = { 0x0D, 0x10 };
    /**
     * frame0D1B is declared out of numeric order, between 0D10 and 0D12; its value still matches
     * its name.
     */
    public static final byte[] frame0D1B = { 0x0D, 0x1B };
    public static final byte[] frame0D12 = { 0x0D, 0x12 };
    public static final byte[] frame0D13 = { 0x0D, 0x13 };
    public static final byte[] frame0D14 = { 0x0D, 0x14 };
    public static final byte[] frame0D15 = { 0x0D, 0x15 };
    public static final byte[] frame0D16 = { 0x0D, 0x16 };
    public static final byte[] frame0D17 = { 0x0D, 0x17 };
    public static final byte[] frame0D18 = { 0x0D, 0x18 };
    public static final byte[] frame0D1A = { 0x0D, 0x1A };
    
    public static final byte[] frame0E10 = { 0x0E, 0x10 };
    public static final byte[] frame0E11 = { 0x0E, 0x11 };
    public static final byte[] frame0F10 = { 0x0F, 0x10 };
    
    public static final byte[] frame1110 = { 0x11, 0x10 };
    public static final byte[] frame1111 = { 0x11, 0x11 };
    public static final byte[] frame1210 = { 0x12, 0x10 };
    
    public static final byte[] frame1310 = { 0x13, 0x10 };
    public static final byte[] frame1311 = { 0x13, 0x11 };
    public static final byte[] frame1313 = { 0x13, 0x13 };
    public static final byte[] frame1314 = { 0x13, 0x14 };
    public static final byte[] frame1315 = { 0x13, 0x15 };
    // @formatter:on

    /*
     * Offsets in a hub frame: [head][length][addr 5 bytes][cmd 2 bytes][data ...]. The second cmd
     * byte tells the command (0x34 query, 0x60 report); a weight or blood-pressure reading sits
     * 4 bytes after codeUpperT.
     */
    public static int codeAddrOffset = 2;
    /**
     * With the address at offset 2 and 5 bytes long it fills indices 2 to 6, which puts the two
     * command bytes at 7 and 8; codeCmdOffset 8 therefore points at the second of them.
     */
    public static int codeAddrLength = 5;
    public static int codeCmdOffset = 8;
    /**
     * codeDevTypeOffset, dataOffset and channelIdOffset all equal 9, the first byte after the
     * command pair, so the three read the same position and moving the layout means changing all
     * three.
     */
    public static int codeDevTypeOffset = 9;
    /**
     * addrLength repeats codeAddrLength's value of 5 as a separate field; assigning one does not
     * update the other.
     */
    public static int addrLength = 5;
    public static int dataOffset = 9;
    public static int channelIdOffset = 9;
    /**
     * Four bytes past codeUpperT is index 9, the same position as dataOffset.
     */
    public static int codeUpperT = 5;
}
