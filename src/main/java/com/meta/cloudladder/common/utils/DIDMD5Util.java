/*
 * Hashes a string to a 32-character lower-case MD5 hex string.
 */
package com.meta.cloudladder.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DIDMD5Util {
    /** Lower-case hex MD5 of the UTF-8 bytes; "" when the input is null. */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so each of the 16 digest bytes gives exactly two
                // characters: 0x0a gives "0a" and the negative byte -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as MD5 being unavailable, yields "" just like a null input.
            return "";
        }
    }
}
