/*
 * Converts a byte array into a spaced, upper-case hex dump.
 */
package org.ixvarex.language.datatype;

import java.text.SimpleDateFormat;

public class HexUtils {

    private static char [] HEX_DIGITS = {'A', 'B', 'C', 'D', 'E', 'F'};

    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // Formats the first bytesToRead bytes as upper-case hex pairs, eight per line.
    public static String toHexString(byte [] b, int bytesToRead) {
        StringBuffer str = new StringBuffer(b.length * 2);

        // bytesToRead must be at most b.length.
        for (int i = 0; i < bytesToRead; i++) {

            str.append("");
            // Masking with 0xF0 before shifting avoids sign extension; byte 0xAB yields 'a' then
            // 'b', later upper-cased to AB.
            str.append(Character.forDigit((b[i] & 0xF0) >> 4, 16));
            str.append(Character.forDigit((b[i] & 0x0F), 16));
            str.append(" ");
            if ((i + 1) % 8 == 0) {
                str.append("\n");
            }
        }

        return str.toString().toUpperCase();
    }
}
