package com.evnoza.payment;

import android.util.Base64;

public class Base64Codec {

    /** Characters outside the Base64 alphabet, such as spaces and line breaks, are skipped. */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /** One line, without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
