package com.aries.library.fast.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the FastLib fork's MD5Util (FastLib is not served by a registry):
 * the MD5 digest of a UTF-8 string as the ASCII bytes of its 32 lowercase hex digits
 * (so new String(md5(s)) is the usual hex string).
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    public static byte[] md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            byte[] hex = new byte[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                hex[2 * i] = (byte) HEX[(digest[i] >> 4) & 0x0f];
                hex[2 * i + 1] = (byte) HEX[digest[i] & 0x0f];
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
