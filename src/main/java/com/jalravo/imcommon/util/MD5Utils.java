/*
 * Hashes text with the platform's MessageDigest and spells out the 16 digest bytes as hex.
 */
package com.jalravo.imcommon.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as text. */
public class MD5Utils {

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    public static String getMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Masking after the shift strips the sign: byte 0xA3 is negative, yet (b >> 4) &
                // 0xF is 10 and b & 0xF is 3, giving "a3"; forDigit writes lower-case letters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
