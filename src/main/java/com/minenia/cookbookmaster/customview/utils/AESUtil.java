/*
 * Decrypts a Base64 string with AES in ECB mode and PKCS5 padding under a fixed key, returning the
 * UTF-8 text.
 */
package com.minenia.cookbookmaster.customview.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器返回的菜谱图片地址是AES加密后的Base64文本, 这里解密成可加载的地址
 */
public class AESUtil {
    private static final String KEY = "cookbookmaster16";

    /**
     * Throws on invalid Base64, a wrong key or bad padding, so callers must catch the exception.
     */
    public static String decryptData(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
