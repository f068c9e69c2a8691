package com.zenmeza.appmouse.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 账号服务器的加密与签名：请求体用3DES(ECB/PKCS5Padding)加密后Base64，签名为MD5
 */
public class AesUtilHttp {
    /*3DES密钥（24位），与服务器约定*/
    public static final String KEY = "YOUR_HTTP_3DES_KEY_24CHR";

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    private AesUtilHttp() {
    }

    /**
     * 3DES加密，返回不换行的Base64字符串
     */
    public static String set3DesString(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(bytes);
        } catch (Exception e) {
            throw new IllegalStateException("3DES加密失败：" + e.getMessage(), e);
        }
    }

    /**
     * 签名：MD5(cmd + noncestr + timestamp + KEY)，小写十六进制
     */
    public static String getSign(int cmd, String noncestr, String timestamp) {
        return md5(cmd + noncestr + timestamp + KEY);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("MD5失败：" + e.getMessage(), e);
        }
    }
}
