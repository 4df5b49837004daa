/*
 * Implements StringCipher with DES in CBC mode and PKCS5 padding under a fixed IV. encrypt passes
 * UTF-8 bytes through encryptBytes and Base64Codec.encode, and decrypt reverses that. Cipher
 * failures are logged and give null. getInstance keeps one shared instance and replaces it when a
 * different key is asked for, so references taken earlier keep their old key.
 */
package com.jalnenor.util.crypto;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES工具类
 */
public class DesCipher implements StringCipher {

    /**
     * 默认向量
     */
    private static byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * 秘钥
     */
    private String key;

    /**
     * 单例对象
     */
    private static volatile DesCipher instance;

    private DesCipher() {
    }

    private DesCipher(String key) {
        this.key = key;
    }

    /**
     * 获取DesCipher单例对象
     */
    public static DesCipher getInstance(String key) {
        // Double-checked locking on the volatile field: the unlocked test avoids synchronizing in
        // the common case, and the locked test stops two threads from both replacing the instance.
        if (instance == null || !key.equals(instance.key)) {
            synchronized (DesCipher.class) {
                if (instance == null || !key.equals(instance.key)) {
                    instance = new DesCipher(key);
                }
            }
        }
        return instance;
    }

    @Override
    public String encrypt(String in) {
        String out = null;
        try {
            out = Base64Codec.encode(encryptBytes(in.getBytes("utf-8")));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "===e===" + e.toString());
        }
        return out;
    }

    @Override
    public String decrypt(String in) {
        // Malformed Base64 throws from Base64Codec.decode and is not caught here; only cipher and
        // charset failures become null.
        byte[] inbytes = Base64Codec.decode(in);
        byte[] out = decryptBytes(inbytes);
        try {
            return out == null ? null : new String(out, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(getClass().getSimpleName(), "===e===" + e.toString());
        }
        return null;
    }

    public byte[] encryptBytes(byte[] in) {
        byte[] out = null;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            // The key bytes use the platform default charset; a key the DES provider rejects is
            // caught below and yields null.
            SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key1, zeroIv);
            out = cipher.doFinal(in);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "===e===" + e.toString());
        }
        return out;
    }

    public byte[] decryptBytes(byte[] in) {
        byte[] out = null;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key1, zeroIv);
            out = cipher.doFinal(in);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "===e===" + e.toString());
        }
        return out;
    }
}
