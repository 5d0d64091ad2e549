/*
 * Hashes text to a lower-case hex MD5 string.
 */
package com.meta.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DigestUtils {
    private DigestUtils() {
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // %02x zero-pads each byte, so the result is always 32 characters: a byte 0x0a
                // gives "0a", not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text throws NullPointerException inside the try and is rethrown wrapped here,
            // just like a missing MD5 algorithm.
            throw new IllegalStateException(e);
        }
    }
}
