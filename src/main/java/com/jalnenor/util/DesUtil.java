/*
 * Encrypts strings with DES and returns the ciphertext as lowercase hex. One shared instance holds
 * a key and is replaced whenever getInstance receives a different key, using double-checked
 * locking on a volatile field. The static methods can also be called directly with an explicit
 * key.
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

public class DesUtil {

	private volatile static DesUtil instance;

	private String key;

	private DesUtil() {
	}

	private DesUtil(String key) {
		this.key = key;
	}

	/**
	 * @param _key
	 *            密钥
	 * @return 使用该密钥的实例
	 */
	public static DesUtil getInstance(String _key) {
		// A new key replaces the shared instance, but callers holding the old reference keep the
		// old key. A null _key throws NullPointerException.
		if (instance == null || !_key.equals(instance.key)) {
			synchronized (DesUtil.class) {
				if (instance == null || !_key.equals(instance.key)) {
					instance = new DesUtil(_key);
				}
			}
		}
		return instance;
	}

	public String encryptString(String encryptStr) {

		// Any exception is logged and becomes a null result.
		String resString = null;
		try {
			resString = encrypt(encryptStr, key);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resString;
	}

	// 加密,转换成16进制字符串（使用传入的密钥）
	public static String encrypt(String userId, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The text is turned into bytes with the platform default charset.
		return toHexString(desEncrypt(userId.getBytes(), key));
	}

	/**
	 * @param contents
	 *            要加密的原文
	 * @param key
	 *            KEY
	 * @return 密文
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeySpecException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static byte[] desEncrypt(byte[] contents, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// SecureRandom对象
		SecureRandom random = new SecureRandom();
		random.setSeed(key.getBytes());

		// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException if the key has
		// fewer.
		DESKeySpec desKey = new DESKeySpec(key.getBytes());
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		// The Cipher is requested as plain "DES", so the provider's default mode and padding
		// apply.
		SecretKey secretKey = keyFactory.generateSecret(desKey);
		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
		// 正式执行加密操作
		return cipher.doFinal(contents);
	}

	public static String toHexString(byte[] b) {
		int length = b.length;
		StringBuffer hex = new StringBuffer(length * 2);
		for (int j = 0; j < length; j++) {
			// Java bytes are signed, so negative values are shifted into 0–255: (byte)0xF3 is -13,
			// becomes 243 and prints as f3. Values below 16 get a leading 0, so 10 prints as 0a.
			int value = b[j];
			if (value < 0)
				value += 256;
			if (value < 16)
				hex.append("0");
			hex.append(Integer.toString(value, 16));
		}

		return hex.toString();
	}

}
