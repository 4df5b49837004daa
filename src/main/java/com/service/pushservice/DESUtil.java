/*
 * Encrypts and decrypts strings with DES, moving ciphertext as Base64 text. Both directions must
 * use the same key and charset, and every failure is thrown to the caller.
 */
package com.service.pushservice;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 推送报文的 DES 加解密：DES/ECB/PKCS5Padding，密钥为 key 的前8个字节，密文用 Base64 表示。
 */
public class DESUtil {

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/**
	 * 加密 data（按 charset 编码），返回 Base64 密文
	 */
	public static String encryptDES(String data, String key, String charset) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, desKey(key, charset));
		return new String(Base64.encodeBase64(cipher.doFinal(data.getBytes(charset))), "US-ASCII");
	}

	/**
	 * 解密 Base64 密文 data，按 charset 还原成字符串
	 */
	public static String decryptDES(String data, String key, String charset) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, desKey(key, charset));
		return new String(cipher.doFinal(Base64.decodeBase64(data.getBytes("US-ASCII"))), charset);
	}

	private static Key desKey(String key, String charset) throws Exception {
		// DESKeySpec reads the first 8 bytes of the key in the given charset and throws
		// InvalidKeyException when there are fewer.
		return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(charset)));
	}
}
