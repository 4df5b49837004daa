/*
 * Encrypts bytes with single DES and renders the ciphertext as uppercase hex. encryptDesToHex
 * feeds a string's bytes into encryptDes and the ciphertext into bytesToHex, folding every failure
 * into a null return.
 */
package com.jalnenor.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * * 描述: 本类提供DES加密
 *
 */
public class DesCipher {

    /**
     * DES加密
     *
     * @param src
     *            加密源
     * @param password
     *            key
     * @return 返回byte[]类型
     * @throws InvalidKeyException
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchPaddingException
     */
    public static byte[] encryptDes(byte[] src, byte[] password)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom sr = new SecureRandom();
        // DESKeySpec reads the first 8 bytes of password and throws InvalidKeyException if fewer
        // are given.
        DESKeySpec dks = new DESKeySpec(password);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);
        // Plain "DES" leaves mode and padding to the provider's default, so the output depends on
        // the provider in use.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        return cipher.doFinal(src);
    }

    /**
     * DES加密
     *
     * @param src
     *            加密源
     * @return 返回十六进制字符串，失败时返回null
     */
    public static final String encryptDesToHex(String src) {
        String str = null;
        try {
            // getBytes uses the platform default charset; a null src throws NullPointerException,
            // which the catch also turns into null.
            str = bytesToHex(encryptDes(src.getBytes(), "".getBytes()));
        } catch (Exception e) {
            str = null;
        }
        return str;
    }
    /**
     * byte[]转换成字符串,以16进制大写形式输出
     */
    private static String bytesToHex(byte[] bytes) {
        String ret = "";
        for (int i = 0; i < bytes.length; i++) {
            // & 0xFF maps a negative byte such as -1 to 255, so toHexString yields "ff" rather
            // than the sign-extended "ffffffff"; the final toUpperCase turns it into "FF".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret += "" + hex;
            } else {
                ret += hex;
            }
        }
        return ret.toUpperCase();
    }
}
