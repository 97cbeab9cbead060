/*
 * Hashes UTF-8 text with MD5 and returns the 32 lowercase hex characters of the digest.
 */
package com.meltevel.community.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名摘要（MD5，32位小写十六进制）
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest)
                builder.append(String.format("%02x", b & 0xFF));
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
