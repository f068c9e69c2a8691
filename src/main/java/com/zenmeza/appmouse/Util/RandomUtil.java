/*
 * Builds random strings from the 62 letters and digits, drawing every character from one shared
 * SecureRandom.
 */
package com.zenmeza.appmouse.Util;

import java.security.SecureRandom;

/**
 * 随机字符串（请求的noncestr）
 */
public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /**
     * 指定长度的随机字符串，字符取自[a-zA-Z0-9]
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) gives an index from 0 to 61, so each character in CHARS is equally
            // likely; a length of 0 returns "".
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
