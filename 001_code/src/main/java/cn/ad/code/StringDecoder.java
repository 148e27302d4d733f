/*
 * Maps strings to and from a table-translated Base64 form: encode maps each byte through
 * encodeTable and then Base64-encodes, and decode runs the reverse order with decodeTable.
 */
package cn.ad.code;

import android.util.Base64;

public class StringDecoder {
    /**
     * 编码表
     */
    public static byte[] encodeTable = {};

    /**
     * 解码表
     */
    public static byte[] decodeTable = {};

    /**
     * 译码
     */
    public static void translate(byte[] table, byte[] arr) {
        int i;
        int iLen = arr.length;
        for (i = 0; i < iLen; i++) {
            int idx = arr[i];
            // Java bytes are signed, so a byte of -1 becomes index 255; tables are read by the
            // byte's unsigned value.
            if (idx < 0) {
                idx += 256;
            }
            arr[i] = table[idx];
        }
    }

    public static String decode(String s) {
        byte[] table = decodeTable;
        // Bytes come from the platform default charset, as does the String built from them.
        byte[] arr = s.getBytes();
        byte[] srcArr = null;
        if (arr != null) {
            srcArr = Base64.decode(arr, Base64.NO_WRAP);
        }
        translate(table, srcArr);
        String deString = new String(srcArr);
        return deString;
    }

    public static String encode(String s) {
        byte[] table = encodeTable;
        byte[] arr = s.getBytes();
        translate(table, arr);
        byte[] encodedArr = Base64.encode(arr, Base64.NO_WRAP);
        String encodedString = new String(encodedArr);
        return encodedString;
    }
}
