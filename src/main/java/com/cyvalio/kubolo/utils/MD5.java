/*
 * Hashes text in a given charset with MD5 and renders the 16-byte digest as hex.
 */
package com.cyvalio.kubolo.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * @return 32 位小写十六进制摘要
     */
    public static String to32MD5(String input, String charsetName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 0-255, so %02x gives exactly two digits
                // each.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unknown charset name, yields "" instead of throwing.
            return "";
        }
    }
}
