/*
 * Gives one process-wide StringCipher built once from a fixed key, to which encrypt and decrypt
 * delegate; forKey returns null for a null or empty key.
 */
package com.jalnenor.util.crypto;

/**
 * 加解密辅助类
 */
public class CryptoHelper {

    private static final StringCipher cipher = forKey("CHANGEME");

    public static StringCipher forKey(String key) {

        if (key != null && !"".equals(key)) {

            return DesCipher.getInstance(key);
        } else {

            return null;
        }
    }

    public static String encrypt(String s) {
        return cipher.encrypt(s);
    }

    public static String decrypt(String s) {
        return cipher.decrypt(s);
    }
}
