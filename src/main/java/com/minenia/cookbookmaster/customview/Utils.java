/*
 * Builds request signatures as a lowercase hex MD5 digest of the values joined with & plus a key
 * suffix.
 */
package com.minenia.cookbookmaster.customview;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Utils {
    private static final String SIGN_KEY = "cookbook_sign_key";

    /**
     * 请求签名: 参数值按顺序用"&"连接, 加上"&key=密钥", 取MD5的小写十六进制
     */
    public static String signCustom(List<String> values) {
        // An empty list gives just the key suffix.
        String text = TextUtils.join("&", values) + "&key=" + SIGN_KEY;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255, so each of the 16 digest bytes becomes exactly two hex
                // digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
