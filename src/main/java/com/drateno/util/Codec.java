package com.drateno.util;

import android.util.Base64;

/** The SDK's one text form of bytes (Base64), for preference keys, values and the friends cache. */
public class Codec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
